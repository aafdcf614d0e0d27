/*
 * Shared driver for a block-based byte codec: subclasses supply encodeBlock, decodeBlock and
 * isAlphabet, and this class handles output buffering and result extraction. Both encode and
 * decode follow the same steps. Each creates a fresh CodecState and passes the whole input once.
 * It then calls again with inAvail -1 after all input, and copies the produced bytes out with
 * readResults. All working data lives in CodecState, so a codec instance holds only fixed settings
 * and each call keeps its own state.
 */
package unnamed;

import java.util.Arrays;

public abstract class Base64Codec {

    protected final byte padByte = 61;//填充的字节Padding byte
    /**
     * 用于控制编码过程的块大小
     */
    private final int unencodedBlockSize;
    private final int encodedBlockSize;
    protected final int lineLength;
    private final int lineSeparatorLength;

    protected Base64Codec(final int unencodedBlockSize, final int encodedBlockSize, final int lineLength, final int lineSeparatorLength) {
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        boolean useChunking = lineLength > 0 && lineSeparatorLength > 0;//是否分块
        // Line length is rounded down to a whole number of encoded blocks; for example, 75 with
        // blocks of 4 becomes 72. Without positive line and separator lengths, chunking is off and
        // lineLength is 0.
        this.lineLength = useChunking ? lineLength / encodedBlockSize * encodedBlockSize : 0;
        this.lineSeparatorLength = lineSeparatorLength;
    }

    /**
     * 确保缓冲区有足够的空间再写入 minCapacity 个字节
     */
    protected byte[] ensureCapacity(int minCapacity, CodecState context) {
        byte[] buffer = context.buffer;
        // The fit test is measured from pos, the write position. readPos is ignored, so bytes
        // already read still take up space.
        if (buffer != null && buffer.length >= (context.pos + minCapacity)) {
            return buffer;
        }
        return ensureBuffer(context);
    }

    /**
     * 如果当前的缓冲区为空，则创建一个新的，否则创建两倍大小的缓冲区并将现有缓冲区复制过去
     */
    private byte[] ensureBuffer(CodecState context) {
        byte[] buffer = context.buffer;
        if (buffer == null) {
            // The first allocation starts at 8192 bytes and resets both positions. Growth doubles
            // the length once and keeps pos and readPos.
            context.buffer = new byte[getDefaultBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            byte[] b = new byte[buffer.length * 2];
            System.arraycopy(buffer, 0, b, 0, buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    protected int getDefaultBufferSize() {
        return 8192;
    }

    /**
     * 将输入编码为Base64编码，并且处理填充位
     */
    abstract void encodeBlock(byte[] input, int inPos, int inAvail, CodecState context);

    /**
     * 将输入的Base64编码解码回原始字节序列
     */
    abstract void decodeBlock(byte[] input, int inPos, int inAvail, CodecState context);

    /**
     * 缓冲区中有多少数据可用
     */
    int available(CodecState context) {
        return context.buffer != null ? context.pos - context.readPos : 0;
    }

    // 把缓冲区中的数据读到 b 中，返回读取的字节数；没有缓冲区时已结束返回 -1，否则返回 0
    int readResults(byte[] b, int bPos, int bAvail, CodecState context) {
        if (context.buffer != null) {
            int len = Math.min(this.available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            // Once every written byte is read, the buffer is dropped. After that, available
            // returns 0 and the next readResults returns -1 or 0 depending on eof.
            if (context.readPos >= context.pos) {
                context.buffer = null;
            }
            return len;
        } else {
            return context.eof ? -1 : 0;
        }
    }

    /**
     * 根据输入数据的长度计算编码后的长度
     */
    public long getEncodedLength(byte[] pArray) {
        // Counts whole blocks rounding up, then adds one separator per started line, all in long
        // arithmetic. With 3-to-4 blocks, 10 input bytes give 4 blocks, or 16 bytes. With
        // lineLength 76 and separator length 2, the one started line adds 2, giving 18.
        long len = (long) ((pArray.length + this.unencodedBlockSize - 1) / this.unencodedBlockSize) * (long) this.encodedBlockSize;
        if (this.lineLength > 0) {
            len += (len + (long) this.lineLength - 1L) / (long) this.lineLength * (long) this.lineSeparatorLength;
        }

        return len;
    }

    public byte[] encodeString(String pArray) {
        return encode(StringUtil.toBytes(pArray));
    }

    public byte[] encode(byte[] pArray) {
        // Null or empty input is returned as the same reference, and no state is created.
        if (pArray != null && pArray.length != 0) {
            CodecState context = new CodecState();
            this.encodeBlock(pArray, 0, pArray.length, context);
            this.encodeBlock(pArray, 0, -1, context);
            // Nothing has been read yet, so pos alone is the output size.
            int buffSize = context.pos;
            byte[] result = new byte[buffSize];
            this.readResults(result, 0, buffSize, context);
            return result;
        } else {
            return pArray;
        }
    }

    protected boolean  containsAlphabetOrPad(byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        } else {
            byte[] octets = arrayOctet;
            int length = arrayOctet.length;

            for(int i = 0; i < length; ++i) {
                byte element = octets[i];
                // Returns true at the first byte that equals the pad value 61 or is accepted by
                // isAlphabet. Null and empty arrays give false.
                if (61 == element || this.isAlphabet(element)) {
                    return true;
                }
            }

            return false;
        }
    }

    protected abstract boolean isAlphabet(byte b);

    public byte[] decode(byte[] pArray) {
        if (pArray != null && pArray.length != 0) {
            CodecState context = new CodecState();
            this.decodeBlock(pArray, 0, pArray.length, context);
            this.decodeBlock(pArray, 0, -1, context);
            // Sized from the unread bytes, pos minus readPos. If the subclass never allocated a
            // buffer, both are 0 and the result is empty.
            int buffSize = context.pos - context.readPos;
            byte[] result = new byte[buffSize];
            this.readResults(result, 0, buffSize, context);
            return result;
        } else {
            return pArray;
        }
    }

    /**
     * 解码和编码过程中使用的状态信息。它跟踪缓冲区的位置（如 pos, readPos）
     */
    static class CodecState {
        byte[] buffer;
        /**
         * 用来定位缓冲区的写入位置和读取位置
         */
        int pos;
        int readPos;
        /**
         * 当前行中的位置
         */
        int currentLinePos;
        /**
         * 模数（modulus）
         */
        int modulus;
        boolean eof;
        /**
         * 它们用来存储和操作不同类型的位数据，用于编码和解码过程中的位操作。
         */
        int ibitWorkArea;
        long lbitWorkArea;

        @Override
        public String toString() {
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, readPos=%s]", CodecState.class.getSimpleName(), Arrays.toString(this.buffer), this.currentLinePos, this.eof, this.ibitWorkArea, this.lbitWorkArea, this.modulus, this.pos, this.readPos);
        }
    }
}
