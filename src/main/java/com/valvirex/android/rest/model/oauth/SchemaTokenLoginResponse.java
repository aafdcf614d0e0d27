package com.valvirex.android.rest.model.oauth;

import java.io.Serializable;

/**
 * The answer of a login by a deep link's token; data is the login when it succeeded.
 */
public class SchemaTokenLoginResponse<T> implements Serializable {

    private T data;

    public T getData() {
        return data;
    }
}
