/*
 * Source-retention annotation that groups the recording state and pause/resume strings, which stay
 * plain String constants at runtime.
 */
package io.jalrovik.rtc.model.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecordingState {

    String STARTING = "RECORDING_STATE_STARTING";

    String STOPPING = "RECORDING_STATE_STOPING";

    String ACTING = "RECORDING_STATE_ACTING";

    String IDLE = "RECORDING_STATE_IDLE";

    String PAUSE = "PAUSE_RECORD";

    String RESUME = "RESUME_RECORD";
}
