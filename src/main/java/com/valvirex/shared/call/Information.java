package com.valvirex.shared.call;

import java.io.Serializable;

/**
 * Signalling information of a call, as reported by the call's media engine.
 */
public class Information implements Serializable {

    private static final long serialVersionUID = 1L;
}
