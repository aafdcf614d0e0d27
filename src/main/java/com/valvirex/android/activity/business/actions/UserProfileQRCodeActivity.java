/*
 * Shows the signed-in user's name, picture and a QR code built from their cell phone number.
 * onCreate only binds views, loads the key and sizes the code. The data loads once the base class
 * calls onViewAndServiceReady. The number goes into a cellphone= template, is encrypted with the
 * key from EncryptUtil and Base64-encoded. The result becomes the obj parameter of a URL using
 * UrlManager's scheme, which is then drawn as a square QR bitmap.
 */
package com.valvirex.android.activity.business.actions;

import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.utils.EncryptUtil;
import com.valvirex.android.utils.QRCodeUtil;
import android.utils.imagecache.ImageLoader;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.jalrovik.net.manager.UrlManager;

public class UserProfileQRCodeActivity extends BaseMobileActivity {
    /**
     * Edge length of the QR image in dp, converted to pixels in onCreate.
     */
    private static final int DEFAULT_DIMENSION = 230;
    private ImageLoader imageLoader;
    private TextView mProfileName;
    private ImageView mProfilePicture;
    private ImageView mProfileQRCodePicture;
    private QRCodeUtil qrcodeUtil = new QRCodeUtil();
    private int dimension = DEFAULT_DIMENSION;
    private byte[] encryptKey;
    /**
     * Holds the template until loadUserInfo fills in the cell phone number.
     */
    private String encryptObj;
    private String qrcodeUrl;

    /**
     * setStatusBarColor needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_user_profile_qrcode);
        setSupportActionBar(findViewById(R.id.toolbar));
        mProfileName = findViewById(R.id.user_profile_name);
        mProfilePicture = findViewById(R.id.user_profile_picture);
        mProfileQRCodePicture = findViewById(R.id.user_profile_qrcode);
        imageLoader = ImageLoader.getInstance();
        encryptKey = EncryptUtil.getKey();
        encryptObj = "cellphone=%s";
        // Scaled by the exact density, e.g. 2.75 gives 632.
        dimension = (int) (dimension * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl aidlService) {
        loadUserInfo();
    }

    private void loadUserInfo() {
        if (getAIDLService() != null) {
            // A RemoteException leaves info null, so nothing is filled in and no error is shown.
            LoginResponse info = null;
            try {
                info = getAIDLService().getLoginResponse();
            } catch (RemoteException e) {
            }
            if (info != null) {
                // load user info to ui
                UserProfile userProfile = info.getUserProfile();
                mProfileName.setText(userProfile.getDisplayName());
                String profile = userProfile.getProfilePicture();
                // With no picture URL, the image view keeps whatever the layout gives it.
                if (profile != null) {
                    imageLoader.displayUrlWithPlaceholder(profile, mProfilePicture, 0);
                }
                // build encrypted qrcode url
                encryptObj = String.format(encryptObj, userProfile.getCellPhone());
                String encryptObject;
                try {
                    byte[] result = EncryptUtil.encrypt(encryptKey, encryptObj.getBytes());
                    // NO_WRAP keeps the Base64 text on one line, so no newline enters the URL.
                    encryptObject = Base64.encodeToString(result, Base64.NO_WRAP);
                    qrcodeUrl = UrlManager.getScheme() + "://www.app-host.example/app?obj=%s";
                    qrcodeUrl = String.format(qrcodeUrl, encryptObject);
                    // Width and height both use the pixel dimension, giving a square bitmap. Any
                    // failure in encryption or drawing is logged and leaves the QR view unchanged.
                    mProfileQRCodePicture.setImageBitmap(qrcodeUtil.createQRImage(qrcodeUrl, dimension, dimension, null));
                } catch (Exception e) {
                    L.e("QR encrypt error", e);
                }
            }
        }
    }
}
