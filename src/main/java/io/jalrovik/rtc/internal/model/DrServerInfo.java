package io.jalrovik.rtc.internal.model;

import java.util.List;

/**
 * Result of a disaster-recovery server switch reported by the call engine.
 */
public class DrServerInfo {
    public boolean drIschanged;
    public List<DRInfoInfo> drInfo;

    public static class DRInfoInfo {
        public int drType;
        public String drHostaddress;
        public int drHttpport;
        public int drHttpsport;
        public boolean drSupporthttps;
    }
}
