/*
 * Shows the pending friend invitations passed in EXTRA_INVITATION_LIST, all selected at first, and
 * lets the user toggle each one. On Next, split sorts them into accepts (state 4) and declines
 * (state 1). Declines delete their notification; accepts call acceptFriend. inviteNum counts the
 * accept replies still expected. Each 4073 success reply lowers the count, and at zero the loading
 * dialog closes and the main screen opens.
 */
package com.valvirex.android.activity.login;

import app.remote.IServiceAidl;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.InviteMemberAdapter;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;
import com.jalrovik.common.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteMsgActivity extends BaseMobileActivity {

    private ListView selectMemberList;
    private View nextButton;
    private List<UserProfile> users = new ArrayList<UserProfile>();
    private List<UserProfile> newUsers = new ArrayList<UserProfile>();
    private List<UserProfile> removeUsers = new ArrayList<UserProfile>();
    private InviteMemberAdapter adapter;
    private Animation rotateAnimation;
    /**
     * Set by split to the number of accepts, lowered for each failed call and each successful
     * reply; reaching zero or below ends the wait.
     */
    private int inviteNum = 0;

    public static final String EXTRA_INVITATION_LIST = "invitation_list";

    /**
     * Marks every invitation with state 4, the value split treats as accept, so all start
     * selected.
     */
    private void cancelInvite() {
        for (UserProfile user : users) {
            user.setState(4); // default select all item;
        }
    }

    private void doInvite() {
        split();
        for (UserProfile user : removeUsers) {
            try {
                // extend holds the message id that GuideAfterRegisterActivity copied from the
                // request.
                getAIDLService().deleteUserNotification(String.valueOf(user.getExtend()));
            } catch (RemoteException e) {
                L.e("deleteUserNotification error", e);
            }
        }
        // When every item was deselected there is nothing to wait for, so the screen goes to main
        // right after the deletions.
        if (newUsers.isEmpty()) {
            goMainActivity();
            return;
        }

        for (UserProfile user : newUsers) {
            try {
                getAIDLService().acceptFriend(user.getId());
            } catch (RemoteException e) {
                e.printStackTrace();
                // Keeps the count equal to requests actually sent, e.g. 3 accepts with one
                // RemoteException leaves 2 replies to wait for.
                inviteNum--;
            }
        }
        // Every accept call failed, so an error toast shows and the user stays here to retry.
        if (inviteNum <= 0) {
            ToastUtil.showText(this, getString(R.string.error_op), Toast.LENGTH_SHORT);
            return;
        }
        try {
            getAIDLService().refreshContacts();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The loading dialog stays up until onMessage calls hideDialog.
        popupDialog(R.string.loading);
    }


    /**
     * Items whose state is neither 4 nor 1 land in neither list and are ignored.
     */
    private void split() {
        newUsers.clear();
        removeUsers.clear();
        for (UserProfile user : users) {
            if (user.getState() == 4) {
                newUsers.add(user);
            } else if (user.getState() == 1) {
                removeUsers.add(user);
            }
        }
        inviteNum = newUsers.size();
    }

    public void fillAdapter() {
        adapter.setData(users);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invite_select_memb);
        selectMemberList = findViewById(R.id.select_mem_list);
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doInvite();
            }
        });

        // Replaces the initial empty list with the profiles built by GuideAfterRegisterActivity.
        users = getIntent().getParcelableArrayListExtra(EXTRA_INVITATION_LIST);
        cancelInvite();
        adapter = new InviteMemberAdapter(this, users);
        selectMemberList.setAdapter(adapter);

        selectMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) {
                    UserProfile user = (UserProfile) adapter.getItem(position);
                    toggleSelection(user);
                }
            }
        });
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        setTitle(R.string.new_invite_title);
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        if (4073 == msg.what) {
            // An exception reply leaves the screen at once, without waiting for the other replies.
            if (msg.obj instanceof Exception) {
                hideDialog();
                goMainActivity();
            } else if (msg.arg1 == 200) {
                inviteNum--;
                if (inviteNum <= 0) {
                    hideDialog();
                    goMainActivity();
                }
            } else if (msg.arg1 == 400) {
                hideDialog();
                RestMessage restMessage = (RestMessage) msg.obj;
                // Error 7003 gets its own message; any other 400 code shows the generic error.
                // Either way the dialog is hidden and the user stays here.
                if (restMessage.getErrorCode() != 7003) {
                    ToastUtil.showText(this, getString(R.string.error_op), Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showText(this, getString(R.string.error_7003), Toast.LENGTH_SHORT);
                }
            } else {
                hideDialog();
                ToastUtil.showText(this, getString(R.string.error_op), Toast.LENGTH_SHORT);
            }
        }

    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        // Gives the adapter the same list again once the service is ready.
        fillAdapter();
    }

    /**
     * Finds the first profile with a matching id and flips it between 4 and 1, e.g. 4 becomes 1
     * (excluded from accepts). It then refreshes the list so the row shows the new state.
     */
    public void toggleSelection(UserProfile user) {
        for (UserProfile i : users) {
            if (i.getId() != user.getId()) {
                continue;
            }
            if (i.getState() == 4) {
                i.setState(1);
            } else if (i.getState() == 1) {
                i.setState(4);
            }
            break;
        }
        adapter.notifyDataSetChanged();
    }

}
