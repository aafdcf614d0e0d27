package com.valvirex.android.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Message;
import android.provider.Settings;
import android.widget.ListView;

import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.login.GuideAfterRegisterActivity;
import com.valvirex.android.activity.login.InviteMsgActivity;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonUtils;
import io.jalrovik.rtc.internal.http.utils.DigestUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Friends, device requests and the account's checks through the app's service, as the screens ask
 * for them, against the server replacement; a friend invitation declined on the invitation list.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsServiceTest {

    private static final MediaType JSON = MediaType.get("application/json");

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    /** The next reply with this number, after the ones already seen. */
    private Message next(int what) {
        session.replies.removeIf(m -> m.what == what);
        return session.awaitReply(what, 10000);
    }

    @Test
    public void anInvitedUserAcceptsAndTheyAreFriends() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        session.aidl.inviteFriend2("bob@example.test", null, null);
        session.awaitReply(4071, 10000);

        // bob signs in on this phone and finds alice's invitation
        session.signInOnLoginScreen("bob@example.test", "bob-pass-2");
        session.aidl.syncFriendInvitation2();
        List<FriendReqData> invitations = (List<FriendReqData>) next(4072).obj;
        assertEquals("Alice", invitations.get(0).getDisplayName());
        session.aidl.agreeFriendInvitation2(invitations.get(0).getId());
        next(4073);
        boolean friends = false;
        for (UserProfile contact : session.aidl.getContacts2()) {
            friends |= contact.getId() == 1001;
        }
        assertTrue(friends);
    }

    @Test
    public void aNewUserDeclinesTheInvitationToTheirPhoneOnTheListTheRegistrationGuideOpens() throws Exception {
        // alice invited this phone before it was registered (seed data); its owner registers
        session = AppSession.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        GuideAfterRegisterActivity guide = session.registerToGuide(login, "13900000011", "Erin", "Erin-pass-12").get();
        // the guide fetches the invitations; skipping opens their list, where a tap declines alice's
        session.awaitReply(4072, 10000);
        AppSession.tap(guide.findViewById(R.id.bt_skip));
        InviteMsgActivity invitations = Robolectric.buildActivity(InviteMsgActivity.class,
                AppSession.awaitStarted(guide, InviteMsgActivity.class, 5000)).setup().get();
        ListView list = invitations.findViewById(R.id.select_mem_list);
        assertEquals("Alice", ((UserProfile) list.getAdapter().getItem(0)).getDisplayName());
        AppSession.tap(list.getChildAt(0));
        AppSession.tapLabelled(invitations.findViewById(R.id.next_button), invitations.getString(R.string.new_invite_next));
        AppSession.awaitStarted(invitations, MainActivity.class, 5000);
        assertFalse(session.server.data("contacts").contains("\"friendId\":1001"));
    }

    @Test
    public void theManagerAgreesToARequestToUseTheDevice() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        // carol asks to use alice's room terminal from her own phone
        OkHttpClient client = new OkHttpClient();
        String carol;
        try (Response login = client.newCall(new Request.Builder().url(session.server.url() + "api/rest/iauth/v5/en/login")
                .put(RequestBody.create("{\"account\":\"carol@example.test\",\"password\":\"carol-pass-3\"}", JSON)).build()).execute()) {
            carol = JsonParser.parseString(login.body().string()).getAsJsonObject().get("securityKey").getAsString();
        }
        client.newCall(new Request.Builder().url(session.server.url() + "api/rest/v3/nemoreq/nemoNumber/nemo_number/600001?securityKey=" + carol)
                .post(RequestBody.create("{\"requesterId\":1003,\"message\":\"May I?\"}", JSON)).build()).execute().close();

        session.aidl.agreeAddNemoReq("1003", "", 2002, null);
        assertEquals("600001", next(4110).obj);
        NemoCircle circle = session.aidl.queryNemoCircleByDeviceId2(2002);
        boolean member = false;
        for (UserNemoCircle user : circle.getUsers()) {
            member |= user.getUser().getId() == 1003;
        }
        assertTrue(member);
    }

    @Test
    public void accountChecksAnswerFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");
        // the device the login registered, with the serial number the app takes from the device
        assertEquals(CommonUtils.getSerialNumber(app), new DatabaseAccessor().getLoginDevice().getDeviceSN());
        // a user looked up by phone
        session.aidl.queryUser2("+86-13800000002");
        assertEquals("Bob", ((UserProfile) next(4064).obj).getDisplayName());

        // the password check before deleting the account
        session.aidl.accountDeletePasswordCheck2(1001, "alice-pass-1");
        Object right = next(5202).obj;
        assertTrue(right != null && !(right instanceof RestMessage));
        session.aidl.accountDeletePasswordCheck2(1001, "wrong");
        assertEquals(2001, ((RestMessage) next(5202).obj).getErrorCode());

        // a meeting room's password, as its MD5 (the host password is the chat screen's)
        session.aidl.checkMeetingPwd("9100002", DigestUtils.md5Hex("2468"));
        assertTrue(((RestResponse) next(5175).obj).isValid());
        session.aidl.checkMeetingPwd("9100002", DigestUtils.md5Hex("1357"));
        assertFalse(((RestResponse) next(5175).obj).isValid());

        // a login code scanned from another device
        session.aidl.scanLoginApi("qr-code-1", "android");
        Message scanned = next(5095);
        assertEquals(5096, scanned.arg1);
        assertTrue(((RestResponse) scanned.obj).isSuccess());
    }
}
