package com.valvirex.android.activity.meeting;

import androidx.lifecycle.ViewModel;

/**
 * The state of the start/schedule-meeting screen (StartMeetingActivity, activity_invitation):
 * the binding's "meetingPresenter".
 */
public class StartMeetingViewModel extends ViewModel {
}
