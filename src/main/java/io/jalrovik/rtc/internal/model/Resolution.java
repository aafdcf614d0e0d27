package io.jalrovik.rtc.internal.model;

/**
 * Capture sizes by the resolution ids the camera code uses.
 */
public enum Resolution {
    RESOLUTION_1080P(30, 1920, 1080),
    RESOLUTION_720P(18, 1280, 720),
    RESOLUTION_VGA(7, 640, 480),
    RESOLUTION_QVGA(8, 320, 240);

    private final int id;
    private final int width;
    private final int height;

    Resolution(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    /**
     * The resolution with this id; 720p for an unknown id.
     */
    public static Resolution getResolutionFromId(int id) {
        for (Resolution resolution : values()) {
            if (resolution.id == id) {
                return resolution;
            }
        }
        return RESOLUTION_720P;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
