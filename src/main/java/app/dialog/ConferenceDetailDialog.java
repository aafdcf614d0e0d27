/*
 * Shows a conference's room name, password, meeting number and share link in a bottom sheet, where
 * the number and the link each carry a tappable copy label. The constructor inflates the layout
 * and caches the views, the icon span and both label strings. bindConference then fills them from
 * a ShareConfResponse, and setCustomNumber supplies a number that takes the place of the
 * response's number. On start the sheet is expanded and the window is sized by orientation. Both
 * span classes copy their stored text to the clipboard, show a toast and draw the label in a fixed
 * color at 12sp.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import com.jalrovik.net.util.StringUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvirex.android.R;
import com.valvirex.android.view.widget.span.CenterImageSpan;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalralia.call.bean.ShareConfResponse;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.toast.ToastUtil;

import java.lang.ref.WeakReference;

public class ConferenceDetailDialog extends BottomSheetDialog {

    private TextView roomNameText;
    private TextView numberText;
    private TextView passwordText;
    private TextView shareLinkText;
    private ConstraintLayout passwordLayout;

    private String copyNumberLabel;
    private String copyLinkLabel;

    /**
     * One image span object, created in the constructor, is appended to both the number text and
     * the link text in front of their copy labels.
     */
    private ImageSpan copyIcon;

    /**
     * When non-empty, this replaces the response's number both in the shown text and in what the
     * copy label puts on the clipboard; null or empty means the response's number is used.
     */
    private String customNumber;

    public ConferenceDetailDialog(@NonNull Context context) {
        this(context, R.style.BottomSheetTransparentDialog);
    }

    // 10位号码按 3-3-4 分组
    private String formatNumber(String number) {
        if (number.length() != 10) {
            return number;
        }
        return number.substring(0, 3) + " " + number.substring(3, 6) + " " + number.substring(6, 10);
    }

    /**
     * All views, the icon span and both label strings are resolved here, so bindConference and the
     * setters only need a constructed dialog, not a shown one.
     */
    public ConferenceDetailDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        View view = View.inflate(context, R.layout.layout_conference_detail, null);
        setContentView(view);
        roomNameText = view.findViewById(R.id.tv_meeting_room_name);
        numberText = view.findViewById(R.id.tv_meeting_number_value);
        passwordText = view.findViewById(R.id.tv_meeting_password_value);
        shareLinkText = view.findViewById(R.id.tv_meeting_share_link_value);
        passwordLayout = view.findViewById(R.id.csl_room_password);
        copyIcon = new CenterImageSpan(context, R.drawable.ic_conference_detail_copy, 2);
        copyNumberLabel = context.getString(R.string.str_conference_copy_number);
        copyLinkLabel = context.getString(R.string.str_conference_copy_link);
    }

    public void bindConference(ShareConfResponse conference){
        String meetingNumber = conference.getNumber();
        String password = conference.getPassword();
        String shareLink = conference.getShareUrl();
        String roomName = conference.getDisplayName();

        // The whole password row is hidden when the password is null or empty, not just its value.
        passwordLayout.setVisibility(TextUtils.isEmpty(password) ? View.GONE : View.VISIBLE);

        passwordText.setText(StringUtils.orDefault(password,""));
        roomNameText.setText(StringUtils.orDefault(roomName,""));
        // Without a response number, the plain custom number (or an empty string) is shown with no
        // copy label, even when a custom number is set.
        if(TextUtils.isEmpty(meetingNumber)){
            numberText.setText(TextUtils.isEmpty(customNumber) ? "" : customNumber);
        }else {
            // The text is laid out as number, three spaces, one space drawn as the icon, one
            // space, then the label; for "123" that is "123" + "   " + icon + " " + label, and
            // only the label range is clickable.
            SpannableStringBuilder numberBuilder = new SpannableStringBuilder(TextUtils.isEmpty(customNumber) ? meetingNumber : customNumber);
            numberBuilder.append("   ");
            numberBuilder.append(" ", copyIcon, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            numberBuilder.append(" ");
            numberBuilder.append(copyNumberLabel, new CopyNumberSpan(getContext(), TextUtils.isEmpty(customNumber) ? meetingNumber : customNumber), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            numberText.setText(numberBuilder);
            // LinkMovementMethod is what routes taps to the ClickableSpan; without it the copy
            // label would draw but not respond.
            numberText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // An empty link clears the text so that a link from an earlier binding does not stay
        // visible.
        if(TextUtils.isEmpty(shareLink)){
            shareLinkText.setText("");
        }else {
            SpannableStringBuilder linkBuilder = new SpannableStringBuilder(shareLink);
            linkBuilder.append("   ");
            linkBuilder.append(" ", copyIcon, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            linkBuilder.append(" ");
            linkBuilder.append(copyLinkLabel, new CopyLinkSpan(getContext(), shareLink), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shareLinkText.setText(linkBuilder);
            shareLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /** The meeting's name, shown until bindConference brings the room's own name. */
    public void setConferenceName(String name) {
        roomNameText.setText(StringUtils.orDefault(name, ""));
    }

    /**
     * Call before bindConference: bindConference reads the field to build the copyable text, while
     * a later call here replaces the number text with the plain string and drops the copy label.
     * An empty value only updates the field and leaves the shown text as it is.
     */
    public void setCustomNumber(String customNumber) {
        this.customNumber = customNumber;
        if (!TextUtils.isEmpty(customNumber)){
            numberText.setText(customNumber);
        }
    }

    /**
     * Tappable label that copies a meeting number. It holds the context weakly so the span kept in
     * the TextView's text does not keep the context alive, and a click after the context is gone
     * does nothing.
     */
    public static class CopyNumberSpan extends ClickableSpan{

        private WeakReference<Context> contextRef;
        private String text;

        public CopyNumberSpan(Context context, String text) {
            this.contextRef = new WeakReference<>(context);
            this.text = text;
        }

        @Override
        public void onClick(@NonNull View view) {
            Context context = contextRef.get();
            if(context != null){
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if(clipboard != null){
                    // The clip label is empty; only the text is needed for a paste.
                    ClipData clip = ClipData.newPlainText("", text);
                    clipboard.setPrimaryClip(clip);
                }
                // The toast shows even when no clipboard service was returned, as long as the
                // context is still alive.
                ToastUtil.show(context, R.string.str_conference_copy_number_success);
            }
        }

        /**
         * Not calling super skips ClickableSpan's default underline and link color, so the label
         * draws only with this fixed color at 12sp converted to pixels.
         */
        @SuppressLint("ResourceType")
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3876FF"));
            ds.setTextSize(DensityUtils.spToPx(12));
        }
    }

    /**
     * Same as CopyNumberSpan except for the toast text; the copied text here is the share URL.
     */
    public static class CopyLinkSpan extends ClickableSpan{

        private WeakReference<Context> contextRef;
        private String text;

        public CopyLinkSpan(Context context, String text) {
            this.contextRef = new WeakReference<>(context);
            this.text = text;
        }

        @Override
        public void onClick(@NonNull View view) {
            Context context = contextRef.get();
            if(context != null){
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if(clipboard != null){
                    ClipData clip = ClipData.newPlainText("", text);
                    clipboard.setPrimaryClip(clip);
                }
                ToastUtil.show(context, R.string.str_conference_copy_link_success);
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3876FF"));
            ds.setTextSize(DensityUtils.spToPx(12));
        }
    }

    /**
     * 创建窗口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Looks up the bottom sheet container by its id; when it is found, the sheet opens fully
        // expanded with a 278dp peek height, the same height the window gets below.
        FrameLayout bottomSheet = findViewById(com.jalrovik.net.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(DensityUtils.dpToPx(278));
        }
        adjustWindowLayout();
    }

    /**
     * Portrait gives a full-width window at the bottom, 278dp high; landscape gives a 375dp-wide
     * window centered horizontally at the bottom with the same height. Without a window nothing
     * changes.
     */
    public void adjustWindowLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(278));
        } else {
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            window.setLayout(DensityUtils.dpToPx(375), DensityUtils.dpToPx(278));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
