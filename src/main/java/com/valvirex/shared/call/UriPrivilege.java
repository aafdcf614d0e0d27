package com.valvirex.shared.call;

/**
 * The privileges a user holds on a call address (a cloud meeting room, a device), as bit flags.
 */
public final class UriPrivilege {

    private UriPrivilege() {
    }

    /** The flags combined into the one value the server takes. */
    public static int getPrivilege(int... privileges) {
        int value = 0;
        for (int privilege : privileges) {
            value |= privilege;
        }
        return value;
    }
}
