package com.valvirex.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.valvirex.android.AppSession;
import com.valvirex.android.net.bean.FolderCount;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The service's calls about recordings and devices, as the screens make them: a recording's public
 * link generated and removed, a kept recording saved, renamed and linked for playing, the folder
 * counts of the user's devices, and the entrances asked again for the dealers and tickets rows, and a
 * user's profile by id.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingServiceTest {

    private AppSession session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void publicLinksKeptRecordingsAndDeviceFolders() throws Exception {
        session = AppSession.signedIn("alice@example.test", "alice-pass-1");

        // generating the link posts it (4050, with the public id); removing it deletes it (4051)
        session.aidl.genVodPublicUrl2(1001, 1001, 5001);
        assertEquals("pub-5001", session.awaitReply(4050, 10000).getData().getString("publicUrl"));
        session.aidl.removeVodPublicUrl2(1001, 5001);
        assertEquals(200, session.awaitReply(4051, 10000).arg1);

        VodFile kept = new Gson().fromJson("{\"fileId\":5001,\"favoriteId\":8001,\"displayName\":\"Weekly review\",\"cryptoKey\":\"k-5001\"}",
                VodFile.class);
        session.aidl.saveOrUpdateVodFile2(kept);
        session.aidl.updateFavoriteName2(8001, "Weekly review (final)");
        assertEquals("Weekly review (final)", session.aidl.getVodFile(5001).getDisplayName());
        String uri = session.aidl.getVodUri2(2002, "5001");
        assertTrue(uri, uri.contains("play.link?fid=5001&cryptoKey=k-5001"));

        session.aidl.getNemoDeviceFolderData2();
        FolderCount counts = (FolderCount) session.awaitReply(5133, 10000).obj;
        assertTrue(counts.getData().getNemosFolder().stream().anyMatch(folder -> folder.getNemoId() == 2002));

        session.replies.clear();
        session.aidl.dealer2(0);
        session.awaitReply(5168, 10000);
    }

    /** A user's profile by id, as the service looks up who shared a device's items: Bob looks Alice up. */
    @Test
    public void aUsersProfileIsLookedUpByItsId() throws Exception {
        session = AppSession.signedIn("bob@example.test", "bob-pass-2");
        UserProfile alice = session.aidl.getContactById2(1001);
        assertEquals(1001, alice.getId());
        assertEquals("Alice", alice.getDisplayName());
    }
}
