package android.log.upload;

/** What UploadLogUtil collects: the log files, or the media dump files. */
public enum UploadType {
    UploadTypeLog,
    UploadTypeDump
}
