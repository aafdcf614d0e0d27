/*
 * Exposes the views of activity_jalrovik_meeting as final fields and creates or attaches the
 * binding through static inflate and bind methods, which all resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. A concrete subclass
 * hands every view to the protected constructor, which stores each argument in the field of the
 * same name, and implements the setters for the two bindable variables. The getters read the
 * protected fields directly, so they return null until something assigns them. Because the fields
 * hold strong references, every view, the WebView included, stays reachable for as long as the
 * binding is.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import app.meeting.viewmodel.MeetingViewModel;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.widget.CallRosterView;
import com.valvirex.android.activity.base.widget.CallStatisticsView;
import com.valvirex.android.activity.base.widget.ViewPageIndicator;
import com.valvirex.android.activity.call.OnHoldContentView;
import com.valvirex.android.activity.call.view.IPCControlView;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.widget.CallToolbar;
import com.dalralia.call.widget.ViewPagerNoSlide;
import com.dalralia.call.widget.call.AddOtherConference;
import com.dalralia.call.widget.call.CallSettingView;
import com.dalralia.call.widget.call.ConfAnswerView;
import com.dalralia.call.widget.call.FaceFilterSettingView;
import com.dalralia.call.widget.call.FloatMicView;
import com.dalralia.call.widget.call.InvitationCallView;
import com.dalralia.call.widget.call.RecordingBar;
import com.dalralia.call.widget.call.RemiderDanmuView;
import com.dalralia.call.widget.call.RequestSpeakBar;
import com.dalralia.call.widget.call.RequestSpeakView;
import com.dalralia.call.widget.call.SignAnswerBar;
import com.dalralia.call.widget.call.VideoStatusBar;
import com.dalralia.call.widget.call.WaitingRoomBubbleView;
import com.dalralia.call.widget.call.addmore.AddMore;
import com.dalralia.call.widget.danmaku.DanmakuView;
import com.dalralia.call.widget.share.ShareContentView;
import com.dalralia.chat.view.MessageBubbleView;

/**
 * Binding for activity_jalrovik_meeting. Besides the view fields it carries two bindable variables:
 * the activity, and the MeetingViewModel kept as presenter, which layout expressions may read.
 * Storing them is left to the concrete binding's setters.
 */
public abstract class JalrovikMeetingBinding extends ViewDataBinding {
  @NonNull
  public final CallToolbar callToolbar;
  @NonNull
  public final ConfAnswerView confAnswerView;
  @NonNull
  public final AddOtherConference addOtherConference;
  @NonNull
  public final CallSettingView callSettingView;
  @NonNull
  public final CallRosterView callRosterView;
  @NonNull
  public final CallStatisticsView callStatisticsView;
  @NonNull
  public final RelativeLayout relativeLayoutTop;
  @NonNull
  public final FaceFilterSettingView faceFilterSettingView;
  @NonNull
  public final FloatMicView floatMicView;
  @NonNull
  public final FrameLayout frameContent;
  @NonNull
  public final RelativeLayout relativeLayoutBottom;
  /**
   * This is the appcompat Toolbar, kept apart from the CallToolbar in callToolbar; the two come
   * from separate constructor arguments.
   */
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final ImageView buttonBottomBar;
  @NonNull
  public final RemiderDanmuView remiderDanmuView;
  @NonNull
  public final InvitationCallView invitationCallView;
  @NonNull
  public final TextView callNumberText;
  @NonNull
  public final AddMore addMore;
  @NonNull
  public final TextView chairmanView;
  @NonNull
  public final TextView timeText;
  /**
   * Typed as plain View, like phoneCallTip, loadErrorView, volumeBar and progressOverlay, so only
   * View methods are available on it without a cast.
   */
  @NonNull
  public final View slideLeftGuide;
  @NonNull
  public final LinearLayout invitationCallButton;
  @NonNull
  public final LinearLayout tipLayout;
  /**
   * Despite its name this is a LinearLayout, so TextView methods such as setText are not available
   * on it.
   */
  @NonNull
  public final LinearLayout hintText;
  @NonNull
  public final LinearLayout invitationContainer;
  @NonNull
  public final View phoneCallTip;
  @NonNull
  public final View loadErrorView;
  @NonNull
  public final GridView gridView;
  @NonNull
  public final LinearLayout liveLayout;
  @NonNull
  public final ImageView muteIcon;
  @NonNull
  public final DanmakuView danmakuView;
  @NonNull
  public final MessageBubbleView messageBubbleView;
  @NonNull
  public final IPCControlView ipcControlView;
  @NonNull
  public final OnHoldContentView onHoldContentView;
  @NonNull
  public final View volumeBar;
  @NonNull
  public final ViewPageIndicator pageIndicator;
  @NonNull
  public final View progressOverlay;
  @NonNull
  public final RecordingBar recordingBar;
  @NonNull
  public final RequestSpeakBar requestSpeakBar;
  @NonNull
  public final RequestSpeakView requestSpeakView;
  @NonNull
  public final RelativeLayout speakerLayout;
  @NonNull
  public final ShareContentView shareContentView;
  @NonNull
  public final RelativeLayout signLayout;
  @NonNull
  public final SignAnswerBar signAnswerBar;
  @NonNull
  public final LinearLayout controlBar;
  @NonNull
  public final ImageView cameraIcon;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView durationText;
  @NonNull
  public final TextView statusLabel;
  @NonNull
  public final VideoStatusBar videoStatusBar;
  @NonNull
  public final TextView networkText;
  @NonNull
  public final ViewPagerNoSlide viewPager;
  /**
   * A ViewStubProxy rather than a view. Before the stub inflates, getRoot() returns null and the
   * stub is reached through getViewStub(). After inflation, isInflated() is true and getRoot()
   * gives the inflated view.
   */
  @NonNull
  public final ViewStubProxy viewStubProxy;
  @NonNull
  public final WaitingRoomBubbleView waitingRoomBubbleView;
  @NonNull
  public final WebView webView;
  @NonNull
  public final FrameLayout dtmfLayout;
  @Bindable
  protected JalrovikMeetingActivity activity;
  @Bindable
  protected MeetingViewModel presenter;

  /**
   * The subclass must pass views in exactly this parameter order. Several parameters share a type,
   * such as the TextViews and LinearLayouts, so swapped arguments would compile and point fields
   * at the wrong views.
   */
  protected JalrovikMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CallToolbar callToolbar, ConfAnswerView confAnswerView, AddOtherConference addOtherConference,
      CallSettingView callSettingView, CallRosterView callRosterView,
      CallStatisticsView callStatisticsView, RelativeLayout relativeLayoutTop,
      FaceFilterSettingView faceFilterSettingView, FloatMicView floatMicView,
      FrameLayout frameContent, RelativeLayout relativeLayoutBottom, Toolbar toolbar,
      ImageView buttonBottomBar, RemiderDanmuView remiderDanmuView, InvitationCallView invitationCallView,
      TextView callNumberText, AddMore addMore, TextView chairmanView, TextView timeText, View slideLeftGuide,
      LinearLayout invitationCallButton, LinearLayout tipLayout, LinearLayout hintText,
      LinearLayout invitationContainer, View phoneCallTip, View loadErrorView, GridView gridView,
      LinearLayout liveLayout, ImageView muteIcon, DanmakuView danmakuView,
      MessageBubbleView messageBubbleView, IPCControlView ipcControlView,
      OnHoldContentView onHoldContentView, View volumeBar, ViewPageIndicator pageIndicator,
      View progressOverlay, RecordingBar recordingBar, RequestSpeakBar requestSpeakBar,
      RequestSpeakView requestSpeakView, RelativeLayout speakerLayout,
      ShareContentView shareContentView, RelativeLayout signLayout, SignAnswerBar signAnswerBar,
      LinearLayout controlBar, ImageView cameraIcon, TextView nameText, TextView durationText,
      TextView statusLabel, VideoStatusBar videoStatusBar, TextView networkText,
      ViewPagerNoSlide viewPager, ViewStubProxy viewStubProxy,
      WaitingRoomBubbleView waitingRoomBubbleView, WebView webView, FrameLayout dtmfLayout) {
    // ViewDataBinding's constructor stores the component and root and sets aside listener slots
    // for _localFieldCount observed fields. It runs before any field below is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.callToolbar = callToolbar;
    this.confAnswerView = confAnswerView;
    this.addOtherConference = addOtherConference;
    this.callSettingView = callSettingView;
    this.callRosterView = callRosterView;
    this.callStatisticsView = callStatisticsView;
    this.relativeLayoutTop = relativeLayoutTop;
    this.faceFilterSettingView = faceFilterSettingView;
    this.floatMicView = floatMicView;
    this.frameContent = frameContent;
    this.relativeLayoutBottom = relativeLayoutBottom;
    this.toolbar = toolbar;
    this.buttonBottomBar = buttonBottomBar;
    this.remiderDanmuView = remiderDanmuView;
    this.invitationCallView = invitationCallView;
    this.callNumberText = callNumberText;
    this.addMore = addMore;
    this.chairmanView = chairmanView;
    this.timeText = timeText;
    this.slideLeftGuide = slideLeftGuide;
    this.invitationCallButton = invitationCallButton;
    this.tipLayout = tipLayout;
    this.hintText = hintText;
    this.invitationContainer = invitationContainer;
    this.phoneCallTip = phoneCallTip;
    this.loadErrorView = loadErrorView;
    this.gridView = gridView;
    this.liveLayout = liveLayout;
    this.muteIcon = muteIcon;
    this.danmakuView = danmakuView;
    this.messageBubbleView = messageBubbleView;
    this.ipcControlView = ipcControlView;
    this.onHoldContentView = onHoldContentView;
    this.volumeBar = volumeBar;
    this.pageIndicator = pageIndicator;
    this.progressOverlay = progressOverlay;
    this.recordingBar = recordingBar;
    this.requestSpeakBar = requestSpeakBar;
    this.requestSpeakView = requestSpeakView;
    this.speakerLayout = speakerLayout;
    this.shareContentView = shareContentView;
    this.signLayout = signLayout;
    this.signAnswerBar = signAnswerBar;
    this.controlBar = controlBar;
    this.cameraIcon = cameraIcon;
    this.nameText = nameText;
    this.durationText = durationText;
    this.statusLabel = statusLabel;
    this.videoStatusBar = videoStatusBar;
    this.networkText = networkText;
    this.viewPager = viewPager;
    this.viewStubProxy = viewStubProxy;
    this.waitingRoomBubbleView = waitingRoomBubbleView;
    this.webView = webView;
    this.dtmfLayout = dtmfLayout;
  }

  /**
   * With attachToRoot true and a non-null root, the inflated layout is added to root and the
   * binding is still returned. With false, root only provides layout parameters.
   */
  @NonNull
  public static JalrovikMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static JalrovikMeetingBinding bind(@NonNull View view) {
    // Pass a view inflated from activity_jalrovik_meeting, because the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the field as it stands, null until it has been assigned.
   */
  @Nullable
  public JalrovikMeetingActivity getActivity() {
    return this.activity;
  }

  @Nullable
  public MeetingViewModel getPresenter() {
    return this.presenter;
  }

  /**
   * Abstract, so the concrete binding decides how the activity is stored and whether setting it
   * marks bindings dirty and requests a rebind.
   */
  public abstract void setActivity(@Nullable JalrovikMeetingActivity activity);

  /**
   * Same contract as setActivity, applied to the presenter field.
   */
  public abstract void setPresenter(@Nullable MeetingViewModel presenter);

  /**
   * Explicit-component overload; the short forms call it with
   * DataBindingUtil.getDefaultComponent(), which is null unless
   * DataBindingUtil.setDefaultComponent has been called.
   */
  @Deprecated
  @NonNull
  public static JalrovikMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library maps to this layout
    // id, cast to this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_jalrovik_meeting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so layout attributes on the layout's top
   * element are not applied until the caller adds the root view to a container.
   */
  @NonNull
  public static JalrovikMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JalrovikMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Counterpart of the one-argument inflate with an explicit component; root is fixed to null
    // and attachToRoot to false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_jalrovik_meeting, null, false, component);
  }

  @Deprecated
  public static JalrovikMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from activity_jalrovik_meeting.
    return (JalrovikMeetingBinding)ViewDataBinding.bind(component, view, R.layout.activity_jalrovik_meeting);
  }
}
