/*
 * Maps Android layout resource ids and root view tags to data binding classes for the app's
 * layouts, and maps binding variable ids to their names. A layout resource id is first turned into
 * a dense local number through a static sparse table. A switch on that number then checks the root
 * view's tag string and constructs the matching binding object. A second table does the reverse
 * lookup from a tag string back to the resource id, and a small third table names the binding
 * variables. All tables are filled once in static initializers and only read afterwards, so
 * lookups share no mutable state between calls.
 */
package com.valvirex.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.databinding.ActivityAvailableCmrBinding;
import com.valvirex.android.databinding.ActivityCmrSearchBindingImpl;
import com.valvirex.android.databinding.ActivityContactListBindingImpl;
import com.valvirex.android.databinding.ContactSearchBindingImpl;
import com.valvirex.android.databinding.ActivityCountryCodeBindingImpl;
import com.valvirex.android.databinding.ActivityEntContactGroupBindingImpl;
import com.valvirex.android.databinding.ActivityEntContactGroupItemBinding;
import com.valvirex.android.databinding.FaceFilterSettingBindingImpl;
import com.valvirex.android.databinding.ActivityInvitationBindingImpl;
import com.valvirex.android.databinding.ActivityMyEnterpriseBindingImpl;
import com.valvirex.android.databinding.ActivityRankConferenceBinding;
import com.valvirex.android.databinding.ActivityReceivedPariseBinding;
import com.valvirex.android.databinding.SearchToolbarBinding;
import com.valvirex.android.databinding.ActivitySummaryWeekBinding;
import com.valvirex.android.databinding.ActivityVideoPreviewBindingImpl;
import com.valvirex.android.databinding.ActivityJalrovikChatBindingImpl;
import com.valvirex.android.databinding.MeetingCallBinding;
import com.valvirex.android.databinding.AddMoreMonitorViewBindingImpl;
import com.valvirex.android.databinding.CallAddMoreCopyLinkFragmentBindingImpl;
import com.valvirex.android.databinding.CallAddmoreRecentFragmentBinding;
import com.valvirex.android.databinding.CallIncomingFragmentBindingImpl;
import com.valvirex.android.databinding.CalloutgoingFragmentBindingLandImpl;
import com.valvirex.android.databinding.CalloutgoingFragmentBindingImpl;
import com.valvirex.android.databinding.ContactFrameHeaderBindingImpl;
import com.valvirex.android.databinding.ConversationAddMoreBinding;
import com.valvirex.android.databinding.DialogChatPermissionBinding;
import com.valvirex.android.databinding.DialogFaceSettingBinding;
import com.valvirex.android.databinding.DialogInvitationShareBindingImpl;
import com.valvirex.android.databinding.DialogVideoPreviewBindingImpl;
import com.valvirex.android.databinding.FragmentCallAddmoreEnterpriseContactBindingImpl;
import com.valvirex.android.databinding.FragmentContactGroupBindingImpl;
import com.valvirex.android.databinding.FragmentContactGroupItemBindingImpl;
import com.valvirex.android.databinding.FragmentContactListBindingImpl;
import com.valvirex.android.databinding.FragmentContactSearchBindingImpl;
import com.valvirex.android.databinding.FragmentContactSelectBindingImpl;
import com.valvirex.android.databinding.FragmentEnterpriseContactBindingImpl;
import com.valvirex.android.databinding.FragmentGalleryVideoBindingImpl;
import com.valvirex.android.databinding.FragmentSpeakerVideoBindingImpl;
import com.valvirex.android.databinding.PreviewJoinBinding;
import com.valvirex.android.databinding.FragmentWaitingRoomBindingImpl;
import com.valvirex.android.databinding.FragmentJalrovikChatBindingImpl;
import com.valvirex.android.databinding.IncludeEmojiLayoutBindingImpl;
import com.valvirex.android.databinding.NoticePermissionBindingImpl;
import com.valvirex.android.databinding.LayoutYearsEndSummaryBindingImpl;
import com.valvirex.android.databinding.PublicTitleLayoutBindingImpl;
import com.valvirex.android.databinding.RecycleLikeReceivedItemBindingImpl;
import com.valvirex.android.databinding.ConferenceRankItemBinding;
import com.valvirex.android.databinding.RecycleRankConferenceMineItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout this mapper knows must appear in three places that agree with each other. The first
 * is a LAYOUT_ constant with its entry in INTERNAL_LAYOUT_ID_LOOKUP. The second is a switch case
 * with the tag string in the single-view getDataBinder. The third is a tag entry in
 * InnerLayoutIdLookup. If a layout is added to only some of them, getDataBinder returns null or
 * throws for it, or getLayoutId returns 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run densely from 1 to 47 with no gaps. 0 is left unused so that a missing
   * entry in INTERNAL_LAYOUT_ID_LOOKUP, which reads back as 0, can never collide with a real
   * layout. A new layout would take the next number, 48.
   */
  private static final int LAYOUT_ACTIVITYAVAILABLECMR = 1;

  private static final int LAYOUT_ACTIVITYCMRSEARCH = 2;

  private static final int LAYOUT_ACTIVITYCONTACTLIST = 3;

  private static final int LAYOUT_ACTIVITYCONTACTSEARCH = 4;

  private static final int LAYOUT_ACTIVITYCOUNTRYCODE = 5;

  private static final int LAYOUT_ACTIVITYENTCONTACTGROUP = 6;

  private static final int LAYOUT_ACTIVITYENTCONTACTGROUPITEM = 7;

  private static final int LAYOUT_ACTIVITYFACEFILTERSETTING = 8;

  private static final int LAYOUT_ACTIVITYINVITATION = 9;

  private static final int LAYOUT_ACTIVITYMYENTERPRISE = 10;

  private static final int LAYOUT_ACTIVITYRANKCONFERENCE = 11;

  private static final int LAYOUT_ACTIVITYRECEIVEDPARISE = 12;

  private static final int LAYOUT_ACTIVITYSELECTENTERPRISECONTACT = 13;

  private static final int LAYOUT_ACTIVITYSUMMARYWEEK = 14;

  private static final int LAYOUT_ACTIVITYVIDEOPREVIEW = 15;

  private static final int LAYOUT_ACTIVITYXYLINKCHAT = 16;

  private static final int LAYOUT_ACTIVITYXYLINKMEETING = 17;

  private static final int LAYOUT_ADDMOREMONITORVIEW = 18;

  private static final int LAYOUT_CALLADDMORECOPYLINKFRAGMENT = 19;

  private static final int LAYOUT_CALLADDMORERECENTFRAGMENT = 20;

  private static final int LAYOUT_CALLINCOMINGFRAGMENT = 21;

  private static final int LAYOUT_CALLOUTGOINGFRAGMENT = 22;

  private static final int LAYOUT_CONTACTFRAMEHEADER = 23;

  private static final int LAYOUT_CONVERSATIONADDMORE = 24;

  private static final int LAYOUT_DIALOGCHATPERMISSION = 25;

  private static final int LAYOUT_DIALOGFACESETTING = 26;

  private static final int LAYOUT_DIALOGINVITATIONSHARE = 27;

  private static final int LAYOUT_DIALOGVIDEOPREVIEW = 28;

  private static final int LAYOUT_FRAGMENTCALLADDMOREENTERPRISECONTACT = 29;

  private static final int LAYOUT_FRAGMENTCONTACTGROUP = 30;

  private static final int LAYOUT_FRAGMENTCONTACTGROUPITEM = 31;

  private static final int LAYOUT_FRAGMENTCONTACTLIST = 32;

  private static final int LAYOUT_FRAGMENTCONTACTSEARCH = 33;

  private static final int LAYOUT_FRAGMENTCONTACTSELECT = 34;

  private static final int LAYOUT_FRAGMENTENTERPRISECONTACT = 35;

  private static final int LAYOUT_FRAGMENTGALLERYVIDEO = 36;

  private static final int LAYOUT_FRAGMENTSPEAKERVIDEO = 37;

  private static final int LAYOUT_FRAGMENTVIDEOPREVIEW = 38;

  private static final int LAYOUT_FRAGMENTWAITINGROOM = 39;

  private static final int LAYOUT_FRAGMENTXYLINKCHAT = 40;

  private static final int LAYOUT_INCLUDEEMOJILAYOUT = 41;

  private static final int LAYOUT_LAYOUTNOTICEPERMISSION = 42;

  private static final int LAYOUT_LAYOUTYEARSENDSUMMARY = 43;

  private static final int LAYOUT_PUBLICTITLELAYOUT = 44;

  private static final int LAYOUT_RECYCLELIKERECEIVEDITEM = 45;

  private static final int LAYOUT_RECYCLERANKCONFERENCEITEM = 46;

  /**
   * This is the highest local number, and it equals the capacity passed to
   * INTERNAL_LAYOUT_ID_LOOKUP below. SparseIntArray grows on put, so the capacity is only a
   * starting size, but keeping the two equal avoids a resize while the table is filled.
   */
  private static final int LAYOUT_RECYCLERANKCONFERENCEMINEITEM = 47;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. This lets the
   * switch in getDataBinder work on small fixed numbers rather than on resource id values.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(47);

  static {
    // These puts run once when the class loads, before any lookup can use the table, and nothing
    // changes the table afterwards. Removing a line here makes getDataBinder return null for that
    // layout even though its switch case remains.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_available_cmr, LAYOUT_ACTIVITYAVAILABLECMR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cmr_search, LAYOUT_ACTIVITYCMRSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_list, LAYOUT_ACTIVITYCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_search, LAYOUT_ACTIVITYCONTACTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_code, LAYOUT_ACTIVITYCOUNTRYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ent_contact_group, LAYOUT_ACTIVITYENTCONTACTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ent_contact_group_item, LAYOUT_ACTIVITYENTCONTACTGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_filter_setting, LAYOUT_ACTIVITYFACEFILTERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invitation, LAYOUT_ACTIVITYINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_enterprise, LAYOUT_ACTIVITYMYENTERPRISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rank_conference, LAYOUT_ACTIVITYRANKCONFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_received_parise, LAYOUT_ACTIVITYRECEIVEDPARISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_enterprise_contact, LAYOUT_ACTIVITYSELECTENTERPRISECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_summary_week, LAYOUT_ACTIVITYSUMMARYWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_preview, LAYOUT_ACTIVITYVIDEOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jalrovik_chat, LAYOUT_ACTIVITYXYLINKCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jalrovik_meeting, LAYOUT_ACTIVITYXYLINKMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_more_monitor_view, LAYOUT_ADDMOREMONITORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.call_addmore_copylink_fragment, LAYOUT_CALLADDMORECOPYLINKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.call_addmore_recent_fragment, LAYOUT_CALLADDMORERECENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.callincoming_fragment, LAYOUT_CALLINCOMINGFRAGMENT);
    // One resource id serves both the default and the landscape calloutgoing_fragment files. A
    // single entry here therefore leads to one case, and that case tells the two apart by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calloutgoing_fragment, LAYOUT_CALLOUTGOINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_frame_header, LAYOUT_CONTACTFRAMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_add_more, LAYOUT_CONVERSATIONADDMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chat_permission, LAYOUT_DIALOGCHATPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_face_setting, LAYOUT_DIALOGFACESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invitation_share, LAYOUT_DIALOGINVITATIONSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_preview, LAYOUT_DIALOGVIDEOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_addmore_enterprise_contact, LAYOUT_FRAGMENTCALLADDMOREENTERPRISECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_group, LAYOUT_FRAGMENTCONTACTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_group_item, LAYOUT_FRAGMENTCONTACTGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_list, LAYOUT_FRAGMENTCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_search, LAYOUT_FRAGMENTCONTACTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_select, LAYOUT_FRAGMENTCONTACTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enterprise_contact, LAYOUT_FRAGMENTENTERPRISECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery_video, LAYOUT_FRAGMENTGALLERYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_speaker_video, LAYOUT_FRAGMENTSPEAKERVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_preview, LAYOUT_FRAGMENTVIDEOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_waiting_room, LAYOUT_FRAGMENTWAITINGROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jalrovik_chat, LAYOUT_FRAGMENTXYLINKCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_emoji_layout, LAYOUT_INCLUDEEMOJILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_notice_permission, LAYOUT_LAYOUTNOTICEPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_years_end_summary, LAYOUT_LAYOUTYEARSENDSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.public_title_layout, LAYOUT_PUBLICTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_like_received_item, LAYOUT_RECYCLELIKERECEIVEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_rank_conference_item, LAYOUT_RECYCLERANKCONFERENCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_rank_conference_mine_item, LAYOUT_RECYCLERANKCONFERENCEMINEITEM);
  }

  /**
   * Builds the binding for a layout inflated into a single root view. layoutId selects the case,
   * and the root view's tag, which names the layout folder and file, selects the concrete binding
   * class within it. The result is null for a layout id this mapper does not list. It is an
   * exception for a listed layout whose root carries no tag or an unexpected one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so an unlisted layout id yields 0 and skips
    // straight to the final return. Example: R.layout.dialog_face_setting gives 26, while an id
    // not put in the table gives 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read and checked once, before the switch. As a result, a listed layout with an
      // untagged root fails here with RuntimeException, whatever case it would have reached.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern. It compares the tag with the exact string for that layout
      // and constructs the binding on a match. Otherwise it throws IllegalArgumentException
      // quoting the received tag. The comparison calls equals on the constant string, so a tag
      // that is not a String never matches and always reaches the throw.
      switch(localizedLayoutId) {
        // Example trace: R.layout.activity_available_cmr maps to 1 and this case runs. A root
        // tagged layout/activity_available_cmr_0 then yields a new ActivityAvailableCmrBinding
        // over that view and component.
        case  LAYOUT_ACTIVITYAVAILABLECMR: {
          // This string is also a key in InnerLayoutIdLookup, so both copies must be changed
          // together when a layout is renamed or moved to another folder.
          if ("layout/activity_available_cmr_0".equals(tag)) {
            return new ActivityAvailableCmrBinding(bindingComponent, view);
          }
          // Reached when the layout id is listed but the tag names some other file or folder. The
          // message includes the received tag so the offending view can be identified.
          throw new IllegalArgumentException("The tag for activity_available_cmr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCMRSEARCH: {
          if ("layout/activity_cmr_search_0".equals(tag)) {
            return new ActivityCmrSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_cmr_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTLIST: {
          if ("layout/activity_contact_list_0".equals(tag)) {
            return new ActivityContactListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTSEARCH: {
          if ("layout/activity_contact_search_0".equals(tag)) {
            return new ContactSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUNTRYCODE: {
          if ("layout/activity_country_code_0".equals(tag)) {
            return new ActivityCountryCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_country_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTCONTACTGROUP: {
          if ("layout/activity_ent_contact_group_0".equals(tag)) {
            return new ActivityEntContactGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_ent_contact_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTCONTACTGROUPITEM: {
          if ("layout/activity_ent_contact_group_item_0".equals(tag)) {
            return new ActivityEntContactGroupItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_ent_contact_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFACEFILTERSETTING: {
          if ("layout/activity_face_filter_setting_0".equals(tag)) {
            return new FaceFilterSettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_face_filter_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITATION: {
          if ("layout/activity_invitation_0".equals(tag)) {
            return new ActivityInvitationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_invitation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYENTERPRISE: {
          if ("layout/activity_my_enterprise_0".equals(tag)) {
            return new ActivityMyEnterpriseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_enterprise is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANKCONFERENCE: {
          if ("layout/activity_rank_conference_0".equals(tag)) {
            return new ActivityRankConferenceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_rank_conference is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECEIVEDPARISE: {
          if ("layout/activity_received_parise_0".equals(tag)) {
            return new ActivityReceivedPariseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_received_parise is invalid. Received: " + tag);
        }
        // The constructed class is fixed per case and does not have to follow the layout's file
        // name, as here and in several other cases. Switching a layout to another binding class
        // means editing this constructor call only.
        case  LAYOUT_ACTIVITYSELECTENTERPRISECONTACT: {
          if ("layout/activity_select_enterprise_contact_0".equals(tag)) {
            return new SearchToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_enterprise_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUMMARYWEEK: {
          if ("layout/activity_summary_week_0".equals(tag)) {
            return new ActivitySummaryWeekBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_summary_week is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPREVIEW: {
          if ("layout/activity_video_preview_0".equals(tag)) {
            return new ActivityVideoPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYXYLINKCHAT: {
          if ("layout/activity_jalrovik_chat_0".equals(tag)) {
            return new ActivityJalrovikChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_jalrovik_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYXYLINKMEETING: {
          if ("layout/activity_jalrovik_meeting_0".equals(tag)) {
            return new MeetingCallBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_jalrovik_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDMOREMONITORVIEW: {
          if ("layout/add_more_monitor_view_0".equals(tag)) {
            return new AddMoreMonitorViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for add_more_monitor_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CALLADDMORECOPYLINKFRAGMENT: {
          if ("layout/call_addmore_copylink_fragment_0".equals(tag)) {
            return new CallAddMoreCopyLinkFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for call_addmore_copylink_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CALLADDMORERECENTFRAGMENT: {
          if ("layout/call_addmore_recent_fragment_0".equals(tag)) {
            return new CallAddmoreRecentFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for call_addmore_recent_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CALLINCOMINGFRAGMENT: {
          if ("layout/callincoming_fragment_0".equals(tag)) {
            return new CallIncomingFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for callincoming_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CALLOUTGOINGFRAGMENT: {
          // The landscape variant of this layout has its own binding class
          if ("layout-land/calloutgoing_fragment_0".equals(tag)) {
            return new CalloutgoingFragmentBindingLandImpl(bindingComponent, view);
          }
          // Every tag other than the landscape one reaches this check. A tag that matches neither
          // string, such as one from another folder, falls through to the throw below.
          if ("layout/calloutgoing_fragment_0".equals(tag)) {
            return new CalloutgoingFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for calloutgoing_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTFRAMEHEADER: {
          if ("layout/contact_frame_header_0".equals(tag)) {
            return new ContactFrameHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for contact_frame_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CONVERSATIONADDMORE: {
          if ("layout/conversation_add_more_0".equals(tag)) {
            return new ConversationAddMoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for conversation_add_more is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHATPERMISSION: {
          if ("layout/dialog_chat_permission_0".equals(tag)) {
            return new DialogChatPermissionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFACESETTING: {
          if ("layout/dialog_face_setting_0".equals(tag)) {
            return new DialogFaceSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_face_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINVITATIONSHARE: {
          if ("layout/dialog_invitation_share_0".equals(tag)) {
            return new DialogInvitationShareBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invitation_share is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEOPREVIEW: {
          if ("layout/dialog_video_preview_0".equals(tag)) {
            return new DialogVideoPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLADDMOREENTERPRISECONTACT: {
          if ("layout/fragment_call_addmore_enterprise_contact_0".equals(tag)) {
            return new FragmentCallAddmoreEnterpriseContactBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_addmore_enterprise_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTGROUP: {
          if ("layout/fragment_contact_group_0".equals(tag)) {
            return new FragmentContactGroupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_group is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTGROUPITEM: {
          if ("layout/fragment_contact_group_item_0".equals(tag)) {
            return new FragmentContactGroupItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTLIST: {
          if ("layout/fragment_contact_list_0".equals(tag)) {
            return new FragmentContactListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSEARCH: {
          if ("layout/fragment_contact_search_0".equals(tag)) {
            return new FragmentContactSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSELECT: {
          if ("layout/fragment_contact_select_0".equals(tag)) {
            return new FragmentContactSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERPRISECONTACT: {
          if ("layout/fragment_enterprise_contact_0".equals(tag)) {
            return new FragmentEnterpriseContactBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enterprise_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERYVIDEO: {
          if ("layout/fragment_gallery_video_0".equals(tag)) {
            return new FragmentGalleryVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPEAKERVIDEO: {
          if ("layout/fragment_speaker_video_0".equals(tag)) {
            return new FragmentSpeakerVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_speaker_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPREVIEW: {
          if ("layout/fragment_video_preview_0".equals(tag)) {
            return new PreviewJoinBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWAITINGROOM: {
          if ("layout/fragment_waiting_room_0".equals(tag)) {
            return new FragmentWaitingRoomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waiting_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTXYLINKCHAT: {
          if ("layout/fragment_jalrovik_chat_0".equals(tag)) {
            return new FragmentJalrovikChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jalrovik_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEEMOJILAYOUT: {
          if ("layout/include_emoji_layout_0".equals(tag)) {
            return new IncludeEmojiLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_emoji_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOTICEPERMISSION: {
          if ("layout/layout_notice_permission_0".equals(tag)) {
            return new NoticePermissionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_notice_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTYEARSENDSUMMARY: {
          if ("layout/layout_years_end_summary_0".equals(tag)) {
            return new LayoutYearsEndSummaryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_years_end_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_PUBLICTITLELAYOUT: {
          if ("layout/public_title_layout_0".equals(tag)) {
            return new PublicTitleLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for public_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLELIKERECEIVEDITEM: {
          if ("layout/recycle_like_received_item_0".equals(tag)) {
            return new RecycleLikeReceivedItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recycle_like_received_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERANKCONFERENCEITEM: {
          if ("layout/recycle_rank_conference_item_0".equals(tag)) {
            return new ConferenceRankItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recycle_rank_conference_item is invalid. Received: " + tag);
        }
        // This is the last of the 47 cases. A new layout needs its own case, comparing the same
        // tag string that its InnerLayoutIdLookup entry uses.
        case  LAYOUT_RECYCLERANKCONFERENCEMINEITEM: {
          if ("layout/recycle_rank_conference_mine_item_0".equals(tag)) {
            return new RecycleRankConferenceMineItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recycle_rank_conference_mine_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. Every local number from 1 to
    // 47 has a case that either returns or throws, so a listed layout never gets here.
    return null;
  }

  /**
   * Variant that receives several root views for one layout. It returns null on every path, so
   * callers never get a binding from it. Its only other effect is the exception for a listed
   * layout whose first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array is answered with null before views[0] is read, since reading it would
    // otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view method: a result of 0 means the layout is not
    // listed, and the tag is then never examined.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. For a listed layout, a missing tag raises
      // RuntimeException, and a present tag leads on to the null below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here binds from several root views
    return null;
  }

  /**
   * Does the reverse of the tag checks in getDataBinder, turning a root view tag into its R.layout
   * id. It returns 0 when the tag is null or not listed.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same answer as an unknown one, without touching the map.
    if (tag == null) {
      return 0;
    }
    // Both calloutgoing_fragment tags return the same id. Example:
    // layout-land/calloutgoing_fragment_0 and layout/calloutgoing_fragment_0 both give
    // R.layout.calloutgoing_fragment. An unlisted string gives null here and therefore 0 below.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only for a non-null value, so an unknown tag cannot cause a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name. SparseArray.get returns null for an id with no
   * entry. Example: 3 gives meeting, 7 gives rank, and 8 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerVariableNameLookup.sKeys.get(localId);
  }

  /**
   * Lists the other mappers this module depends on. A fresh list is built on each call, sized for
   * its single entry, so a caller may change it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because its simple name, DataBinderMapperImpl, is the same as
    // this class's own name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds variable names indexed by id for convertBrIdToString. Ids run from 0 to 7 with no gaps,
   * and the capacity of 8 equals the entry count, so a new variable would take id 8 and raise the
   * capacity.
   */
  private static class InnerVariableNameLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);
    static {
      // Id 0 is the data binding library's _all entry, which stands for every property rather than
      // a single named variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "chatModel");
      sKeys.put(2, "data");
      sKeys.put(3, "meeting");
      sKeys.put(4, "meetingModel");
      sKeys.put(5, "myEnterprise");
      sKeys.put(6, "pageStatus");
      sKeys.put(7, "rank");
    }
  }

  /**
   * Tag-to-resource table behind getLayoutId. Its keys are the same strings that the switch in
   * getDataBinder compares, one per layout file variant. It is filled once at class load and only
   * read afterwards.
   */
  private static class InnerLayoutIdLookup {
    /**
     * There are 48 entries rather than 47 because calloutgoing_fragment contributes both a
     * landscape and a default tag. The constructor argument is only the HashMap's starting
     * capacity.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);
    static {
      sKeys.put("layout/activity_available_cmr_0", R.layout.activity_available_cmr);
      sKeys.put("layout/activity_cmr_search_0", R.layout.activity_cmr_search);
      sKeys.put("layout/activity_contact_list_0", R.layout.activity_contact_list);
      sKeys.put("layout/activity_contact_search_0", R.layout.activity_contact_search);
      sKeys.put("layout/activity_country_code_0", R.layout.activity_country_code);
      sKeys.put("layout/activity_ent_contact_group_0", R.layout.activity_ent_contact_group);
      sKeys.put("layout/activity_ent_contact_group_item_0", R.layout.activity_ent_contact_group_item);
      sKeys.put("layout/activity_face_filter_setting_0", R.layout.activity_face_filter_setting);
      sKeys.put("layout/activity_invitation_0", R.layout.activity_invitation);
      sKeys.put("layout/activity_my_enterprise_0", R.layout.activity_my_enterprise);
      sKeys.put("layout/activity_rank_conference_0", R.layout.activity_rank_conference);
      sKeys.put("layout/activity_received_parise_0", R.layout.activity_received_parise);
      sKeys.put("layout/activity_select_enterprise_contact_0", R.layout.activity_select_enterprise_contact);
      sKeys.put("layout/activity_summary_week_0", R.layout.activity_summary_week);
      sKeys.put("layout/activity_video_preview_0", R.layout.activity_video_preview);
      sKeys.put("layout/activity_jalrovik_chat_0", R.layout.activity_jalrovik_chat);
      sKeys.put("layout/activity_jalrovik_meeting_0", R.layout.activity_jalrovik_meeting);
      sKeys.put("layout/add_more_monitor_view_0", R.layout.add_more_monitor_view);
      sKeys.put("layout/call_addmore_copylink_fragment_0", R.layout.call_addmore_copylink_fragment);
      sKeys.put("layout/call_addmore_recent_fragment_0", R.layout.call_addmore_recent_fragment);
      sKeys.put("layout/callincoming_fragment_0", R.layout.callincoming_fragment);
      // Two keys lead to one resource id because Android assigns ids per layout name, not per
      // resource folder. The same split shows up as the two tag checks in that layout's switch
      // case.
      sKeys.put("layout-land/calloutgoing_fragment_0", R.layout.calloutgoing_fragment);
      sKeys.put("layout/calloutgoing_fragment_0", R.layout.calloutgoing_fragment);
      sKeys.put("layout/contact_frame_header_0", R.layout.contact_frame_header);
      sKeys.put("layout/conversation_add_more_0", R.layout.conversation_add_more);
      sKeys.put("layout/dialog_chat_permission_0", R.layout.dialog_chat_permission);
      sKeys.put("layout/dialog_face_setting_0", R.layout.dialog_face_setting);
      sKeys.put("layout/dialog_invitation_share_0", R.layout.dialog_invitation_share);
      sKeys.put("layout/dialog_video_preview_0", R.layout.dialog_video_preview);
      sKeys.put("layout/fragment_call_addmore_enterprise_contact_0", R.layout.fragment_call_addmore_enterprise_contact);
      sKeys.put("layout/fragment_contact_group_0", R.layout.fragment_contact_group);
      sKeys.put("layout/fragment_contact_group_item_0", R.layout.fragment_contact_group_item);
      sKeys.put("layout/fragment_contact_list_0", R.layout.fragment_contact_list);
      sKeys.put("layout/fragment_contact_search_0", R.layout.fragment_contact_search);
      sKeys.put("layout/fragment_contact_select_0", R.layout.fragment_contact_select);
      sKeys.put("layout/fragment_enterprise_contact_0", R.layout.fragment_enterprise_contact);
      sKeys.put("layout/fragment_gallery_video_0", R.layout.fragment_gallery_video);
      sKeys.put("layout/fragment_speaker_video_0", R.layout.fragment_speaker_video);
      sKeys.put("layout/fragment_video_preview_0", R.layout.fragment_video_preview);
      sKeys.put("layout/fragment_waiting_room_0", R.layout.fragment_waiting_room);
      sKeys.put("layout/fragment_jalrovik_chat_0", R.layout.fragment_jalrovik_chat);
      sKeys.put("layout/include_emoji_layout_0", R.layout.include_emoji_layout);
      sKeys.put("layout/layout_notice_permission_0", R.layout.layout_notice_permission);
      sKeys.put("layout/layout_years_end_summary_0", R.layout.layout_years_end_summary);
      sKeys.put("layout/public_title_layout_0", R.layout.public_title_layout);
      sKeys.put("layout/recycle_like_received_item_0", R.layout.recycle_like_received_item);
      sKeys.put("layout/recycle_rank_conference_item_0", R.layout.recycle_rank_conference_item);
      // This is the last tag. Each entry here needs a matching case string in getDataBinder, or
      // getDataBinder throws IllegalArgumentException for a view carrying this tag even though
      // getLayoutId resolves it.
      sKeys.put("layout/recycle_rank_conference_mine_item_0", R.layout.recycle_rank_conference_mine_item);
    }
  }
}
