/*
 * Drives the contact search view model against a local MockWebServer that answers three REST paths
 * with canned JSON and returns 404 for everything else. setUp starts the server, points the
 * network configuration at its host and port, initialises the REST services and marks the device
 * online. The test then runs two searches. The first is a server search for "ali", read page by
 * page. The second is an online-only search for "bo", which can only be answered from members
 * stored when department 11's member page was fetched. The await helper pumps the main looper
 * until a LiveData resource settles.
 */
package com.valvirex.android.department;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.department.repository.DepartmentRepository;
import com.valvirex.android.department.viewmodel.ContactOnlineViewModel;
import com.valvirex.android.extension.ApiStatus;
import com.valvirex.android.extension.Resource;

import java.net.InetAddress;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The contact search as the contacts tab's search asks it: members found on the server page by
 * page, or, for online-only, in the contact tables that a department's page filled.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentContactsTest {

    /**
     * One server per test, started in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("/contact/load/enterpriseType")) {
                    return json("{\"enterpriseType\":1}");
                }
                // Both parts must match, and the id 11 comes from department("11") in the test.
                if (path.contains("/contact/getMemberByDepartmentId") && path.contains("departmentId=11")) {
                    return json("{\"data\":{\"pageSize\":20,\"pageIndex\":0,\"totalPage\":1,\"content\":["
                            + "{\"id\":\"1001\",\"name\":\"Alice\",\"departmentId\":\"11\",\"number\":\"9001\"},"
                            + "{\"id\":\"1002\",\"name\":\"Bob\",\"departmentId\":\"11\",\"number\":\"9002\"}]}}");
                }
                // Only the keyword "ali" is answered here. A server search for any other keyword
                // gets 404.
                if (path.contains("/contact/getAllLimitByEnterpriseId") && path.contains("param=ali")) {
                    return json("{\"data\":{\"pageSize\":100,\"pageIndex\":0,\"totalPage\":3,\"content\":["
                            + "{\"id\":\"1001\",\"name\":\"Alice\",\"departmentId\":\"11\"},"
                            + "{\"id\":\"1003\",\"name\":\"Alina\",\"departmentId\":\"12\"}]}}");
                }
                // Unexpected requests fail fast with 404 rather than hanging.
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system choose a free port, which is then read back through getPort for
        // the HTTP port setting.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        EnvironmentConfig.setHost("127.0.0.1");
        EnvironmentConfig.setSupportHttps(false);
        EnvironmentConfig.setHttpPort(String.valueOf(server.getPort()));
        // Host, scheme and port are all set before the URL manager is reset and the REST manager
        // initialised. This is the order in which the services are built against the mock server.
        UrlManager.reset();
        RestManager.getInstance().init(RuntimeEnvironment.getApplication());
        RestManager.getInstance().initAllServices("sk-1");
        // the device is online
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the INTERNET capability, which is what makes the device count
        // as online for the code under test.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MockResponse json(String body) {
        // Sets the JSON content type on each canned body.
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Observes until the resource leaves LOADING, running the main looper meanwhile. */
    private static <T> Resource<T> await(LiveData<Resource<T>> live) throws InterruptedException {
        // A no-op observer keeps the LiveData active so that its value can move past the initial
        // state. The observer is never removed.
        live.observeForever(value -> { });
        // 500 rounds with a 10 ms sleep allow roughly five seconds, plus the idle time, before the
        // assertion fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Resource<T> value = live.getValue();
            // A settled resource with null data keeps the loop polling, so such a result times out
            // instead of being returned.
            if (value != null && value.status != ApiStatus.LOADING && value.data != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("still loading: " + live.getValue());
    }

    @Test
    public void searchesMembersOnTheServerOrInTheContactTables() throws Exception {
        ContactOnlineViewModel viewModel = new ContactOnlineViewModel();
        viewModel.setKeyword("ali");
        LiveData<Resource<List<DepartmentsMumber>>> contacts = viewModel.getContacts();
        // The page number is set only after the LiveData has been obtained, and await then drives
        // the load to a result.
        viewModel.setPageNumber(0);
        Resource<List<DepartmentsMumber>> found = await(contacts);
        assertEquals(2, found.data.size());
        // The canned page lists Alice and then Alina, so index 1 is Alina.
        assertEquals("Alina", found.data.get(1).getName());
        // The total page count, 3, comes from the response's totalPage field and not from the two
        // items returned.
        assertEquals(3, found.pageResult.getTotalPage());

        // only-online searches the stored members, here the ones a department page saved
        await(new DepartmentRepository().getDepartmentMembers(department("11"), 0, 20));
        // Department 11's page stored Alice (9001) and Bob (9002), and "bo" matches only Bob. The
        // server answers no search for "bo", so the single result must come from the stored
        // members.
        ContactOnlineViewModel local = new ContactOnlineViewModel();
        local.setKeyword("bo");
        local.setOnlyOnline(true);
        LiveData<Resource<List<DepartmentsMumber>>> stored = local.getContacts();
        local.setPageNumber(0);
        List<DepartmentsMumber> bob = await(stored).data;
        assertEquals(1, bob.size());
        assertEquals("Bob", bob.get(0).getName());
    }

    private static AllDepartments.DepartmentsBean department(String id) {
        // Only the id is set, because it is the only field the dispatcher's path match relies on.
        AllDepartments.DepartmentsBean bean = new AllDepartments.DepartmentsBean();
        bean.setId(id);
        return bean;
    }
}
