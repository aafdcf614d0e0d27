package com.valvirex.android.activity.business.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.login.CountryCodeActivity;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.databinding.ActivityCountryCodeBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the bound phone, from the Me tab's name to the profile and a tap on its phone: the new
 * number gets an SMS code from the server, then the code confirms the change, which signs the user out to
 * the login screen, where the new phone signs in. The new phone's country code is picked from the code's row.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneActivityTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    /** Alice's profile, her phone tapped: the screen for the new phone. */
    private UpdatePhoneActivity openUpdatePhone() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        UserProfileActivity profile = AppSession.openFromMeTab(R.id.action_item_name, UserProfileActivity.class).get();
        AppSession.tap(profile.findViewById(R.id.profile_phone));
        return Robolectric.buildActivity(UpdatePhoneActivity.class,
                AppSession.awaitStarted(profile, UpdatePhoneActivity.class, 10000)).setup().get();
    }

    @Test
    public void sendsCodeThenConfirmsNewPhone() throws Exception {
        UpdatePhoneActivity first = openUpdatePhone();
        // bob's phone belongs to his account: the tip tells so
        ((EditText) first.findViewById(R.id.et_phone_number)).setText("13800000002");
        AppSession.tapLabelled(first.getWindow().getDecorView(), first.getString(R.string.update_phone_next));
        AppSession.awaitStarted(first, PhoneRegisteredTipActivity.class, 15000);
        Thread.sleep(1100); // the button takes one tap a second
        ((EditText) first.findViewById(R.id.et_phone_number)).setText("13800001111");
        AppSession.tapLabelled(first.getWindow().getDecorView(), first.getString(R.string.update_phone_next));
        Intent next = AppSession.awaitStarted(first, UpdatePhoneGetVerifyCodeActivity.class, 15000);
        assertEquals("13800001111", next.getStringExtra(UpdatePhoneGetVerifyCodeActivity.PHONE));

        UpdatePhoneGetVerifyCodeActivity second = Robolectric.buildActivity(UpdatePhoneGetVerifyCodeActivity.class, next)
                .setup().get();
        ((EditText) second.findViewById(R.id.et_sms_code)).setText(session.server.smsCode("+86-13800001111"));
        AppSession.tapLabelled(second.getWindow().getDecorView(), second.getString(R.string.sure));
        AppSession.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
        assertEquals(second.getString(R.string.toast_updated_phone), ShadowToast.getTextOfLatestToast());

        // signed out, the user is on the login screen, where the new phone signs in
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                AppSession.awaitStarted(second, LoginActivity.class, 15000)).setup();
        login.windowFocusChanged(true);
        AppSession.awaitEngineSignIn(() -> {
            ((EditText) login.get().findViewById(R.id.login_account)).setText("13800001111");
            ((EditText) login.get().findViewById(R.id.login_password)).setText("alice-pass-1");
            AppSession.tap(login.get().findViewById(R.id.login_confirm_text));
        });
        AppSession.awaitStarted(login.get(), MainActivity.class, 20000);
        assertEquals("+86-13800001111", new DatabaseAccessor().getLoginResponse().getUserProfile().getCellPhone());
    }

    /** The country code row opens the picker, whose search finds the country that the user taps. */
    @Test
    public void aCountryFoundBySearchSetsTheCode() throws Exception {
        UpdatePhoneActivity first = openUpdatePhone();
        AppSession.tap(first.findViewById(R.id.rela_country_code));
        Intent pick = AppSession.awaitStarted(first, CountryCodeActivity.class, 5000);
        CountryCodeActivity picker = Robolectric.buildActivity(CountryCodeActivity.class, pick).setup().get();
        ActivityCountryCodeBinding binding = DataBindingUtil.findBinding(picker.findViewById(R.id.toolbar));
        binding.searchInput.setText("germ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, binding.countryList.getAdapter().getItemCount());
        AppSession.tapLabelled(binding.countryList, "Germany");

        assertTrue(picker.isFinishing());
        shadowOf(first).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+49", ((TextView) first.findViewById(R.id.tv_country_code)).getText().toString());
    }
}
