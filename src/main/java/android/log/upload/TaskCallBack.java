package android.log.upload;

/** Result of one background step (zipping or uploading the logs). */
public interface TaskCallBack {

    void onTaskSuccess();

    void onTaskFail();
}
