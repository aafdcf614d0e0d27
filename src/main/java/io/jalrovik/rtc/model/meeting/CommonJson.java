/*
 * Single public rename string; @Keep protects it from code shrinking.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

@Keep
public class CommonJson {

    public String rename;

}
