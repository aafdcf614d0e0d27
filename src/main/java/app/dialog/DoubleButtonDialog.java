/*
 * Builds and shows a confirm-style dialog with a title, a main content text, two extra text lines
 * and two buttons, all configured through an arguments Bundle. Builder2, or one of the static show
 * helpers that drive it, writes each setting under a fixed key. onCreate reads the keys back into
 * fields, onViewCreated pushes the fields into the inflated views and wires both buttons, and
 * onStart sizes the window. The click listener lives only in a field, so setListener must be
 * called before a button is pressed; without it a press just dismisses.
 */
package app.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.ThrottledClickListener;
import com.jalrovik.net.R;

public class DoubleButtonDialog extends DialogFragment {
    private String title;
    private CharSequence content;
    private String primaryButtonText;
    private ButtonClickListener listener;
    private String secondButtonText;
    private String tag;
    private Button primaryButton;
    private Button secondButton;
    /**
     * Drawable resource ids for the primary and second button backgrounds. 0 means keep the
     * layout's own background, as onViewCreated checks.
     */
    private @DrawableRes int sureButtonBg;
    private @DrawableRes int cancelButtonBg;
    /**
     * Holds View.VISIBLE or View.GONE as written by Builder2.setTitleVisibility, and defaults to
     * VISIBLE when the key is absent.
     */
    private int titleVisibility;
    /**
     * The initial value matters only when there are no arguments at all, because onCreate
     * otherwise supplies the same default.
     */
    private int contentGravity = Gravity.CENTER_HORIZONTAL;
    private String content1;
    private String content2;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored from saved state is dismissed right away
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        // Arguments are null when the dialog is constructed directly instead of through
        // Builder2.build. Every field then keeps its Java default, so titleVisibility stays 0,
        // which equals View.VISIBLE, and both backgrounds stay 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString(Builder2.KEY_TITLE);
            content = arguments.getCharSequence(Builder2.KEY_CONTENT);
            // Each getInt default covers a Builder setter that was never called; for example, a
            // dialog built without setContentGravity gets CENTER_HORIZONTAL.
            contentGravity = arguments.getInt(Builder2.KEY_CONTENT_GRAVITY, Gravity.CENTER_HORIZONTAL);
            primaryButtonText = arguments.getString(Builder2.KEY_PRIMARY_BUTTON);
            secondButtonText = arguments.getString(Builder2.KEY_SECOND_BUTTON);
            tag = arguments.getString(Builder2.KEY_TAG);
            sureButtonBg = arguments.getInt(Builder2.KEY_SURE_BUTTON_BG, 0);
            cancelButtonBg = arguments.getInt(Builder2.KEY_CANCEL_BUTTON_BG, 0);
            titleVisibility = arguments.getInt(Builder2.KEY_TITLE_VISIBILITY, View.VISIBLE);
            content1 = arguments.getString(Builder2.KEY_CONTENT1);
            content2 = arguments.getString(Builder2.KEY_CONTENT2);
        }
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_double_button_custom_content_dialog, container, true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is set each time the fragment starts, once the dialog window exists, so the
        // layout's own width does not decide it.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);

            WindowManager.LayoutParams params = window.getAttributes();
            // Two device models, matched by their exact Build.MODEL string, get 310 or 300 dp, and
            // every other model gets 288 dp. DensityUtils turns the dp value into pixels for the
            // current screen.
            String model = android.os.Build.MODEL;
            if ("Pixel 3 XL".equals(model)) {
                params.width = DensityUtils.dpToPx(getContext(), 310);
            } else if ("Pixel 2 XL".equals(model)) {
                params.width = DensityUtils.dpToPx(getContext(), 300);
            } else {
                params.width = DensityUtils.dpToPx(getContext(), 288);
            }
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView dialogTitle  = view.findViewById(R.id.dialog_title_tv);
        TextView dialogContent = view.findViewById(R.id.dialog_content_tv);
        TextView dialogContent1 = view.findViewById(R.id.tv_content_1);
        TextView dialogContent2 = view.findViewById(R.id.tv_content_2);
        // content1 and content2 are set even when null, and a null String leaves the TextView
        // empty.
        dialogContent1.setText(content1);
        dialogContent2.setText(content2);
        primaryButton = view.findViewById(R.id.dialog_primary_button);
        secondButton = view.findViewById(R.id.dialog_second_button);
        dialogTitle.setVisibility(titleVisibility);
        // Null or empty button text keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(primaryButtonText)) {
            primaryButton.setText(primaryButtonText);
        }

        if(!TextUtils.isEmpty(secondButtonText)) {
            secondButton.setText(secondButtonText);
        }

        // The title text is set whatever titleVisibility is; visibility alone decides whether it
        // shows.
        dialogTitle.setText(title);
        dialogContent.setText(content);
        dialogContent.setGravity(contentGravity);
        // Each button asks for dismissal first and then calls the listener.
        // dismissAllowingStateLoss keeps this from throwing if the activity has already saved its
        // state.
        primaryButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                DoubleButtonDialog.this.dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onPrimaryButtonClicked(primaryButton);
                }
            }
        });

        secondButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                DoubleButtonDialog.this.dismissAllowingStateLoss();
                 if(listener != null) {
                    listener.onSecondButtonClicked(secondButton);
                }
            }
        });

        // 0 is the unset value from onCreate's defaults, so only a real drawable id replaces a
        // button background.
        if (sureButtonBg != 0) {
            primaryButton.setBackgroundResource(sureButtonBg);
        }
        if (cancelButtonBg != 0) {
            secondButton.setBackgroundResource(cancelButtonBg);
        }
    }

    /**
     * Adds this dialog under the tag read from the arguments, which is null if setTag was never
     * called. commitAllowingStateLoss lets this run even after the activity has saved its state,
     * at the risk of the transaction being lost if the activity is recreated.
     */
    public void show(FragmentActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void setListener(ButtonClickListener listener){
        this.listener = listener;
    }

    /**
     * Removes any fragment already held under tag in the same transaction, so repeated calls with
     * one tag leave a single dialog. The dialog is not cancelable, so back presses and outside
     * taps do not close it, only the buttons do. Unlike show(), the tag goes straight to add and
     * is not stored in the arguments.
     */
    public static void showDialogWithBackground(FragmentManager fm, String title, String contentStr, String content1,  String content2, int contentGravity, String btn1, String btn2, DoubleButtonDialog.ButtonClickListener listener, String tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (fm.findFragmentByTag(tag) != null) {
            transaction.remove(fm.findFragmentByTag(tag));
        }
        DoubleButtonDialog dialog = new DoubleButtonDialog.Builder2().setTitle(title).setContent(contentStr).setContentGravity(contentGravity)
                .setPrimaryButton(btn1).setSecondButton(btn2).setContent1(content1).setContent2(content2).build();
        dialog.setListener(listener);
        dialog.setCancelable(false);
        transaction.add(dialog, tag)
                .commitAllowingStateLoss();
    }
    /**
     * Same as showDialogWithBackground except that contentGravity is never written, so onCreate
     * falls back to CENTER_HORIZONTAL.
     */
    public static void showDialog(FragmentManager fm, String title, String contentStr,String content1, String content2, String btn1, String btn2, DoubleButtonDialog.ButtonClickListener listener, String tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        if(fm.findFragmentByTag(tag) != null) {
            transaction.remove(fm.findFragmentByTag(tag));
        }

        DoubleButtonDialog dialog = new Builder2().setTitle(title).setContent(contentStr).setPrimaryButton(btn1).setSecondButton(btn2).setContent1(content1).setContent2(content2).build();
        dialog.setListener(listener);
        dialog.setCancelable(false);
        transaction.add(dialog, tag).commitAllowingStateLoss();
    }

    /**
     * Each callback receives the pressed button and runs after the dialog has already been asked
     * to dismiss.
     */
    public interface ButtonClickListener {
        public void onPrimaryButtonClicked(Button button);
        public void onSecondButtonClicked(Button button);
    }



    /**
     * Collects the settings in one Bundle that build hands to a new dialog as its arguments, and
     * every setter returns this so calls chain. The KEY_ constants are the only link between these
     * setters and the reads in onCreate, so renaming a key means changing both sides.
     */
    public static class Builder2 {
        private Bundle arguments = new Bundle();
        private static final String KEY_TITLE = "title";
        private static final String KEY_CONTENT = "content";
        private static final String KEY_CONTENT_GRAVITY = "contentGravity";
        private static final String KEY_PRIMARY_BUTTON = "primaryButton";
        private static final String KEY_SECOND_BUTTON = "secondButton";
        private static final String KEY_TAG = "tag";
        private static final String KEY_SURE_BUTTON_BG = "sureButtonBg";
        private static final String KEY_CANCEL_BUTTON_BG = "cancelButtonBg";
        private static final String KEY_TITLE_VISIBILITY = "titleVisibility";
        private static final String KEY_CONTENT1 = "content1";
        private static final String KEY_CONTENT2 = "content2";

        public Builder2 setCancelButtonBg(int drawableRes) {
            arguments.putInt(KEY_CANCEL_BUTTON_BG, drawableRes);
            return this;
        }

        public Builder2 setPrimaryButton(String primaryButton) {
            arguments.putString(KEY_PRIMARY_BUTTON, primaryButton);
            return this;
        }
        
        public Builder2 setSureButtonBg(int drawableRes) {
            arguments.putInt(KEY_SURE_BUTTON_BG, drawableRes);
            return this;
        }

        public Builder2 setContent2(String content) {
            arguments.putString(KEY_CONTENT2, content);
            return this;
        }

        public Builder2 setTag(String tag) {
            arguments.putString(KEY_TAG, tag);
            return this;

        }

        public Builder2 setTitle(String title) {
            arguments.putString(KEY_TITLE, title);
            return this;
        }

        /**
         * Stores a visibility constant rather than the boolean, so onCreate can pass it straight
         * to setVisibility. false gives GONE, which also removes the space the title takes.
         */
        public Builder2 setTitleVisibility(boolean shown) {
            arguments.putInt(KEY_TITLE_VISIBILITY, shown ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder2 setContentGravity(int contentGravity) {
            arguments.putInt(KEY_CONTENT_GRAVITY, contentGravity);
            return this;
        }

        public Builder2 setSecondButton(String secondButton) {
            arguments.putString(KEY_SECOND_BUTTON, secondButton);
            return this;
        }

        public Builder2 setContent(CharSequence content) {
            arguments.putCharSequence(KEY_CONTENT, content);
            return this;
        }

        public Builder2 setContent1(String content1) {
            arguments.putString(KEY_CONTENT1, content1);
            return this;
        }


        /**
         * Each build call creates a new dialog but gives it the same Bundle object this builder
         * holds.
         */
        public DoubleButtonDialog build() {
            DoubleButtonDialog doubleButtonDialog = new DoubleButtonDialog();
            doubleButtonDialog.setArguments(this.arguments);
            return doubleButtonDialog;
        }
    }
}
