/*
 * Shows the nemo circles the signed-in user may act on and, when one is tapped, opens
 * NemoConnectNemoFromPlusActivity for that circle's nemo. The adapter starts empty in onCreate. It
 * is filled only once onViewAndServiceReady fires, because loadNemoCircles reads both the user
 * profile and the circles through the AIDL service. A circle is kept when the user is its manager,
 * or when one of its member entries is the user with the privacy flag set.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.NemoCircleAdapter;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

import app.remote.IServiceAidl;

public class AddNemoSelectNemoActivity extends BaseMobileActivity {

    private static final String TAG = AddNemoSelectNemoActivity.class.getSimpleName();
    private ListView sortListView;
    private NemoCircleAdapter adapter;

    /**
     * The nemo id is sent twice, as the requester id and inside the device extra (a Serializable), together
     * with a request type marking it as a device-id request.
     */
    private void goNemoConnectNemoFromPlusActivity(NemoCircle nemoCircle) {
        Intent intent = new Intent(this, NemoConnectNemoFromPlusActivity.class);
        intent.putExtra("m_requester_id", nemoCircle.getNemo().getId());
        intent.putExtra("m_request_type",
                Notification.NemoRequestType.DEVICEID.getType());
        intent.putExtra("m_circle_id", nemoCircle.getId());
        intent.putExtra("m_code_type", "nemoid");
        intent.putExtra("m_nemo_device", nemoCircle.getNemo());
        startActivity(intent);
    }

    /**
     * Builds the filtered list and hands it to the adapter even after a RemoteException, so a
     * failed fetch shows an empty list instead of old rows.
     */
    private void loadNemoCircles() {
        List<NemoCircle> nemoCircles = new ArrayList<>();
        try {
            UserProfile user = null;
            // A failed profile lookup is only printed. The user stays null, which skips the filter
            // loop, but the circle fetch below is still made.
            try {
                user = getAIDLService().getUserProfile();
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            List<NemoCircle> originCircle = getAIDLService().getNemoCircles();
            // Example: with user id 7, a circle managed by 7 is kept outright. A circle managed by
            // 3 is kept only if one of its member entries has user id 7 and privacy true;
            // otherwise it is dropped.
            if (user != null && originCircle != null && !originCircle.isEmpty()) {
                for (NemoCircle nemoCircle : originCircle) {
                    if (nemoCircle.getManager().getId() == user.getId()) {
                        nemoCircles.add(nemoCircle);
                    } else {
                        for (UserNemoCircle userNemoCircle : nemoCircle.getUsers()) {
                            if (userNemoCircle.getUser().getId() == user.getId() && userNemoCircle.getPrivacy()) {
                                nemoCircles.add(nemoCircle);
                            }
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
        adapter.setData(nemoCircles);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_nemo_select_nemo);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        List<NemoCircle> nemoCircles = new ArrayList<>();
        adapter = new NemoCircleAdapter(this, nemoCircles);
        sortListView = findViewById(R.id.nemo_circle_list);
        // The circle is read back from the adapter, so a tap always refers to the data that
        // loadNemoCircles last set.
        sortListView.setOnItemClickListener((parent, view, position, id) -> {
            if (position >= 0) {
                NemoCircle nemoCircle = (NemoCircle) adapter.getItem(position);
                goNemoConnectNemoFromPlusActivity(nemoCircle);
            }
        });
        sortListView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button closes the screen, yet true is returned for every item, so
        // all of them count as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onViewAndServiceReady(IServiceAidl serviceAidl) {
        loadNemoCircles();
    }

}
