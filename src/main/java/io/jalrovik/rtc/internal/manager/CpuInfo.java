package io.jalrovik.rtc.internal.manager;

import io.jalrovik.rtc.internal.config.AbstractConfigStore;

public class CpuInfo extends AbstractConfigStore {
    /**
     * Always reports "unknown" as the cached device URI.
     */
    @Override
    public String getDeviceUriCached() {
        return "unknown";
    }

    private CpuInfo() {
    }

    /**
     * Holder idiom: the single instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final CpuInfo INSTANCE = new CpuInfo();
    }

    public static CpuInfo getInstance() {
        return CpuInfo.InstanceHolder.INSTANCE;
    }


}
