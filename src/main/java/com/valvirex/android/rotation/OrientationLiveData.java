/*
 * Turns raw orientation angles from the device sensor into ActivityInfo screen-orientation
 * constants and publishes them as LiveData. The listener maps each angle to portrait, landscape or
 * reverse landscape and posts it with a 50 ms delay to a main-looper handler, replacing any
 * pending reading. The handler then sets the value only when it changes. Sensor input runs only
 * while the LiveData is active, and going inactive also clears readings still queued.
 */
package com.valvirex.android.rotation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;

public class OrientationLiveData extends MutableLiveData<Integer> {
    private OrientationHandler handler = new OrientationHandler(this);
    private OrientationListener listener;

    public OrientationLiveData(Context context) {
        // One listener for the object's lifetime. It is enabled in onActive() and disabled in onInactive(), so
        // sensor readings only flow between those two calls.
        listener = new OrientationListener(context, handler);
    }

    @Override
    public void removeObservers(@NonNull LifecycleOwner owner) {
        super.removeObservers(owner);

    }

    @Override
    protected void onActive() {
        super.onActive();
        listener.enable();
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        listener.disable();
        // Clears readings already queued, so none is delivered after observers go inactive.
        handler.removeCallbacksAndMessages(null);
    }

    private static class OrientationHandler extends Handler {

        /**
         * Held weakly so that delayed messages in the queue do not keep the LiveData reachable.
         */
        private WeakReference<MutableLiveData<Integer>> liveDataRef;
        public static final int MSG_ORIENTATION = 21;

        public OrientationHandler(MutableLiveData<Integer> liveData) {
            // Bound to the main looper because setValue must be called on the main thread.
            super(Looper.getMainLooper());
            this.liveDataRef = new WeakReference<MutableLiveData<Integer>>(liveData);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A reading outside every band leaves obj null and is dropped here. This covers
            // exactly 45, 135 to 225, exactly 315 and the unknown angle -1. Because the listener
            // removes pending messages first, such a reading also cancels an earlier valid one: 30
            // followed by 140 within 50 ms delivers nothing.
            if (msg.obj == null) {
                return;
            }

            MutableLiveData<Integer> liveData = liveDataRef.get();
            if (liveData == null) {
                return;
            }

            // obj holds a boxed Integer, so this cast unboxes it to the screen-orientation
            // constant.
            int orientation = (int) msg.obj;
            // A value is handed to setValue() only when getValue() returns null or a different orientation.
            // Consecutive readings in the same band therefore produce one update.
            Integer curOri = liveData.getValue();
            if (curOri == null) {
                liveData.setValue(orientation);
                return;
            } else if (orientation != curOri) {
                liveData.setValue(orientation);
                return;
            }
        }
    }

    private static class OrientationListener extends OrientationEventListener {

        private Handler handler;

        public OrientationListener(Context context, int rate) {
            super(context, rate);
        }

        public OrientationListener(Context context, OrientationHandler orientationHandler) {
            super(context);
            this.handler = orientationHandler;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Debounced: only the last reading within 50 ms is delivered
            handler.removeMessages(OrientationHandler.MSG_ORIENTATION);
            Message message = handler.obtainMessage();
            message.what = OrientationHandler.MSG_ORIENTATION;
            // The bands are 0 to 44 or 316 to 359 for portrait, 226 to 314 for landscape and 46 to
            // 134 for reverse landscape. For example, 300 gives landscape and 90 gives reverse
            // landscape.
            if (orientation >= 0 && orientation < 45 ||
                    orientation > 315) {
                message.obj = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (orientation > 225 && orientation < 315) {
                message.obj = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (orientation > 45 && orientation < 135) {
                message.obj = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
            handler.sendMessageDelayed(message, 50);
        }
    }
}
