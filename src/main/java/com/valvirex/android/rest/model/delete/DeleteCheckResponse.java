/*
 * Holds no fields, so a serialized instance carries only its class.
 */
package com.valvirex.android.rest.model.delete;

import java.io.Serializable;

public class DeleteCheckResponse implements Serializable {
}
