/*
 * Named integer constants, each holding the number in its own name. The class has no methods or
 * state beyond these compile-time values.
 */
package com.valvirex.android.enterprise;

public class ScreenConstants {
    public static final int RESOLUTION_1080 = 1080;
    public static final int RESOLUTION_1920 = 1920;
    public static final int LAYOUT_2130 = 2130;
    public static final int LAYOUT_2131 = 2131;
    public static final int LAYOUT_2029 = 2029;
    public static final int LAYOUT_2239 = 2239;
    public static final int RESOLUTION_720 = 720;
    public static final int LAYOUT_1206 = 1206;
    public static final int RESOLUTION_1280 = 1280;
    public static final int LAYOUT_2280 = 2280;
    public static final int RESOLUTION_1200 = 1200;
    public static final int LAYOUT_1824 = 1824;
}
