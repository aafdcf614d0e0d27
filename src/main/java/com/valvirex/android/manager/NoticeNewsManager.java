/*
 * Fetches a user's news and notice messages from the REST service, stores new ones in the local
 * news database, and reports results as numeric Android Message codes. The codes go either to a
 * ThreadedHandler or to the activity proxy module through a ModuleContainer. fetchNewsMessages
 * passes a successful reply to saveNewsMessages, which parses it into MessageData items, filters
 * them through isMessageSaved and saveMessage, and records the last item's id in
 * NewsMessagePreferences for the current user. The messages list is refilled on each save and
 * holds the latest batch. updateMessageReadState and sendMessageFeedback only report the server's
 * answer and do not touch the database.
 */
package com.valvirex.android.manager;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.utils.ThreadedHandler;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.observer.ApiObserver;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.rest.model.MessageData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.observer.BaseObserver;
import com.jalrovik.net.util.HeaderUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtils;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.HttpException;

import vulture.module.base.ModuleContainer;
import vulture.module.base.ModuleTag;

/**
 * NoticeNewsManager
 * This is module for notice and news message. It handle all notice and news message data.
 */
public class NoticeNewsManager {

    private static final String TAG = "NoticeNewsManager";

    private ThreadedHandler handler;
    /**
     * Cleared and refilled by saveNewsMessages, which is called only from a main-thread observer,
     * so its accesses happen one at a time on that thread.
     */
    private List<MessageData> messages = new ArrayList<>();

    private NoticeNewsManager() {
    }

    private static class InstanceHolder {
        private static final NoticeNewsManager INSTANCE = new NoticeNewsManager();
    }

    public void setHandler(ThreadedHandler moduleHandler) {
        this.handler = moduleHandler;
    }

    public static NoticeNewsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Requests news messages after timeline for userId. On success the batch is persisted before
     * 10106 is posted, so the handler sees stored data. Failures go to the activity proxy module
     * as 5038.
     */
    public void fetchNewsMessages(final ThreadedHandler handler, final ModuleContainer module,
                                      final ModuleTag tag,
                                      final long userId, String timeline,
                                      final DatabaseAccessor databaseAccessor) {
        RestManager.getInstance().getUserMessages(userId, timeline)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("getNewsMessage") {
                    @Override
                    public void onNext(Object data, boolean isJson) {
                        // When isJson is false, neither the handler nor the module is notified.
                        if (isJson) {
                            // Runs on the main thread because of observeOn, so the database writes
                            // finish before 10106 is sent.
                            saveNewsMessages(data, userId, databaseAccessor);
                            Message message = Message.obtain();
                            message.what = 10106;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        Message message = Message.obtain();
                        message.what = 5038;
                        // For this code a transport failure sends the Throwable as obj, while an
                        // HTTP failure sends a Bundle, so the receiver of 5038 has to check the
                        // type of obj.
                        message.obj = e;
                        module.sendMessage(tag,
                                ModuleTag.ACTIVITY_PROXY_MODULE,
                                message);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String data, boolean isJson) {
                        int code = exception.code();
                        // A 204 reply counts as an empty result: the handler gets the same 10106
                        // as after a successful fetch, but nothing is saved and the stored message
                        // id is left unchanged.
                        if (code == 204) {//no message
                            Message message = Message.obtain();
                            message.what = 10106;
                            handler.sendMessage(message);
                        } else {
                            Bundle result = new Bundle();
                            result.putBoolean("isJSON", isJson);
                            result.putString("data", data);
                            Message message = Message.obtain();
                            message.what = 5038;
                            message.obj = result;
                            module.sendMessage(tag,
                                    ModuleTag.ACTIVITY_PROXY_MODULE,
                                    message);
                        }
                    }
                });
    }

    /**
     * 保存新闻消息
     */
    private void saveNewsMessages(Object data, long userId, DatabaseAccessor databaseAccessor) {
        String itemsJson = JsonUtils.toJson(data);
        JsonParser jsonParser = new JsonParser();
        // The reply must be a JSON array at the top level; getAsJsonArray throws
        // IllegalStateException for any other kind of value.
        JsonArray jsonArray = jsonParser.parse(itemsJson).getAsJsonArray();
        Gson gson = new Gson();
        // Cleared first so the list holds only this batch; every parsed item is added, including
        // items already stored or skipped below, and this affects the id saved at the end.
        messages.clear();
        for (JsonElement element : jsonArray) {
            MessageData messageData = gson.fromJson(element, MessageData.class);
            messages.add(messageData);
            if (!isMessageSaved(messageData, databaseAccessor)) {
                // An item whose id is "-1" is not stored, but it stays in messages.
                if (messageData.getMsgId().equals("-1")) {
                    continue;
                }
                // Type 3 items depend on the cached UI config: they are stored when no config is
                // cached yet, or when isEnableEnterpriseMemberInvatition returns true.
                if (messageData.getMsgType() == 3) {
                    if (UiConfigPreferences.getInstance().hasCachedUiConfig()) {
                        if (UiConfigPreferences.getInstance().isEnableEnterpriseMemberInvatition()) {
                            saveMessage(messageData, databaseAccessor);
                        }
                    } else {
                        saveMessage(messageData, databaseAccessor);
                    }
                } else {
                    saveMessage(messageData, databaseAccessor);
                }
            }
        }

        //更新message Id
        if (messages != null && messages.size() > 0) {
            // Stores the id of the last item in server order under the current user from
            // UrlManager, not the userId argument. For a batch with ids "17", "18", "-1" the saved
            // id is "-1", because skipped items are still in the list.
            NewsMessagePreferences prefs = NewsMessagePreferences.getInstance();
            prefs.setMessageId(messages.get(messages.size() - 1).getMsgId(), UrlManager.getCurrentUserId());
        }
    }

    /**
     * A true result makes saveNewsMessages skip the item, so a row that is already stored is not
     * rewritten by a later fetch.
     */
    public boolean isMessageSaved(MessageData messageData, DatabaseAccessor databaseAccessor) {
        boolean hasMessage = databaseAccessor.getNewsDBHelper().queryHasMessage(messageData.getMsgId());
        L.i(TAG, "is have message:" + hasMessage);
        return hasMessage;
    }

    public void saveMessage(MessageData messageData, DatabaseAccessor databaseAccessor) {
        // When the current user has message receipt turned off, types 6 to 13 are dropped and
        // every other type is still stored.
        if (!AppConfigPreference.getInstance().isMessageReceive(UrlManager.getCurrentUserId())) {
            if ((messageData.getMsgType() == 6
                    || messageData.getMsgType() == 7)
                    || messageData.getMsgType() == 8
                    || messageData.getMsgType() == 9
                    || messageData.getMsgType() == 10
                    || messageData.getMsgType() == 11
                    || messageData.getMsgType() == 12
                    || messageData.getMsgType() == 13) {
                return;
            }
        }
        try {
            // Only readStatus 0 and 1 call setRead; any other value leaves the read flag as it was
            // parsed from the reply.
            if (messageData.getReadStatus() == 0) {
                messageData.setRead(false);
            } else if (messageData.getReadStatus() == 1) {
                messageData.setRead(true);
            }
            // Inserts the row, or updates it if the DAO finds one with the same id; a SQLException
            // is only printed, so callers get no sign that the write failed.
            databaseAccessor.getNewsDBHelper().getMessageDao().createOrUpdate(messageData);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the ids as the "ids" list to markMessageRead and reports to the activity proxy module:
     * 5083 on success, and 5084 on failure, with obj holding a Throwable for transport errors or a
     * Bundle ("isJSON", "data") for HTTP errors.
     */
    public void updateMessageReadState(final ThreadedHandler handler, final ModuleContainer module,
                                       final ModuleTag tag, List<String> messageIds,
                                       final DatabaseAccessor databaseAccessor) {
        Map<String, Object> config = new HashMap<>();
        config.put("ids", messageIds);
        RequestBody requestBody = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(config));
        RestManager.getInstance().markMessageRead(requestBody)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("updateMessageReadState") {
                    @Override
                    public void onException(Throwable e) {
                        Message message = Message.obtain();
                        message.what = 5084;
                        message.obj = e;
                        module.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }

                    @Override
                    public void onHttpError(HttpException e, String data, boolean isJson) {
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isJSON", isJson);
                        bundle.putString("data", data);
                        message.obj = bundle;
                        message.what = 5084;
                        module.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }

                    @Override
                    public void onNext(Object object, boolean isJson) {
                        Message message = Message.obtain();
                        // Sent whether or not isJson is true.
                        message.what = 5083;
                        module.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, message);
                    }
                });
    }

    /**
     * Sends a PUT with the plan item id, status and user id. The answer goes to the activity proxy
     * module: 5048 when the server took it, else 5049 with a Bundle ("isJSON", "data").
     */
    public void sendMessageFeedback(final ThreadedHandler handler, final ModuleContainer module,
                                        final ModuleTag tag, long userId, String planItemId,
                                        int status, final DatabaseAccessor databaseAccessor) {
        Map<String, Object> feedback = new HashMap<>();
        feedback.put("userPushPlanItemId", planItemId);
        // status and userId are sent as strings, not numbers; status 2 and user 7 become "2" and
        // "7" in the body.
        feedback.put("status", String.valueOf(status));
        feedback.put("userId", String.valueOf(userId));
        RequestBody requestBody = RequestBody.create(HeaderUtil.jsonMediaType(), JsonUtils.toJson(feedback));
        String feedbackUrl = UrlManager.getInstance().getFeedbackUrl();
        // Sent as a raw OkHttp request to the feedback URL through GeneralHttpManager; no
        // subscribeOn is set here, so the thread that runs the call depends on
        // GeneralHttpManager.put.
        Request request = new Request.Builder().url(feedbackUrl).put(requestBody).build();
        GeneralHttpManager.getInstance().put(request)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response>("MESSAGE_FEED_BACK") {

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        sendFeedbackFailure(module, tag, e.getMessage());
                    }

                    @Override
                    public void onHttpError(HttpException exception, String data, boolean isJson) {
                        super.onHttpError(exception, data, isJson);
                        sendFeedbackFailure(module, tag, data);
                    }

                    @Override
                    public void onNext(Response responseBody, boolean isJson) {
                        super.onNext(responseBody, isJson);
                        // A Response with a non-2xx code can still reach onNext, so success is
                        // checked again here; isSuccessful is true for codes 200 to 299.
                        if (responseBody.isSuccessful()) {
                            module.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, Message.obtain(null, 5048));
                        } else {
                            try {
                                // body().string() reads and consumes the body and can throw
                                // IOException; that exception's message is then sent as the
                                // failure data instead.
                                sendFeedbackFailure(module, tag, responseBody.body() == null ? null : responseBody.body().string());
                            } catch (java.io.IOException e) {
                                sendFeedbackFailure(module, tag, e.getMessage());
                            }
                        }
                    }
                });
    }

    /** 5049 with the server's error body; "isJSON" when the body is a JSON object. */
    private static void sendFeedbackFailure(ModuleContainer module, ModuleTag tag, String data) {
        Bundle bundle = new Bundle();
        // The check only looks at the first non-blank character: "  {x" counts as JSON, while a
        // JSON array or null data counts as not JSON.
        bundle.putBoolean("isJSON", data != null && data.trim().startsWith("{"));
        bundle.putString("data", data);
        module.sendMessage(tag, ModuleTag.ACTIVITY_PROXY_MODULE, Message.obtain(null, 5049, bundle));
    }
}
