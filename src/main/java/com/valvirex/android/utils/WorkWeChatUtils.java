/*
 * Holds one shared instance that getInstance creates on its first call, under a class-wide lock,
 * and returns on every later call.
 */
package com.valvirex.android.utils;

public class WorkWeChatUtils {

    private static WorkWeChatUtils workWeChatUtils;

    public static WorkWeChatUtils getInstance() {
        if (workWeChatUtils == null) {
            synchronized (WorkWeChatUtils.class) {
                // The second null check stops two threads that both passed the first check from
                // each creating an instance.
                if (workWeChatUtils == null) {
                    workWeChatUtils = new WorkWeChatUtils();
                }
            }
        }
        return workWeChatUtils;
    }
}
