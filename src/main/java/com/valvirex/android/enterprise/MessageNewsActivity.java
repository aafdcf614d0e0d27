/*
 * Shows the news messages stored in the local database, fetches new ones through the AIDL service,
 * and reacts to the service's replies, which arrive through the Messenger as coded messages that
 * MessageHandler dispatches. Once the service is ready, initData resolves the user id, marks
 * unread rows as read and loads the list. Reply 5036, or the failure reply 5038, then reloads the
 * list, filters it, sorts it newest first and flags close-in-time messages for merging before
 * handing it to the adapter. Accept, reject and mark-read actions from the adapter store the
 * target message id and type in fields that later replies read to update that row's stored status.
 * The screen also clears the list, opens the schedule page, and copies lesson entries into the
 * device calendar.
 */
package com.valvirex.android.enterprise;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.UserPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.rest.model.MessageExtraEntity;
import com.valvirex.android.rest.model.contact.EnterpriseError;
import com.valvirex.android.utils.CalendarReminderUtils;
import com.valvirex.android.utils.CheckUtil;
import com.google.gson.Gson;
import com.jalrovik.common.permission.RxPermissions;
import com.jalrovik.common.widget.dialog.ProgressDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.StringUtils;

import app.remote.IServiceAidl;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MessageNewsActivity extends BaseMobileActivity implements View.OnClickListener,
        MessageNewsAdapter.MessageActionListener, MessageNewsAdapter.CalendarListener {

    private static final String TAG = "messageNewsActivity";
    private ImageView backButton;
    private TextView titleView;
    private TextView clearButton;
    private RecyclerView messageRecyclerView;
    /**
     * Replaced, not edited in place, by most paths: updateEmptyView always swaps in a new filtered
     * list, and the adapter sees a new list only when setMessages is called again.
     */
    private List<MessageData> messages = new ArrayList<>();
    private RelativeLayout emptyMessageView;
    private LoginResponse loginResponse;
    private DatabaseAccessor databaseAccessor;
    private MessageNewsAdapter adapter;
    private long userId;
    private ProgressDialog waitDialog;
    private Messenger messenger;
    /**
     * Set by onMarkRead and consumed once by markPendingAsRead, which resets it whether or not the
     * row was found.
     */
    private boolean pendingRead; // 是否待阅读
    /**
     * Id of the message targeted by the latest accept, reject or mark-read action;
     * updateMessageStatus and markPendingAsRead look up the row by this id.
     */
    private String msgId; // 消息Id
    /**
     * syncUnreadMessages appends to this list on every call, and only onMarkRead empties it, so
     * ids from earlier syncs are resent with later ones.
     */
    private List<String> unreadMsgIds = new ArrayList<>();
    /**
     * Holds "1" after onAccept or "2" after onReject; handleMessageType maps it to the status
     * stored in the row.
     */
    private String messageType;

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter receives the still-empty initial list here; the loaded list reaches it only
        // through refreshMessages or onHandleMessageNewsFail.
        adapter = new MessageNewsAdapter(this);
        adapter.setService(getAIDLService());
        adapter.setLoginResponse(loginResponse);
        messageRecyclerView.setLayoutManager(linearLayoutManager);
        adapter.setMessages(messages);
        adapter.setOnMessageActionListener(this);
        adapter.setOnCalendarListener(this);
        messageRecyclerView.setAdapter(adapter);
        // userId has to be resolved before syncUnreadMessages and fetchMessages, which use it to
        // select the database helper and the preference entries.
        if (databaseAccessor.getLoginResponse() != null && databaseAccessor.getLoginResponse().getUserProfile() != null) {
            userId = databaseAccessor.getLoginResponse().getUserProfile().getId();
        } else {
            userId = UrlManager.getCurrentUserId();
        }
        syncUnreadMessages();

        // loadNewsMessages followed by updateEmptyView leaves only non-type-12 messages in the
        // field; sorting and merging happen later, in the reply handlers.
        messages = loadNewsMessages();
        updateEmptyView();
        fetchMessages();
    }

    private void initView() {
        backButton = findViewById(R.id.image_back_close);
        titleView = findViewById(R.id.tv_centet_title);
        titleView.setText(getString(R.string.new_msg));
        clearButton = findViewById(R.id.tv_title_right);
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText(getString(R.string.clear));
        clearButton.setOnClickListener(this);
        messageRecyclerView = findViewById(R.id.message_recycle);
        emptyMessageView = findViewById(R.id.empty_message_view);
        // initData and every database path read through this accessor, so it is created with the
        // views.
        databaseAccessor = new DatabaseAccessor();
        backButton.setOnClickListener(v -> {
            // When the screen was opened from a push action, the flag is cleared so that it
            // applies only once, and back goes to the main screen instead of just closing.
            if(UserPreferences.getInstance().isNconsolePushAction()) {
                UserPreferences.getInstance().setNconsolePushAction(false);
                goMainActivity();
            } else {
                finish();
            }
        });
    }

    private void handleMessageType() {
        // Runs on reply 5048. A null or empty messageType, or any value other than "1" or "2",
        // changes nothing.
        if (!StringUtils.isEmpty(messageType) && messageType.equals("1")) {
            updateMessageStatus(1);
        } else if (!StringUtils.isEmpty(messageType) && messageType.equals("2")) {
            updateMessageStatus(2);
        }
    }

    // 获取通知消息
    private void fetchMessages() {
        // The id stored for this user, written by the clear button and by the failure path, is
        // sent with the request.
        String messageId = NewsMessagePreferences.getInstance().getMessageId(userId);
        if (getAIDLService() != null) {
            try {
                // The dialog is closed by refreshMessages or onHandleMessageNewsFail, or at once when
                // the call fails. Without a service no request is sent and no dialog is shown.
                showWaitDialog();
                getAIDLService().fetchNewsMessages(userId, messageId);
            } catch (RemoteException e) {
                e.printStackTrace();
                // The wait dialog's add is still pending here, so dismissWaitDialog, which acts only
                // on a visible dialog, would miss it; a removal queued behind the add takes it down.
                getSupportFragmentManager().beginTransaction().remove(waitDialog).commitAllowingStateLoss();
            }
        }
    }

    //加载数据
    private List<MessageData> loadNewsMessages() {
        // Returns every stored news row, unsorted and unfiltered; callers filter with
        // updateEmptyView and sort before showing.
        return databaseAccessor.getNewsDBHelper().selectAllNewsMessage();
    }

    private void refreshMessages() {
        // Order matters here: unread rows are marked read first, so the reload returns them
        // updated, and the stored timestamp is reset to 0 right before mergeMessages, so the
        // newest message is never flagged as merged.
        dismissWaitDialog();
        syncUnreadMessages();
        if (messages != null) {
            messages.clear();
        }
        messages = loadNewsMessages();
        updateEmptyView();
        // Checked after filtering, so when every message is type 12 the adapter keeps its previous
        // list while updateEmptyView hides the RecyclerView.
        if (messages != null && messages.size() > 0) {
            sortByTimestamp(messages);
            NewsMessagePreferences.getInstance().setMessageTimestamp(userId, 0L);
            messages = mergeMessages(messages);
            adapter.setMessages(messages);
            adapter.notifyDataSetChanged();
        }
    }

    // 过滤掉类型为12的消息，并切换空视图
    private void updateEmptyView() {

        List<MessageData> temp = new ArrayList<>();
        // Example: three messages, two of them type 12. msgTotal is 2, not 3, so the list stays
        // visible and messages becomes a one-element list. With three type-12 messages, msgTotal
        // equals the size and the empty view is shown.
        if (messages != null && messages.size() > 0) {
            int msgTotal = 0;
            for (MessageData message : messages) {
                if (message.getMsgType() == 12) {
                    msgTotal++;
                } else {
                    temp.add(message);
                }
            }

            if (msgTotal == messages.size()) {
                messageRecyclerView.setVisibility(View.GONE);
                emptyMessageView.setVisibility(View.VISIBLE);
            } else {
                messageRecyclerView.setVisibility(View.VISIBLE);
                emptyMessageView.setVisibility(View.GONE);
            }
        } else {
            messageRecyclerView.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.VISIBLE);
        }

        // Always assigned, even for null input, so messages is a non-null list after this call.
        messages = temp;
    }

    private void syncUnreadMessages() {
        if (databaseAccessor != null && databaseAccessor.getNewsDBHelper() != null) {
            List<MessageData> noReadList = databaseAccessor.getNewsDBHelper().queryNewsMessageNoReadList(false);
            if (noReadList != null && noReadList.size() > 0) {
                for (MessageData messageData : noReadList) {
                    // Special messages are written back as unread (status 0) and are not reported
                    // to the service; every other unread row is marked read locally (status 1) and
                    // its id is queued.
                    if (messageData.isSpecial()) {
                        messageData.setRead(false);
                        messageData.setReadStatus(0);
                    } else {
                        messageData.setRead(true);
                        messageData.setReadStatus(1);
                        unreadMsgIds.add(messageData.getMsgId());
                    }
                    DBManager.getNewsDBHelper(userId).updateNewsMessage(messageData);
                }
            }
        }


        // The whole accumulated id list is sent at once; an empty list sends nothing.
        if (unreadMsgIds != null && unreadMsgIds.size() > 0) {
            markMessagesRead(unreadMsgIds);
        }
    }

    /**
     * Target of reply 5039; it runs the same reload as 5036.
     */
    private void onRefreshMessage() {
        refreshMessages();
    }

    // 显示等待框
    private void showWaitDialog() {
        // The dialog is built once and reused, and it is not cancelable, so it stays up until a
        // reply handler dismisses it.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog.ProgressDialogBuilder().build();
            waitDialog.setCancelable(false);
        }
        // Adding a fragment that is already added throws in FragmentManager, so a second fetch
        // while the dialog is up does not re-add it. commitAllowingStateLoss avoids the exception
        // thrown when state has already been saved.
        if (!waitDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(waitDialog,
                    "MessageNews").commitAllowingStateLoss();
        }
        L.i(TAG, "show wait dialog");
    }

    /**
     * Reached on reply 5083. The failure reply 5084 also ends in markPendingAsRead, so local rows
     * become read either way.
     */
    private void onUpdateReadSuccess() {
        dismissWaitDialog();
        L.i(TAG, "updateMessageReadSuccess: ");
        markPendingAsRead();
    }

    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public Messenger getMessenger() {
        // Created lazily and then reused, so every caller gets the same Messenger and every reply
        // reaches the same MessageHandler.
        if (messenger == null) {
            messenger = new Messenger(new MessageHandler(this));
        }
        return messenger;
    }

    // 发送标记已经阅读消息给数据库
    public void markPendingAsRead() {
        // First applies the single id from onMarkRead and reloads the list. Then it rewrites every
        // queued id as read, whether the ids came from onMarkRead or from earlier syncs.
        if (msgId != null && pendingRead) {
            MessageData messageData = databaseAccessor.getNewsDBHelper().queryNewsMessageByMsgId(msgId);
            if (messageData != null) {
                messageData.setRead(true);
                messageData.setReadStatus(1);
                databaseAccessor.getNewsDBHelper().updateNewsMessage(messageData);
                refreshMessages();
            }
            pendingRead = false;
        }
        if (unreadMsgIds != null && unreadMsgIds.size() > 0) {
            for (String read : unreadMsgIds) {
                MessageData messageData = databaseAccessor.getNewsDBHelper().queryNewsMessageByMsgId(read);
                if (messageData != null) {
                    messageData.setRead(true);
                    messageData.setReadStatus(1);
                    databaseAccessor.getNewsDBHelper().updateNewsMessage(messageData);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; after that the same push-action rule as the back button
        // decides between opening the main screen and finishing.
        super.onBackPressed();
        if(UserPreferences.getInstance().isNconsolePushAction()) {
            UserPreferences.getInstance().setNconsolePushAction(false);
            goMainActivity();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // 清除聊天记录
                NewsMessagePreferences.getInstance().setMessageTimestamp(userId, 0L);
                if (messages != null && messages.size() > 0) {
                    // The id of the first message shown is stored as the marker that fetchMessages
                    // sends with its next request.
                    NewsMessagePreferences.getInstance().setMessageId(messages.get(0).getMsgId(), userId);
                    // Only rows in the shown list are deleted. Type-12 messages were filtered out
                    // of that list, so the reload can still return them, and updateEmptyView below
                    // drops them again.
                    databaseAccessor.getNewsDBHelper().deleteNewsMessage(messages);
                    messages = loadNewsMessages();
                    sortByTimestamp(messages);

                    adapter.setMessages(messages);
                    adapter.notifyDataSetChanged();
                    ToastUtil.show(this, R.string.news_empty_tip, 0);
                }
                updateEmptyView();
                break;
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android M on, the light-status-bar flag gives dark icons on the white bar. On
        // Lollipop the translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added,
        // because setStatusBarColor has no effect without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_message_news);
        initView();
    }

    @Override
    protected void onMessage(Message message) {
        super.onMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        super.onViewAndServiceReady(service);
        try {

            // If this call fails, loginResponse keeps its previous value, and initData then falls
            // back to UrlManager for the user id.
            loginResponse = service.getLoginResponse();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // All of the app's notifications are cancelled once the message list is being opened.
        manager.cancelAll();
        initData();
    }


    // 标记消息已读
    private void markMessagesRead(List<String> msgIds) {
        // Changes no local rows; those are written in syncUnreadMessages or markPendingAsRead.
        // Without a service nothing is sent.
        if (getAIDLService() != null) {
            try {
                getAIDLService().markNewsRead(msgIds);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReject(String msgId, String ownerId, String messageType) {
        // msgId and messageType are stored before the call so that whichever reply comes back
        // (5048 or 5049) updates this message.
        this.msgId = msgId;
        this.messageType = messageType;
        if (getAIDLService() != null) {
            try {
                getAIDLService().setMessageStatus(ownerId, msgId, "2");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOpenSchedule() {
        //我的日程
        String webViewUrl = H5PageManager.getInstance().getH5PageHost() + "my-schedule.html?v="
                + (int) (Math.random() * 10000) + "&h5versionCode=1";
        String title = getString(R.string.my_calendar);
        Intent intent = new Intent(this, WebBusinessActivity.class);
        intent.putExtra("web_business_url", webViewUrl);
        intent.putExtra("web_business_title", title);
        startActivity(intent);
    }

    // 根据时间逆序排序
    public void sortByTimestamp(List<MessageData> data) {
        // Newest first: the comparator returns 1 when m1 is older. Example: timestamps 100, 300,
        // 200 become 300, 200, 100. Collections.sort is stable, so messages with equal timestamps
        // keep their loaded order.
        Collections.sort(data, new Comparator<MessageData>() {
            @Override
            public int compare(MessageData m1, MessageData m2) {
                try {
                    Date dt1 = new Date(m1.getTimestamp());
                    Date dt2 = new Date(m2.getTimestamp());
                    if (dt1.getTime() < dt2.getTime()) {
                        return 1;
                    } else if (dt1.getTime() > dt2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;

            }
        });
    }

    @Override
    public void onMarkRead(String msgId) {
        this.msgId = msgId;
        // The queue is replaced by this single id, so markPendingAsRead later rewrites only this
        // message, first as the pending id and then again from the queue.
        pendingRead = true;
        if (unreadMsgIds != null) {
            unreadMsgIds.clear();
            unreadMsgIds.add(msgId);
        } else {
            unreadMsgIds = new ArrayList<>();
            unreadMsgIds.add(msgId);
        }
        markMessagesRead(unreadMsgIds);
    }

    @Override
    public void onAccept(String msgId, String ownerId, String messageType) {
        this.msgId = msgId;
        this.messageType = messageType;
        if (getAIDLService() != null) {
            try {
                getAIDLService().setMessageStatus(ownerId, msgId, "1");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onAddToCalendar(final int position, final MessageData message,final  MessageExtraEntity extra) {
        // Nothing happens when the extra or its lesson list is null. With an empty lesson list, id
        // stays -1 and nothing is saved.
        if (extra != null && extra.getLessonList() != null) {
            if (ContextCompat.checkSelfPermission(MessageNewsActivity.this,
                    Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MessageNewsActivity.this,
                    Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

                // Each lesson becomes one event whose duration is end minus start. Only the last
                // insert's id decides success; for example, if the last of three lessons returns
                // 42, the message is marked scheduled.
                long id = -1;
                for (MessageExtraEntity.Lesson lesson : extra.getLessonList()) {
                    L.i("insert lesson: " + lesson.toString());
                    id = CalendarReminderUtils.addCalendarEvent(MessageNewsActivity.this, lesson.getLessonName(),
                            lesson.getRemark(), lesson.getCloudMeetingNumber(), lesson.getStartTime(), lesson.getEndTime() - lesson.getStartTime());
                }

                L.i("insert calendar: " + id);
                if (id != -1) {
                    extra.setScheduled(true);
                    Gson gson = new Gson();
                    // The scheduled flag is stored by serialising the whole extra back into the
                    // row's JSON, so the adapter can show the new state after notifyItemChanged.
                    message.setExtra(gson.toJson(extra));
                    databaseAccessor.getNewsDBHelper().updateNewsMessage(message);

                    adapter.notifyItemChanged(position);
                }


            } else {
                // The permission request is asynchronous; on a true result the same insertion runs
                // as in the granted branch above, and on false a toast explains that calendar
                // permission is needed.
                RxPermissions permissionRequester = new RxPermissions(this);

                permissionRequester.request(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                ).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            long id = -1;
                            for (MessageExtraEntity.Lesson lesson : extra.getLessonList()) {
                                L.i("insert lesson: " + lesson.toString());
                                id = CalendarReminderUtils.addCalendarEvent(MessageNewsActivity.this,
                                        lesson.getLessonName(),
                                        lesson.getRemark(), lesson.getCloudMeetingNumber(), lesson.getStartTime(), lesson.getEndTime() - lesson.getStartTime());
                            }


                            L.i( "insert calendar: " + id);
                            if (id != -1) {
                                extra.setScheduled(true);
                                Gson gson = new Gson();
                                message.setExtra(gson.toJson(extra));
                                databaseAccessor.getNewsDBHelper().updateNewsMessage(message);
                                adapter.notifyItemChanged(position);
                            }
                        } else {

                            ToastUtil.showDefault(MessageNewsActivity.this, R.string.need_callendar_permission);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


            }
        }
    }


    private void onUpdateReadFail(Bundle data, Throwable throwable) {

        if (data != null) {
            // Only logs the payload or throwable; the local read marking below runs regardless of
            // the failure.
            boolean isJSON = data.getBoolean("isJSON");
            String jsonData = data.getString("data");
            L.i(TAG, "updateMessageReadFail: " + jsonData);
        }

        if (throwable != null) {
            L.i(TAG, "updateMessageReadFail: " + throwable.getMessage());
        }

        markPendingAsRead();
    }

    private void updateMessageStatus(int status) {
        // Works on the row of the latest action's msgId. It parses the row's extra JSON, replaces
        // only the status field, writes it back and reloads the list; a missing row changes
        // nothing.
        MessageData messageData = databaseAccessor.getNewsDBHelper().queryNewsMessageByMsgId(msgId);
        if (messageData != null) {
            String extra = messageData.getExtra();
            Gson gson = new Gson();
            MessageExtraEntity extraEntity = gson.fromJson(extra, MessageExtraEntity.class);
            extraEntity.setStatus(status);
            messageData.setExtra(gson.toJson(extraEntity));
            databaseAccessor.getNewsDBHelper().updateNewsMessage(messageData);
            refreshMessages();
        }
    }

    /**
     * data must be a Bundle, because getBoolean is called on it directly.
     */
    private void handleEnterpriseError(final Bundle data) {

        EnterpriseError error = null;
        boolean isJSON = data.getBoolean("isJSON");
        String jsonData = data.getString("data");
        // A non-JSON payload leaves error null and shows the generic error toast.
        if (isJSON) {
            Gson gson = new Gson();
            error = gson.fromJson(jsonData, EnterpriseError.class);
        }
        if (error != null) {
            // Each known code maps to a stored status: 3066 to 2, 3067 to 1, and both 3064 and
            // 3068 to 3 with their own toasts. Any other code changes nothing and shows nothing.
            if (error.getErrorCode() == 3066) {
                updateMessageStatus(2);
            } else if (error.getErrorCode() == 3067) {
                updateMessageStatus(1);
            } else if (error.getErrorCode() == 3064) {
                updateMessageStatus(3);
                ToastUtil.show(this, R.string.string_operate_fail_enteprise_tip, 0);
            } else if (error.getErrorCode() == 3068) {
                updateMessageStatus(3);
                ToastUtil.show(this, R.string.string_other_proces, 0);
            }
        } else {
            ToastUtil.show(this, R.string.error_op, 0);
        }
    }

    /**
     * 合并消息
     */
    private List<MessageData> mergeMessages(List<MessageData> messageDataList) {
        // The list must already be sorted newest first. The stored timestamp then always belongs
        // to the previous, newer message, so the gap is never negative. A message is marked
        // merged when the whole gap is 1 minute or less.
        List<MessageData> outputs = new ArrayList<>();

        for (MessageData message : messageDataList) {
            // The preference is overwritten with each message's timestamp, so after the loop it
            // holds the oldest one; callers reset it to 0 first. Example: messages at 10:05:00,
            // 10:04:30 and 10:02:00. The first is not merged because the stored value is 0, the
            // second gives 30000 / 60000 = 0 and is merged, and the third gives 150000 / 60000 = 2
            // and is not merged. Integer division means a gap of 119999 ms still gives 1 and
            // merges.
            if (NewsMessagePreferences.getInstance().getMessageTimestamp(userId) == 0) {
                message.setMerge(false);
            } else if ((NewsMessagePreferences.getInstance().getMessageTimestamp(userId) - message.getTimestamp()) / (60 * 1000) <= 1) {
                message.setMerge(true);
            } else {
                message.setMerge(false);
            }
            outputs.add(message);

            NewsMessagePreferences.getInstance().setMessageTimestamp(userId, message.getTimestamp());
        }

        return outputs;

    }

    /**
     * 两个时间戳之差中的分钟部分（不足一小时的分钟数）
     */
    public long getMinutesBetween(long timestamp, long messageTimestamp) {
        Date laterDate = new Date(timestamp);
        Date nowDate = new Date(messageTimestamp);
        // The difference is messageTimestamp minus timestamp. Example: 1 day, 2 h and 35 min gives
        // day 1, hour 2 and returns 35. Division truncates toward zero, so -90 min gives hour -1
        // and returns -30.
        long diff = nowDate.getTime() - laterDate.getTime();
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);

        return min;
    }

    private void onHandleMessageNewsFail(Bundle data, Throwable throwable) {

        // Mirrors refreshMessages, but also stores the newest message's id, so the next fetch
        // sends that marker.
        dismissWaitDialog();
        if (data != null) {
            boolean isJSON = data.getBoolean("isJSON");
            String jsonData = data.getString("data");
            L.i(TAG, "handlerMessageNewsFail: " + jsonData);
        }

        if (throwable != null) {
            L.i(TAG, "handlerMessageNewsFail: " + throwable.getMessage());
        }

        syncUnreadMessages();

        // Safe after initData, because updateEmptyView never leaves messages null; the field's
        // initializer covers any earlier call.
        messages.clear();
        messages = loadNewsMessages();
        L.i(TAG, "handlerMessageNewsFail ："+this.messages.size());

        updateEmptyView();

        if (messages != null && messages.size() > 0) {
            sortByTimestamp(messages);
            NewsMessagePreferences.getInstance().setMessageTimestamp(userId, 0L);
            NewsMessagePreferences.getInstance().setMessageId(messages.get(0).getMsgId(), userId);
            messages = mergeMessages(messages);
            adapter.setMessages(messages);
            adapter.notifyDataSetChanged();
        }


    }

    private static final class MessageHandler extends SafeHandler<MessageNewsActivity> {

        private MessageHandler(MessageNewsActivity host) {
            super(host);
        }

        @Override
        public void handleMessage(MessageNewsActivity host, Message msg) {
            // Messages other than the fetch replies (5036, 5038) that arrive while this screen is
            // not in the foreground are dropped, not queued.
            if (msg.what != 5036 && msg.what != 5038
                    && !CheckUtil.isForeground(host,host.getLocalClassName())) { // 不在前台时不处理消息
                return;
            }
            if (msg.what == 5036) {
                host.refreshMessages();
            } else if (msg.what == 5038) {
                // Only a Bundle or a Throwable payload is handled; any other payload leaves the
                // dialog and the list unchanged.
                Object data = msg.obj;
                if (data instanceof Bundle) {
                    host.onHandleMessageNewsFail((Bundle) data, null);
                } else if (data instanceof Throwable) {
                    host.onHandleMessageNewsFail(null, (Throwable) data);
                }
            } else if (msg.what == 5048) {
                host.handleMessageType();
            } else if (msg.what == 5049) {
                // The payload is cast without a check, so 5049 must carry a Bundle.
                host.handleEnterpriseError((Bundle) msg.obj);
            } else if (5039 == msg.what) {
                host.onRefreshMessage();
            }else if(msg.what == 5083) {
                host.onUpdateReadSuccess();
            }else if(msg.what == 5084) {
                Object data = msg.obj;
                if (data instanceof Bundle) {
                    host.onUpdateReadFail((Bundle) data, null);
                } else if (data instanceof Throwable) {
                    host.onUpdateReadFail(null, (Throwable) data);
                }
            }

        }
    }
}
