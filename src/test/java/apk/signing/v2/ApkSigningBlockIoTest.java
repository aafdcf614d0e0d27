/*
 * Tests ApkSigningBlockIo against a hand-built APK. signedApk takes a one-entry zip and inserts an
 * APK signing block holding a v2 ID-value pair just before the central directory. It then patches
 * the end-of-central-directory offset to match. The tests write a pair twice and read it back,
 * check that the v2 pair and the zip contents survive, and expect an IOException for a zip with no
 * signing block.
 */
package apk.signing.v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApkSigningBlockIoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A zip with one entry and a signing block that holds a v2 pair, as a signed APK has. */
    private File signedApk() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write("dex".getBytes(StandardCharsets.UTF_8));
        }
        byte[] bytes = zip.toByteArray();
        // With no zip comment, as here, the end-of-central-directory record is the last 22 bytes;
        // offset 16 in it holds the central directory's start.
        ByteBuffer eocd = ByteBuffer.wrap(bytes, bytes.length - 22, 22).slice().order(ByteOrder.LITTLE_ENDIAN);
        int cdOffset = eocd.getInt(16);
        byte[] v2 = {1, 2, 3};
        // The size counts everything after the leading size field. That is one pair (8-byte
        // length, 4-byte ID, 3 value bytes) plus the trailing 8-byte size and 16-byte magic:
        // 8+4+3+8+16 = 39.
        long size = 8 + 4 + v2.length + 8 + 16;
        // The capacity adds the 8-byte leading size field, giving 47 bytes in all.
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // The pair length, 4 + 3 = 7, covers the ID and the value but not the length field itself.
        block.putLong(size).putLong(4 + v2.length).putInt(ApkSigningConstants.APK_SIG_BLOCK_V2_ID).put(v2);
        block.putLong(size).put(ApkSigningConstants.APK_SIG_BLOCK_42_MAGIC);
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        // Entries and local headers are copied unchanged; the block goes between them and the
        // central directory.
        apk.write(bytes, 0, cdOffset);
        apk.write(block.array());
        ByteBuffer tail = ByteBuffer.wrap(bytes, cdOffset, bytes.length - cdOffset).slice().order(ByteOrder.LITTLE_ENDIAN);
        byte[] tailBytes = new byte[tail.remaining()];
        tail.get(tailBytes);
        // Rewrites the central-directory offset field (16 bytes into the final 22-byte record) to
        // cdOffset + 47, so it points past the inserted block.
        ByteBuffer.wrap(tailBytes).order(ByteOrder.LITTLE_ENDIAN).putInt(tailBytes.length - 22 + 16, cdOffset + block.capacity());
        apk.write(tailBytes);
        File file = tmp.newFile("app.apk");
        Files.write(file.toPath(), apk.toByteArray());
        return file;
    }

    @Test
    public void writtenPairIsReadBackAndTheApkStaysAValidZip() throws Exception {
        File apk = signedApk();
        int channelId = 0x71777777;
        // The same ID is written twice, so the read must see only the second value.
        ApkSigningBlockIo.writeBlockBytes(apk, channelId, "channel=store".getBytes(StandardCharsets.UTF_8));
        ApkSigningBlockIo.writeBlockBytes(apk, channelId, "channel=web".getBytes(StandardCharsets.UTF_8));

        assertEquals("channel=web", new String(ApkSigningBlockIo.readBlockBytes(apk, channelId), StandardCharsets.UTF_8));
        // The v2 pair written by signedApk must survive the rewrite byte for byte.
        assertArrayEquals(new byte[] {1, 2, 3}, ApkSigningBlockIo.readBlockBytes(apk, ApkSigningConstants.APK_SIG_BLOCK_V2_ID));
        // Reopening with ZipFile shows that the central directory offset was kept consistent.
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry("classes.dex");
            assertNotNull(entry);
            try (InputStream in = zip.getInputStream(entry)) {
                assertEquals("dex", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }

    @Test(expected = java.io.IOException.class)
    public void anApkWithoutSigningBlockIsNotRewritten() throws Exception {
        File plain = tmp.newFile("plain.apk");
        // A zip written straight through ZipOutputStream has no signing block before its central
        // directory.
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(plain.toPath()))) {
            out.putNextEntry(new ZipEntry("a"));
        }
        ApkSigningBlockIo.writeBlockBytes(plain, 1, new byte[] {9});
    }
}
