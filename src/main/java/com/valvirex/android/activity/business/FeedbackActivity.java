/*
 * Builds a text box and a send button in code. send trims the text, ignores it when empty, and
 * posts the current user id and the text to the server. The request runs on RxJava's I/O scheduler
 * and the reply is observed on Android's main thread, where the toast and finish run.
 */
package com.valvirex.android.activity.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.net.util.RequestBodies;
import com.valvirex.android.R;
import com.valvirex.android.observer.ApiObserver;

import java.util.HashMap;
import java.util.Map;

/** Sends the user's feedback about the app to the server. */
public class FeedbackActivity extends AppCompatActivity {

    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        contentEdit = new EditText(this);
        contentEdit.setHint(R.string.feedback_hint);
        contentEdit.setMinLines(5);
        Button send = new Button(this);
        send.setText(R.string.feedback_send);
        send.setOnClickListener(v -> send());
        root.addView(contentEdit);
        root.addView(send);
        setContentView(root);
    }

    private void send() {
        String content = contentEdit.getText().toString().trim();
        // Blank or whitespace-only feedback is dropped silently, with no message to the user.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Map<String, Object> feedback = new HashMap<>();
        feedback.put("userId", UrlManager.getCurrentUserId());
        feedback.put("content", content);
        // Each tap that passes the check starts its own request; the screen stays open until a
        // reply arrives.
        RestManager.getInstance().postFeedback(RequestBodies.create(feedback))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>("sendFeedback") {
                    @Override
                    public void onNext(Object data, boolean isJson) {
                        // The base observer handles the reply first, then this screen confirms and
                        // closes.
                        super.onNext(data, isJson);
                        ToastUtil.showToast(FeedbackActivity.this, R.string.feedback_sent);
                        finish();
                    }
                });
    }
}
