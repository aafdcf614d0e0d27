package apk.signing.v2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/** Finds the ZIP end of central directory and the APK Signing Block before the central directory. */
final class ApkZipUtil {

    private ApkZipUtil() {
    }

    /** Returns the length of the ZIP comment after the EOCD record. */
    static long findEocdLength(FileChannel channel) throws IOException {
        long size = channel.size();
        if (size < ApkSigningConstants.EOCD_MIN_SIZE) {
            throw new IOException("APK too small for ZIP End of Central Directory (EOCD) record");
        }
        int maxCommentLength = (int) Math.min(size - ApkSigningConstants.EOCD_MIN_SIZE,
            ApkSigningConstants.MAX_UNSIGNED_SHORT);
        ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            long eocdStart = size - ApkSigningConstants.EOCD_MIN_SIZE - commentLength;
            buffer.clear();
            channel.read(buffer, eocdStart);
            if (buffer.getInt(0) != ApkSigningConstants.EOCD_SIGNATURE) {
                continue;
            }
            ByteBuffer lengthField = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
            channel.read(lengthField, eocdStart + ApkSigningConstants.EOCD_COMMENT_LENGTH_OFFSET);
            if ((lengthField.getShort(0) & 0xffff) == commentLength) {
                return commentLength;
            }
        }
        throw new IOException("ZIP End of Central Directory (EOCD) record not found");
    }

    /** Returns the offset of the central directory, read from the EOCD record. */
    static long findSigningBlockOffset(FileChannel channel, long commentLength) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(buffer, channel.size() - commentLength - ApkSigningConstants.EOCD_MIN_SIZE
            + ApkSigningConstants.EOCD_CD_OFFSET_OFFSET);
        return buffer.getInt(0) & 0xffffffffL;
    }

    /** Reads the APK Signing Block that ends at the central directory: the whole block and its offset. */
    static Pair<ByteBuffer, Long> readSigningBlock(FileChannel channel, long centralDirOffset)
        throws IOException {
        if (centralDirOffset < ApkSigningConstants.APK_SIG_BLOCK_MIN_SIZE) {
            throw new IOException("No APK Signing Block before ZIP Central Directory");
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(footer, centralDirOffset - footer.capacity());
        // The magic "APK Sig Block 42" read as two little-endian longs: "APK Sig " then "Block 42".
        if (footer.getLong(8) != ApkSigningConstants.SIG_BLOCK_MAGIC_HI
            || footer.getLong(16) != ApkSigningConstants.SIG_BLOCK_MAGIC_LO) {
            throw new IOException("No APK Signing Block before ZIP Central Directory");
        }
        long sizeInFooter = footer.getLong(0);
        long totalSize = sizeInFooter + 8;
        long blockOffset = centralDirOffset - totalSize;
        if (sizeInFooter < footer.capacity() || totalSize > Integer.MAX_VALUE || blockOffset < 0) {
            throw new IOException("APK Signing Block size out of range: " + sizeInFooter);
        }
        ByteBuffer block = ByteBuffer.allocate((int) totalSize).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(block, blockOffset);
        if (block.getLong(0) != sizeInFooter) {
            throw new IOException("APK Signing Block sizes in header and footer do not match");
        }
        block.clear();
        return new Pair<>(block, blockOffset);
    }

    /** Parses the ID-value pairs of a whole signing block, in their order. */
    static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer block) throws IOException {
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        pairs.position(8);
        pairs.limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> result = new LinkedHashMap<>();
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new IOException("Insufficient data to read size of APK Signing Block entry");
            }
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("APK Signing Block entry size out of range: " + length);
            }
            int id = pairs.getInt();
            int valueLength = (int) (length - 4);
            ByteBuffer value = pairs.slice();
            value.limit(valueLength);
            result.put(id, value.order(ByteOrder.LITTLE_ENDIAN));
            pairs.position(pairs.position() + valueLength);
        }
        return result;
    }
}
