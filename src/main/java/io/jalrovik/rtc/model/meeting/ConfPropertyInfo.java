/*
 * Holds a single public flag, forceVideoOn; @Keep guards it from shrinking, and toString prints
 * the flag.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

@Keep
public class ConfPropertyInfo {

    public boolean   forceVideoOn;    //入会条件是否强制开启摄像头

    @Override
    public String toString() {
        return "ConfPropertyInfo{" +
                "forceVideoOn=" + forceVideoOn +
                '}';
    }
}
