package com.valvirex.android.rest.model.oauth;

import java.io.Serializable;

public class SchemaTokenLoginResponse implements Serializable {
}
