/*
 * Exposes methods to a web page's JavaScript so the page can drive the hosting activity's toolbar,
 * start calls, share content, open contact pickers and navigate. Bridge methods run off the main
 * thread. Toolbar changes therefore emit one value through an RxJava Observable and do the view
 * work in its subscriber on the Android main thread. Callback names the page hands over are kept
 * in fields (jsAction, jsGoBack, shareCallback, selectContactCallback). Both contact pickers are
 * started for a result with SELECT_CONTACT_CODE after the callback is stored, and WeChat sharing
 * downloads the page's thumbnail to a temporary file first, falling back to a built-in drawable on
 * failure.
 */
package com.valvirex.android.utils;

import android.content.Intent;
import android.log.L;
import android.utils.PixelUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.contact.activity.ContactSelectActivity;
import com.valvirex.android.contact.activity.ContactSelectedActivity;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.UserInfoOFWebPage;

import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.observer.BaseObserver;
import com.jalrovik.net.manager.GeneralHttpManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import io.jalrovik.rtc.XYRTCEngineFactory;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import unnamed.JsonUtils;

import okhttp3.Response;

import retrofit2.HttpException;

import app.remote.IServiceAidl;

public class JavaScriptInterface{
    private String TAG = JavaScriptInterface.class.getSimpleName();
    /**
     * Intent extra key under which forward and redirect pass the page title to
     * WebBusinessActivity.
     */
    public static final String WEB_BUSINESS_TITLE = "web_business_title";
    /**
     * Values of setAction's type argument; 1 is never tested directly and is reached through the
     * final else branch that shows the blue dot icon.
     */
    public static final int WEB_ACTION_TYPE_TEXT = 0;
    public static final int WEB_ACTION_TYPE_IMAGE_DOT_BLUE = 1;
    public static final int WEB_ACTION_TYPE_IMAGE_ADD = 2;
    public static final int WEB_ACTION_TYPE_IMAGE_DOT_WHITE = 3;
    /**
     * Request code used by both contact pickers, so a result from either arrives with the same
     * code.
     */
    public static final int SELECT_CONTACT_CODE = 100;
    /**
     * Toolbar views are owned by the hosting activity; this class only changes their visibility,
     * text, colour and images.
     */
    private FragmentActivity mActivity;
    private ImageView toolbarActionImage;
    private TextView toolbarActionText;
    private TextView toolbarTitle;
    private View webAction;
    private TextView toolbarShare;
    /**
     * Names of page-side callbacks recorded by setAction, setCloseCallback, setShare and the
     * contact pickers; the shown code only stores and clears them.
     */
    private String jsAction;
    private String jsGoBack;
    private String shareCallback;
    private String selectContactCallback;
    /**
     * Serialised to JSON as-is by getUserProfile.
     */
    private UserInfoOFWebPage me;

    private IServiceAidl mProxy;

    public JavaScriptInterface(FragmentActivity activity,
                               ImageView toolbarActionImage,
                               TextView toolbarActionText,
                               TextView toolbarTitle,
                               View webAction,
                               TextView toolbarShare,
                               UserInfoOFWebPage me,
                               IServiceAidl iServiceAidl) {
        this.mActivity = activity;
        this.toolbarActionImage = toolbarActionImage;
        this.toolbarActionText = toolbarActionText;
        this.toolbarTitle = toolbarTitle;
        this.webAction = webAction;
        this.toolbarShare = toolbarShare;
        this.me = me;
        this.mProxy = iServiceAidl;
    }

    /**
     * JSON-shaped form of a selectable contact with the device id held as a string; the
     * constructor and convert2AddMoreDataModel copy the same four fields in opposite directions.
     */
    public class SelectContactModel {
        private String id;
        private String name;
        // 设备类型
        private int deviceType;

        private int originDeviceType;

        public SelectContactModel(AddMoreDataModel item) {
            id = String.valueOf(item.getDeviceId());
            name = item.getDisplayName();
            deviceType = item.getDeviceType();
            originDeviceType = item.getOriginDeviceType();
        }

        public AddMoreDataModel convert2AddMoreDataModel() {
            AddMoreDataModel item = new AddMoreDataModel();
            item.setDeviceType(deviceType);
            // The string id is turned back into a long through PixelUtils.parseLong, with -1L as
            // the second argument.
            item.setDeviceId(PixelUtils.parseLong(id, -1L));
            item.setDisplayName(name);
            item.setOriginDeviceType(originDeviceType);
            return item;
        }
    }

    /**
     * One preselected email address taken from the page's JSON.
     */
    public class SelectEmailModel {
        String email;

        public SelectEmailModel(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }
    }

    /**
     * Root object that selectTerminalContact parses the page's picker JSON into; a list absent
     * from the JSON stays null.
     */
    public class DataModel {
        private ArrayList<SelectEmailModel> mailGroup;
        private ArrayList<SelectContactModel> userGroup;

        public ArrayList<SelectEmailModel> getMail() {
            return mailGroup;
        }

        public ArrayList<SelectContactModel> getUser() {
            return userGroup;
        }

        public void setMail(ArrayList<SelectEmailModel> users) {
            this.mailGroup = users;
        }

        public void setUser(ArrayList<SelectContactModel> users) {
            this.userGroup = users;
        }
    }

    /**
     * Removes the temporary thumbnail after a failed download; a missing file is skipped and the
     * result of delete is ignored.
     */
    private void deleteProfilePicture(String profilePicture) {
        File file = new File(profilePicture);
        if (file.exists()) {
            file.delete();
        }
    }

    private void updateShareCallback(String callback, String desc) throws Throwable {
        this.shareCallback = callback;
        toolbarShare.setVisibility(View.VISIBLE);
    }

    /*
     * Returns the text after the key, up to the next '&'.
     * e.g. key=data
     */
    private String parseValueByKey(String url, String key) {
        // A null url yields an empty string, the same result as a missing key, so callers only
        // need to test isEmpty.
        if (url == null) {
            return "";
        }

        // Requiring an index above zero means a key at the very start of the string is not found.
        // Example: url "call?deviceId=42&action=start" with key "deviceId=" splits into "call?"
        // and "42&action=start", and the text before the first '&' gives "42".
        if (url.indexOf(key) > 0) {
            String temp[] = url.split(key);
            if (temp != null && temp.length > 1) return temp[1].split("&")[0];
        }
        return "";
    }

    /**
     * Subscribing on the io scheduler and observing on the main thread makes the title change run
     * on the main thread, whichever thread the page calls from.
     */
    @JavascriptInterface
    public void setTitle(String title) {
        L.i(TAG, "set title, title " + title);
        Observable.just(title).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).
            subscribe((Consumer<String>) s -> {
                toolbarTitle.setText(s);
                toolbarTitle.setVisibility(View.VISIBLE);
            });
        return;
    }

    /*
    * Types of the right top action:
    *       0. text
    *       1. blue dot icon (default)
    *       2. add icon
    *       3. white dot icon
    */
    @JavascriptInterface
    public void setAction(String js, boolean isVisible, String desc, int type) {
        // jsAction is stored at once on the calling thread, while the views change later on the
        // main thread. isVisible only picks the text colour in text mode, blue when true and white
        // when false; a type other than 0, 2 or 3, for example 5, gets the blue dot image.
        L.i(TAG, "set action called, " + js + " " + isVisible + " " + desc + " type=" + type);
        jsAction = desc;
        Observable.just(js).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe((Consumer<String>) s -> {
                webAction.setVisibility(View.VISIBLE);
                if(type == WEB_ACTION_TYPE_TEXT) {
                    toolbarActionImage.setVisibility(View.GONE);
                    toolbarActionText.setVisibility(View.VISIBLE);
                    toolbarActionText.setText(js);
                    if(isVisible) {
                        toolbarActionText.setTextColor(mActivity.getResources().getColor(R.color.jalrovik_main_blue));
                    } else {
                        toolbarActionText.setTextColor(mActivity.getResources().getColor(R.color.valvirex_white));
                    }
                } else {
                    toolbarActionText.setVisibility(View.GONE);
                    toolbarActionImage.setVisibility(View.VISIBLE);
                    if(type == WEB_ACTION_TYPE_IMAGE_DOT_WHITE) {
                        toolbarActionImage.setImageResource(R.drawable.web_page_action_more_white);
                    } else if (type == WEB_ACTION_TYPE_IMAGE_ADD){
                        toolbarActionImage.setImageResource(R.drawable.action_item_add);
                    } else {
                        toolbarActionImage.setImageResource(R.drawable.web_page_action_more_blue);
                    }
                }
        });
    }


    /**
     * Unlike setAction, the stored callback is cleared inside the main-thread subscriber; the
     * emitted "s" only carries the thread hop.
     */
    @JavascriptInterface
    public void clearAction() {
        L.i(TAG, "clear action");
        Observable.just("s").observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) s -> {
                    jsAction = null;
                    webAction.setVisibility(View.GONE);
                    toolbarActionImage.setVisibility(View.GONE);
                    toolbarActionText.setVisibility(View.GONE);
                });
    }

    /**
     * Only records the page's close callback name; nothing in this class invokes it.
     */
    @JavascriptInterface
    public void setCloseCallback(String function) {
        L.i(TAG, "set close call back, function is " + function);
        this.jsGoBack = function;
    }

    /**
     * js must be non-null because its length is read first. desc is stored as the share callback
     * name, not as share text, and only the share button's visibility changes.
     */
    @JavascriptInterface
    public void setShare(String[] js, String desc) {
        L.i(TAG, " shareDesc=" + js.length + " ,callback=" + desc);
        this.shareCallback = desc;
        Observable.just(desc).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) s -> {
                    toolbarShare.setVisibility(View.VISIBLE);
                });
    }

    /**
     * The single-argument overload only logs and leaves the share button and callback untouched.
     */
    @JavascriptInterface
    public void setShare(String desc) {
        L.i(TAG, "custom app, ban share option");
    }

    /**
     * Callback and button are cleared together on the main thread.
     */
    @JavascriptInterface
    public void clearShare() {
        L.i(TAG, "clear share");
        Observable.just("s").observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) s -> {
                    shareCallback = null;
                    toolbarShare.setVisibility(View.GONE);
                });
    }

    /**
     * Starts the call on the calling thread, unlike the two-argument overload below, which hops to
     * the main thread first.
     */
    @JavascriptInterface
    public void makeCall(String number, boolean isAudioMute, boolean isVideoMute) {
        L.i(TAG, "make call, number is " + number + " , audio mute " + isAudioMute + ", video mute " + isVideoMute);
        new MakeCallManager(mActivity).callWithSettings(number, isAudioMute, isVideoMute);
    }

    /**
     * All query values are parsed first, then no call is made while the RTC engine reports no
     * connection. At most one target is dialled, tried in the order nemoNumber, deviceId,
     * conferenceNumber, livingNo, and the same password goes with each of them; if every value is
     * empty nothing happens.
     */
    @JavascriptInterface
    public void valvirexCall(String url) {
        L.i(TAG, "valvirex call");

        String deviceId = parseValueByKey(url, "deviceId=");
        String nemoNumber = parseValueByKey(url, "nemoNumber=");
        String conferenceNumber = parseValueByKey(url, "conferenceNumber=");
        String callPwd = parseValueByKey(url, "password=");
        String livingNo = parseValueByKey(url, "livingNo=");
        String liveId = parseValueByKey(url, "liveId=");
        String action = parseValueByKey(url, "action=");

        if (!XYRTCEngineFactory.getEngine().isConnected()) {
            AlertUtil.alertNoNetwork();
            return;
        }

        // Example: "call?nemoNumber=123&password=9" dials "123" with password "9", even if a
        // deviceId is also present.
        if (!nemoNumber.isEmpty()) {
            MakeCallManager makeCallManager = new MakeCallManager(mActivity);
            makeCallManager.callWithPassword(nemoNumber, callPwd);
        } else if (!deviceId.isEmpty()) {
            MakeCallManager makeCallManager = new MakeCallManager(mActivity);
            makeCallManager.call(deviceId);
        } else if (!conferenceNumber.isEmpty()) {
            MakeCallManager makeCallManager = new MakeCallManager(mActivity);
            makeCallManager.callWithPassword(conferenceNumber, callPwd);
        } else if (!livingNo.isEmpty()) {
            // A missing action parses to "", which fails the "start" test, so the live number is
            // called with an empty liveId.
            if (action.equalsIgnoreCase("start")) {
                MakeCallManager makeCallManager = new MakeCallManager(mActivity);
                makeCallManager.call(livingNo, callPwd, liveId);
            } else {
                MakeCallManager makeCallManager = new MakeCallManager(mActivity);
                makeCallManager.call(livingNo, callPwd, "");
            }
        }
    }

    /**
     * Video mute is always passed as false here, and the call is made on the main thread.
     */
    @JavascriptInterface
    public void makeCall(String number, boolean isAudioMute) {
        L.i(TAG, "make call, number is " + number + " , audio mute " + isAudioMute);
        Observable.just(number).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).
                observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) o -> {
                    new MakeCallManager(mActivity).callWithSettings(number, isAudioMute, false);
                });
    }

    /**
     * The no-password flag is forwarded, with null as the final argument.
     */
    @JavascriptInterface
    public void makeCall(String number, boolean isAudioMute, boolean isVideoMute, boolean noPwd) {
        L.i(TAG, "make call, number is " + number + " , audio mute " + isAudioMute + ", video mute " + isVideoMute + " no pwd:" + noPwd);
        new MakeCallManager(mActivity).callWithSettings(number, isAudioMute, isVideoMute, noPwd, null);

    }
    /**
     * Moves the downloaded temporary thumbnail onto its final path; skipped when the source is
     * missing, and the renameTo result is ignored.
     */
    private void renameProfilePicture(String oldPicture, String newPicture) {
        File file = new File(oldPicture);
        if (file.exists()) {
            file.renameTo(new File(newPicture));
        }
    }

    /**
     * Only logs its arguments; no share is performed.
     */
    @JavascriptInterface
    public void share(String url, String title, String imageUrl, String desc, int type) {
        L.i(TAG, "share called, url=" + url + ", title=" + title + ", image=" + imageUrl + ", desc=" + desc + ", destination" + type);
    }


    /**
     * The copy happens on the calling thread; only the toast, which touches the UI, is posted to
     * the main thread.
     */
    @JavascriptInterface
    public void shareToClipboard(String msg, String tips) {
        L.i(TAG, "share to clipboard, content: " + msg);
        InviteShareHelper.copyToClipboard(mActivity, msg);
        Observable.just(msg).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) s -> {
                    ToastUtil.show(mActivity, tips);
                });
    }

    @JavascriptInterface
    public void shareToEmail(String title, String msg) {
        L.i(TAG, "share to email, title: " + title + ", content: " + msg);
        InviteShareHelper.shareToEmail(mActivity, "", title, msg);
    }

    @JavascriptInterface
    public void shareToSMS(String content) {
        L.i(TAG, "share to sms, content: " + content);
        InviteShareHelper.shareToSms(mActivity, "", content);
    }

    /**
     * With no image url the share goes out at once with the built-in drawable. Otherwise the image
     * is downloaded to SHARE_THUMBNAIL_INPAGE_FILE plus ".tmp" and renamed to the final path only
     * after a successful response, so the final thumbnail file only changes when a download
     * succeeds. The false flag is what separates this from shareToMoments, which passes true.
     */
    @JavascriptInterface
    public void shareToWeChat(String url, String title, String desc, String imageUrl) {
        L.i(TAG, "share to we chat, url: " + url + ", titlej:" + title + ", desc:" + desc + ", " + imageUrl);
        if (PixelUtils.isEmpty(imageUrl)) {
            L.i(TAG, "no image ,use default");
            InviteShareHelper.shareToWeChat(mActivity, R.drawable.ic_weixin_share, false, url, title, desc);
            return;
        }
        try {
            String profilePicture = WebPageActivity.SHARE_THUMBNAIL_INPAGE_FILE + ".tmp";
            // new URL throws for a malformed address, which lands in the catch below and shares
            // with the default drawable.
            URL picture = new URL(imageUrl);
            GeneralHttpManager.getInstance().download(picture.toString(), profilePicture)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response>(url) {
                    // Failure path: remove the temporary file, then share with the default
                    // drawable so a share still happens.
                    @Override
                    public void onException(Throwable e) {
                        deleteProfilePicture(profilePicture);
                        L.i(TAG, "on exception, exception is " + e.toString());
                        InviteShareHelper.shareToWeChat(mActivity, R.drawable.ic_weixin_share, false, url, title, desc);
                        e.printStackTrace();
                    }

                    @Override
                    public void onHttpError(HttpException e, String errorMessage, boolean logoutWithMessage) {
                        // Base handling runs first, then the same cleanup and fallback as
                        // onException.
                        super.onHttpError(e, errorMessage, logoutWithMessage);
                        deleteProfilePicture(profilePicture);
                        L.i(TAG, "on exception, exception is " + e.toString());
                        InviteShareHelper.shareToWeChat(mActivity, R.drawable.ic_weixin_share, false, url, title, desc);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Response responseBody, boolean isReadFromLocalFile) {
                        // An unsuccessful response also falls back to the default drawable.
                        if (responseBody.isSuccessful()) {
                            L.i(TAG, "succeed to download inpage share picture " + imageUrl);
                            renameProfilePicture(profilePicture, WebPageActivity.SHARE_THUMBNAIL_INPAGE_FILE);
                            InviteShareHelper.shareToWeChat(mActivity, R.drawable.ic_weixin_share, WebPageActivity.SHARE_THUMBNAIL_INPAGE_FILE, false, url, title, desc);
                        } else {
                            L.i(TAG, "failed to download share inpage picture " + imageUrl);
                            InviteShareHelper.shareToWeChat(mActivity, R.drawable.ic_weixin_share, false, url, title, desc);
                        }
                    }
                });
        } catch (Exception e) {
            L.e(TAG, "catch exception, share to wechat by default image");
            InviteShareHelper.shareToWeChat(mActivity, R.drawable.ic_weixin_share, false, url, title, desc);
            e.printStackTrace();
        }
    }

    /**
     * Same download-then-share sequence as shareToWeChat; every share call here passes true
     * instead of false.
     */
    @JavascriptInterface
    public void shareToMoments(String url, String title, String desc, String imageUrl) {
        if (PixelUtils.isEmpty(imageUrl)) {
            L.i(TAG, "no image ,use default");
            InviteShareHelper.shareToWeChat(mActivity, R.drawable.ic_weixin_share, true, url, title, desc);
            return;
        }
        try {
            String profilePicture = WebPageActivity.SHARE_THUMBNAIL_INPAGE_FILE + ".tmp";
            URL picture = new URL(imageUrl);
            GeneralHttpManager.getInstance().download(picture.toString(), profilePicture)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response>(picture.toString()) {
                               @Override
                               public void onException(Throwable e) {
                                   deleteProfilePicture(profilePicture);
                                   L.i(TAG, "on exception, exception is " + e.toString());
                                   InviteShareHelper.shareToWeChat(mActivity, R.drawable.ic_weixin_share, true, url, title, desc);
                                   e.printStackTrace();
                               }

                               @Override
                               public void onHttpError(HttpException e, String errorMessage, boolean logoutWithMessage) {
                                   super.onHttpError(e, errorMessage, logoutWithMessage);
                                   deleteProfilePicture(profilePicture);
                                   L.i(TAG, "on exception, exception is " + e.toString());
                                   InviteShareHelper.shareToWeChat(mActivity, R.drawable.ic_weixin_share, true, url, title, desc);
                                   e.printStackTrace();
                               }

                               @Override
                               public void onNext(Response responseBody, boolean isReadFromLocalFile) {
                                   if (responseBody.isSuccessful()) {
                                       L.i(TAG, "succeed to download inpage share picture " + imageUrl);
                                       renameProfilePicture(profilePicture, WebPageActivity.SHARE_THUMBNAIL_INPAGE_FILE);
                                       InviteShareHelper.shareToWeChat(mActivity, R.drawable.ic_weixin_share, WebPageActivity.SHARE_THUMBNAIL_INPAGE_FILE, true, url, title, desc);
                                   } else {
                                       L.i(TAG, "failed to download share inpage picture " + imageUrl);
                                       InviteShareHelper.shareToWeChat(mActivity, R.drawable.ic_weixin_share, true, url, title, desc);
                                   }
                               }
                           }
                );
        } catch (Exception e) {
            L.e(TAG, "catch exception, share to wechat by default image");
            InviteShareHelper.shareToWeChat(mActivity, R.drawable.ic_weixin_share, true, url, title, desc);
            e.printStackTrace();
        }
    }

    /**
     * Opens the plain contact picker with no preselection.
     */
    @JavascriptInterface
    public void selectContact(String callback) {
        L.i(TAG, "select contact, callback=" + callback);
        selectContactData(callback);
    }

    /**
     * data is JSON for DataModel listing contacts and emails to show as already selected; title is
     * handed to the picker.
     */
    @JavascriptInterface
    public void openTerminalSelect(String data, String callback, String title) {
        L.i(TAG, "select contact, json data: " + data + " , callback: " + callback + " title: " + title);
        selectTerminalContact(data, callback, title);
    }

    /**
     * The page receives the current user object, serialised by JsonUtils, as this call's return
     * value.
     */
    @JavascriptInterface
    public String getUserProfile() {
        L.i(TAG, "get user profile called, profile: " + JsonUtils.toJson(me));
        return JsonUtils.toJson(me);
    }


    /**
     * A relative url is appended to the H5 page header. The current activity is finished right
     * after the new one starts, so going back does not return to this page.
     */
    @JavascriptInterface
    public void forward(String url, String tile, boolean isAbsoluteUrl) {
        L.i(TAG, "forward url is " + url + "isAbsolute: " + isAbsoluteUrl);
        String targetUrl;
        if (isAbsoluteUrl) {
            targetUrl = url;
        } else {
            targetUrl = H5PageManager.getInstance().getH5PageUrlHeader() + url;
        }
        Intent intent = new Intent(mActivity, WebBusinessActivity.class);
        intent.putExtra("web_business_url", targetUrl);
        intent.putExtra(WEB_BUSINESS_TITLE, tile);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Builds the url the same way as forward, but the current page stays open underneath. Targets
     * containing "live/v" open WebPageActivity with hardware acceleration on and
     * "append_additional" false; others open WebBusinessActivity with the title.
     */
    @JavascriptInterface
    public void redirect(String url, String title, boolean isAbsoluteUrl) {
        L.i(TAG, "redirect url is " + url);
        L.i(TAG, "redirect h5 page, url=" +url+ ", title=" + title +", is absolute: " + isAbsoluteUrl);
        String targetUrl;
        if (isAbsoluteUrl) {
            targetUrl = url;
        } else {
            targetUrl = H5PageManager.getInstance().getH5PageUrlHeader() + url;
        }
        L.i(TAG, "redirect url:" + targetUrl);
        if(targetUrl.contains("live/v")) {
            Intent intent = new Intent(mActivity, WebPageActivity.class);
            intent.putExtra("webpageactivity.key.url", targetUrl);
            intent.putExtra("enable_hardware_accelerated", true);
            intent.putExtra("append_additional", false);
            mActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, WebBusinessActivity.class);
            intent.putExtra("web_business_url", targetUrl);
            intent.putExtra(WEB_BUSINESS_TITLE, title);
            mActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void close() {
        L.i(TAG, "close web view called");
        mActivity.finish();
    }

    /**
     * Writes msg under the page-supplied tag as well as under this class's tag.
     */
    @JavascriptInterface
    public void webLog(String tag, String msg) {
        L.i(TAG, "web log called, message=" + msg);
        L.i(tag, msg);
    }

    /**
     * The callback is stored before launching because the picker's result comes back later under
     * SELECT_CONTACT_CODE.
     */
    private void selectContactData(String callback) {
        this.selectContactCallback = callback;
        L.i(TAG, "open contact");
        Intent intent = new Intent(mActivity, ContactSelectActivity.class);
        mActivity.startActivityForResult(intent, SELECT_CONTACT_CODE);
    }

    private void selectTerminalContact(final String data, final String callback, final String title) {
        this.selectContactCallback = callback;
        Intent intent = new Intent(mActivity, ContactSelectedActivity.class);
        intent.putExtra("title",title);
        // Empty data skips preselection, and the picker opens with only the title.
        if (PixelUtils.isNotEmpty(data)) {
            try {
                DataModel model = JsonUtils.fromJson(data,
                    DataModel.class);
                if (model != null) {
                    ArrayList<SelectContactModel> user = model.getUser();
                    ArrayList<AddMoreDataModel> addUsers = new ArrayList<>();
                    ArrayList<String> email = new ArrayList<>();
                    // A null list is treated as empty, so JSON that carries only one of the two
                    // groups still works.
                    for (SelectContactModel selectContactModel : user != null ? user : new ArrayList<SelectContactModel>()) {
                         addUsers.add(selectContactModel.convert2AddMoreDataModel());
                    }
                    for (SelectEmailModel selectEmailModel: model.getMail() != null ? model.getMail() : new ArrayList<SelectEmailModel>()) {
                        email.add(selectEmailModel.getEmail());
                    }
                    intent.putParcelableArrayListExtra(
                        "selected_contact_result", addUsers);
                    intent.putStringArrayListExtra("select_mail_contact", email);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mActivity.startActivityForResult(intent, SELECT_CONTACT_CODE);
    }
}
