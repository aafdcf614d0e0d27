/*
 * Holds a single name, read-only and null until filled.
 */
package com.valvirex.android.rest.model.contact;

import java.io.Serializable;

public class CompanyResponse implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
