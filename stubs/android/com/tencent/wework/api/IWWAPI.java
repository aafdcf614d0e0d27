/*
 * STAND-IN for the WeChat Work SDK (another company's sign-in/share service, not served by a
 * registry): the API the app registers with and shares through. See WWAPIFactory.
 */
package com.tencent.wework.api;

import com.tencent.wework.api.model.WWMediaLink;

public interface IWWAPI {

    void registerApp(String schema);

    void clearCustomScheme();

    void setCustomScheme(String scheme);

    void addPackageName(String packageName);

    /** Returns whether the message was handed to the other app. */
    boolean sendMessage(WWMediaLink message);
}
