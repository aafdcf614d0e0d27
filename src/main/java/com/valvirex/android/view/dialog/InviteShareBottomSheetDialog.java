/*
 * A bottom sheet that lists invite channels in a grid and reports which one the user picks. The
 * constructor inflates and binds the layout, wires the click listeners, and fills the list that
 * backs the adapter with six channels. Callers can change the list with addInviteType or
 * removeInviteType. A grid tap or the cancel text dismisses the sheet first, then notifies the
 * onInviteEvent listener if one is set. onCreate picks the window gravity and width from the
 * current orientation, using values from setWindowGravity.
 */
package com.valvirex.android.view.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.utils.PixelUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import com.valvirex.android.R;
import com.valvirex.android.adapter.InviteShareAdapter;
import com.valvirex.android.databinding.DialogInvitationShareBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class InviteShareBottomSheetDialog extends BottomSheetDialog implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private onInviteEvent inviteEvent;

    private DialogInvitationShareBinding invitationShareBinding;

    /**
     * onItemClick looks up the chosen item by its position in this list, so the list order must
     * match what the grid shows.
     */
    private List<InvitationItem> invitationItemList = new ArrayList<>();
    private InviteShareAdapter inviteShareAdapter;

    /**
     * The window width used in landscape. It stays 0 unless setWindowGravity sets it before
     * onCreate runs.
     */
    private int mLandWidth;
    private int mPortWidth;
    /**
     * Both gravities are bottom-centered until setWindowGravity replaces them.
     */
    private int mLandSpaceGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private int mPortraitGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public InviteShareBottomSheetDialog(@NonNull Context context) {
        // A theme of 0 lets BottomSheetDialog fall back to its default bottom sheet theme.
        this(context, 0);
    }

    public InviteShareBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        View dialogView = View.inflate(context, R.layout.dialog_invitation_share, null);
        invitationShareBinding = (DialogInvitationShareBinding) DataBindingUtil.bind(dialogView);
        setContentView(dialogView);
        setCanceledOnTouchOutside(true);
        invitationShareBinding.gvShareTypes.setOnItemClickListener(this);
        invitationShareBinding.tvShareCancel.setOnClickListener(this);

        invitationItemList.clear();

        inviteShareAdapter = new InviteShareAdapter(context, invitationItemList);
        invitationShareBinding.gvShareTypes.setAdapter(inviteShareAdapter);

        // The order of these adds is the grid order, so position 0 is WX unless it is removed.
        // Each item pairs a title resource and an icon resource with the InviteType that is
        // reported on tap.
        addInviteType(new InvitationItem(R.string.invitation_by_weixin, R.drawable.ic_invite_weixin, InviteType.WX));
        addInviteType(new InvitationItem(R.string.invitation_by_sms, R.drawable.ic_sms, InviteType.SMS));
        addInviteType(new InvitationItem(R.string.invitation_by_dingdingg, R.drawable.invitation_by_dingding, InviteType.DD));
        addInviteType(new InvitationItem(R.string.invitation_by_qywx, R.drawable.invitation_by_qywx, InviteType.QYWX));
        addInviteType(new InvitationItem(R.string.copy_link, R.drawable.ic_invite_copy, InviteType.LINK));
        addInviteType(new InvitationItem(R.string.invitation_by_email, R.drawable.ic_inivte_email, InviteType.EMAIL));
    }

    public void addInviteType(InvitationItem item) {
        invitationItemList.add(item);
    }

    /**
     * Edits mDropView's existing params in place, so the view must already hold FrameLayout params
     * or the cast fails. -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Landscape fills the width
     * and centers the view. Portrait makes a full-height panel 375dp wide on the right.
     */
    public void handleOrientation(boolean isLandscape, View mDropView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDropView.getLayoutParams();

        if (isLandscape) {
            layoutParams.width = -1;
            layoutParams.height = -2;
            layoutParams.gravity = Gravity.CENTER;
        } else {
            layoutParams.width = PixelUtils.dpToPx(getContext(), 375.0F);
            layoutParams.height = -1;
            layoutParams.gravity = Gravity.RIGHT;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel text is wired to this listener, and the id check keeps any other view
        // from closing the sheet.
        if (v.getId() == R.id.tv_share_cancel) {
            this.dismiss();
            if (this.inviteEvent != null) {
                inviteEvent.onCancel();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null saved state means the dialog is being restored, so it is dismissed instead of
        // being shown again.
        if (savedInstanceState != null) {
            this.dismiss();
        }

        int mRequestedOrientation = this.getContext().getResources().getConfiguration().orientation;
        Window window = getWindow();
        if (window != null) {
            // In portrait the window fills the screen. In landscape it is mLandWidth wide and full
            // height; for example, setWindowGravity(p, Gravity.END, 600) gives a 600px panel at
            // the end edge.
            if (mRequestedOrientation == Configuration.ORIENTATION_PORTRAIT) {
                window.setGravity(mPortraitGravity);
                window.setLayout(-1, -1);
            } else {
                window.setGravity(mLandSpaceGravity);
                window.setLayout(mLandWidth, -1);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before reporting. position indexes invitationItemList, so it depends on the
        // add and remove calls made before the sheet was shown.
        this.dismiss();
        InvitationItem item = invitationItemList.get(position);
        if (this.inviteEvent != null) {
            inviteEvent.onInviteChose(item.getInviteType());
        }
    }

    @Override
    protected void onStart() {
        // design_bottom_sheet is the Material library's id for the sheet container. Expanding it
        // here makes the sheet open at full height.
        FrameLayout view = findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(view);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void removeInviteType(InviteType type) {
        // Stops at the first match. The break also exits the loop before the iterator sees that
        // the list changed, which would otherwise throw ConcurrentModificationException.
        for (InvitationItem item :
                invitationItemList) {
            if (item.getInviteType() == type) {
                invitationItemList.remove(item);
                break;
            }
        }
    }

    public void setOnInviteEvent(onInviteEvent event) {
        this.inviteEvent = event;
    }

    /**
     * The values are read only in onCreate, so this must be called before the first show for them
     * to apply.
     */
    public void setWindowGravity(int portraitGravity, int landGravity, int landWidth) {
        this.mLandSpaceGravity = landGravity;
        this.mPortraitGravity = portraitGravity;
        this.mLandWidth = landWidth;
    }

    public enum InviteType {
        QYWX, WX, DD, EMAIL, SMS, LINK
    }

    public interface onInviteEvent {

        void onInviteChose(InviteType inviteType);

        void onCancel();
    }

    /**
     * A holder for one grid entry. The constructor takes the title resource before the icon
     * resource, the reverse of the field order.
     */
    public static class InvitationItem {
        @DrawableRes
        private int icon;
        @StringRes
        private int title;
        private InviteType inviteType;

        public InvitationItem(int title, int icon, InviteType inviteType) {
            this.title = title;
            this.icon = icon;
            this.inviteType = inviteType;
        }

        public int getIcon() {
            return icon;
        }

        public InviteType getInviteType() {
            return inviteType;
        }

        public int getTitle() {
            return title;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setInviteType(InviteType inviteType) {
            this.inviteType = inviteType;
        }

        public void setTitle(int title) {
            this.title = title;
        }
    }

}
