package com.valvirex.android.manager;

/** How many enterprise-name searches ran since the search limit was last reset. */
public class CreateLimitManager {

    public int createLimitCount;

    private CreateLimitManager() {
    }

    private static class SingletonHolder {
        private static final CreateLimitManager INSTANCE = new CreateLimitManager();
    }

    public static CreateLimitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
