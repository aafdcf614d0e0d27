/*
 * Sets up the layout and two navigation taps in onCreate, then fills picture, name and phone from
 * the login response the service holds, once the base class reports views and service ready.
 * Without a login response or a profile in it, the fields keep their layout defaults; the taps
 * work either way.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.utils.imagecache.ImageLoader;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;

import app.remote.IServiceAidl;

/**
 * The logged-in user's profile: picture, name and phone, and the ways to the profile QR code and
 * (a tap on the phone) to changing the bound phone.
 */
public class UserProfileActivity extends BaseMobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        findViewById(R.id.profile_qrcode).setOnClickListener(
                v -> startActivity(new Intent(this, UserProfileQRCodeActivity.class)));
        // This view is both the tap target for changing the phone and, once filled, the display of
        // the number.
        findViewById(R.id.profile_phone).setOnClickListener(
                v -> startActivity(new Intent(this, UpdatePhoneActivity.class)));
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        try {
            LoginResponse login = service.getLoginResponse();
            // A missing login and a missing profile both end at the same early return.
            UserProfile user = login == null ? null : login.getUserProfile();
            if (user == null) {
                return;
            }
            ImageLoader.getInstance().displayImage(user.getProfilePicture(), (ImageView) findViewById(R.id.profile_avatar), R.drawable.ic_nemo_avatar2);
            ((TextView) findViewById(R.id.profile_name)).setText(user.getDisplayName());
            ((TextView) findViewById(R.id.profile_phone)).setText(user.getCellPhone());
        } catch (RemoteException e) {
            // A remote failure is only printed; the fields stay as laid out.
            e.printStackTrace();
        }
    }
}
