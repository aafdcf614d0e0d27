/*
 * Mark toolbar events plus the start and stop of screen sharing.
 */
package com.dalralia.call.manager.annotation;

public interface ShareScreenMarkListener extends MarkToolbarListener {

    void onShareStop();

    void onShareStart();
}
