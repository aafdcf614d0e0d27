/*
 * STAND-IN for the WeChat Work SDK (another company's sign-in/share service, not served by a
 * registry): the API it makes acts as if that app is not installed, so nothing is ever sent.
 */
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.WWMediaLink;

public final class WWAPIFactory {

    private WWAPIFactory() {
    }

    public static IWWAPI createWWAPI(Context context) {
        return new NotInstalledApi();
    }

    private static final class NotInstalledApi implements IWWAPI {

        @Override
        public void registerApp(String schema) {
        }

        @Override
        public void clearCustomScheme() {
        }

        @Override
        public void setCustomScheme(String scheme) {
        }

        @Override
        public void addPackageName(String packageName) {
        }

        @Override
        public boolean sendMessage(WWMediaLink message) {
            return false;
        }
    }
}
