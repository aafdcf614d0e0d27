/*
 * An empty Serializable type that declares no fields.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class NemoCircleRestData implements Serializable {
}
