/*
 * Drives the enterprise contact screens under Robolectric, each test signing in through AppSession
 * against the server replacement before anything else runs. Screens are built with open(), which
 * records every controller so tearDown can take them down and then close the session. To move
 * between screens, a test taps a view or list row, takes the Intent the tap started and builds
 * that screen from it. Views are located by type with a depth-first search, and list rows by their
 * department or member name. The web-page tests call the page's JavaScript bridge by reflection
 * and hand each screen's result back with receiveResult.
 */
package com.valvirex.android.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.contact.activity.AvailableCMRActivity;
import com.valvirex.android.contact.activity.AvailableCMRDetailActivity;
import com.valvirex.android.contact.activity.CMRSearchActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.contact.activity.ContactListActivity;
import com.valvirex.android.contact.activity.ContactSearchActivity;
import com.valvirex.android.contact.activity.ContactSelectActivity;
import com.valvirex.android.contact.activity.ContactSelectedActivity;
import com.valvirex.android.contact.activity.EnterpriseContactDetailActivity;
import com.valvirex.android.contact.activity.EnterpriseContactGroupActivity;
import com.valvirex.android.contact.activity.EnterpriseContactGroupItemActivity;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.enterprise.MyEnterpriseActivity;
import com.valvirex.android.feature.adapter.AvailableCmrAdapter;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.view.TabPageIndicator;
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

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The enterprise contact screens as the main screen's contacts tab opens them after a sign-in on
 * the login screen, for alice (admin of ent-1)
 * against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    /**
     * Set by signIn and closed last in tearDown, so every test signs in before anything else.
     * terminalPicker also reads the server address from it.
     */
    private AppSession session;
    /**
     * Set only by contactsTab; tests that never open the contacts tab leave it unset and must not
     * use it.
     */
    private MainActivity main;
    /**
     * Every controller open() has built, in opening order. Tests that need the web screen take it
     * from here by position: index 0 when nothing was opened before it, otherwise the last entry.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        // Each screen goes through pause, stop and destroy in the order it was opened, before the
        // session is closed below.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        session.close();
    }

    /** Signs in on the login screen of a device that is online (the contact pages load only then). */
    private void signIn(String account, String password) throws Exception {
        // Robolectric's ConnectivityManager reports no internet capability unless one is set, so
        // the online state is built through shadows before signing in.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // NET_CAPABILITY_INTERNET is the only capability added, set on whatever network the
        // manager reports as active.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // The session keeps the state of this sign-in and the server replacement the later helpers
        // use.
        session = AppSession.signedInOnLoginScreen(account, password);
    }

    /** Signs in, then taps the main screen's contacts tab; gives the tab's list. */
    private XListView contactsTab(String account, String password) throws Exception {
        signIn(account, password);
        // MainActivity starts from an empty Intent, which relies on the signed-in state stored by
        // the session.
        main = open(MainActivity.class, new Intent());
        // findViewsWithText collects every view under the indicator whose text matches the tab's
        // label. tab.get(0) takes the first match and throws if the label is missing.
        ArrayList<View> tab = new ArrayList<>();
        ((TabPageIndicator) main.findViewById(R.id.indicator)).findViewsWithText(tab, main.getString(R.string.tongxunllu),
                View.FIND_VIEWS_WITH_TEXT);
        AppSession.tap(tab.get(0));
        // The tab's content lives in the fragment tagged "EnterpriseContactFragment", and its list
        // is the first XListView that find reaches in that fragment's view.
        return find(main.getSupportFragmentManager().findFragmentByTag("EnterpriseContactFragment").getView(), XListView.class);
    }

    /** Alice's contacts tab, once it lists her enterprise's departments. */
    private XListView contacts() throws Exception {
        XListView contacts = contactsTab("alice@example.test", "alice-pass-1");
        // The "Sales" department row appearing in the adapter marks the point where the
        // enterprise's department list has loaded.
        AppSession.idleUntil(() -> row(contacts.getAdapter(), "Sales") >= 0, 10000);
        return contacts;
    }

    /**
     * Registers the screen as the top of the running task before it is built, then runs it through
     * Robolectric's setup (create, start, resume, visible). The controller is kept in screens so
     * tearDown can take it down.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // the system reports the screen on top of the task, as the device does for the screen in front
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), type);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // The Intent is passed as given, so extras from the screen that started this one reach it
        // unchanged.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Taps the view once it shows and opens the screen that the tap starts. */
    private <T extends Activity> T tapOpens(Activity from, View view, Class<T> type) {
        // A hidden view could not take the tap, so the wait on visibility comes first.
        AppSession.idleUntil(() -> view.getVisibility() == View.VISIBLE, 10000);
        AppSession.tap(view);
        // awaitStarted gives the Intent that the from screen started for type, and open builds the
        // new screen from that Intent.
        return open(type, AppSession.awaitStarted(from, type, 10000));
    }

    /** Taps the row of the department or member with this name and opens the screen that the tap starts. */
    private <T extends Activity> T tapRow(Activity from, AdapterView<?> list, String name, Class<T> type) {
        // The row index is looked up again after the wait, because the adapter may have changed
        // while the list loaded.
        AppSession.idleUntil(() -> row(list.getAdapter(), name) >= 0, 10000);
        int at = row(list.getAdapter(), name);
        // the user scrolls the row into view
        list.setSelection(at);
        shadowOf(Looper.getMainLooper()).idle();
        // Child views are indexed from the first visible row. For example, adapter row 7 with
        // first visible position 5 is child 2.
        AppSession.tap(list.getChildAt(at - list.getFirstVisiblePosition()));
        return open(type, AppSession.awaitStarted(from, type, 10000));
    }

    /**
     * Checks the root itself, then its children in order, depth first, and returns the first view
     * of the type. Gives null when no view under root matches.
     */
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

    private static XListView list(Activity screen) {
        return find(screen.getWindow().getDecorView(), XListView.class);
    }

    /**
     * Scans the adapter from the top and returns the first position whose item is a member or a
     * department with exactly this name (case-sensitive). Items of any other type are skipped, and
     * the result is -1 when no row matches.
     */
    private static int row(Adapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof DepartmentsMumber && name.equals(((DepartmentsMumber) item).getName())
                    || item instanceof AllDepartments.DepartmentsBean && name.equals(((AllDepartments.DepartmentsBean) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static DepartmentsMumber member(Adapter adapter, String name) {
        int at = row(adapter, name);
        // The cast needs the first row with this name to be a member; a department of the same
        // name listed earlier would make it throw.
        return at < 0 ? null : (DepartmentsMumber) adapter.getItem(at);
    }

    @Test
    public void departmentShowsItsTerminalsPresenceAndOpensAMembersDetail() throws Exception {
        XListView contacts = contacts();
        ContactListActivity page = tapRow(main, contacts, "Engineering", ContactListActivity.class);
        XListView list = list(page);
        // The terminals' presence comes from the server, so the test waits until the lab terminal
        // reports offline before reading the online state of the other terminal.
        AppSession.idleUntil(() -> {
            DepartmentsMumber lab = member(list.getAdapter(), "Lab terminal");
            return lab != null && ContactUtils.OFFLINE.equals(lab.getState());
        }, 10000);
        assertEquals(ContactUtils.ONLINE, member(list.getAdapter(), "Meeting room terminal").getState());

        // its sub-department opens over it, and the Engineering entry of the path bar leads back up
        AppSession.idleUntil(() -> row(list.getAdapter(), "Research") >= 0, 10000);
        // The sub-department row is tapped without scrolling, so it is expected to be among the
        // visible children.
        int at = row(list.getAdapter(), "Research");
        AllDepartments.DepartmentsBean research = (AllDepartments.DepartmentsBean) list.getAdapter().getItem(at);
        AppSession.tap(list.getChildAt(at - list.getFirstVisiblePosition()));
        // The sub-department opens as a fragment tagged with the department's union key, and the
        // same tag is used to find it and to see it go.
        AppSession.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag(research.buildUnionKey()) != null, 5000);
        ArrayList<View> entry = new ArrayList<>();
        page.getSupportFragmentManager().findFragmentByTag(research.buildUnionKey()).requireView()
                .findViewsWithText(entry, "Engineering", View.FIND_VIEWS_WITH_TEXT);
        // The tap goes to the parent of the matched text, the entry that holds the label in the
        // path bar.
        AppSession.tap((View) entry.get(0).getParent());
        // Once the fragment is gone, the title shows the parent department's name again.
        AppSession.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag(research.buildUnionKey()) == null, 5000);
        assertEquals("Engineering", ((TextView) page.findViewById(R.id.tv_centet_title)).getText().toString());
        // its search field, named, opens the contact search
        EditText search = page.findViewById(R.id.text_search_keyword);
        // The hint is checked against the string resource, so the field carries its own label.
        assertEquals(page.getString(R.string.contact_search_hint), search.getHint().toString());
        tapOpens(page, search, ContactSearchActivity.class);

        // a tap on a member opens its detail with the member, whose phone stands once, in its named row
        EnterpriseContactDetailActivity detail = tapRow(page, list, "Alice", EnterpriseContactDetailActivity.class);
        assertEquals("Alice", ((TextView) detail.findViewById(R.id.contact_name)).getText().toString());
        assertFalse(detail.findViewById(R.id.telphone_layout).isShown());
        AppSession.assertShown(detail.findViewById(R.id.phone_number));

        // the title bar holds the back and, clear of it, the department's name; its back closes the page
        View back = page.findViewById(R.id.image_back_close);
        View title = page.findViewById(R.id.tv_centet_title);
        // Both views share one parent, and the back's right edge lies at or left of the title's
        // left edge, so the two never overlap.
        assertTrue(back.getParent() == title.getParent() && back.getRight() <= title.getLeft());
        AppSession.tap(back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void ownEntrysRoomCallRefreshesTheOwnRoomFirst() throws Exception {
        XListView contacts = contacts();
        // Camera and microphone are granted through the shadow application before any call is
        // tapped, so permission checks report them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ContactListActivity page = tapRow(main, contacts, "Engineering", ContactListActivity.class);
        EnterpriseContactDetailActivity detail = tapRow(page, list(page), "Alice", EnterpriseContactDetailActivity.class);
        // alice's entry names her own phone room ("9" and her phone); its call refreshes her rooms
        // first, and the refresh's answer reaches the open entry too, which shows her room's number
        TextView room = detail.findViewById(R.id.cmr_number);
        // The number read before the call is later compared with the one read after it; the change
        // shows the refresh reached the entry that was already open.
        assertEquals("913800000001", room.getText().toString());
        // tapLabelled taps the call control by its label from the contact_meeting_room string.
        AppSession.tapLabelled(detail.findViewById(R.id.dial_cmr), detail.getString(R.string.contact_meeting_room));
        AppSession.awaitStarted(detail, JalrovikMeetingActivity.class, 10000);
        // This number is read after the call screen has started, so the refresh answer arrived by
        // then.
        assertEquals("9100001", room.getText().toString());
    }

    @Test
    public void contactDetailCallsAndTheAdminRemovesTheContactFromTheCompany() throws Exception {
        XListView contacts = contacts();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // "my enterprise" tells the app that alice is the enterprise's super admin (the me tab's
        // row to it starts hidden, so it is opened as a page would open it)
        open(MyEnterpriseActivity.class, new Intent());
        AppSession.idleUntil(() -> UserPreferences.getInstance().isSuperAdmin(1001), 10000);

        // This tap goes to the contacts tab list on the main screen, not to the enterprise screen
        // opened just above.
        ContactListActivity sales = tapRow(main, contacts, "Sales", ContactListActivity.class);
        EnterpriseContactDetailActivity detail = tapRow(sales, list(sales), "Bob", EnterpriseContactDetailActivity.class);
        assertEquals("Bob", ((TextView) detail.findViewById(R.id.contact_name)).getText().toString());

        ArrayList<View> video = new ArrayList<>();
        // The video-call control is matched by its content description, so it must carry that
        // accessibility label.
        detail.getWindow().getDecorView().findViewsWithText(video, detail.getString(R.string.contact_video_call),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        AppSession.tap(video.get(0));
        AppSession.awaitStarted(detail, JalrovikMeetingActivity.class, 10000);

        View remove = detail.findViewById(R.id.tv_delete_user);
        // Visibility of the remove control is checked only after the admin flag was stored above.
        assertEquals(View.VISIBLE, remove.getVisibility());
        AppSession.tap(remove);
        // Idling the main looper runs the pending fragment transaction, so the confirm dialog can
        // be found by its tag "Exist".
        shadowOf(Looper.getMainLooper()).idle();
        DoubleButtonDialog confirm = (DoubleButtonDialog) detail.getSupportFragmentManager().findFragmentByTag("Exist");
        confirm.getView().findViewById(R.id.dialog_primary_button).performClick();
        // The wait ends only when the detail is finishing and the latest toast shows the removal
        // success text, both at once.
        AppSession.idleUntil(() -> detail.isFinishing()
                && detail.getString(R.string.remove_user_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void groupListOpensAGroupsMembers() throws Exception {
        contacts();
        // The group entry sits on the main screen's contacts tab, so the tap starts from main.
        EnterpriseContactGroupActivity groups = tapOpens(main, main.findViewById(R.id.self_group), EnterpriseContactGroupActivity.class);
        ListView list = groups.findViewById(R.id.sortlist);
        // The adapter holds group names as plain strings, and exactly one group is expected.
        AppSession.idleUntil(() -> list.getAdapter().getCount() == 1, 10000);
        assertEquals("Board", list.getAdapter().getItem(0));

        // Child 0 is the first visible row, which here is the only group.
        AppSession.tap(list.getChildAt(0));
        EnterpriseContactGroupItemActivity board = open(EnterpriseContactGroupItemActivity.class,
                AppSession.awaitStarted(groups, EnterpriseContactGroupItemActivity.class, 10000));
        XListView members = list(board);
        AppSession.idleUntil(() -> member(members.getAdapter(), "Alice") != null && member(members.getAdapter(), "Bob") != null, 10000);
        // the group's title bar, above its members, names it; its back closes it
        int[] bar = new int[2];
        int[] rows = new int[2];
        board.findViewById(R.id.tv_centet_title).getLocationInWindow(bar);
        members.getLocationInWindow(rows);
        assertTrue(bar[1] < rows[1]);
        assertEquals("Board", ((TextView) board.findViewById(R.id.tv_centet_title)).getText().toString());
        AppSession.tap(board.findViewById(R.id.image_back_close));
        assertTrue(board.isFinishing());

        // the group list's title bar holds its name and the back that closes it
        TextView title = groups.findViewById(R.id.tv_centet_title);
        AppSession.assertShown(title);
        // The group list's title comes from the enterprise_xiaoyu_group string.
        assertEquals(groups.getString(R.string.enterprise_xiaoyu_group), title.getText().toString());
        AppSession.tap(groups.findViewById(R.id.image_back_close));
        assertTrue(groups.isFinishing());
    }

    @Test
    public void aUserOutsideAnEnterpriseIsOfferedToCreateOne() throws Exception {
        // This account belongs to no enterprise, so the contacts tab shows the create button
        // instead of departments.
        contactsTab("carol@example.test", "carol-pass-3");
        View create = main.getSupportFragmentManager().findFragmentByTag("EnterpriseContactFragment").getView()
                .findViewById(R.id.bt_create_enterprise);
        // The tap waits until the button is shown and the stored URL settings have loaded too.
        AppSession.idleUntil(() -> create.isShown() && UserPreferences.getInstance().getUrlBean() != null, 10000);
        AppSession.tapLabelled(create, main.getString(R.string.string_now_create_company));
        Intent page = AppSession.awaitStarted(main, WebPageActivity.class, 10000);
        // The started page's address is read from the "webpageactivity.key.url" extra; only its
        // ending is compared, so the server address can vary.
        assertTrue(page.getStringExtra("webpageactivity.key.url").endsWith("page/createEntpIndex"));
    }

    /** A web page asks for terminals through its bridge; gives the picker's request. */
    private Intent terminalPicker() throws Exception {
        // An empty string stands for no terminals chosen by the page yet.
        return terminalPicker("");
    }

    /** As terminalPicker(), with the terminals the page has already chosen. */
    private Intent terminalPicker(String chosen) throws Exception {
        // The web screen loads the schedule page from the session's server, under the URL extra
        // WebBusinessActivity reads.
        WebBusinessActivity web = open(WebBusinessActivity.class, new Intent()
                .putExtra(WebBusinessActivity.WEB_BUSINESS_URL, session.server.url() + "page/h5/schedule.html"));
        // The bridge is the object the WebView registered under the JavaScript name "jalrovik".
        // Its class is not visible to the test, so the method is found by reflection and made
        // accessible before it is invoked.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("jalrovik");
        Method pick = bridge.getClass().getMethod("openTerminalSelect", String.class, String.class, String.class);
        pick.setAccessible(true);
        // The arguments are the chosen terminals as JSON, the callback name and "Invite". The
        // callback name shows up later in the URL the page loads with the result.
        pick.invoke(bridge, chosen, "onPicked", "Invite");
        // The picker is started for a result, and its Intent doubles as the request that is later
        // passed to receiveResult on the web screen.
        return shadowOf(web).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aTerminalThePageHasChosenComesPickedWithoutAnyMail() throws Exception {
        signIn("alice@example.test", "alice-pass-1");
        // the page hands its chosen terminal and no mail group
        ArrayList<AddMoreDataModel> picked = terminalPicker(
                "{\"userGroup\":[{\"id\":\"600001\",\"name\":\"Meeting room terminal\"}]}")
                .getParcelableArrayListExtra("selected_contact_result");
        // Only the one chosen terminal comes back in the "selected_contact_result" list.
        assertEquals(1, picked.size());
        assertEquals("Meeting room terminal", picked.get(0).getDisplayName());
    }

    @Test
    public void thePickersGroupMemberIsConfirmedBackToThePage() throws Exception {
        // the contacts tab has loaded the enterprise's groups
        contacts();
        Intent request = terminalPicker();
        // The web screen is the last one opened, because contacts() had already opened the main
        // screen before it.
        WebBusinessActivity web = (WebBusinessActivity) screens.get(screens.size() - 1).get();
        // The selected-contacts screen is built from the bridge's request, so it gets the extras
        // the page handed over.
        ContactSelectedActivity selected = open(ContactSelectedActivity.class, request);
        ContactSelectActivity picker = tapOpens(selected, selected.findViewById(R.id.rela_add_contact), ContactSelectActivity.class);
        View groupEntry = picker.findViewById(R.id.self_group);
        AppSession.idleUntil(groupEntry::isShown, 10000);
        // the list lies clear: the refresh of a failed load stays hidden, not over its rows
        assertFalse(picker.findViewById(R.id.bt_refresh_contact).isShown());
        AppSession.tap(groupEntry);
        // The group list view and its adapter may not exist until the entry's page has loaded,
        // hence the null checks before counting rows.
        AppSession.idleUntil(() -> {
            ListView groups = picker.findViewById(R.id.sortlist);
            return groups != null && groups.getAdapter() != null && groups.getAdapter().getCount() == 1;
        }, 10000);
        AppSession.tap(((ListView) picker.findViewById(R.id.sortlist)).getChildAt(0));
        AppSession.idleUntil(() -> {
            // The group's members open in a fragment tagged "group_g1", and the wait holds until
            // its list shows the member.
            Fragment board = picker.getSupportFragmentManager().findFragmentByTag("group_g1");
            return board != null && board.getView() != null && member(find(board.getView(), XListView.class).getAdapter(), "Bob") != null;
        }, 10000);

        // Bob picked and confirmed: the page lists him, and its save hands him to the web page
        XListView members = find(picker.getSupportFragmentManager().findFragmentByTag("group_g1").getView(), XListView.class);
        int at = row(members.getAdapter(), "Bob");
        AppSession.tap(members.getChildAt(at - members.getFirstVisiblePosition()));
        // The selected counter reads "1" once the tap has picked the member.
        AppSession.idleUntil(() -> "1".contentEquals(((TextView) picker.findViewById(R.id.selected_count)).getText()), 5000);
        AppSession.tap(picker.findViewById(R.id.complete));
        // Robolectric does not pass results between separately built screens. receiveResult
        // delivers the picker's result code and data to the selected screen, with the picker's own
        // starting Intent as the request it answers.
        shadowOf(selected).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppSession.idleUntil(() -> ((RecyclerView) selected.findViewById(R.id.recycle_select_contact)).getAdapter().getItemCount() == 1, 5000);
        AppSession.tap(selected.findViewById(R.id.tv_save));
        // The same handover takes the saved selection from the selected screen back to the web
        // screen, matched to the bridge's original request.
        shadowOf(web).receiveResult(request, shadowOf(selected).getResultCode(), shadowOf(selected).getResultIntent());
        // The result reaches the page as a loaded "Javascript:" URL that calls the callback named
        // earlier. The URL is the assertion message, so a failure shows it.
        String callback = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(callback, callback.startsWith("Javascript:onPicked(") && callback.contains("Bob"));
    }

    @Test
    public void thePickersSearchFindsAContactToPick() throws Exception {
        signIn("alice@example.test", "alice-pass-1");
        ContactSelectedActivity selected = open(ContactSelectedActivity.class, terminalPicker());
        ContactSelectActivity picker = tapOpens(selected, selected.findViewById(R.id.rela_add_contact), ContactSelectActivity.class);

        // a touch on the search field opens the search over the picker's pages
        View field = picker.findViewById(R.id.text_search_keyword);
        AppSession.assertShown(field);
        int[] spot = new int[2];
        field.getLocationInWindow(spot);
        // A real down-and-up touch is dispatched through the window, 10 px right and below the
        // field's top-left corner in window coordinates, so the picker's own touch handling runs.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            picker.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, spot[0] + 10, spot[1] + 10, 0));
        }
        AppSession.idleUntil(() -> picker.getSupportFragmentManager().findFragmentByTag(ContactSearchFragment.TAG) != null, 5000);
        View search = picker.getSupportFragmentManager().findFragmentByTag(ContactSearchFragment.TAG).requireView();

        // the name searched for lists Bob below the search bar; he is picked, the search closed and the pick confirmed
        EditText keyword = search.findViewById(R.id.text_search_keyword);
        keyword.setText("Bob");
        // The IME search action starts the search; setting the text alone does not.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        XListView found = find(search, XListView.class);
        AppSession.idleUntil(() -> row(found.getAdapter(), "Bob") >= 0, 10000);
        int at = row(found.getAdapter(), "Bob");
        View bob = found.getChildAt(at - found.getFirstVisiblePosition());
        AppSession.assertShown(bob);
        int[] rowAt = new int[2];
        bob.getLocationInWindow(rowAt);
        keyword.getLocationInWindow(spot);
        // The row's top must lie at or below the bottom of the search field (its y plus its
        // height), so the result shows under the bar and not behind it.
        assertTrue(rowAt[1] >= spot[1] + keyword.getHeight());
        AppSession.tap(bob);
        AppSession.idleUntil(() -> "1".contentEquals(((TextView) picker.findViewById(R.id.selected_count)).getText()), 5000);
        // The search is cancelled before completing, and completing happens only after its
        // fragment has gone.
        AppSession.tap(search.findViewById(R.id.txt_cancel));
        AppSession.idleUntil(() -> picker.getSupportFragmentManager().findFragmentByTag(ContactSearchFragment.TAG) == null, 5000);
        AppSession.tap(picker.findViewById(R.id.complete));
        // No screen waits for the picker's result here, so it is read straight from the picker's
        // shadow.
        ArrayList<AddMoreDataModel> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selected_contact_result");
        assertEquals("Bob", picked.get(0).getDisplayName());
    }

    @Test
    public void searchFindsAMemberByName() throws Exception {
        contacts();
        // The search opens from the search field on the main screen's contacts tab.
        ContactSearchActivity search = tapOpens(main, main.findViewById(R.id.text_search_keyword), ContactSearchActivity.class);
        EditText keyword = search.findViewById(R.id.text_search_keyword);
        keyword.setText("Bob");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppSession.idleUntil(() -> member(list(search).getAdapter(), "Bob") != null, 10000);
        // its labelled clear empties the field, and Cancel closes the search
        View clear = search.findViewById(R.id.clear_search_text);
        // The clear control is matched by its content description, which must equal the clear
        // string.
        assertEquals(search.getString(R.string.clear), clear.getContentDescription());
        AppSession.tap(clear);
        assertEquals("", keyword.getText().toString());
        AppSession.tapLabelled(search.getWindow().getDecorView(), search.getString(R.string.action_cancel));
        AppSession.idleUntil(search::isFinishing, 5000);
    }

    @Test
    public void meetingRoomsAreListedSearchedAndCalled() throws Exception {
        contacts();
        // the contacts' entries are rows a user can tap, 48dp at least
        View roomsEntry = main.findViewById(R.id.available_cmr_layout);
        AvailableCMRActivity rooms = tapOpens(main, roomsEntry, AvailableCMRActivity.class);
        // The height is in pixels, so 48dp is scaled by the display density. For example, at
        // density 2.0 the row needs at least 96 px.
        assertTrue(roomsEntry.getHeight() >= 48 * main.getResources().getDisplayMetrics().density);
        RecyclerView roomList = find(rooms.getWindow().getDecorView(), RecyclerView.class);
        // Two meeting rooms are expected in the list before searching.
        AppSession.idleUntil(() -> roomList.getAdapter().getItemCount() == 2, 10000);

        // the search entry above the rooms, by its label
        ArrayList<View> entry = new ArrayList<>();
        rooms.getWindow().getDecorView().findViewsWithText(entry, rooms.getString(R.string.cmr_search_hint), View.FIND_VIEWS_WITH_TEXT);
        // The matched hint text sits inside the search entry, so its parent is the view that is
        // tapped.
        CMRSearchActivity search = tapOpens(rooms, (View) entry.get(0).getParent(), CMRSearchActivity.class);
        ((EditText) search.findViewById(R.id.cmr_search_et)).setText("Sales");
        RecyclerView found = find(search.getWindow().getDecorView(), RecyclerView.class);
        AppSession.idleUntil(() -> found.getAdapter().getItemCount() == 1, 10000);
        // The one room found is checked by its meeting number through the adapter's own item type.
        assertEquals("9100002", ((AvailableCmrAdapter) found.getAdapter()).getItem(0).getMeetingNumber());

        // the room found opens its detail, whose number calls the room
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Child 0 is the only row in the search results.
        AvailableCMRDetailActivity detail = tapOpens(search, found.getChildAt(0), AvailableCMRDetailActivity.class);
        assertEquals(((AvailableCmrAdapter) found.getAdapter()).getItem(0).getDisplayName(),
                ((TextView) detail.findViewById(R.id.cmr_name_tv)).getText().toString());
        AppSession.tapLabelled(detail.findViewById(R.id.enter_cmr_div), detail.getString(R.string.join_meeting));
        // the room asks for its password (seed data), typed in full
        AppSession.idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("roomPassword") != null, 10000);
        ((EditText) detail.getSupportFragmentManager().findFragmentByTag("roomPassword").requireView()
                .findViewById(R.id.dialog_pass_gpv)).setText("2468");
        AppSession.awaitStarted(detail, JalrovikMeetingActivity.class, 10000);
        // the rooms' title bar: its labelled back closes them
        View back = rooms.findViewById(R.id.image_back_close);
        // The back control's content description must equal the close string.
        assertEquals(rooms.getString(R.string.close), back.getContentDescription());
        AppSession.tap(back);
        assertTrue(rooms.isFinishing());
    }

    @Test
    public void typeZeroEnterpriseLoadsItsContactsFromTheContactFile() throws Exception {
        // the enterprise's one department, Workshop, heads the tab with its members
        XListView contacts = contactsTab("dave@example.test", "dave-pass-4");
        // The tab lists the member directly once the contact file is loaded, with no department to
        // tap first.
        AppSession.idleUntil(() -> member(contacts.getAdapter(), "Dave") != null, 10000);
        // The name stored for this enterprise is the department's name, "Workshop".
        assertEquals("Workshop", EnterprisePreferences.getInstance().getEnterpriseName(1004));
    }

    @Test
    public void theWebPagesContactPickerAddsATypedNumber() throws Exception {
        signIn("alice@example.test", "alice-pass-1");
        Intent request = terminalPicker();
        // No other screen was opened before the web page here, so it is the first entry in
        // screens.
        WebBusinessActivity web = (WebBusinessActivity) screens.get(0).get();
        ContactSelectedActivity picker = open(ContactSelectedActivity.class, request);

        EditText number = picker.findViewById(R.id.et_number);
        // A number that matches no contact shows the not-found toast and adds nothing.
        number.setText("999999");
        AppSession.tap(picker.findViewById(R.id.bt_add));
        String notFound = picker.getString(R.string.jalrovik_select_contact_not_found);
        AppSession.idleUntil(() -> notFound.equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A number that matches a terminal adds exactly one row to the selected list.
        number.setText("600001");
        AppSession.tap(picker.findViewById(R.id.bt_add));
        RecyclerView selected = picker.findViewById(R.id.recycle_select_contact);
        AppSession.idleUntil(() -> selected.getAdapter().getItemCount() == 1, 10000);

        AppSession.tap(picker.findViewById(R.id.tv_save));
        // Saving sets the picker's result, which is handed to the web screen as the answer to the
        // bridge's request.
        shadowOf(web).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String callback = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The callback carries the display name the typed number resolved to, not the number
        // itself.
        assertTrue(callback, callback.startsWith("Javascript:onPicked(") && callback.contains("Meeting room terminal"));
    }
}
