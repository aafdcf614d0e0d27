package com.valvirex.android.sharing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valvirex.android.bean.VideoPlayerInfo;
import com.jalrovik.net.manager.UrlManager;

/**
 * Shares a folder video to WeChat: a chat (session) or Moments (circle). The video's name and
 * link (its public page, which the share asked for, else its play URL) go as text, its thumbnail as the image. Without WeChat the system chooser is shown.
 */
public class ShareHelper {
    private static final String WECHAT = "com.tencent.mm";
    private static final String WECHAT_SESSION = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private ShareHelper() {
    }

    public static void share(Activity activity, boolean circle, VideoPlayerInfo info, Bitmap thumbnail) {
        String link = TextUtils.isEmpty(info.getVideoPublicId()) ? info.getVideoUrl()
                : UrlManager.getInstance().getVodPubUrl(info.getVideoPublicId());
        String text = TextUtils.isEmpty(link) ? info.getDisplayName() : info.getDisplayName() + "\n" + link;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TITLE, info.getDisplayName());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        if (thumbnail != null) {
            String image = MediaStore.Images.Media.insertImage(activity.getContentResolver(), thumbnail,
                    info.getDisplayName(), text);
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
                intent.setType("image/*");
            }
        }
        intent.setComponent(new ComponentName(WECHAT, circle ? WECHAT_TIMELINE : WECHAT_SESSION));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setComponent(null);
            intent = Intent.createChooser(intent, info.getDisplayName());
        }
        activity.startActivity(intent);
    }
}
