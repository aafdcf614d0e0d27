/*
 * Opens an APK read-only, finds its signing block through the ApkZipUtil steps, and returns the
 * value stored under one ID, either as the buffer itself or as a new byte array copied from it.
 */
package apk.signing.v2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** Reads one ID-value pair from the APK Signing Block of a file; null when the ID is absent. */
final class ApkBlockReader {

    private ApkBlockReader() {
    }

    static ByteBuffer readBlock(File apk, int blockId) throws IOException {
        RandomAccessFile file = null;
        FileChannel channel = null;
        try {
            file = new RandomAccessFile(apk, "r");
            channel = file.getChannel();
            // Each ApkZipUtil step takes the result of the step before it, so these calls must
            // keep this order.
            long commentLength = ApkZipUtil.findEocdLength(channel);
            long centralDirOffset = ApkZipUtil.findSigningBlockOffset(channel, commentLength);
            ByteBuffer block = ApkZipUtil.readSigningBlock(channel, centralDirOffset).getFirst();
            return ApkZipUtil.parseIdValuePairs(block).get(blockId);
        } finally {
            IoUtils.close(channel);
            IoUtils.close(file);
        }
    }

    static byte[] readBlockBytes(File apk, int blockId) throws IOException {
        ByteBuffer value = readBlock(apk, blockId);
        if (value == null) {
            return null;
        }
        byte[] bytes = new byte[value.remaining()];
        // Copies the bytes from position to limit through a duplicate, so the position of the
        // buffer readBlock returned stays where it was.
        value.duplicate().get(bytes);
        return bytes;
    }
}
