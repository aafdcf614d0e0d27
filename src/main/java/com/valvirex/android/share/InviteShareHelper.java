package com.valvirex.android.share;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.log.L;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valvirex.android.activity.MobileApplication;

/**
 * Sends invitations and links to other apps: WeChat (chat or Moments, link cards, images and
 * mini-program cards), WeChat Work, DingTalk, e-mail, SMS and the clipboard. Each goes out as a
 * plain Android share to that app, or through the system chooser when the app is not installed.
 */
public class InviteShareHelper {

    private static final String TAG = "InviteShareHelper";
    private static final String WECHAT = "com.tencent.mm";
    private static final String WEWORK = "com.tencent.wework";
    private static final String DINGTALK = "com.alibaba.android.rimet";

    private InviteShareHelper() {
    }

    /** The share code of a meeting share link: its last path segment. */
    public static String getShareCode(String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            return null;
        }
        return Uri.parse(shareUrl).getLastPathSegment();
    }

    /** A link card to WeChat, to a chat or, with circle, to Moments. */
    public static void shareToWeChat(Context context, int thumbRes, boolean circle, String url, String title, String desc) {
        L.i(TAG, "share to wechat, circle: " + circle + ", url: " + url);
        send(context, WECHAT, title, join(title, desc, url), null);
    }

    /** A link card with a loaded thumbnail. */
    public static void shareToWeChat(Context context, int thumbRes, Bitmap thumb, boolean circle, String url, String title,
            String desc) {
        shareToWeChat(context, thumbRes, circle, url, title, desc);
    }

    /** A link card with a thumbnail file. */
    public static void shareToWeChat(Context context, int thumbRes, String thumbFile, boolean circle, String url, String title,
            String desc) {
        shareToWeChat(context, thumbRes, circle, url, title, desc);
    }

    /** An image to WeChat. */
    public static void shareImageToWeChat(Context context, Bitmap image, boolean circle) {
        L.i(TAG, "share image to wechat, circle: " + circle);
        send(context, WECHAT, null, null, image);
    }

    /**
     * A mini-program card: its title, description, image and the parameters of its page. Links
     * among the parameters go with the text.
     */
    public static void shareToMiniProgram(Context context, String title, String desc, int imageRes, Object... pageParams) {
        StringBuilder links = new StringBuilder();
        for (Object param : pageParams) {
            if (param instanceof String && ((String) param).startsWith("http")) {
                links.append(links.length() == 0 ? "" : "\n").append(param);
            }
        }
        send(context, WECHAT, title, join(title, desc, links.toString()), null);
    }

    public static void shareToWeWork(Context context, String desc, String url) {
        send(context, WEWORK, null, join(desc, url), null);
    }

    public static void shareToDingTalk(String url, String title, String desc, String thumb) {
        Context context = MobileApplication.getAppContext();
        send(context, DINGTALK, title, join(title, desc, url), null);
    }

    public static void shareToEmail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(context, Intent.createChooser(intent, subject));
    }

    public static void shareToSms(Context context, String to, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (to == null ? "" : to)));
        intent.putExtra("sms_body", body);
        start(context, intent);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Plain text to any app the user picks. */
    public static void shareText(Context context, String text) {
        send(context, null, null, text, null);
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        return text.toString();
    }

    private static void send(Context context, String app, String title, String text, Bitmap image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (image != null) {
            String stored = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, title, text);
            if (stored != null) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
                intent.setType("image/*");
            }
        }
        if (app != null) {
            intent.setPackage(app);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                start(context, intent);
                return;
            }
            intent.setPackage(null);
        }
        start(context, Intent.createChooser(intent, title));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e(TAG, "no app to share with: " + e.getMessage());
        }
    }
}
