/*
 * Uploads one zip file in the background as a multipart form carrying the fields of a LogFormData,
 * and reports the outcome to a TaskCallBack. doInBackground builds the request, signs the URL with
 * the first bytes of the encoded body and sends it synchronously. It returns the response text, or
 * null on failure. onPostExecute then turns null into onTaskFail and anything else into
 * onTaskSuccess on the main thread.
 */
package android.log.upload;

import android.log.LogFormData;
import android.os.AsyncTask;
import android.text.TextUtils;

import io.jalrovik.rtc.internal.http.utils.RequestSigner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public class UploadTask extends AsyncTask<File, String, String> {
    private static final String LOGGER_NAME = "UploadTask";
    public static final String CONTENT_TYPE_MULTIPART = "multipart/form-data";
    private final Logger LOGGER = Logger.getLogger(LOGGER_NAME);
    private final TaskCallBack callBack;
    private final String serverUrl;
    private final LogFormData logFormData;

    public UploadTask(String serverUrl, LogFormData logFormData, TaskCallBack callBack) {
        this.serverUrl = serverUrl;
        this.callBack = callBack;
        this.logFormData = logFormData;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String... values) {

    }

    @Override
    protected String doInBackground(File... params) {
        // Only the first file is uploaded; UploadLogUtil passes exactly one, the zip.
        File addedFile = params[0];
        // 1. 获取OkHttpClient对象，三项超时均为10秒
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();

        LOGGER.info("upload file : " + addedFile.getAbsolutePath());

        LOGGER.info("serverUrl: " + serverUrl);

        try {
            // 2. 创建请求体
            RequestBody fileBody = RequestBody.create(MediaType.parse(CONTENT_TYPE_MULTIPART), addedFile);
            // Stays empty when the response has no body, and an empty string still counts as
            // success.
            String serverResponse = "";
            // Every text field is sent even when unset, as an empty string, so the form always
            // carries the same fields; crashTime is sent as its String.valueOf text. The zip goes
            // in the file part under the fixed name log.zip.
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("comments", TextUtils.isEmpty(logFormData.getComments()) ? "" : logFormData.getComments())
                    .addFormDataPart("sn", TextUtils.isEmpty(logFormData.getSn()) ? "" : logFormData.getSn())
                    .addFormDataPart("userId", TextUtils.isEmpty(logFormData.getUserId()) ? "" : logFormData.getUserId())
                    .addFormDataPart("deviceId", TextUtils.isEmpty(logFormData.getDeviceId()) ? "" : logFormData.getDeviceId())
                    .addFormDataPart("deviceType", TextUtils.isEmpty(logFormData.getDeviceType()) ? "" : logFormData.getDeviceType())
                    .addFormDataPart("userDisplayName", TextUtils.isEmpty(logFormData.getUserDisplayName()) ? "" : logFormData.getUserDisplayName())
                    .addFormDataPart("deviceDisplayName", TextUtils.isEmpty(logFormData.getDeviceDisplayName()) ? "" : logFormData.getDeviceDisplayName())
                    .addFormDataPart("dataType", TextUtils.isEmpty(logFormData.getDataType()) ? "" : logFormData.getDataType())
                    .addFormDataPart("account", TextUtils.isEmpty(logFormData.getAccount()) ? "" : logFormData.getAccount())
                    .addFormDataPart("number", TextUtils.isEmpty(logFormData.getNumber()) ? "" : logFormData.getNumber())
                    .addFormDataPart("softwareVersion", TextUtils.isEmpty(logFormData.getSoftwareVersion()) ? "" : logFormData.getSoftwareVersion())
                    .addFormDataPart("osVersion", TextUtils.isEmpty(logFormData.getOsVersion()) ? "" : logFormData.getOsVersion())
                    .addFormDataPart("crashType", TextUtils.isEmpty(logFormData.getCrashType()) ? "" : logFormData.getCrashType())
                    .addFormDataPart("crashTime", String.valueOf(logFormData.getCrashTime()))
                    .addFormDataPart("file", "log.zip", fileBody)
                    .build();

            // 用请求体的前100字节对url签名
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            // Encodes the whole body into memory just to read its head. The same body object is
            // sent afterwards and its boundary is fixed when built, so the signed bytes match the
            // start of what is sent.
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(bo));
            body.writeTo(bufferedSink);
            bufferedSink.flush();
            String url = serverUrl;
            // Arrays.copyOf pads with zero bytes if the encoded body were shorter than 100 bytes,
            // so the signer always receives exactly 100.
            byte [] content = Arrays.copyOf(bo.toByteArray(), 100);
            String signUrl = RequestSigner.buildSignedUrl(url,  content);
            Request.Builder requestBuilder = new Request.Builder()
                    .url(signUrl).post(body);
            Request request = requestBuilder.build();
            // 3. 获取Call对象并同步发送请求
            Response response = httpClient.newCall(request).execute();
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                serverResponse = responseBody.string();
            }
            // An error status returns null, is reported as failure and keeps the zip.
            LOGGER.info(" retCode : " + response.code() + "，serverResponse： " + serverResponse);
            if (!response.isSuccessful()) {
                return null;
            }
            //上传文件没有自动删除
            if (addedFile.delete()) {
                LOGGER.info("delete log zip after upload success");
            }
            return serverResponse;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE,"upload file failure with exception." + e.getMessage(), e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // With a null callback the outcome goes unobserved; the response text itself is never
        // passed on, only whether it was null.
        if (callBack != null) {
            if (result != null) {
                callBack.onTaskSuccess();
            } else {
                callBack.onTaskFail();
            }
        }
    }
}
