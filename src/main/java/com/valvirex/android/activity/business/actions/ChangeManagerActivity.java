/*
 * Lets the user choose one member of a device's circle as its new manager. The device id comes
 * from the "key_device_id" extra and is 0 when the extra is absent. Once the AIDL service is
 * ready, the circle is fetched and its members are wrapped with a selection flag. Tapping a row
 * makes it the only selected one and opens a confirmation prompt. Confirming sends changeManager
 * over AIDL, and the result is handled in onMessage. Cancelling, or a remote error, clears the
 * selection.
 */
package com.valvirex.android.activity.business.actions;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.MemberListAdapter;
import com.valvirex.android.model.WrappedUserNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.jalrovik.common.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.remote.IServiceAidl;

public class ChangeManagerActivity extends BaseMobileActivity {

    private ListView listView;
    private MemberListAdapter adapter;
    /**
     * The adapter gets this same list at construction and again in setData, so selection flags
     * changed here show up after notifyDataSetChanged.
     */
    private List<WrappedUserNemoCircle> list = new ArrayList<>();
    private long deviceId;

    /**
     * The first callback runs on confirm and the second, clearSelection, on cancel. The prompt
     * text includes the member's display name.
     */
    private void confirmChangeManager(UserNemoCircle userNemoCircle) {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {
            try {
                // Nothing here acts on success; the screen reacts to the result in onMessage.
                getAIDLService().changeManager(deviceId, userNemoCircle.getUser().getId());
            } catch (RemoteException e) {
                e.printStackTrace();
                clearSelection();
                ToastUtil.showToast(this, R.string.change_manager_result_fail);
            }
        }, this::clearSelection, getString(R.string.dialog_alert_title),
                getString(R.string.change_manager_prompt, userNemoCircle.getUser().getDisplayName()),
                R.string.sure, R.string.action_cancel);

    }

    private void clearSelection() {
        for (WrappedUserNemoCircle wrappedUserNemoCircle : list) {
            if (wrappedUserNemoCircle.isSelected()) {
                wrappedUserNemoCircle.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_manager);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        deviceId = getIntent().getLongExtra("key_device_id", 0);
        adapter = new MemberListAdapter(this, list);
        listView = findViewById(R.id.members_list);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position >= 0) {
                // Selects exactly the tapped row and clears every other one. For example, tapping
                // position 2 in a list of 4 leaves only entry 2 selected.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setSelected(true);
                    } else {
                        list.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                confirmChangeManager(list.get(position).getUserNemoCircle());
            }

        });
        listView.setAdapter(adapter);

    }

    @Override
    public void onMessage(Message message) {
        // Messages with what 4125 are treated as the change-manager result. An arg1 of 200 goes to
        // the main activity, and any other arg1 shows the failure toast. All other messages are
        // ignored.
        if (message.what == 4125) {
            if (message.arg1 == 200) {
                goMainActivity();
            } else {
                ToastUtil.showToast(this, R.string.change_manager_result_fail);
            }
        }
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl serviceAidl) {
        NemoCircle nemoCircle = null;
        try {
            nemoCircle = serviceAidl.getNemoCircle(deviceId);
            // Without a circle there are no members to list, so the screen closes. A remote error
            // does the same.
            if (nemoCircle == null) {
                finish();
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            finish();
            return;
        }
        // The list is cleared first so that rebuilding replaces earlier rows instead of adding to
        // them. Null member entries are skipped.
        list.clear();
        for (UserNemoCircle userNemoCircle : nemoCircle.getUsers()) {
            if (userNemoCircle != null) {
                list.add(new WrappedUserNemoCircle(userNemoCircle));
            }
        }
        adapter.setData(list);
    }
}
