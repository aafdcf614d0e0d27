package android.log.upload;

/** Progress of a log upload, as UploadLogUtil reports it. */
public interface UploadCallback {

    void onStartUpload();

    void onUploadSuccess();

    void onUploadFail();
}
