/*
 * Shows the send and receive quality of the last diagnosis as an icon and a label. onResume shows
 * the activity's retry menu and reads "sendQuality" and "recvQuality" from the activity's intent,
 * where NetworkTestingFragment.onResult put them. The detail button stacks
 * NetworkTestingDetailFragment on top of this one.
 */
package com.valvirex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseFragment;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;

public class NetworkTestingResultFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Indexed by quality - 1, so qualities 1 to 5 map to these five icons in order. The same index
     * selects the label from the network_quality string array.
     */
    private static final int[] recvIcons = new int[] {
            R.drawable.net_test_recv_nice,
            R.drawable.net_test_recv_good,
            R.drawable.net_test_recv_commonly,
            R.drawable.net_test_recv_poor,
            R.drawable.net_test_recv_veak
    };

    private static final int[] sendIcons = new int[] {
            R.drawable.net_test_send_nice,
            R.drawable.net_test_send_good,
            R.drawable.net_test_send_commonly,
            R.drawable.net_test_send_poor,
            R.drawable.net_test_send_veak
    };

    private ImageView recvImageView;
    private ImageView sendImageView;
    private TextView recvTextView;
    private TextView sendTextView;

    private View rootView;

    private void initViews() {
        rootView.findViewById(R.id.btnDetail).setOnClickListener(this);

        recvImageView = rootView.findViewById(R.id.imgRecv);
        sendImageView = rootView.findViewById(R.id.imgSend);

        recvTextView = rootView.findViewById(R.id.txtRecv);
        sendTextView = rootView.findViewById(R.id.txtSend);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDetail:
                // add together with addToBackStack keeps this fragment underneath, so Back removes
                // the detail view and shows this one again.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, new NetworkTestingDetailFragment())
                        .addToBackStack("network_testing")
                        .commit();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_network_testing_result, null);
        initViews();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((NetworkTestingActivity)getActivity()).showRetryMenu();

        // A missing extra reads as 0, which fails the range check below and leaves the views
        // unchanged.
        int sendQuality = getActivity().getIntent().getIntExtra("sendQuality", 0);
        int recvQuality = getActivity().getIntent().getIntExtra("recvQuality", 0);

        // The range check keeps both array indexes valid. Quality 2 picks recvIcons[1] and the
        // second network_quality entry, while 0 or 6 changes nothing.
        if (recvQuality >= 1 && recvQuality <= recvIcons.length) {
            recvImageView.setImageResource(recvIcons[recvQuality - 1]);
            recvTextView.setText(getString(R.string.network_testing_receiving) + "：" + getResources().getStringArray(R.array.network_quality)[recvQuality - 1]);
        }

        if (sendQuality >= 1 && sendQuality <= sendIcons.length) {
            sendImageView.setImageResource(sendIcons[sendQuality - 1]);
            sendTextView.setText(getString(R.string.network_testing_transmitting) + "：" + getResources().getStringArray(R.array.network_quality)[sendQuality - 1]);
        }
    }
}
