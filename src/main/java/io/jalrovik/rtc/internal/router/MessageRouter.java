/*
 * Gives each subclass its own message thread, named after the subclass, and routes every message
 * arriving there to dispatch. sendMessage queues work onto that thread, so dispatch runs serially
 * and off the caller's thread.
 */
package io.jalrovik.rtc.internal.router;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import io.jalrovik.rtc.internal.model.Event;

import java.util.logging.Logger;

public abstract class MessageRouter implements Handler.Callback {

    private static final String TAG = "AbsRouter";

    private final Logger logger = Logger.getLogger(TAG);

    protected LooperHandler handler;
    protected String routerName;

    protected MessageRouter() {
        routerName = getClass().getSimpleName();
        this.handler = LooperHandler.create(routerName, Process.THREAD_PRIORITY_DEFAULT, this);
        logger.info("create router : " + routerName);
    }

    public void sendMessage(Message message) {
        if (handler == null) {
            return;
        }
        handler.sendMessage(message);
    }

    public Handler getHandler() {
        return handler;
    }

    protected abstract void dispatch(Message msg);

    @Override
    public boolean handleMessage(Message msg) {
        logger.info("handleMessage : " + Event.valueOf(msg.what).name());
        // Exceptions from dispatch are logged and swallowed, so one bad message does not kill the
        // router thread.
        try {
            dispatch(msg);
        } catch (Exception e) {
            logger.info("error in handle message, what: " + msg.what + ", arg1: " + msg.arg1 + ", exception: " + e.toString());
        }
        // Returning true tells Handler the message was consumed, so its own handleMessage is not
        // called.
        return true;
    }

}
