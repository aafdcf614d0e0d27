package com.valvirex.android.rotation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;

/**
 * Posts a value whenever the system auto-rotate setting changes while the data is active.
 */
public class RotationLiveData extends MutableLiveData<Boolean> {

    /**
     * The resolver comes from the Context given at construction and is used for both registering
     * and unregistering the observer.
     */
    private ContentResolver resolver;
    private RotationObserver observer;

    public RotationLiveData(Context context) {
        resolver = context.getContentResolver();
        // With a null Handler, onChange is called directly on the thread that delivers the change
        // notification rather than posted to a looper.
        observer = new RotationObserver(this, null);
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Registration here is paired with the unregister in onInactive(). Passing false watches only this
        // exact setting URI, not its descendants.
        resolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, observer);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        resolver.unregisterContentObserver(observer);
    }

    private static class RotationObserver extends ContentObserver {

        /**
         * A weak reference, so the registered observer does not keep the data object reachable.
         */
        private WeakReference<MutableLiveData<Boolean>> liveDataRef;

        public RotationObserver(MutableLiveData<Boolean> liveData, Handler handler) {
            super(handler);
            liveDataRef = new WeakReference<>(liveData);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            MutableLiveData<Boolean>liveData = liveDataRef.get();
            if (liveData != null) {
                // The value forwarded is the selfChange flag. The setting's current value is not
                // read here.
                liveData.postValue(selfChange);
            }
        }
    }
}
