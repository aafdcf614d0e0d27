package com.valvirex.android.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.valvirex.android.AppSession;
import com.valvirex.android.R;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.contact.activity.AvailableCMRActivity;
import com.valvirex.android.contact.activity.CMRSearchActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.contact.activity.ContactListActivity;
import com.valvirex.android.contact.activity.ContactSelectActivity;
import com.valvirex.android.contact.activity.ContactSelectedActivity;
import com.valvirex.android.contact.activity.EnterpriseContactDetailActivity;
import com.valvirex.android.contact.activity.EnterpriseContactGroupActivity;
import com.valvirex.android.contact.activity.EnterpriseContactGroupItemActivity;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.DepartmentStructViewModel;
import com.valvirex.android.enterprise.MyEnterpriseActivity;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.feature.adapter.AvailableCmrAdapter;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.view.xlistview.XListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The enterprise contact screens as the contacts tab opens them, for alice (admin of ent-1)
 * against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    private AppSession session;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        session.close();
    }

    /** Signs in through the service on a device that is online (the contact pages load only then). */
    static AppSession online(String account, String password) throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        return AppSession.signedIn(account, password);
    }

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

    /** The department's page as the contacts tab opens it (EnterpriseContactFragment.openDepartment). */
    private ContactListActivity openDepartment(String id, String name) {
        AllDepartments.DepartmentsBean department = new AllDepartments.DepartmentsBean();
        department.setId(id);
        department.setName(name);
        return open(ContactListActivity.class, new Intent().putExtra("contact_intent_department", (android.os.Parcelable) department));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DepartmentsMumber member(Adapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof DepartmentsMumber && name.equals(((DepartmentsMumber) adapter.getItem(i)).getName())) {
                return (DepartmentsMumber) adapter.getItem(i);
            }
        }
        return null;
    }

    @Test
    public void departmentShowsItsTerminalsPresenceAndOpensAMembersDetail() throws Exception {
        session = online("alice@example.test", "alice-pass-1");
        ContactListActivity page = openDepartment("11", "Engineering");
        XListView list = find(page.getWindow().getDecorView(), XListView.class);
        AppSession.idleUntil(() -> {
                        DepartmentsMumber lab = member(list.getAdapter(), "Lab terminal");
            return lab != null && ContactUtils.OFFLINE.equals(lab.getState());
        }, 10000);
        assertEquals(ContactUtils.ONLINE, member(list.getAdapter(), "Meeting room terminal").getState());

        // a tap on a member opens its detail with the member
        Intent detail = tapMember(page, list, "Alice");
        assertEquals(EnterpriseContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Alice", ((DepartmentsMumber) detail.getSerializableExtra(EnterpriseContactDetailActivity.EXTRA_ENTERPRISE_CONTACT)).getName());
    }

    private static Intent tapMember(Activity page, AdapterView<?> list, String name) {
        AppSession.idleUntil(() -> member(list.getAdapter(), name) != null, 10000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (member(list.getAdapter(), name) == list.getAdapter().getItem(i)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void contactDetailCallsAndTheAdminRemovesTheContactFromTheCompany() throws Exception {
        session = online("alice@example.test", "alice-pass-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // a new app process: MakeCallManager's guard between two calls starts open (an earlier
        // test's call closed it, and the runnable that reopens it went with that test's looper)
        Field guard = MakeCallManager.class.getDeclaredField("isFirstMakeCall");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        // "my enterprise" tells the app that alice is the enterprise's super admin
        open(MyEnterpriseActivity.class, new Intent());
        AppSession.idleUntil(() -> UserPreferences.getInstance().isSuperAdmin(1001), 10000);

        ContactListActivity sales = openDepartment("12", "Sales");
        Intent intent = tapMember(sales, find(sales.getWindow().getDecorView(), XListView.class), "Bob");
        EnterpriseContactDetailActivity detail = open(EnterpriseContactDetailActivity.class, intent);
        assertEquals("Bob", ((TextView) detail.findViewById(R.id.contact_name)).getText().toString());

        detail.findViewById(R.id.dial_video).performClick();
        AppSession.idleUntil(() -> {
            Intent call = shadowOf(detail).peekNextStartedActivity();
            return call != null && JalrovikMeetingActivity.class.getName().equals(call.getComponent().getClassName());
        }, 10000);

        View remove = detail.findViewById(R.id.tv_delete_user);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DoubleButtonDialog confirm = (DoubleButtonDialog) detail.getSupportFragmentManager().findFragmentByTag("Exist");
        confirm.getView().findViewById(R.id.dialog_primary_button).performClick();
        AppSession.idleUntil(detail::isFinishing, 10000);
        // bob is no longer in the department's members
        AppSession.idleUntil(() -> member(find(openDepartment("12", "Sales").getWindow().getDecorView(), XListView.class).getAdapter(), "Bob") == null, 10000);
    }

    /** The enterprise's structure as the contacts tab loads it into the contact tables. */
    private static AllDepartments loadStructure() {
        DepartmentStructViewModel structure = new DepartmentStructViewModel(new DatabaseAccessor());
        structure.observeForever(resource -> { });
        AppSession.idleUntil(() -> structure.getValue().status == ApiStatus.SUCCESS, 10000);
        return structure.getValue().data;
    }

    @Test
    public void groupListOpensAGroupsMembers() throws Exception {
        session = online("alice@example.test", "alice-pass-1");
        loadStructure();
        EnterpriseContactGroupActivity groups = open(EnterpriseContactGroupActivity.class, new Intent());
        ListView list = groups.findViewById(R.id.sortlist);
        AppSession.idleUntil(() -> list.getAdapter().getCount() == 1, 10000);
        assertEquals("Board", list.getAdapter().getItem(0));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(groups).getNextStartedActivity();
        assertEquals("g1", intent.getStringExtra("contact_intent_group_id"));
        EnterpriseContactGroupItemActivity board = open(EnterpriseContactGroupItemActivity.class, intent);
        XListView members = find(board.getWindow().getDecorView(), XListView.class);
        AppSession.idleUntil(() -> member(members.getAdapter(), "Alice") != null && member(members.getAdapter(), "Bob") != null, 10000);
    }

    @Test
    public void thePickerOpensTheGroupsAndAGroupsMembers() throws Exception {
        session = online("alice@example.test", "alice-pass-1");
        loadStructure();
        // as the terminal picker opens it, with the contacts picked so far
        ContactSelectActivity picker = open(ContactSelectActivity.class, new Intent().putExtra("selected_contact_from", "webBusiness")
                .putParcelableArrayListExtra("selected_contact_result", new ArrayList<AddMoreDataModel>()));
        View groupEntry = picker.findViewById(R.id.self_group);
        AppSession.idleUntil(() -> groupEntry.getVisibility() == View.VISIBLE, 10000);
        groupEntry.performClick();
        AppSession.idleUntil(() -> {
            ListView groups = picker.findViewById(R.id.sortlist);
            return groups != null && groups.getAdapter() != null && groups.getAdapter().getCount() == 1;
        }, 10000);
        ListView groups = picker.findViewById(R.id.sortlist);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        AppSession.idleUntil(() -> {
            Fragment board = picker.getSupportFragmentManager().findFragmentByTag("group_g1");
            return board != null && board.getView() != null && member(find(board.getView(), XListView.class).getAdapter(), "Bob") != null;
        }, 10000);
    }

    @Test
    public void meetingRoomsAreListedAndSearched() throws Exception {
        session = online("alice@example.test", "alice-pass-1");
        assertEquals(2, loadStructure().getMeetingRooms().size());
        AvailableCMRActivity rooms = open(AvailableCMRActivity.class, new Intent());
        RecyclerView roomList = find(rooms.getWindow().getDecorView(), RecyclerView.class);
        AppSession.idleUntil(() -> roomList.getAdapter().getItemCount() == 2, 10000);

        CMRSearchActivity search = open(CMRSearchActivity.class, new Intent());
        ((EditText) find(search.getWindow().getDecorView(), EditText.class)).setText("Sales");
        RecyclerView found = find(search.getWindow().getDecorView(), RecyclerView.class);
        AppSession.idleUntil(() -> found.getAdapter().getItemCount() == 1, 10000);
        assertEquals("9100002", ((AvailableCmrAdapter) found.getAdapter()).getItem(0).getMeetingNumber());
    }

    @Test
    public void typeZeroEnterpriseLoadsItsContactsFromTheContactFile() throws Exception {
        session = online("dave@example.test", "dave-pass-4");
        AllDepartments structure = loadStructure();
        assertEquals("Workshop", structure.getDepartments().get(0).getName());
        ContactListActivity workshop = openDepartment("20", "Workshop");
        XListView list = find(workshop.getWindow().getDecorView(), XListView.class);
        AppSession.idleUntil(() -> member(list.getAdapter(), "Dave") != null, 10000);
    }

    @Test
    public void theWebPagesContactPickerAddsATypedNumber() throws Exception {
        session = online("alice@example.test", "alice-pass-1");
        WebBusinessActivity web = open(WebBusinessActivity.class, new Intent()
                .putExtra(WebBusinessActivity.WEB_BUSINESS_URL, session.server.url() + "page/h5/schedule.html"));
        // the page asks for terminals through its bridge
        Object bridge = shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("jalrovik");
        Method pick = bridge.getClass().getMethod("openTerminalSelect", String.class, String.class, String.class);
        pick.setAccessible(true);
        pick.invoke(bridge, "", "onPicked", "Invite");
        Intent request = shadowOf(web).getNextStartedActivityForResult().intent;
        ContactSelectedActivity picker = open(ContactSelectedActivity.class, request);

        EditText number = picker.findViewById(R.id.et_number);
        number.setText("999999");
        picker.findViewById(R.id.bt_add).performClick();
        String notFound = picker.getString(R.string.jalrovik_select_contact_not_found);
        AppSession.idleUntil(() -> notFound.equals(ShadowToast.getTextOfLatestToast()), 10000);
        number.setText("600001");
        picker.findViewById(R.id.bt_add).performClick();
        RecyclerView selected = picker.findViewById(R.id.recycle_select_contact);
        AppSession.idleUntil(() -> selected.getAdapter().getItemCount() == 1, 10000);

        picker.findViewById(R.id.tv_save).performClick();
        shadowOf(web).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String callback = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(callback, callback.startsWith("Javascript:onPicked(") && callback.contains("Meeting room terminal"));
    }
}
