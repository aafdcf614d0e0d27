package com.valvirex.android.activity.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.EnvironmentConfig;
import com.jalrovik.player.JZVideoPlayerStandard;
import com.jalrovik.player.PlayerStatus;
import com.valvirex.android.R;
import com.valvirex.android.activity.folder.activity.FolderPlayerActivity;
import com.valvirex.android.activity.folder.activity.GuideFolderActivity;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.activity.folder.viewmodel.XyTerminalViewModel;
import com.valvirex.android.activity.folder.viewmodel.ExtensionViewModel;
import com.valvirex.android.activity.folder.viewmodel.FolderViewModel;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.viewmodel.GuideVideoViewModel;
import com.valvirex.android.activity.folder.viewmodel.MyFolderViewModel;
import com.valvirex.android.activity.folder.viewmodel.ShareFolderViewModel;
import com.valvirex.android.activity.folder.viewmodel.VideoPlayerViewModel;
import com.valvirex.android.bean.FolderTypeInfo;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.preferences.EnterprisePreferences;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The folder screens' view models against a local server, each through its repository: the
 * folder tab, the guide videos, my folder, the share centre and the player.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderScreensTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("/vods/folder/user/entrance")) {
                    return json("{\"data\":{\"enterpriseShareCenterId\":\"sc-1\",\"manager\":true,"
                            + "\"nemos\":[{\"id\":42,\"displayName\":\"Room 42\"}]}}");
                } else if (path.contains("/vods/folder/fileCount")) {
                    return json("{\"data\":{\"userFolderFileCount\":7,\"shareFolderFileCount\":3,\"version\":1,"
                            + "\"nemosFolder\":[{\"nemoId\":42,\"count\":5}]}}");
                } else if (path.contains("/vods/enterprise/current")) {
                    return json("{\"displayName\":\"共享文件夹\"}");
                } else if (path.contains("/crm/training/native/data/manual")) {
                    return json("{\"version\":1,\"page\":{\"totalRows\":2,\"totalPages\":2,"
                            + "\"data\":[{\"dataName\":\"Start a meeting\",\"dataUrl\":\"http://v/2.mp4\"}]}}");
                } else if (path.contains("/crm/training/native/data/distributor")) {
                    return json("{\"version\":2,\"page\":{\"totalRows\":1,\"totalPages\":1,"
                            + "\"data\":[{\"dataName\":\"Intro\",\"dataUrl\":\"http://v/1.mp4\"}]}}");
                } else if (path.contains("/vods/folder/user/nemo/0/list")) {
                    return json("{\"data\":{\"count\":2,\"vodFolderList\":[{\"id\":5,\"displayName\":\"Trips\"}],"
                            + "\"vodFileList\":[{\"id\":9,\"displayName\":\"Kickoff\",\"timestamp\":100}]}}");
                } else if (path.contains("/vods/folder/user/nemo/42/list")) {
                    return json("{\"data\":{\"count\":1,\"data\":[{\"id\":7,\"displayName\":\"Board meeting\",\"operator\":5}]}}");
                } else if (path.contains("/vods/favorite/77/getPlayUrl")) {
                    return json("{\"data\":{\"playUrl\":\"http://vod/77.m3u8\"}}");
                } else if (path.contains("/vods/enterprise/sharecenter/sc-1/query")) {
                    return json("{\"data\":{\"count\":1,\"data\":[{\"id\":\"f-1\",\"displayName\":\"Plans\",\"dir\":true}]}}");
                }
                return json("{}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        EnvironmentConfig.setHost("127.0.0.1");
        EnvironmentConfig.setSupportHttps(false);
        EnvironmentConfig.setHttpPort(String.valueOf(server.getPort()));
        UrlManager.reset();
        RestManager.getInstance().init2(RuntimeEnvironment.getApplication());
        RestManager.getInstance().initAllServices("sk-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Runs the main looper until the server has answered and check holds. */
    private void waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void folderTabListsTheTerminalFoldersFromTheServer() throws Exception {
        EnterprisePreferences.getInstance().setEnterpriseId(UrlManager.getCurrentUserId(), "ent-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FolderViewModel viewModel = new FolderViewModel();
        viewModel.initRepositories();
        viewModel.init(activity);
        viewModel.refreshFolder();

        waitFor(() -> server.getRequestCount() >= 6 && viewModel.getFolderTypes().getValue() != null
                && viewModel.getFolderTypes().getValue().size() == 3);
        List<FolderTypeInfo> rows = viewModel.getFolderTypes().getValue();
        assertTrue(viewModel.getFolderVisible().getValue());
        assertEquals(3, rows.size());
        assertEquals("me", rows.get(0).getFolderType());
        assertEquals("share", rows.get(1).getFolderType());
        assertEquals(activity.getString(R.string.enterprise_folder), rows.get(1).getFolderName());
        assertEquals("jalrovik", rows.get(2).getFolderType());
        assertEquals(42, rows.get(2).getNemoId());
        assertEquals("Room 42", rows.get(2).getFolderName());
        assertEquals("sc-1", EnterprisePreferences.getInstance().getEnterpriseShareCenterId(UrlManager.getCurrentUserId()));
    }

    @Test
    public void expandFolderPagesTheExtensionVideos() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuideVideoViewModel viewModel = new GuideVideoViewModel();
        viewModel.initData();
        viewModel.init(activity);

        waitFor(() -> viewModel.getGuideVideos().getValue() != null);
        assertEquals(1, viewModel.getGuideVideos().getValue().size());
        assertEquals("Intro", viewModel.getGuideVideos().getValue().get(0).getDataName());
        assertTrue(server.takeRequest().getPath().contains("pageIndex=1&pageSize=20"));
        assertEquals(false, viewModel.getLoadingState().getValue());
        viewModel.refreshData();
        assertTrue(viewModel.getNoMoreDataState().getValue());
    }

    @Test
    public void shareCentreListsTheRootFolder() throws Exception {
        EnterprisePreferences.getInstance().setEnterpriseShareCenterId(UrlManager.getCurrentUserId(), "sc-1");
        ShareFolderViewModel viewModel = new ShareFolderViewModel();
        viewModel.initData();
        viewModel.selectFolder("");

        waitFor(() -> viewModel.getShareFolders().getValue() != null);
        assertEquals("Plans", viewModel.getShareFolders().getValue().get(0).getDisplayName());
        assertTrue(viewModel.getShareFolders().getValue().get(0).isDir());
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"shareFolderId\":\"\""));
    }

    @Test
    public void playerFetchesTheShareCentreVideosPlayUrl() throws Exception {
        VideoPlayerViewModel viewModel = new VideoPlayerViewModel();
        viewModel.initData();
        VideoPlayerInfo info = new VideoPlayerInfo();
        info.setShareCenter(true);
        info.setFavoriteVodId(77);
        viewModel.setVideoPlayerInfo(info);
        viewModel.refreshVideo();

        waitFor(() -> viewModel.getTitleState().getValue() != null);
        assertEquals("http://vod/77.m3u8", viewModel.getTitleState().getValue());
        assertEquals("http://vod/77.m3u8", viewModel.getVideoPlayerInfo().getVideoUrl());
    }

    @Test
    public void myFolderListsSubfoldersBeforeFiles() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyFolderViewModel viewModel = new MyFolderViewModel();
        viewModel.initData();
        viewModel.init(activity);
        viewModel.setCurrentNemoId(0L);

        waitFor(() -> viewModel.getVodFiles().getValue() != null && !viewModel.getVodFiles().getValue().isEmpty());
        List<MyFolderEntity.DataBean.VodFileListBean> files = viewModel.getVodFiles().getValue();
        assertEquals(2, files.size());
        assertTrue(files.get(0).isDir());
        assertEquals("Trips", files.get(0).getDisplayName());
        assertEquals("Kickoff", files.get(1).getDisplayName());
    }

    @Test
    public void guideFolderLoadsThenPagesTheGuideVideos() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExtensionViewModel viewModel = new ExtensionViewModel();
        viewModel.initData();
        viewModel.init(activity);

        waitFor(() -> viewModel.getGuideVideos().getValue() != null && !viewModel.getGuideVideos().getValue().isEmpty());
        assertEquals("Start a meeting", viewModel.getGuideVideos().getValue().get(0).getDataName());
        viewModel.refreshData();
        waitFor(() -> viewModel.getGuideVideos().getValue().size() == 2);
        assertEquals(2, viewModel.getGuideVideos().getValue().size());
        String last = null;
        for (int i = server.getRequestCount(); i > 0; i--) {
            last = server.takeRequest().getPath();
        }
        assertTrue(last.contains("pageIndex=2"));
    }

    @Test
    public void terminalFolderListsRecordingsAndRenamesOne() throws Exception {
        XyTerminalViewModel viewModel = new XyTerminalViewModel();
        viewModel.initData();
        viewModel.setSelectedId(42L);
        viewModel.resumeData();

        waitFor(() -> viewModel.getTerminalList() != null && !viewModel.getTerminalList().isEmpty());
        XyTerminalBean.DataBeanX.DataBean video = viewModel.getTerminalList().get(0);
        assertEquals("Board meeting", video.getDisplayName());
        viewModel.addTerminal("Q4 review", video);

        waitFor(() -> viewModel.getRenameResult().getValue() != null);
        assertTrue(viewModel.getRenameResult().getValue());
        assertEquals("Q4 review", viewModel.getTerminalList().get(0).getDisplayName());
        RecordedRequest rename = null;
        for (int i = server.getRequestCount(); i > 0; i--) {
            rename = server.takeRequest();
        }
        assertEquals("PUT", rename.getMethod());
        assertTrue(rename.getPath(), rename.getPath().contains("/favorites/7?operatorId=5"));
        assertTrue(rename.getBody().readUtf8().contains("Q4 review"));
    }

    @Test
    public void guideScreenPlaysAVideoInItsRow() throws Exception {
        GuideFolderActivity activity = Robolectric.buildActivity(GuideFolderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_guides);

        waitFor(() -> list.getChildCount() > 0);
        JZVideoPlayerStandard player = list.getChildAt(0).findViewById(R.id.jzv_video);
        assertEquals(android.view.View.VISIBLE, player.coverLayout.getVisibility());
        player.startButton.performClick();
        assertTrue(PlayerStatus.isActive());
        assertEquals(android.view.View.GONE, player.coverLayout.getVisibility());
        activity.finish();
    }

    @Test
    public void playerScreenPlaysTheVideoItIsGiven() throws Exception {
        VideoPlayerInfo info = new VideoPlayerInfo();
        info.setVideoUrl("http://vod/5.mp4");
        info.setDisplayName("Kickoff");
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), FolderPlayerActivity.class)
                .putExtra(FolderPlayerActivity.EXTRA_VIDEO_PLAYER_INFO, info);
        FolderPlayerActivity activity = Robolectric.buildActivity(FolderPlayerActivity.class, intent).setup().get();

        assertTrue(PlayerStatus.isActive());
        activity.finish();
    }
}
