/*
 * Inserts or replaces one ID-value entry in an APK's signing block, editing the file in place.
 * writeBlockBytes wraps raw bytes in a buffer, writeBlock puts that buffer into a one-entry map,
 * and writeBlockMap turns the map into a BlockMapper that merges it over the entries already in
 * the file. rewriteBlocks finds the block with ApkZipUtil, applies the mapper, writes the new
 * section where the old block began, and appends the saved bytes that followed the old block. It
 * then truncates the file and patches the EOCD's central directory offset. Writing fails with
 * IOException when the existing block has no v2 signature entry.
 */
package apk.signing.v2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

final class ApkSigningBlockWriter {

    private ApkSigningBlockWriter() {
    }

    public static void writeBlockBytes(File apk, int blockId, byte[] value) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(value.length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // After the put the position is at the end, so the flip below sets limit to the length and
        // position to 0, which makes the whole array readable by the writer.
        buffer.put(value, 0, value.length);
        ((Buffer) buffer).flip();
        writeBlock(apk, blockId, buffer);
    }

    public static void writeBlock(File apk, int blockId, ByteBuffer value) throws IOException {
        Map<Integer, ByteBuffer> blocks = new HashMap<>();
        // A single-key map, so an entry already in the file with the same ID is replaced rather
        // than duplicated.
        blocks.put(blockId, value);
        writeBlockMap(apk, blocks);
    }

    private static void writeBlockMap(
        final File apk, final Map<Integer, ByteBuffer> blocks
    ) throws IOException {
        rewriteBlocks(apk, new BlockMapper() {
            @Override
            public SigningBlockSection apply(Map<Integer, ByteBuffer> original) {
                // 替换 / 新壮
                if (blocks != null && !blocks.isEmpty()) {
                    // putAll overwrites entries with matching IDs and adds new ones; every other
                    // parsed entry is kept and written back.
                    original.putAll(blocks);
                }
                SigningBlockSection result = new SigningBlockSection();
                for (Map.Entry<Integer, ByteBuffer> entry : original.entrySet()) {
                    IdValuePair block = new IdValuePair(entry.getKey(), entry.getValue());
                    result.add(block);
                }
                return result;
            }
        });
    }

    interface BlockMapper {

        SigningBlockSection apply(
            Map<Integer, ByteBuffer> original
        );
    }

    static void rewriteBlocks(File file, BlockMapper mapper) throws IOException {
        FileChannel channel = null;
        RandomAccessFile rfile = null;
        try {
            rfile = new RandomAccessFile(file, "rw");
            channel = rfile.getChannel();
            long eocdLength = ApkZipUtil.findEocdLength(channel);
            long eocdOffset = ApkZipUtil.findSigningBlockOffset(channel, eocdLength);
            Pair<ByteBuffer, Long> result = ApkZipUtil.readSigningBlock(channel, eocdOffset);

            ByteBuffer apkSigningBlock = result.getFirst();
            long apkSigningBlockOffset = result.getSecond();
            // A zero offset from ApkZipUtil is treated as "no signing block found".
            if (eocdOffset == 0 || apkSigningBlockOffset == 0) {
                throw new IOException("No APK Signature Scheme v2 block in APK Signing Block");
            } else {
                Map<Integer, ByteBuffer> original = ApkZipUtil.parseIdValuePairs(apkSigningBlock);
                // The v2 signature entry must already exist; otherwise nothing is written.
                ByteBuffer block = original.get(ApkSigningConstants.APK_SIG_BLOCK_V2_ID);
                if (block == null) {
                    throw new IOException("No APK Signature Scheme v2 block in APK Signing Block");
                } else {
                    SigningBlockSection changed = mapper.apply(original);
                    long afterSigningBlockOffset = channel.size();
                    // 替换区块
                    rfile.seek(eocdOffset);
                    // Everything from eocdOffset to the current end of file is saved. The existing
                    // comment below names it as the central directory and EOCD, which the new
                    // section is about to overwrite.
                    byte[] zipcentral = new byte[(int) (afterSigningBlockOffset - eocdOffset)];
                    // The read has to happen before any write. The new section starts at
                    // apkSigningBlockOffset, which lies before eocdOffset, so a longer section
                    // overwrites these bytes.
                    rfile.read(zipcentral);

                    // A RandomAccessFile shares its file position with its channel, so this also
                    // places rfile's pointer where writeTo starts writing.
                    channel.position(apkSigningBlockOffset);
                    // write the new signing block, then the saved central directory and EOCD
                    long change = changed.writeTo(rfile);
                    rfile.write(zipcentral);
                    // Truncating drops leftover old bytes when the rewritten file is shorter than
                    // before.
                    rfile.setLength(rfile.getFilePointer()); // set new apk length

                    // point the EOCD's central directory offset at its new position
                    rfile.seek(channel.size() - eocdLength - 6);
                    // With a 22-byte fixed EOCD record, size - eocdLength - 6 equals the EOCD
                    // start plus 16 (EOCD_CD_OFFSET_OFFSET) when eocdLength is the trailing
                    // comment's length; for example, with no comment it is size - 6 = (size - 22)
                    // + 16.
                    ByteBuffer buffer = ByteBuffer.allocate(4);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    // The expression simplifies to apkSigningBlockOffset + change + 8; e.g. a
                    // block at 1000 with change 500 gives a central directory offset of 1508.
                    buffer.putInt((int) (change + eocdOffset + 8 - (eocdOffset - apkSigningBlockOffset)));
                    ((Buffer) buffer).flip();
                    rfile.write(buffer.array());
                }
            }
        } finally {
            // Both run in finally, so the channel and file are closed even when an IOException is
            // thrown above.
            IoUtils.close(channel);
            IoUtils.close(rfile);
        }
    }

}
