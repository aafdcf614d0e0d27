/*
 * Binds each message to one row, working from the parsed extra JSON and the message type. The row
 * text comes from the first case that holds: lessons, then a praise name, then a fixed invitation
 * or notice string. Button visibility comes from two flags, whether lessons exist and whether an
 * invitation is still pending. Clicks go to whichever listener is set when the user taps, so
 * listeners may be set before or after binding. Messages come only through setMessages, and the
 * adapter does not refresh itself when they change.
 */
package com.valvirex.android.enterprise;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valvirex.android.R;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.rest.model.MessageExtraEntity;

import java.util.ArrayList;
import java.util.List;

import app.remote.IServiceAidl;

/**
 * Rows of the news screen. A message carries only its type, time, read state and an extra JSON
 * (MessageExtraEntity), so each row shows what that extra holds: the lessons of a course notice
 * (with "add to calendar"), who praised the user, or an enterprise invitation (type 3) with
 * accept and reject while its status is still 0.
 */
public class MessageNewsAdapter extends RecyclerView.Adapter<MessageNewsAdapter.ViewHolder> {

    /**
     * Message type that turns on the accept, reject and status views in a row.
     */
    private static final int TYPE_ENTERPRISE_INVITATION = 3;

    public interface MessageActionListener {
        void onAccept(String msgId, String ownerId, String messageType);

        void onReject(String msgId, String ownerId, String messageType);

        void onMarkRead(String msgId);

        void onOpenSchedule();
    }

    public interface CalendarListener {
        void onAddToCalendar(int position, MessageData message, MessageExtraEntity extra);
    }

    private final Context context;
    private final Gson gson = new Gson();
    private List<MessageData> messages = new ArrayList<>();
    private IServiceAidl service;
    private LoginResponse loginResponse;
    private MessageActionListener messageActionListener;
    private CalendarListener calendarListener;

    public MessageNewsAdapter(Context context) {
        this.context = context;
    }

    public void setService(IServiceAidl service) {
        this.service = service;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public void setMessages(List<MessageData> messages) {
        // A null list becomes an empty one, so getItemCount returns 0 rather than failing. The
        // caller's list is kept as is, not copied, and the caller must notify the adapter after
        // the swap.
        this.messages = messages == null ? new ArrayList<>() : messages;
    }

    public void setOnMessageActionListener(MessageActionListener listener) {
        this.messageActionListener = listener;
    }

    public void setOnCalendarListener(CalendarListener listener) {
        this.calendarListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false applies the parent's layout params while
        // leaving RecyclerView to attach the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageData message = messages.get(position);
        MessageExtraEntity extra = null;
        try {
            // Gson returns null for a null extra, so such a message follows the same plain path as
            // an extra that fails to parse.
            extra = gson.fromJson(message.getExtra(), MessageExtraEntity.class);
        } catch (RuntimeException e) {
            // A non-JSON extra is shown as a plain notice.
        }
        // Merged messages lie within a minute of the one above and share its time line.
        holder.time.setVisibility(message.isMerge() ? View.GONE : View.VISIBLE);
        holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getTimestamp()));

        // Having lessons decides both the row text and whether the calendar and schedule buttons
        // appear.
        boolean hasLessons = extra != null && extra.getLessonList() != null && !extra.getLessonList().isEmpty();
        boolean invitation = message.getMsgType() == TYPE_ENTERPRISE_INVITATION;
        StringBuilder content = new StringBuilder();
        // Lessons win over a praise name. An extra holding both shows only the lesson lines.
        if (hasLessons) {
            for (MessageExtraEntity.Lesson lesson : extra.getLessonList()) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                // One line per lesson: its name, two spaces, then its start time. Each line after
                // the first starts with a newline.
                content.append(lesson.getLessonName()).append("  ")
                        .append(DateFormat.format("MM-dd HH:mm", lesson.getStartTime()));
            }
        } else if (extra != null && extra.getPraiseName() != null) {
            content.append(extra.getPraiseName()).append(' ').append(context.getString(R.string.str_praise_desc));
        } else {
            content.append(context.getString(invitation ? R.string.news_invitation : R.string.news_notice));
        }
        holder.content.setText(content);

        // A missing extra counts as status 0, so an invitation whose extra failed to parse still
        // shows accept and reject.
        int status = extra == null ? 0 : extra.getStatus();
        boolean pending = invitation && status == 0;
        holder.accept.setVisibility(pending ? View.VISIBLE : View.GONE);
        holder.reject.setVisibility(pending ? View.VISIBLE : View.GONE);
        holder.status.setVisibility(invitation && !pending ? View.VISIBLE : View.GONE);
        if (invitation && !pending) {
            // Status 1 reads as accepted and 2 as rejected. Any other non-zero value, such as 5,
            // reads as handled.
            holder.status.setText(status == 1 ? R.string.news_accepted
                    : status == 2 ? R.string.news_rejected : R.string.news_handled);
        }
        holder.calendar.setVisibility(hasLessons ? View.VISIBLE : View.GONE);
        holder.schedule.setVisibility(hasLessons ? View.VISIBLE : View.GONE);
        if (hasLessons) {
            // A lesson notice already in the calendar keeps its button visible but disabled, with
            // the added label.
            holder.calendar.setEnabled(!extra.isScheduled());
            holder.calendar.setText(extra.isScheduled() ? R.string.news_added_calendar : R.string.news_add_calendar);
        }

        // The extra variable is assigned twice, so it is not effectively final and the lambda
        // below can't capture it. This copy can be captured.
        final MessageExtraEntity rowExtra = extra;
        // With no login response or no profile, an empty owner id is passed to the accept and
        // reject callbacks.
        String ownerId = loginResponse != null && loginResponse.getUserProfile() != null
                ? String.valueOf(loginResponse.getUserProfile().getId()) : "";
        holder.accept.setOnClickListener(v -> {
            if (messageActionListener != null) {
                // Accept passes message type "1" and reject passes "2", together with the message
                // id and owner id.
                messageActionListener.onAccept(message.getMsgId(), ownerId, "1");
            }
        });
        holder.reject.setOnClickListener(v -> {
            if (messageActionListener != null) {
                messageActionListener.onReject(message.getMsgId(), ownerId, "2");
            }
        });
        holder.schedule.setOnClickListener(v -> {
            if (messageActionListener != null) {
                messageActionListener.onOpenSchedule();
            }
        });
        holder.calendar.setOnClickListener(v -> {
            if (calendarListener != null) {
                // The position is read when the user taps, not when the row is bound, so it stays
                // right after rows above are inserted or removed.
                calendarListener.onAddToCalendar(holder.getAdapterPosition(), message, rowExtra);
            }
        });
        // Special messages stay unread until the user opens them.
        holder.itemView.setOnClickListener(v -> {
            // Only rows with read status 0 report a mark-read. Tapping a row that is already read
            // does nothing.
            if (messageActionListener != null && message.getReadStatus() == 0) {
                messageActionListener.onMarkRead(message.getMsgId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView content;
        final TextView status;
        final Button accept;
        final Button reject;
        final Button calendar;
        final Button schedule;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_message_time);
            content = itemView.findViewById(R.id.tv_message_content);
            status = itemView.findViewById(R.id.tv_message_status);
            accept = itemView.findViewById(R.id.btn_message_accept);
            reject = itemView.findViewById(R.id.btn_message_reject);
            calendar = itemView.findViewById(R.id.btn_message_calendar);
            schedule = itemView.findViewById(R.id.btn_message_schedule);
        }
    }
}
