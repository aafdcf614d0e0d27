package io.jalrovik.rtc.internal.model;

/**
 * Device types as they appear after the '@' of a call URI ("12345@SOFT"); the value is the
 * numeric device type the platform uses.
 */
public enum RemoteType {
    SOFT(1),
    HARD(2),
    BRUCE(3),
    H323(4),
    SHTL(5),
    TVBOX(6),
    DESK(7),
    CONFNO(8),
    GROUP(9),
    PSTNGW(10),
    WECHAT(11);

    private final int value;

    RemoteType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type with this name (any case), or SOFT for an unknown or empty name.
     */
    public static RemoteType nameOf(String name) {
        for (RemoteType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return SOFT;
    }

    public static boolean isBruce(int value) {
        return value == BRUCE.value;
    }

    public static boolean isGroup(int value) {
        return value == GROUP.value;
    }

    public static boolean isH323(int value) {
        return value == H323.value;
    }

    public static boolean isTVBox(int value) {
        return value == TVBOX.value;
    }
}
