/*
 * Watches the device's telephony call state and relays it to one CallStateCallback. startListening
 * keeps the Context and registers phoneStateListener with TelephonyManager; stopListening
 * unregisters it and clears the Context. As a result, isPhoneInUse only queries the call state
 * between those two calls and returns false otherwise. setCallStateCallback must come before
 * startListening, because the listener invokes the callback without a null check.
 */
package com.dalralia.call.manager;

import android.content.Context;
import android.log.L;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneCallListener {
    private CallStateCallback callStateCallback;
    private Context context;

    public void stopListening(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            // Clearing the context makes isPhoneInUse return false until startListening runs
            // again.
            this.context = null;
        } catch (Exception e) {
            L.i("unInitSysCallListener error : " + e.getMessage());
        }
    }

    public void startListening(Context context) {
        // Stored before the try block, so isPhoneInUse can use it even if registration throws.
        this.context = context;
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int events = PhoneStateListener.LISTEN_CALL_STATE;
            telephony.listen(phoneStateListener, events);
        } catch (Exception e) {
            L.i("initSysCallListener error : " + e.getMessage());
        }
    }

    public boolean isPhoneInUse() {
        boolean result = false;
        if (context != null) {
            try {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Ringing and off-hook both count as in use; an exception is logged and reported
                // as not in use.
                if (telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                    result = true;
                }
            } catch (Exception e) {
                result = false;
                L.i("phoneIsInUse, error : " + e.getMessage());
            }
        }
        return result;
    }

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public final void onCallStateChanged(int state, String incomingNumber) {
            // Idle gets its own callback, while off-hook and ringing share onStateChanged with the
            // state constant; any other value is ignored.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    L.i("phone state changed: idle");
                    callStateCallback.onIdle();
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    L.i("phone state changed: offhook");
                    callStateCallback.onStateChanged(TelephonyManager.CALL_STATE_OFFHOOK);
                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    L.i("phone state changed: ringing");
                    callStateCallback.onStateChanged(TelephonyManager.CALL_STATE_RINGING);
                    break;
                default:
                    break;
            }
        }
    };

    public void setCallStateCallback(CallStateCallback callStateCallback){
        this.callStateCallback = callStateCallback;
    }

    public interface CallStateCallback {
        void onIdle();

        void onStateChanged(int state);
    }
}
