package apk.signing.v2;

class ApkSigningConstants {

    public static final long SIG_BLOCK_MAGIC_LO = 0x3234206b636f6c42L;
    public static final long SIG_BLOCK_MAGIC_HI = 0x20676953204b5041L;

    /*
     * Size (in bytes) of the APK Signing Block minimum length which contains of:
     * 8 bytes - size of block in bytes, excluding this field
     * 8 bytes - size of block in bytes, same as the very first field
     * 16 bytes - magic "APK Sig Block 42"
     */
    public static final int APK_SIG_BLOCK_MIN_SIZE = 32;

    /**
     * ID of the APK Signature Scheme v2 block in APK Signing Block.
     */
    public static final int APK_SIG_BLOCK_V2_ID = 0x7109871a;

    /**
     * 1048576 bytes.
     */
    public static final int ONE_MIB = 1024*1024;

    /**
     * The fixed part of the ZIP end-of-central-directory record is 22 bytes. A comment of up to
     * 65535 bytes may follow it.
     */
    public static final int EOCD_MIN_SIZE = 0x16;

    public static final int EOCD_SIGNATURE = 0x06054b50;

    /**
     * Offsets of fields within the EOCD record, counted from its signature.
     */
    public static final int EOCD_TOTAL_ENTRIES_OFFSET = 0xa;

    public static final int EOCD_CD_SIZE_OFFSET = 0xc;
    public static final int EOCD_CD_OFFSET_OFFSET = 0x10;
    public static final int EOCD_COMMENT_LENGTH_OFFSET = 0x14;

    /**
     * In ZIP64 files a 20-byte locator sits directly before the EOCD.
     */
    public static final int ZIP64_EOCD_LOCATOR_SIZE = 0x14;
    public static final int ZIP64_EOCD_LOCATOR_SIGNATURE = 0x07064b50;

    /**
     * Largest value of a 16-bit length field, which includes the EOCD comment length.
     */
    public static final int MAX_UNSIGNED_SHORT = 0xffff;


    /** Magic bytes that identify V2 signature(s) block ("APK Sig Block 42"). */
    public static final byte[] APK_SIG_BLOCK_42_MAGIC = {
            0x41, 0x50, 0x4B, 0x20, 0x53, 0x69, 0x67, 0x20,
            0x42, 0x6C, 0x6F, 0x63, 0x6B, 0x20, 0x34, 0x32
    };

}
