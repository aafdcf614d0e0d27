/*
 * Shows one call-screen fragment at a time in a container view: incoming, outgoing, preview, chat
 * or waiting room, or nothing when hidden. Each select method routes through selectTab, which
 * stores the requested tab. Unless the switcher is suspended, selectTab then lets
 * showSelectedFragment make the container visible and replace its content with a new fragment.
 * suspend and resume bracket periods when switching must wait: requests made in between only set
 * selectedTab, and resume shows whatever was requested last.
 */
package com.dalralia.call.manager;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.meeting.fragment.IncomingFragment;
import app.meeting.fragment.OutgoingFragment;
import app.meeting.fragment.VideoPreviewFragment;
import app.meeting.fragment.WaitingRoomFragment;
import com.dalralia.chat.JalrovikChatFragment;

public class FragmentSwitcher {

    public static final int TAB_NONE = -1;
    public static final int TAB_INCOMING = 0;
    public static final int TAB_OUTGOING = 1;
    public static final int TAB_HIDDEN = 3;
    public static final int TAB_PREVIEW = 4;
    public static final int TAB_CHAT = 5;
    public static final int TAB_WAITING_ROOM = 6;

    private int selectedTab = TAB_NONE;
    private Bundle savedState = new Bundle();
    private Fragment currentFragment;
    private boolean suspended;
    private ViewGroup container;
    private androidx.fragment.app.FragmentManager fragmentManager;

    public FragmentSwitcher(ViewGroup container, androidx.fragment.app.FragmentManager fragmentManager) {
        this.container = container;
        this.fragmentManager = fragmentManager;
    }

    private void selectTab(int selectedTab) {
        if (suspended) {
            this.selectedTab = selectedTab;
            return;
        }

        // selectedTab goes back to TAB_NONE once a fragment is committed, so this check only skips
        // repeats of a tab that left it set, such as TAB_HIDDEN or a tab stored while suspended.
        // Selecting the incoming tab twice builds two fragments.
        if (this.selectedTab == selectedTab) {
            return;
        }

        this.selectedTab = selectedTab;
        showSelectedFragment();
    }

    private void showSelectedFragment() {
        // The container is made visible even when selectedTab is TAB_NONE, so calling resume with
        // nothing pending just shows the current fragment again.
        setContainerVisible(true);
        Fragment fragment = null;
        switch (selectedTab) {
            case TAB_INCOMING:
                fragment = new IncomingFragment();
                break;
            case TAB_OUTGOING:
                fragment = new OutgoingFragment();
                break;
            case TAB_HIDDEN:
                removeCurrentFragment();
                return;
            case TAB_PREVIEW:
                fragment = new VideoPreviewFragment();
                break;
            case TAB_CHAT:
                fragment = new JalrovikChatFragment();
                break;
            case TAB_WAITING_ROOM:
                fragment = new WaitingRoomFragment();
                break;
        }
        if (fragment != null) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(container.getId(), fragment);
            transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commitAllowingStateLoss();
            this.currentFragment = fragment;
            // Because of this reset, getSelectedTab reports TAB_NONE while a fragment is on
            // screen.
            selectedTab = TAB_NONE;
        }
    }

    private void removeCurrentFragment() {
        // If the FragmentManager has already saved its state, the fragment stays attached and
        // currentFragment is kept, but the container is still hidden.
        if (currentFragment != null && !fragmentManager.isStateSaved()) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(currentFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = null;
        }
        setContainerVisible(false);
    }

    /** A video mute set on the shown page (the preview) is kept in the meeting's state. */
    public void onVideoMuteChanged(boolean muted, String reason) {
        if (currentFragment != null && currentFragment.getActivity() != null) {
            // The view model is scoped to the fragment's activity, so the mute flag is shared with
            // everything else there that uses MeetingViewModel. With no fragment, or one not
            // attached to an activity, the change is dropped.
            new androidx.lifecycle.ViewModelProvider(currentFragment.getActivity())
                    .get(app.meeting.viewmodel.MeetingViewModel.class).setVideoMuted(muted);
        }
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void suspend() {
        suspended = true;
    }

    public void resume() {
        suspended = false;
        showSelectedFragment();
    }

    public void selectHiddenTab() {
        selectTab(TAB_HIDDEN);
    }

    public void selectChatTab() {
        selectTab(TAB_CHAT);
    }

    public void selectIncomingTab() {
        selectTab(TAB_INCOMING);
    }

    public void selectOutgoingTab() {
        selectTab(TAB_OUTGOING);
    }

    public void selectPreviewTab() {
        selectTab(TAB_PREVIEW);
    }

    public void selectWaitingRoomTab() {
        selectTab(TAB_WAITING_ROOM);
    }

    public void hideFragment(){
        removeCurrentFragment();
    }


    private void setContainerVisible(boolean visible) {
        // INVISIBLE rather than GONE, so the hidden container keeps its place in the layout.
        container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void saveState(Bundle outState) {
        savedState.clear();
        savedState.putAll(outState);
    }
}
