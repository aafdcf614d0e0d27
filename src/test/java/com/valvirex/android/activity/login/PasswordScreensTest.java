package com.valvirex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.view.PasswordView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Passwords: a forgotten one is reset with an SMS code and the new one signs in; an initial one is
 * replaced after the login screen's sign-in; a password about to expire is changed with the old one
 * from the main screen's prompt, and the new one signs in. A wrong code or a wrong old password is
 * told.
 *
 * The forgotten-password screen's entries (the login screen's, which its own code hides, and the
 * register and two-step screens behind hidden entries) are out of a user's reach: the tests open
 * that screen as those entries do.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {

    /** Bob's enterprise asks for strong passwords. */
    private static final String BOB = "13800000002";

    private AppSession session;
    private ActivityController<?> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        session.close();
    }

    private ForgetPwdActivity resetWithCode(boolean right) throws Exception {
        session = AppSession.start();
        ActivityController<ForgetPwdActivity> c = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        controller = c;
        c.windowFocusChanged(true);
        ForgetPwdActivity activity = c.get();
        ((EditText) activity.findViewById(R.id.text_phone_number)).setText(BOB);
        AppSession.tapLabelled(activity.getWindow().getDecorView(), activity.getString(R.string.login_send_code));
        // the screen has heard that the code went out (the countdown takes the send label's place)
        // and which password rule the enterprise has
        AppSession.idleUntil(() -> session.server.smsCode("+86-" + BOB) != null
                && activity.findViewById(R.id.tv_send_code).getVisibility() == View.GONE
                && ((TextView) activity.findViewById(R.id.tv_pwd_tips)).length() > 0, 10000);
        ((EditText) activity.findViewById(R.id.et_verify)).setText(right ? session.server.smsCode("+86-" + BOB) : "x");
        ((PasswordView) activity.findViewById(R.id.pt_pwd)).getEditText().setText("Carol-new-77");
        AppSession.tapLabelled(activity.getWindow().getDecorView(), activity.getString(R.string.action_done));
        return activity;
    }

    @Test
    public void aResetWithTheSmsCodeSignsInWithTheNewPassword() throws Exception {
        ForgetPwdActivity activity = resetWithCode(true);
        AppSession.awaitStarted(activity, MainActivity.class, 20000);

        assertEquals(1002, new DatabaseAccessor().getLoginResponse().getUserProfile().getId());
        // the enterprise's password rule, asked before any login
        assertEquals(activity.getString(R.string.srt_password_rule_tips),
                ((TextView) activity.findViewById(R.id.tv_pwd_tips)).getText().toString());
    }

    @Test
    public void aResetWithAWrongCodeIsTold() throws Exception {
        ForgetPwdActivity activity = resetWithCode(false);
        String told = activity.getString(R.string.invalid_activation_code);
        AppSession.idleUntil(() -> told.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    @Test
    public void theWaitingDialogKeepsItsTextWhenTheScreenIsRecreated() throws Exception {
        session = AppSession.start();
        ActivityController<ForgetPwdActivity> c = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        controller = c;
        // the dialog the screen shows while a code or a reset is on its way, then a rotation
        c.get().showWaitingDialog(c.get().getString(R.string.loading), ForgetPwdActivity.class.getSimpleName());
        c.recreate();

        DialogFragment waiting = (DialogFragment) c.get().getSupportFragmentManager()
                .findFragmentByTag(ForgetPwdActivity.class.getSimpleName() + "_BMA");
        assertEquals(c.get().getString(R.string.loading),
                ((TextView) waiting.getView().findViewById(R.id.progress_hint_tv)).getText().toString());
    }

    @Test
    public void anInitialPasswordIsReplacedBeforeTheMainScreen() throws Exception {
        session = AppSession.start();
        ActivityController<LoginActivity> login = AppSession.loginScreen();
        ((EditText) login.get().findViewById(R.id.login_account)).setText("erin@example.test");
        ((EditText) login.get().findViewById(R.id.login_password)).setText("erin-init-5");
        AppSession.tap(login.get().findViewById(R.id.login_confirm_text));
        Intent reset = AppSession.awaitStarted(login.get(), ResetPwdActivity.class, 20000);
        login.windowFocusChanged(false);

        ActivityController<ResetPwdActivity> c = Robolectric.buildActivity(ResetPwdActivity.class, reset).setup();
        controller = c;
        c.windowFocusChanged(true);
        ((PasswordView) c.get().findViewById(R.id.pv_new_pwd)).getEditText().setText("Erin-new-55");
        ((PasswordView) c.get().findViewById(R.id.pv_confirm_pwd)).getEditText().setText("Erin-new-55");
        AppSession.tapLabelled(c.get().getWindow().getDecorView(), c.get().getString(R.string.sure));
        AppSession.awaitStarted(c.get(), MainActivity.class, 20000);

        assertEquals(1005, new DatabaseAccessor().getLoginResponse().getUserProfile().getId());
        assertFalse(new DatabaseAccessor().getLoginResponse().isInitPassword());
        login.pause().stop().destroy();
    }

    /** Frank's password is about to expire: after his sign-in, the main screen's prompt opens the change screen. */
    private InputChangedPwdActivity change(String old) throws Exception {
        session = AppSession.signedIn("frank@example.test", "frank-pass-6");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppSession.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("showLoginExpiringDialog") != null, 10000);
        AppSession.tap(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("showLoginExpiringDialog"))
                .getView().findViewById(R.id.dialog_primary_button));
        ActivityController<InputChangedPwdActivity> c = Robolectric.buildActivity(InputChangedPwdActivity.class,
                AppSession.awaitStarted(main, InputChangedPwdActivity.class, 5000)).setup();
        controller = c;
        c.windowFocusChanged(true);
        InputChangedPwdActivity activity = c.get();
        EditText oldField = ((PasswordView) activity.findViewById(R.id.et_old_pwd)).getEditText();
        assertEquals(activity.getString(R.string.changed_pwd_old_hint), oldField.getHint().toString());
        oldField.setText(old);
        ((PasswordView) activity.findViewById(R.id.text_input_pwd)).getEditText().setText("Frank-new-77");
        ((PasswordView) activity.findViewById(R.id.text_confirm_pwd)).getEditText().setText("Frank-new-77");
        AppSession.tapLabelled(activity.findViewById(R.id.tv_title_right).getRootView(), activity.getString(R.string.save));
        return activity;
    }

    @Test
    public void theOldPasswordChangesIt() throws Exception {
        InputChangedPwdActivity activity = change("frank-pass-6");
        String told = activity.getString(R.string.prompt_for_changed_pwd_succeed);
        AppSession.idleUntil(() -> told.equals(ShadowToast.getTextOfLatestToast()), 20000);
        // the session is then logged out, back to the login screen, where the new password signs in
        AppSession.awaitStarted(activity, LoginActivity.class, 20000);
        session.signInOnLoginScreen("frank@example.test", "Frank-new-77");
        assertEquals(1006, new DatabaseAccessor().getLoginResponse().getUserProfile().getId());
    }

    @Test
    public void theExpiringPromptIsPutOffByItsCancel() throws Exception {
        session = AppSession.signedIn("frank@example.test", "frank-pass-6");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controller = c;
        MainActivity main = c.get();
        AppSession.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("showLoginExpiringDialog") != null, 10000);
        // its title and message above the labelled Cancel (the code names only the primary button)
        View prompt = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("showLoginExpiringDialog")).getView();
        assertEquals(main.getString(R.string.srt_password_dialog_expiring),
                ((TextView) prompt.findViewById(R.id.dialog_title_tv)).getText().toString());
        AppSession.tapLabelled(prompt, main.getString(R.string.cancel));
        AppSession.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("showLoginExpiringDialog") == null, 5000);
    }

    @Test
    public void aWrongOldPasswordIsTold() throws Exception {
        InputChangedPwdActivity activity = change("not-carols");
        String told = activity.getString(R.string.str_old_pwd_wrong);
        AppSession.idleUntil(() -> told.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }
}
