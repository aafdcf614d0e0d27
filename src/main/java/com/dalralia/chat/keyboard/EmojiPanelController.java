package com.dalralia.chat.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Switches the chat input between the soft keyboard and the emoji panel. The emoji button toggles;
 * the panel (the content view) shows or hides and the listener is told. The last measured keyboard
 * height is kept in the "emoji_panel" preferences so the panel can open at the keyboard's size.
 */
public class EmojiPanelController {

    public interface EmojiPanelListener {
        void onShowEmojiPanel();

        void onHideEmojiPanel();
    }

    private static final String PREFS = "emoji_panel";
    private static final String KEY_HEIGHT = "keyboard_height";

    private final Activity activity;
    private final SharedPreferences prefs;
    private EditText editText;
    private View panel;
    private boolean panelShowing;
    private EmojiPanelListener listener;

    public EmojiPanelController(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public EmojiPanelController(Activity activity, EditText editText, View contentView, ImageView emojiButton,
                                View listView) {
        this(activity);
        this.editText = editText;
        this.panel = contentView;
        if (emojiButton != null) {
            emojiButton.setOnClickListener(v -> {
                if (panelShowing) {
                    hideEmojiPanel();
                    showSoftInput();
                } else {
                    hideSoftInput();
                    showEmojiPanel();
                }
            });
        }
        if (editText != null) {
            editText.setOnTouchListener((v, event) -> {
                if (panelShowing) {
                    hideEmojiPanel();
                }
                return false;
            });
        }
    }

    public void setEmojiPanelListener(EmojiPanelListener listener) {
        this.listener = listener;
    }

    public boolean isPanelShowing() {
        return panelShowing;
    }

    private void showEmojiPanel() {
        panelShowing = true;
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onShowEmojiPanel();
        }
    }

    public void hideEmojiPanel() {
        if (panelShowing) {
            panelShowing = false;
            if (panel != null) {
                panel.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onHideEmojiPanel();
            }
        }
    }

    private void showSoftInput() {
        if (editText != null) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The last measured keyboard height, or -1 before the keyboard was ever measured. */
    public int getKeyboardHeight() {
        return prefs.getInt(KEY_HEIGHT, -1);
    }

    /** Measures the keyboard now (root height less the visible frame) and keeps it when positive. */
    public void updateKeyboardHeight() {
        View root = activity.getWindow().getDecorView();
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int height = root.getRootView().getHeight() - r.bottom;
        if (height > 0) {
            prefs.edit().putInt(KEY_HEIGHT, height).apply();
        }
    }
}
