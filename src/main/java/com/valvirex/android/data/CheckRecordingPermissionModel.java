/*
 * Empty Serializable model with no fields; only its type carries any meaning.
 */
package com.valvirex.android.data;

import java.io.Serializable;

public class CheckRecordingPermissionModel implements Serializable {
}
