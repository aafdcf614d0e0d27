package apk.signing.v2;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The pairs of a new APK Signing Block: size (8 bytes), the pairs (each a uint64 length, a uint32
 * ID and the value), size again (8 bytes) and the magic.
 */
final class SigningBlockSection {

    private final List<IdValuePair> pairs = new ArrayList<>();

    void add(IdValuePair pair) {
        pairs.add(pair);
    }

    /**
     * Writes the block at the file pointer and returns its size field: the block's length without
     * the leading 8-byte size.
     */
    long writeTo(RandomAccessFile file) throws IOException {
        long size = 8 + ApkSigningConstants.APK_SIG_BLOCK_42_MAGIC.length;
        for (IdValuePair pair : pairs) {
            size += 8 + 4 + pair.getValue().remaining();
        }
        ByteBuffer buffer = ByteBuffer.allocate((int) (size + 8)).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(size);
        for (IdValuePair pair : pairs) {
            ByteBuffer value = pair.getValue().duplicate();
            buffer.putLong(4 + value.remaining());
            buffer.putInt(pair.getId());
            buffer.put(value);
        }
        buffer.putLong(size);
        buffer.put(ApkSigningConstants.APK_SIG_BLOCK_42_MAGIC);
        file.write(buffer.array());
        return size;
    }
}
