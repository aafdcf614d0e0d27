/*
 * Builds and shows the app's dialogs from static methods: timed and result prompts, a dial-phone
 * prompt, a screen-share permission prompt, a publish prompt, mute-setting prompts and error
 * alerts. The plain-Dialog methods other than showPermissionDialog share the static dialog and
 * countdown fields. Each of them first calls closeDialog and then stores its new dialog, so at
 * most one is tracked at a time. Countdown text comes from CountdownHelper, and the mute and error
 * prompts are shown as fragments through the activity's FragmentManager. Results go back through
 * the three callback interfaces.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Paint;
import android.log.L;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.utils.VersionUtil;
import lib.permission.overlay.helper.FloatPermissionHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.business.actions.WarppedSettingActivity;
import com.valvirex.android.preferences.ErrorCodePreferences;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.view.dialog.RemindSettingDialog;
import com.jalrovik.common.utils.ScreenUtils;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.UrlManager;
import app.data.local.version.LastVersionStore;

import java.text.ParseException;
import java.util.Locale;

/**
 * 对话框管理
 */

public class DialogUtil {
  private final static String TAG = "DialogUtil";

  /**
   * Holds the one dialog tracked across calls; closeDialog dismisses it and the plain-Dialog show
   * methods overwrite it.
   */
  private static Dialog dialog = null;
  /**
   * Holds the timer tied to the current shared dialog; closeDialog cancels it so that a replaced
   * dialog stops updating.
   */
  private static CountdownHelper countdown;

  public interface RemindSettingCallback {
    void onSettingsChosen(boolean muteVideo, boolean muteAudio, boolean muteAutoEnter);
  }

  /**
   * onConfirm follows the main button and close follows the close icon.
   */
  public interface ActionCallback {

    void onConfirm();
    void close();
  }

  /**
   * Receives 0 from the settings action and 1 from the now_sharing action.
   */
  public interface PermissionCallback {

    void onPermissionResult(int permission);
  }

  /**
   * Cancels the countdown first, then dismisses the shared dialog only if it is showing. A failure
   * to dismiss is logged rather than thrown, so the caller can still show a new dialog.
   */
  public static void closeDialog() {
    if (countdown != null) {
      countdown.cancel();
    }
    if (dialog != null && dialog.isShowing()) {
      try {
        dialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
        L.i(TAG, "closeDialog : " + e.getMessage());
      }
    }
  }

  /**
   * 签到dialog
   *
   * @param context       context
   * @param dialogTitle   dialogTitle
   * @param dialogContent dialogContent
   */
  public static void showSignDialog(final Activity context, int meetingType, String dialogTitle, String dialogContent, String timeLeftText,
                                    int timeLeft, int btnText, final ActionCallback callback) {
    // Closing first keeps only one shared dialog and one countdown live before both fields are
    // overwritten.
    closeDialog();
    dialog = new Dialog(context, R.style.SignDialogStyle);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
    Window mWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = DensityUtils.dp2px(280f);
    // Height grows when a countdown row is shown and grows again for English. For example,
    // timeLeft 30 in English gives 182dp, and timeLeft 0 in another language gives 150dp.
    if (timeLeft <= 0) {
      lp.height = DensityUtils.dp2px(150f);
    } else {
      lp.height = DensityUtils.dp2px(170f);
    }
    String language = Locale.getDefault().getLanguage();
    if (!TextUtils.isEmpty(language) && language.equals("en")) {
      if (timeLeft <= 0) {
        lp.height = DensityUtils.dp2px(170f);
      } else {
        lp.height = DensityUtils.dp2px(182f);
      }
    }
    lp.gravity = Gravity.CENTER;
    mWindow.setAttributes(lp);
    mWindow.setContentView(R.layout.dialog_alert_sign);
    ImageView closeIcon = mWindow.findViewById(R.id.icon_close);
    closeIcon.setVisibility(View.VISIBLE);
    closeIcon.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
          callback.close();
        }
      }
    });

    TextView title = mWindow.findViewById(R.id.title);
    if (title != null) {
      title.setText(dialogTitle);
    }
    TextView sign_time_left = mWindow.findViewById(R.id.sign_time_left);
    TextView content = mWindow.findViewById(R.id.content);
    LayoutParams layoutPara = (LayoutParams) content.getLayoutParams();
    // With no time left, the countdown row is hidden and the content takes a 16dp top margin.
    // Otherwise the content sits 1dp below the visible row.
    if (timeLeft <= 0) {
      sign_time_left.setVisibility(View.GONE);
      layoutPara.topMargin = DensityUtils.dp2px(16f);
      content.setLayoutParams(layoutPara);
    } else {
      layoutPara.topMargin = DensityUtils.dp2px(1f);
      content.setLayoutParams(layoutPara);
      sign_time_left.setVisibility(View.VISIBLE);
    }
    // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older releases use the single-argument
    // fromHtml.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      sign_time_left.setText(Html.fromHtml(timeLeftText, Html.FROM_HTML_MODE_COMPACT));
    } else {
      sign_time_left.setText(Html.fromHtml(timeLeftText));
    }
    if (content != null) {
      content.setText(dialogContent);
    }
    final Button button = mWindow.findViewById(R.id.btn_sure);
    button.setText(btnText);
    // timeLeft arrives in seconds and CountdownHelper expects milliseconds, so 45 becomes 45000.
    // meetingType selects the countdown string, and the first tick replaces timeLeftText.
    countdown = new CountdownHelper(sign_time_left, meetingType, timeLeft * 1000);
    countdown.start();
    // Stops the countdown and dismisses the dialog, then disables the button so another tap cannot
    // repeat onConfirm, then notifies the callback.
    button.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        if (countdown != null) {
          countdown.cancel();
        }
        dialog.dismiss();
        button.setEnabled(false);
        if (callback != null) {
          callback.onConfirm();
        }
      }
    });
    // Back presses are consumed, and the dialog cannot be cancelled, so only the close icon, the
    // confirm button or closeDialog close it.
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          return true;
        }
        return false;
      }
    });
  }

  /**
   * 签到结果dialog
   *
   * @param context       context
   * @param dialogTitle   dialogTitle
   * @param dialogContent dialogContent
   */
  public static void showSignResultDialog(final Activity context, String dialogTitle, long timeLeft,
                                          String timeLeftFormat, String dialogContent) {
    closeDialog();
    dialog = new Dialog(context, R.style.SignDialogStyle);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
    Window mWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = DensityUtils.dp2px(280f);
    // Height depends on whether timeLeft is positive, while the row's visibility below tests for
    // exactly zero.
    if (timeLeft <= 0) {
      lp.height = DensityUtils.dp2px(150f);
    } else {
      lp.height = DensityUtils.dp2px(170f);
    }
    lp.gravity = Gravity.CENTER;
    mWindow.setAttributes(lp);
    mWindow.setContentView(R.layout.dialog_alert_sign_result);
    TextView title = mWindow.findViewById(R.id.title);
    title.setText(dialogTitle);
    TextView sign_time_left = mWindow.findViewById(R.id.sign_time_left);
    if (timeLeft == 0) {
      sign_time_left.setVisibility(View.GONE);
    } else {
      sign_time_left.setVisibility(View.VISIBLE);
      // DateUtils renders timeLeft as HH:mm:ss, which fills the first placeholder of
      // timeLeftFormat. On ParseException the row keeps its layout text.
      try {
        sign_time_left.setText(Html.fromHtml(String.format(timeLeftFormat, DateUtils.longToString(timeLeft, "HH:mm:ss"))));
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    TextView content = mWindow.findViewById(R.id.content);
    // Empty or null content leaves the layout's own text in place.
    if (!TextUtils.isEmpty(dialogContent)) {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        content.setText(Html.fromHtml(dialogContent, Html.FROM_HTML_MODE_COMPACT));
      } else {
        content.setText(Html.fromHtml(dialogContent));
      }
    }
    View button = mWindow.findViewById(R.id.btn_sure);
    button.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    });
    // Returning false leaves back handling to the dialog, and since it is not cancelable, back
    // does not close it.
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
      }
    });
    // Replaces the shared countdown with a 5-second timer whose callbacks are empty, so only the
    // button or closeDialog closes this dialog.
    countdown = new CountdownHelper(5000, new CountdownHelper.CountdownListener() {

      @Override
      public void onFinish() {
      }

      @Override
      public void onTick(long millisUntilFinished) {
      }
    });
    countdown.start();
  }

  /**
   * 提示去会议房间
   *
   * @param activity
   * @param phone
   * @param content
   */
  public static void showGoMeetingDialog(final Activity activity, final String phone, String content) {
    closeDialog();
    dialog = new Dialog(activity, R.style.SignDialogStyle);
    // Unlike the timed prompts, this one closes on an outside touch or a back press.
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    dialog.show();
    Window mWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    float width = ScreenUtils.getScreenWidth(MobileApplication.getAppContext());
    lp.width = DensityUtils.dp2px(320f);
    // Height is the screen width minus 900/1920 of itself, passed to dp2px. Width 1920 gives
    // dp2px(1020), and width 1080 gives dp2px(573.75).
    lp.height = DensityUtils.dp2px(width - ((width / 1920) * 900));
    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    mWindow.setAttributes(lp);
    mWindow.setContentView(R.layout.dialog_phone_gomeeting);
    TextView text = mWindow.findViewById(R.id.content);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      text.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
    } else {
      text.setText(Html.fromHtml(content));
    }
    // Wrapping needs the TextView's laid-out width, so it runs in a global layout listener after a
    // layout pass.
    text.getViewTreeObserver().addOnGlobalLayoutListener(new TextWrapListener(text));
    View button = mWindow.findViewById(R.id.btn_sure);
    button.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {

        if (dialog != null) {
          dialog.dismiss();
          // Opens the dialer with the number filled in through a tel: URI, started as a new task.
          Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // resolveActivity returns null when no app handles ACTION_DIAL. In that case a toast is
          // shown instead, because startActivity would throw ActivityNotFoundException.
          if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivity(intent);
          } else {
            ToastUtil.show(activity, activity.getResources().getString(R.string.grant_make_call), Toast.LENGTH_SHORT);
          }
        }
      }
    });
    mWindow.findViewById(R.id.btn_cancle).setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    });
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
      }
    });
  }

  /**
   * Hard-wraps a TextView's text with explicit newlines that fit its width and then recolors a
   * quoted span. It detaches itself on the first callback so that it runs once.
   */
  private static class TextWrapListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private TextView view;

    public TextWrapListener(TextView view) {
      this.view = view;
    }

    /**
     * Returns the text with a newline wherever the next character would pass the view width minus
     * horizontal padding; existing line breaks are kept.
     */
    private String formatText(TextView promptText) {
      String temp = promptText.getText().toString();
      Paint p = promptText.getPaint();
      float width = promptText.getWidth() - promptText.getPaddingLeft() - promptText.getPaddingRight();
      // 按照行分隔
      String[] originalTextLines = temp.replaceAll("\r", "").split("\n");
      StringBuilder newTextBuilder = new StringBuilder();
      for (final String originalTextLine : originalTextLines) {
        // 文本内容少于width
        if (p.measureText(originalTextLine) <= width) {
          newTextBuilder.append(originalTextLine);
        } else {
          // When adding a character would overflow, a newline is written, lineWidth resets, and
          // index-- makes the loop retry that same character at the start of the new line.
          float lineWidth = 0f;
          for (int index = 0; index != originalTextLine.length(); ++index) {
            char character = originalTextLine.charAt(index);
            lineWidth += p.measureText(String.valueOf(character));
            if (lineWidth <= width) {
              newTextBuilder.append(character);
            } else {
              newTextBuilder.append("\n");
              index--;
              lineWidth = 0f;
            }
          }
        }
        // Each source line gets a trailing newline, and the last one is removed unless the
        // original ended with one. For example, "ab\ncd" builds "ab\ncd\n" and returns "ab\ncd";
        // an empty text returns empty.
        newTextBuilder.append("\n");
      }
      if (!temp.endsWith("\n")) {
        newTextBuilder.deleteCharAt(newTextBuilder.length() - 1);
      }
      return newTextBuilder.toString();
    }

    @Override
    public void onGlobalLayout() {
      // The listener is removed first because setText below triggers another layout, which would
      // otherwise wrap and recolor the text again.
      view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      // 显示换行后的文本
      String text = formatText(view);
      if (!TextUtils.isEmpty(text)) {
        // A blue font tag opens before the first double quote, and every @ becomes a closing quote
        // plus the end tag. For example, call "Room A@ now becomes call "Room A" with the quoted
        // part blue.
        text = text.replaceFirst("\"", "<font color=#44b5ff>\"").replace("@", "\"</font>");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
          view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
          view.setText(Html.fromHtml(text));
        }
      }
    }
  }

  /**
   * 显示权限弹窗
   *
   * @param context context
   */
  public static void showPermissionDialog(final Activity context, final PermissionCallback callback) {
    // Uses a local Dialog rather than the shared field, so closeDialog neither dismisses nor
    // replaces it.
    final Dialog dialog = new Dialog(context, R.style.PermissionDialogStyle);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    dialog.show();
    Window mWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = DensityUtils.dp2px(360f);
    lp.height = DensityUtils.dp2px(320f);
    lp.gravity = 8;
    mWindow.setAttributes(lp);
    mWindow.setContentView(R.layout.dialog_alert_req_permission);
    TextView setting = mWindow.findViewById(R.id.action_settings);
    // The settings action reports 0 and the now_sharing action reports 1, each after dismissing
    // the dialog.
    setting.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        callback.onPermissionResult(0);
      }
    });
    TextView note = mWindow.findViewById(R.id.now_sharing);
    TextView content1 = mWindow.findViewById(R.id.content_tip);
    content1.setText(Html.fromHtml(context.getString(R.string.sharescreen_tips1)));
    TextView content2 = mWindow.findViewById(R.id.content_tip1);
    content2.setText(Html.fromHtml(context.getString(R.string.sharescreen_tips2)));
    TextView content3 = mWindow.findViewById(R.id.content_tip2);
    content3.setText(Html.fromHtml(context.getString(R.string.sharescreen_tips3)));
    TextView content4 = mWindow.findViewById(R.id.content_tip3);
    content4.setText(Html.fromHtml(context.getString(R.string.sharescreen_tips4)));
    note.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        callback.onPermissionResult(1);
      }
    });
    CheckBox checkBox = mWindow.findViewById(R.id.no_tips_checkbox);
    // Stores the inverse of the checkbox state, so checking it turns the tips off.
    checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FloatPermissionHelper.getInstance().setShowTips(context, !isChecked);
      }
    });
    // Back is consumed, but touching outside still cancels the dialog, and the cancel listener
    // then dismisses it.
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          return true;
        }
        return false;
      }
    });
    dialog.setOnCancelListener(new OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
      }
    });
  }

  /**
   * 发布答案
   *
   * @param context
   */
  public static void showPublishAnswerDialog(final Activity context, int type, final ActionCallback callback) {
    closeDialog();
    dialog = new Dialog(context, R.style.SignDialogStyle);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.show();
    Window mWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = DensityUtils.dp2px(280f);
    String language = Locale.getDefault().getLanguage();
    // English gets a 170dp height and other languages 150dp.
    if (!TextUtils.isEmpty(language) && language.equals("en")) {
      lp.height = DensityUtils.dp2px(170f);
    } else {
      lp.height = DensityUtils.dp2px(150f);
    }
    lp.gravity = Gravity.CENTER;
    mWindow.setAttributes(lp);
    mWindow.setContentView(R.layout.dialog_alert_publish_answer);
    TextView title = mWindow.findViewById(R.id.title);
    TextView content = mWindow.findViewById(R.id.content);
    // Only types 3 and 0 set a title and content; any other type keeps the layout's defaults.
    if (3 == type) {
      title.setText(context.getString(R.string.publish_answer_title));
      content.setText(context.getString(R.string.publish_answer_content));
    } else if (type == 0) {
      title.setText(context.getString(R.string.publish_vote_title));
      content.setText(context.getString(R.string.publish_vote_content));
    }
    final Button button = mWindow.findViewById(R.id.btn_sure);
    // onConfirm runs before dismiss here, and the shared countdown is left untouched.
    button.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        button.setEnabled(false);
        if (callback != null) {
          callback.onConfirm();
        }
        dialog.dismiss();
      }
    });
    ImageView closeIcon = mWindow.findViewById(R.id.icon_close);
    closeIcon.setVisibility(View.VISIBLE);
    closeIcon.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (callback != null) {
          callback.close();
        }
        dialog.dismiss();
      }
    });
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          return true;
        }
        return false;
      }
    });
  }

  /**
   * Shows the mute-settings prompt after an upgrade. The flag is raised only when the version code
   * exceeds the stored one, this is a first meeting, and the flag is not yet set; the stored
   * version is then updated. With stored 10 and current 11, the flag is raised once, and a later
   * call at 11 cannot raise it again. Either button clears the flag.
   */
  public static void showFirstMuteSetDialog(final FragmentActivity activity, final Context context) {
    LastVersionStore lastVersionStore = new LastVersionStore(context);
    boolean firstMeeting = AppConfigPreference.getInstance().isFirstMeeting(UrlManager.getConfigKey());
    int currentClientVer = VersionUtil.getAppVersionCode(context);
    boolean showDialog = AppConfigPreference.getInstance().isFirstMuteSetting(UrlManager.getConfigKey());

    L.i(TAG, "currentClientVer: " + currentClientVer + ",lastVerson: " + lastVersionStore.getLastVersion()
        + ",firstMeeting: " + firstMeeting + ",isShowDialog: " + showDialog);
    if (currentClientVer > lastVersionStore.getLastVersion() && firstMeeting && !showDialog) {
      AppConfigPreference.getInstance().setFirstMuteSetting(UrlManager.getConfigKey(), true);
      lastVersionStore.setLastVersion(currentClientVer);
      showDialog = AppConfigPreference.getInstance().isFirstMuteSetting(UrlManager.getConfigKey());
    }
    if (showDialog) {
      // Only the primary button label is set; the second-button callback also clears the flag.
      final DoubleButtonDialog dialog = new DoubleButtonDialog.Builder().setTitle(context.getString(R.string.string_dialog_tip_mute))
          .setContent(Html.fromHtml(context.getString(R.string.string_dialog_tip_mute_describe)))
          .setPrimaryButton(context.getString(R.string.string_go_to_setting)).build();
      dialog.setCancelable(false);
      dialog.setListener(new DoubleButtonDialog.ButtonClickListener() {
        @Override
        public void onPrimaryButtonClicked(Button button) {
          AppConfigPreference.getInstance().setFirstMuteSetting(UrlManager.getConfigKey(), false);
          activity.startActivity(new Intent(activity, WarppedSettingActivity.class));
        }

        @Override
        public void onSecondButtonClicked(Button button) {
          AppConfigPreference.getInstance().setFirstMuteSetting(UrlManager.getConfigKey(), false);
        }
      });
      // Skips showing if the fragment is already visible or added; showNow commits synchronously.
      if (!dialog.isVisible() && !dialog.isAdded()) {
        dialog.showNow(activity.getSupportFragmentManager(), "showFitstMuteSetDialog");
      }
    }
  }

  /**
   * Both buttons report the dialog's current camera and mic states with true as the third
   * argument. Only the primary button saves those states to AppVersionPreferences and marks
   * hasSetMute true, while the second button marks it false.
   */
  public static void showRemindSetDialog(final FragmentActivity activity, boolean muteAudio, boolean muteVideo,
                                         final RemindSettingCallback callback) {
    RemindSettingDialog dialog = new RemindSettingDialog.Builder().setTitle(activity.getString(R.string.string_set_default_meeting))
        .setAudioState(muteAudio)
        .setCameraState(muteVideo)
        .setSecondButton(activity.getString(R.string.str_no_set_now))
        .setPrimaryButton(activity.getString(R.string.sure))
        .build();
    dialog.setCancelable(false);
    dialog.setOnDialogCallback(new RemindSettingDialog.OnDialogCallback() {
      @Override
      public void onPrimaryButtonClicked(Button button) {
        AppVersionPreferences.getInstance().setEnableCloseCamera(dialog.isMuteVideo());
        AppVersionPreferences.getInstance().setEnableMuteMic(dialog.isMuteAudio());
        AppVersionPreferences.getInstance().setHasSetMute(UrlManager.getConfigKey(), true);
        if (callback != null) {
          callback.onSettingsChosen(dialog.isMuteVideo(), dialog.isMuteAudio(), true);
        }
      }

      @Override
      public void onSecondButtonClicked(Button button) {
        if (callback != null) {
          callback.onSettingsChosen(dialog.isMuteVideo(), dialog.isMuteAudio(), true);
        }
        AppVersionPreferences.getInstance().setHasSetMute(UrlManager.getConfigKey(), false);
      }
    });
    if (!dialog.isVisible() && !dialog.isAdded()) {
      dialog.showNow(activity.getSupportFragmentManager(), "showRemindSetDialog");
    }
  }

  /**
   * show single button alert dialog
   *
   * @param activity
   * @param errorCode
   */
  public static void showSingleButtonDialog(final FragmentActivity activity, String errorCode) {
    // Only the codes SIG:422 and SIG:424 show a dialog; the content text is looked up from
    // ErrorCodePreferences by code.
    String content = ErrorCodePreferences.getInstance().getErrorMessage(errorCode);
    if ("SIG:422".equals(errorCode)) {
      AlertDialogHelper alertDialogHelper = new AlertDialogHelper.Builder()
          .withCancelable(false)
          .withContent(content)
          .withPrimaryButton(activity.getString(R.string.OK))
          .build();
      // commitAllowingStateLoss lets the add go ahead after the activity has saved its state,
      // where commit would throw.
      activity.getSupportFragmentManager().beginTransaction().add(alertDialogHelper, "SingleButtonDialog" + errorCode).commitAllowingStateLoss();
    }
    else if ("SIG:424".equals(errorCode)) {
      final AlertDialogHelper alertDialogHelper = new AlertDialogHelper.Builder()
          .withCancelable(false)
          .withContent(content)
          .withPrimaryButton(activity.getString(R.string.str_know_time, "5s"))
          .build();
      activity.getSupportFragmentManager().beginTransaction().add(alertDialogHelper, "SingleButtonDialog" + errorCode).commitAllowingStateLoss();
      // A 6-second timer with 1-second ticks rewrites the message view with the remaining whole
      // seconds, so 4980 ms left shows 4s. Below 1000 ms the count is 0 and the dialog is
      // dismissed, and onFinish dismisses it again.
      new CountDownTimer(6000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
          long count = millisUntilFinished / 1000;
          if (count != 0) {
            alertDialogHelper.getMessageView()
                .setText(activity.getString(R.string.str_know_time, count + "s"));
          } else {
            alertDialogHelper.dismissAllowingStateLoss();
          }
        }

        @Override
        public void onFinish() {
          alertDialogHelper.dismissAllowingStateLoss();
        }
      }.start();
    }
  }
}
