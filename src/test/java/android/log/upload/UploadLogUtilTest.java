package android.log.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.log.LogFormData;
import android.log.LogSettings;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.jalrovik.rtc.internal.http.utils.RequestSigner;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadLogUtilTest {

    private File folder;
    private final AtomicReference<String> outcome = new AtomicReference<>();

    private final UploadCallback callback = new UploadCallback() {
        @Override
        public void onStartUpload() {
        }

        @Override
        public void onUploadSuccess() {
            outcome.set("success");
        }

        @Override
        public void onUploadFail() {
            outcome.set("fail");
        }
    };

    @Before
    public void setUp() {
        LogSettings.init(RuntimeEnvironment.getApplication());
        folder = new File(LogSettings.getLogFolderPath());
    }

    private void awaitOutcome() throws InterruptedException {
        for (int i = 0; i < 500 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void logsAreZippedAndUploadedWithTheForm() throws Exception {
        Files.write(new File(folder, LogSettings.getFileName()).toPath(), "log line".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "crash_dump_1").toPath(), "dump".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "notes.txt").toPath(), "not a log".getBytes(StandardCharsets.UTF_8));
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{}"));
            server.start();
            UploadLogUtil util = new UploadLogUtil(
                server.url("/api/rest/v1/log/standardLog?securityKey=key").toString(), UploadType.UploadTypeLog, callback);
            util.startZipLast2Logs(new LogFormData("the app froze"));
            awaitOutcome();

            assertEquals("success", outcome.get());
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertTrue(request.getPath(), request.getPath().startsWith("/api/rest/v1/log/standardLog?securityKey=key&sign="));
            byte[] body = request.getBody().readByteArray();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            assertTrue(text.contains("name=\"comments\"\r\nContent-Length: 13\r\n\r\nthe app froze"));
            int zipStart = text.indexOf("PK\u0003\u0004");
            Set<String> zipped = new HashSet<>();
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body, zipStart, body.length - zipStart))) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    zipped.add(entry.getName());
                }
            }
            Set<String> expected = new HashSet<>();
            expected.add(LogSettings.getFileName());
            expected.add("crash_dump_1");
            assertEquals(expected, zipped);
            assertFalse(new File(folder, LogSettings.getZipName()).exists());
        }
    }

    @Test
    public void aSmallZipIsSignedOverItsBodyAndAnErrorStatusKeepsItAsAFailure() throws Exception {
        Files.write(new File(folder, LogSettings.getFileName()).toPath(), "log line".getBytes(StandardCharsets.UTF_8));
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
            server.start();
            String url = server.url("/api/rest/v1/log/standardLog?securityKey=key").toString();
            new UploadLogUtil(url, UploadType.UploadTypeLog, callback).startZipLast2Logs(new LogFormData("x"));
            awaitOutcome();

            // The sign parameter covers the first 100 bytes of the body the server got.
            RecordedRequest request = server.takeRequest();
            byte[] body = request.getBody().readByteArray();
            assertEquals(HttpUrl.get(RequestSigner.buildSignedUrl(url, Arrays.copyOf(body, 100))), request.getRequestUrl());
            // The server refused it: the upload failed and the zip is kept for another try.
            assertEquals("fail", outcome.get());
            assertTrue(new File(folder, LogSettings.getZipName()).exists());
        }
    }

    @Test
    public void nothingToUploadFailsWithoutARequest() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.start();
            UploadLogUtil util = new UploadLogUtil(server.url("/log").toString(), UploadType.UploadTypeDump, callback);
            util.startZipLast2Logs(new LogFormData("empty"));
            awaitOutcome();

            assertEquals("fail", outcome.get());
            assertEquals(0, server.getRequestCount());
        }
    }
}
