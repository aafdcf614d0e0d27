package com.valvirex.shared.call;

import java.io.Serializable;

/**
 * The call that the service hosts, if any.
 */
public class CallSession implements Serializable {

    private static final long serialVersionUID = 1L;
}
