/*
 * Wraps an engine implementation in a dynamic proxy implementing XYRTCEngineEx, so every interface
 * call passes through PermissionInvocationHandler's state checks first.
 */
package io.jalrovik.rtc.proxy;

import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.XYRTCEngineImpl;

import java.lang.reflect.Proxy;

public class EngineProxyFactory {


    public static XYRTCEngineEx createProxy(XYRTCEngineImpl engine) {
        PermissionInvocationHandler h = new PermissionInvocationHandler(engine);
        return (XYRTCEngineEx) Proxy.newProxyInstance(engine.getClass().getClassLoader(), new Class[]{XYRTCEngineEx.class}, h);
    }
}
