/*
 * Carries the details needed to start a call in Intent extras under fixed string keys and reads
 * them back through static getters. A caller either builds a CallIntent from an action and the
 * details, or fills an existing intent with the Intent-taking putExtra; both write the same seven
 * keys that the getters read. Getters yield null, or 0 for getCallIndex, when a key is absent. The
 * callIndex and callee_uri_alias keys are only read in this class, so whoever sends the intent
 * must set them.
 */
package com.valvirex.android.intent;

import android.content.Intent;
import android.os.Parcelable;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.PeerType;
import com.dalralia.call.bean.CallMeetingParam;

import io.jalrovik.rtc.internal.model.RemoteUri;

import java.util.ArrayList;

public class CallIntent extends Intent {

    public CallIntent(String action, UserProfile contact, UserDevice device, PeerType peerType, CallMode callMode, RemoteUri remoteUri, String remotePhone, String callType) {
        super(action);
        // The casts select the Parcelable overload of putExtra; each object must implement
        // Parcelable at runtime or the cast throws ClassCastException, while a null argument is
        // stored as null.
        putExtra("key_contact", (Parcelable) contact);
        putExtra("key_device", (Parcelable) device);
        putExtra("key_peer_type", (Parcelable) peerType);
        putExtra("key_callmode", (Parcelable) callMode);
        // Stores the result of getUri() instead of the RemoteUri object and stores null when no
        // RemoteUri is given; getRemoteUriString reads this key back.
        putExtra("key_remote_uri", remoteUri == null ? null : remoteUri.getUri());
        putExtra("key_remote_phone", remotePhone);
        putExtra("key_call_localtype", callType);
    }

    public static int getCallIndex(Intent intent) {
        // Returns 0 when the intent carries no callIndex extra.
        return intent.getIntExtra("callIndex", 0);
    }

    public static UserProfile getContact(Intent intent) {
        return intent.getParcelableExtra("key_contact");
    }

    public static UserDevice getDevice(Intent intent) {
        return intent.getParcelableExtra("key_device");
    }

    public static PeerType getPeerType(Intent intent) {
        return intent.getParcelableExtra("key_peer_type");
    }

    public static CallMode getCallMode(Intent intent) {
        return intent.getParcelableExtra("key_callmode");
    }

    public static String getRemotePhone(Intent intent) {
        return intent.getStringExtra("key_remote_phone");
    }

    public static String getLocalType(Intent intent) {
        return intent.getStringExtra("key_call_localtype");
    }

    public static String getRemoteUriString(Intent intent) {
        return intent.getStringExtra("key_remote_uri");
    }

    public static ArrayList<String> getCallAliasString(Intent intent) {
        return intent.getStringArrayListExtra("callee_uri_alias");
    }

    public static void putExtra(CallMeetingParam param,String intentAction, UserProfile contact, UserDevice device, PeerType peerType, CallMode callMode,String remoteDevice, String callType, String remoteUri) {
    }

    /**
     * Writes the same keys as the constructor, but remoteUri already arrives as a string and the
     * action replaces whatever the intent had.
     */
    public static void putExtra(Intent intent, String intentAction, UserProfile contact, UserDevice device, PeerType peerType, CallMode callMode, String remoteUri, String remotePhone, String callType) {
        intent.setAction(intentAction);
        intent.putExtra("key_contact", (Parcelable) contact);
        intent.putExtra("key_device", (Parcelable) device);
        intent.putExtra("key_peer_type", (Parcelable) peerType);
        intent.putExtra("key_callmode", (Parcelable) callMode);
        intent.putExtra("key_remote_uri", remoteUri);
        intent.putExtra("key_remote_phone", remotePhone);
        intent.putExtra("key_call_localtype", callType);
    }
}
