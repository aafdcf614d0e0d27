package com.valvirex.android.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.viewmodel.ContactOnlineViewModel;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.Resource;
import com.valvirex.android.rest.model.contact.CompanyResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The enterprise screens against the server replacement: the admin's check of those who ask to
 * join and the answer in the enterprise news, asking to join, the name search when creating one,
 * a member quitting, the admin cancelling the enterprise, and the dialog of a bound device.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseScreensTest {

    private static final MediaType JSON = MediaType.get("application/json");

    private AppSession session;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        session.close();
    }

    /**
     * Opens a screen. The app hides the entries to my enterprise (the Me tab's row) and to the news
     * (the main menu's notification item), and starts the create screen from none (its entries open
     * the web page) nor the screen after a device is bound, so those open directly after the sign-in.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // the system reports the screen on top of the task, as the device does for the screen in front
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), type);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Another user's own device calls the server (the REST path of their app). */
    private void elsewhere(String account, String password, String method, String path, String body) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String key;
        try (Response login = client.newCall(new Request.Builder().url(session.server.url() + "api/rest/iauth/v5/en/login")
                .put(RequestBody.create("{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}", JSON)).build()).execute()) {
            key = JsonParser.parseString(login.body().string()).getAsJsonObject().get("securityKey").getAsString();
        }
        client.newCall(new Request.Builder().url(session.server.url() + "api/rest/v3" + path + "?securityKey=" + key)
                .method(method, RequestBody.create(body, JSON)).build()).execute().close();
    }

    /** Whether the signed-in user is in an enterprise, as the service asks the server for its info. */
    private boolean inEnterprise() throws Exception {
        session.replies.clear();
        session.aidl.queryEnterpriseInfo();
        AppSession.idleUntil(() -> session.replies.stream().anyMatch(m -> m.what == 5188 || m.what == 5189), 10000);
        return session.replies.stream().anyMatch(m -> m.what == 5188);
    }

    /** The enterprise's members whose names hold the keyword, as the contact search finds them. */
    private static List<DepartmentsMumber> search(String keyword) {
        ContactOnlineViewModel search = new ContactOnlineViewModel();
        search.setKeyword(keyword);
        LiveData<Resource<List<DepartmentsMumber>>> found = search.getContacts();
        found.observeForever(value -> { });
        search.setPageNumber(0);
        AppSession.idleUntil(() -> found.getValue() != null && found.getValue().status == ApiStatus.SUCCESS, 10000);
        return found.getValue().data;
    }

    /** Confirms the dialog that the screen shows under the tag "Exist". */
    private static void confirm(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        DoubleButtonDialog dialog = (DoubleButtonDialog) screen.getSupportFragmentManager().findFragmentByTag("Exist");
        dialog.getView().findViewById(R.id.dialog_primary_button).performClick();
    }

    @Test
    public void adminChecksThoseWhoAskAndAcceptsAnApplicationInTheNews() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        MyEnterpriseActivity mine = open(MyEnterpriseActivity.class, new Intent());
        AppSession.idleUntil(() -> UserPreferences.getInstance().isSuperAdmin(1001), 10000);
        mine.findViewById(R.id.check_switch).performClick();
        session.awaitReply(5052, 10000);

        elsewhere("carol@example.test", "carol-pass-3", "PUT", "/user/ent-1/join",
                "{\"enterpriseId\":\"ent-1\",\"enterpriseNumber\":\"Carol\",\"identityPrompt\":\"APP_SEARCH\"}");
        assertTrue(search("Carol").isEmpty());

        MessageNewsActivity news = open(MessageNewsActivity.class, new Intent());
        RecyclerView rows = news.findViewById(R.id.message_recycle);
        AppSession.idleUntil(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() == 3, 10000);
        View application = null;
        View notice = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.findViewById(R.id.btn_message_accept).getVisibility() == View.VISIBLE) {
                application = row;
            } else {
                notice = row;
            }
        }
        // reading a notice marks it read on the server
        notice.performClick();
        session.awaitReply(5083, 10000);

        application.findViewById(R.id.btn_message_accept).performClick();
        session.awaitReply(5048, 10000);
        AppSession.idleUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView status = rows.getChildAt(i).findViewById(R.id.tv_message_status);
                if (status.getVisibility() == View.VISIBLE && news.getString(R.string.news_accepted).equals(status.getText().toString())) {
                    return true;
                }
            }
            return false;
        }, 10000);
        assertEquals("Carol", search("Carol").get(0).getName());

        // the news' labelled Clear empties them, which then read that there are none
        AppSession.tapLabelled(news.findViewById(R.id.tv_title_right), news.getString(R.string.clear));
        ArrayList<View> none = new ArrayList<>();
        news.findViewById(R.id.empty_message_view).findViewsWithText(none, news.getString(R.string.news_none), View.FIND_VIEWS_WITH_TEXT);
        AppSession.assertShown(none.get(0));
        // my enterprise's back, at the head of its title bar, is labelled Close and closes it
        ArrayList<View> close = new ArrayList<>();
        mine.getWindow().getDecorView().findViewsWithText(close, mine.getString(R.string.close), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        AppSession.tap(close.get(0));
        assertTrue(mine.isFinishing());
    }

    @Test
    public void newsAnHourApartEachShowTheirTime() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        MessageNewsActivity news = open(MessageNewsActivity.class, new Intent());
        RecyclerView rows = news.findViewById(R.id.message_recycle);
        AppSession.idleUntil(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2, 10000);
        // the two notices came an hour apart, so neither shares the time line of the one above
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(View.VISIBLE, rows.getChildAt(i).findViewById(R.id.tv_message_time).getVisibility());
        }
    }

    @Test
    public void theAdminRenamesTheShortNameFromTheShownOne() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        MyEnterpriseActivity mine = open(MyEnterpriseActivity.class, new Intent());
        session.awaitReply(5188, 10000);
        // the creator reads beside its name
        TextView creator = mine.findViewById(R.id.create_people);
        assertEquals(mine.getString(R.string.my_enterprise_creator), creator.getText().toString());
        AppSession.tapLabelled(mine.findViewById(R.id.rela_short_name), "Example");
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_iv) != null, 5000);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText input = rename.findViewById(R.id.dialog_input_iv);
        assertEquals("Example", input.getText().toString());
        input.setText("Example Co");
        AppSession.tap(rename.findViewById(R.id.dialog_primary_button));
        session.awaitReply(5190, 10000);
        ArrayList<View> renamed = new ArrayList<>();
        AppSession.idleUntil(() -> {
            mine.findViewById(R.id.rela_short_name).findViewsWithText(renamed, "Example Co", View.FIND_VIEWS_WITH_TEXT);
            return !renamed.isEmpty();
        }, 10000);
    }

    @Test
    public void askingToJoinWaitsForTheAdmin() throws Exception {
        session = AppSession.signedInOnLoginScreen("carol@example.test", "carol-pass-3");
        elsewhere("alice@example.test", "alice-pass-1", "POST", "/exbuffet/applyToJoin", "{\"enterpriseId\":\"ent-1\",\"applyToJoin\":\"true\"}");
        // creating one under a name that is taken offers to ask to join it
        CreateEnterpriseActivity create = open(CreateEnterpriseActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.et_enterprise_name)).setText("Example Trading Ltd");
        session.awaitReply(5046, 10000);
        AppSession.tap(create.findViewById(R.id.bt_create_enterprise));
        session.awaitReply(5037, 10000);
        confirm(create);
        ApplyToJoinEnterpriseActivity apply = open(ApplyToJoinEnterpriseActivity.class,
                AppSession.awaitStarted(create, ApplyToJoinEnterpriseActivity.class, 10000));
        ((EditText) apply.findViewById(R.id.et_input_user_name)).setText("Carol");
        AppSession.tapLabelled(apply.findViewById(R.id.bt_apply_join), apply.getString(R.string.dialog_apply_join));
        session.awaitReply(5050, 10000);
        AppSession.idleUntil(apply::isFinishing, 10000);
        assertFalse(inEnterprise());
    }

    @Test
    public void creatingAnEnterpriseSuggestsTheNamesThatMatch() throws Exception {
        session = AppSession.signedInOnLoginScreen("carol@example.test", "carol-pass-3");
        CreateEnterpriseActivity create = open(CreateEnterpriseActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.et_enterprise_name)).setText("example");
        List<CompanyResponse> companies = (List<CompanyResponse>) session.awaitReply(5046, 10000).obj;
        assertEquals(2, companies.size());
        assertEquals("Example Trading Ltd", companies.get(0).getName());
    }

    @Test
    public void creatingAnEnterpriseUnderAFreeNameShowsTheResult() throws Exception {
        session = AppSession.signedInOnLoginScreen("carol@example.test", "carol-pass-3");
        CreateEnterpriseActivity create = open(CreateEnterpriseActivity.class, new Intent());
        // a name that only resembles the taken ones: the names that match are offered, and it is created
        ((EditText) create.findViewById(R.id.et_enterprise_name)).setText("Example");
        session.awaitReply(5046, 10000);
        AppSession.tap(create.findViewById(R.id.bt_create_enterprise));
        session.awaitReply(5035, 10000);
        AppSession.idleUntil(() -> create.findViewById(R.id.liner_enterprise_success).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void aMemberQuitsTheEnterprise() throws Exception {
        session = AppSession.signedInOnLoginScreen("bob@example.test", "bob-pass-2");
        MyEnterpriseActivity mine = open(MyEnterpriseActivity.class, new Intent());
        session.awaitReply(5188, 10000);
        AppSession.tap(mine.findViewById(R.id.rela_more));
        clickOperate(mine);
        confirm(mine);
        session.awaitReply(5114, 10000);
        AppSession.idleUntil(mine::isFinishing, 10000);
        assertFalse(EnterprisePreferences.getInstance().isUserInEnterprise(1002));
        assertFalse(inEnterprise());
    }

    @Test
    public void theAdminCancelsTheEnterpriseNoOneElseIsIn() throws Exception {
        session = AppSession.signedInOnLoginScreen("dave@example.test", "dave-pass-4");
        MyEnterpriseActivity mine = open(MyEnterpriseActivity.class, new Intent());
        AppSession.idleUntil(() -> UserPreferences.getInstance().isSuperAdmin(1004), 10000);
        AppSession.tap(mine.findViewById(R.id.rela_more));
        clickOperate(mine);
        confirm(mine);
        session.awaitReply(5112, 10000);
        AppSession.idleUntil(mine::isFinishing, 10000);
        assertEquals("", EnterprisePreferences.getInstance().getEnterpriseId(1004));
        assertFalse(inEnterprise());
    }

    @Test
    public void theBindSuccessDialogStaysOneWhenTheUserComesBackBeforeConfirmingIt() throws Exception {
        session = AppSession.signedInOnLoginScreen("alice@example.test", "alice-pass-1");
        open(AddNC20EnterpriseActivity.class, new Intent().putExtra(AddNC20EnterpriseActivity.EXTRA_IS_SHOW_DIALOG, true));
        Dialog shown = ShadowDialog.getLatestDialog();
        // the user leaves the app and comes back
        screens.get(0).pause().stop().restart().resume();
        assertEquals(shown, ShadowDialog.getLatestDialog());
        AppSession.tap(shown.findViewById(R.id.btn_sure));
        assertFalse(shown.isShowing());
    }

    /** The sheet's operate button (quit, or cancel for the admin). */
    private static void clickOperate(MyEnterpriseActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_operate_enterprise);
        sheet.performClick();
    }
}
