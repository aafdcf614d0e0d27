/*
 * Gathers log or dump files from the log folder, zips the most recent of them and uploads the zip,
 * reporting through an UploadCallback. Collection runs in the constructor, so the caller then
 * calls startZipLast2Logs. The ZipTask success callback of that method leads to startSendCommands
 * and its UploadTask. The collected list, the zip location and both tasks are instance state, and
 * cancel stops whichever tasks exist. Each failure path shown ends in onUploadFail when a callback
 * is given.
 */
package android.log.upload;

import android.log.LogFormData;
import android.log.LogSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * 上传日志类
 */

public class UploadLogUtil {

    private final Logger LOGGER = Logger.getLogger(LOGGER_NAME);

    private static final String LOGGER_NAME = "UploadLogUtil";
    private static final String DUMP_FILE_PREFIX = "media";

    private final String mUploadUrl;

    private final List<File> mUploadFiles = new ArrayList<>();

    private final static int UPLOAD_LAST_LOGS = 10;

    public final File mLogFolderFile;
    private final UploadCallback callback;
    private ZipTask mZipTask;
    private UploadTask mUploadTask;
    private File zipFile;

    /**
     * Reports onStartUpload before any collection. Any type other than the two named ones,
     * including null, falls back to log collection. A collection exception is reported as
     * onUploadFail, but the object is still built and keeps the files added before the failure.
     */
    public UploadLogUtil(String mUploadUrl, UploadType type, UploadCallback callback) {
        this.callback = callback;
        this.mUploadUrl = mUploadUrl;
        mLogFolderFile = new File(LogSettings.getLogFolderPath());
        LOGGER.info("UploadLogUtil: mServerUrl:" + mUploadUrl);
        if (callback != null) {
            callback.onStartUpload();
        }
        try {
            if (type == UploadType.UploadTypeLog) {
                collectLog();
            } else if (type == UploadType.UploadTypeDump) {
                collectDump();
            } else {
                collectLog();
            }
        } catch (Exception e) {
            LOGGER.info("Can not read crash file, exception: " + e.getMessage());
            if (callback != null) {
                callback.onUploadFail();
            }
        }
    }

    /**
     * Records each name the first time it is seen. On a repeat, the file on disk is renamed to its
     * path plus an underscore and the current millisecond time; a failed rename is silent.
     */
    private void chekDuplicateFile(Set<String> fileNames, File file) {
        if (fileNames.contains(file.getName())) {  //日志文件名重复，重命名重复日志文件
            if (file.renameTo(new File(file.getPath() + "_" + System.currentTimeMillis()))) {
                LOGGER.info("reNameDuplicateFile");
            }
        } else {
            fileNames.add(file.getName());
        }
    }

    private final static int CONTENT_BUFFER_LEN = 100;

    /**
     * 收集DUMP文件
     */
    private void collectDump() {
        // Takes top-level entries whose names start with "media". A missing folder or a null
        // listing leaves the list empty.
        if (mLogFolderFile != null
                && mLogFolderFile.exists()
                && mLogFolderFile.isDirectory()) {
            File[] allDirFiles = mLogFolderFile.listFiles();
            if (allDirFiles != null) {
                for (File file : allDirFiles) {
                    if (file.getName().startsWith(DUMP_FILE_PREFIX)) {
                        mUploadFiles.add(file);
                    }
                }
            }
        }
    }

    /**
     * 收集日志文件和crash_dump文件
     */
    private void collectLog() {
        Set<String> fileNames = new HashSet<>();
        String fileName = LogSettings.getFileName();

        /* 文件路径 */
        if (mLogFolderFile != null && mLogFolderFile.exists() && mLogFolderFile.isDirectory()) {
            File[] allDirFiles = mLogFolderFile.listFiles();
            if (allDirFiles != null) {
                // Every entry passes through chekDuplicateFile before matching. Matching is by
                // substring, so with a log file name of "a.log" both "a.log.1" and "old_a.log" are
                // taken.
                for (File file : allDirFiles) {
                    chekDuplicateFile(fileNames, file);
                    //文件名包含日志文件名或 crash_dump 的文件都加入上传列表
                    if (file.getName().contains(fileName)) {
                        mUploadFiles.add(file);
                    } else if (file.getName().contains("crash_dump")) {
                        mUploadFiles.add(file);
                    }
                }
            }
        }
    }

    private void startSendCommands(final LogFormData logFormData) {
        // Runs from the ZipTask success callback and expects the zip at the folder and name that
        // startZipLast2Logs used. If the zip is absent, no upload starts and failure is reported.
        zipFile = new File(mLogFolderFile, LogSettings.getZipName());
        if (zipFile.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(zipFile);
                byte[] content = new byte[Math.min(in.available(), CONTENT_BUFFER_LEN)];
                if (in.read(content) == -1) {
                    LOGGER.info("read log zip fail");
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // UploadTask's success and failure pass straight to the caller's callback, and the zip
            // is handed over as the task's only parameter.
            mUploadTask = new UploadTask(mUploadUrl, logFormData, new TaskCallBack() {
                @Override
                public void onTaskSuccess() {
                    if (callback != null) {
                        callback.onUploadSuccess();
                    }
                }

                @Override
                public void onTaskFail() {
                    LOGGER.info("upload log zip fail");
                    if (callback != null) {
                        callback.onUploadFail();
                    }
                }
            });
            mUploadTask.execute(zipFile);
        } else {
            LOGGER.info("startSendCommands fail zipFile not exist");
            if (callback != null) {
                callback.onUploadFail();
            }
        }
    }

    /**
     * Cancels only tasks already created; before zipping succeeds the upload task is still null
     * and is skipped.
     */
    public void cancel() {
        if (mZipTask != null) {
            mZipTask.cancel(true);
        }
        if (mUploadTask != null) {
            mUploadTask.cancel(true);
        }
    }

    /**
     * Zips at most UPLOAD_LAST_LOGS collected files. With nothing collected it reports failure at
     * once, and the zip task is built but never executed.
     */
    public void startZipLast2Logs(final LogFormData logFormData) {
        LOGGER.info("startZipLast2Logs: comments:" + logFormData.toString());

        zipFile = new File(mLogFolderFile, LogSettings.getZipName());
        // 每次打包log之前都要把旧的zip删掉
        if (zipFile.exists()) {
            zipFile.delete();
            LOGGER.info("delete log zipFile");
        }
        mZipTask = new ZipTask(new TaskCallBack() {
            @Override
            public void onTaskSuccess() {
                //日志压缩成功，开始发送日志数据
                startSendCommands(logFormData);
            }

            @Override
            public void onTaskFail() {
                LOGGER.info("Zip Log Task fail");
                if (callback != null) {
                    callback.onUploadFail();
                }
            }
        }, zipFile);

        if (mUploadFiles.size() == 0) {
            if (callback != null) {
                callback.onUploadFail();
            }
        } else {
            List<File> lastZipList = new ArrayList<>();
            // Takes the 10 most recently modified collected files;
            // with 14 collected, 10 are zipped and the 4 oldest are left out.
            List<File> sortedFiles = new ArrayList<>(mUploadFiles);
            Collections.sort(sortedFiles, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    long la = a.lastModified();
                    long lb = b.lastModified();
                    // Sorts newest first by comparing rather than subtracting, so long timestamps
                    // cannot overflow an int result. Equal times compare as 0 and keep their
                    // collected order, since Collections.sort is stable.
                    return la < lb ? 1 : (la > lb ? -1 : 0);
                }
            });
            for (int i = 0; i < UPLOAD_LAST_LOGS && i < sortedFiles.size(); i++) {
                lastZipList.add(sortedFiles.get(i));
            }
            mZipTask.execute(lastZipList.toArray(new File[]{}));
        }
    }
}
