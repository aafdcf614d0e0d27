package com.valvirex.android.business.apsharescreen;

/**
 * Takes over screen capture in AP share mode, once the user has allowed the capture.
 */
public interface ApShareScreenInterface {

    void startScreen();
}
