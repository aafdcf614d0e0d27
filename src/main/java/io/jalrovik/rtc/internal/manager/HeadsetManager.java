/*
 * Tracks wired, Bluetooth SCO and A2DP headset connections from system broadcasts and steers
 * Bluetooth SCO audio routing. initialize must run first, because registerReceiver,
 * unregisterReceiver and setBluetoothOn use the context and AudioManager it stores.
 * headsetReceiver updates three connection flags and calls the single listener, but an SCO change
 * is reported only while A2DP is down, and an A2DP change only while SCO is down. setBluetoothOn
 * records a target state, and the receiver reapplies it on every SCO audio state update.
 */
package io.jalrovik.rtc.internal.manager;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.util.logging.Level;
import java.util.logging.Logger;

public class HeadsetManager {
    private static final String TAG = "HeadsetManager";

    /**
     * Holds only one listener, and setListener replaces the previous one. While it is null,
     * broadcasts still update the flags but nobody is called.
     */
    private HeadsetListener listener;

    public interface HeadsetListener {
        void onHeadsetStateChanged(int type, int state);
    }

    /**
     * These values are passed as the type argument of onHeadsetStateChanged, and MediaManager
     * compares against them.
     */
    public static final int TYPE_WIRED = 0;
    public static final int TYPE_BLUETOOTH_SCO = 1;
    public static final int TYPE_A2DP = 2;

    private final Logger logger = Logger.getLogger(TAG);

    private static HeadsetManager instance;
    private Context context;
    private AudioManager audioManager;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Only headsetReceiver writes these flags, so they reflect broadcasts received after
     * registerReceiver. ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the
     * current wired state right away.
     */
    private boolean wiredHeadsetConnected = false;
    private boolean scoConnected = false;
    private boolean a2dpConnected = false;
    /**
     * Set by setBluetoothOn and pushed into setBluetoothScoOn on each SCO state broadcast, because
     * startBluetoothSco and stopBluetoothSco complete asynchronously.
     */
    private boolean targetBluetoothOn = false;

    private HeadsetManager() {

    }

    public static HeadsetManager getInstance() {
        if (instance == null) {
            instance = new HeadsetManager();
        }
        return instance;
    }

    public boolean isWiredHeadsetConnected() {
        return wiredHeadsetConnected;
    }

    /**
     * Needs the context from initialize. The receiver only starts updating the flags from this
     * call on.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(headsetReceiver, filter);
    }

    /**
     * Any exception, such as the one thrown when the receiver was never registered, is logged and
     * not rethrown. This lets callers invoke it without a matching registerReceiver.
     */
    public void unregisterReceiver() {
        try {
            context.unregisterReceiver(headsetReceiver);
        } catch (Exception e) {
            logger.log(Level.WARNING, "BluetoothManager.unregister: unregister receiver faild, message is " + e.getMessage());
        }
    }

    public void setListener(HeadsetListener listener) {
        this.listener = listener;
    }

    /**
     * When the requested state differs from the last reported SCO link, this starts or stops the
     * link and leaves the route flag to the receiver. When the link already matches, it only
     * corrects the route flag. For example, on=true with scoConnected=true and
     * isBluetoothScoOn()=false calls startBluetoothSco and then setBluetoothScoOn(true). For
     * on=false with scoConnected=false and the route still on, it calls only
     * setBluetoothScoOn(false).
     */
    public void setBluetoothOn(boolean on) {
        logger.info("setBluetoothOn on: " + on + ", mIsBluetoothConnected: " + scoConnected
                + ", isBluetoothScoOn = " + audioManager.isBluetoothScoOn());
        // Stored before any AudioManager call, so a broadcast caused by startBluetoothSco already
        // sees the new target.
        targetBluetoothOn = on;
        if (on != scoConnected) {
           if (on) {
               audioManager.startBluetoothSco();
           } else {
               audioManager.setBluetoothScoOn(false);
               audioManager.stopBluetoothSco();
           }
        } else {
            if (on != audioManager.isBluetoothScoOn()) {
                if (!audioManager.isBluetoothScoOn()) {
                    audioManager.startBluetoothSco();
                }
                audioManager.setBluetoothScoOn(on);
            }
        }
    }

    /**
     * A later call keeps an existing adapter. If getDefaultAdapter throws, or returns null on a
     * device without Bluetooth, the adapter stays null, and isBluetoothConnected and
     * isA2dpConnected then both return false.
     */
    public void initialize(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (bluetoothAdapter == null) {
            try {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            } catch (RuntimeException e) {
                logger.log(Level.WARNING, "BluetoothManager.getInstance: get default bluetooth adapter faild, message is " + e.getMessage());
            }
        }
    }

    /**
     * Asks the adapter for the HEADSET profile state instead of using the broadcast-driven
     * scoConnected flag.
     */
    public boolean isBluetoothConnected() {
        return bluetoothAdapter != null
                && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }

    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            logger.info("Headset action:" + action);
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // A missing extra defaults to 0. Only 1 sets the flag, and any other value clears
                // it. The raw value is forwarded to the listener.
                int state = intent.getIntExtra("state", 0);
                String name = intent.getStringExtra("name");
                logger.info("wired headset state:" + state + ", name:" + name);
                if (state == 1) {
                    wiredHeadsetConnected = true;
                } else {
                    wiredHeadsetConnected = false;
                }
                if (listener != null) {
                    listener.onHeadsetStateChanged(TYPE_WIRED, state);
                }
            } else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
                // A missing extra yields -1. That value changes neither flag nor listener, but the
                // target route is still applied below.
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                logger.info("bluetooth state: " + state + ", mTargetBluetoothOn: " + targetBluetoothOn);
                // 如果 启动成功与否 和 你想要的状态不一致，那么设个目标状态吧
                audioManager.setBluetoothScoOn(targetBluetoothOn);
                // Intermediate states such as connecting or error leave scoConnected unchanged.
                // Only CONNECTED and DISCONNECTED move it.
                if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {// 连接成功
                    scoConnected = true;
                } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) { // 连接关闭
                    scoConnected = false;
                }
                // An SCO change is swallowed while A2DP is connected. For example, SCO connecting
                // during A2DP playback sets scoConnected but does not call the listener.
                if (listener != null && !a2dpConnected && (state == AudioManager.SCO_AUDIO_STATE_CONNECTED ||
                        state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED)) {
                    listener.onHeadsetStateChanged(TYPE_BLUETOOTH_SCO, state);
                }
            } else if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                logger.info("bluetooth a2dp state: " + state);
                // A missing extra (-1) and transitional states leave a2dpConnected as it was.
                if (state == BluetoothA2dp.STATE_CONNECTED) {
                    a2dpConnected = true;
                } else if (state == BluetoothA2dp.STATE_DISCONNECTED){
                    a2dpConnected = false;
                }
                // This mirrors the SCO branch: an A2DP change is not reported while SCO is
                // connected, and transitional states are never reported.
                if (listener != null && !scoConnected && (state == BluetoothA2dp.STATE_CONNECTED ||
                        state == BluetoothA2dp.STATE_DISCONNECTED)) {
                    listener.onHeadsetStateChanged(TYPE_A2DP, state);
                }
            }
        }
    };

    /**
     * Queries the A2DP profile on the adapter, independently of the a2dpConnected flag set by
     * broadcasts.
     */
    public boolean isA2dpConnected() {
        return bluetoothAdapter != null &&
                bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
    }
}
