/*
 * Static entry points that read a block by its integer ID from an APK file's signing block, as a
 * buffer or as bytes, or write one into it; each method only forwards to ApkBlockReader or
 * ApkSigningBlockWriter.
 */
package apk.signing.v2;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ApkSigningBlockIo {

    public static ByteBuffer readBlock(File file, int blockId) throws IOException {
        return ApkBlockReader.readBlock(file, blockId);
    }

    public static byte[] readBlockBytes(File file, int blockId) throws IOException {
        return ApkBlockReader.readBlockBytes(file, blockId);
    }

    /**
     * Writing changes the APK file in place, because the writer rewrites the signing block and
     * everything after it.
     */
    public static void writeBlock(File file, int blockId, ByteBuffer value) throws IOException {
        ApkSigningBlockWriter.writeBlock(file, blockId, value);
    }

    public static void writeBlockBytes(File file, int blockId, byte[] value) throws IOException {
        ApkSigningBlockWriter.writeBlockBytes(file, blockId, value);
    }

}
