/*
 * Shows the per-direction details of a finished network diagnosis: bandwidth, packet loss, jitter,
 * delay and out-of-order rate, for sending and for receiving. onCreateView inflates the layout and
 * caches the ten text views. onResume shows the activity's retry menu and reads the "sendResult"
 * and "recvResult" lists that NetworkTestingFragment.onResult stored in the activity's intent. The
 * data comes only through that intent, so the values shown are those of the latest diagnosis that
 * wrote to it.
 */
package com.valvirex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseFragment;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;

import java.util.ArrayList;
import java.util.Locale;

import vulture.nettool.DiagnoseResult.DiagnoseContent.DiagnoseDetail;

public class NetworkTestingDetailFragment extends BaseFragment {

    private TextView rxBandwidthView;
    private TextView rxPacketlostView;
    private TextView rxJitterView;
    private TextView rxDelayView;
    private TextView rxOutorderView;
    private TextView txBandwidthView;
    private TextView txPacketlostView;
    private TextView txJitterView;
    private TextView txDelayView;
    private TextView txOutorderView;

    private View rootView;

    private void initViews() {
        rxBandwidthView = rootView.findViewById(R.id.rxBandwidth);
        rxPacketlostView = rootView.findViewById(R.id.rxPacketlost);
        rxJitterView = rootView.findViewById(R.id.rxJitter);
        rxDelayView = rootView.findViewById(R.id.rxDelay);
        rxOutorderView = rootView.findViewById(R.id.rxOutorder);
        txBandwidthView = rootView.findViewById(R.id.txBandwidth);
        txPacketlostView = rootView.findViewById(R.id.txPacketlost);
        txJitterView = rootView.findViewById(R.id.txJitter);
        txDelayView = rootView.findViewById(R.id.txDelay);
        txOutorderView = rootView.findViewById(R.id.txOutorder);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_network_testing_detail, null);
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

        ArrayList<DiagnoseDetail> sendResultList = getActivity().getIntent().getParcelableArrayListExtra("sendResult");
        ArrayList<DiagnoseDetail> recvResultList = getActivity().getIntent().getParcelableArrayListExtra("recvResult");

        // Only the first entry of each list is shown. A missing or empty list leaves that column
        // with the layout's own text.
        if (sendResultList != null && sendResultList.size() > 0) {
            DiagnoseDetail diagnoseDetail = sendResultList.get(0);
            // Locale.US keeps the digits ASCII whatever the device locale is. Bandwidth is divided
            // by 1000 in integer math before the K suffix is added, so 2048000 becomes 2048K and
            // 999 becomes 0K.
            txBandwidthView.setText(String.format(Locale.US,"%dK", diagnoseDetail.setBandwidth/1000));
            txPacketlostView.setText(String.format(Locale.US,"%d%%", diagnoseDetail.lostRate));
            txJitterView.setText(String.format(Locale.US,"%dms", diagnoseDetail.jitter));
            txDelayView.setText(String.format(Locale.US,"%dms", diagnoseDetail.rtt));
            // A zero packet count would make the division below throw ArithmeticException, so that
            // case is shown as 100‰ instead.
            if (diagnoseDetail.pktNum == 0) {
                txOutorderView.setText("100‰");
            } else {
                // Per-mille rate with integer truncation: 3 out-of-order packets out of 2000 gives
                // 3000 / 2000 = 1‰.
                int missOrderRate = diagnoseDetail.missorder * 1000 / diagnoseDetail.pktNum;
                txOutorderView.setText(String.format(Locale.US,"%d‰", missOrderRate));
            }
        }

        if (recvResultList != null && recvResultList.size() > 0) {
            DiagnoseDetail diagnoseDetail = recvResultList.get(0);
            rxBandwidthView.setText(String.format(Locale.US,"%dK", diagnoseDetail.setBandwidth/1000));
            rxPacketlostView.setText(String.format(Locale.US,"%d%%", diagnoseDetail.lostRate));
            rxJitterView.setText(String.format(Locale.US,"%dms", diagnoseDetail.jitter));
            rxDelayView.setText(String.format(Locale.US,"%dms", diagnoseDetail.rtt));
            if (diagnoseDetail.pktNum == 0) {
                rxOutorderView.setText("100‰");
            } else {
                int missOrderRate = diagnoseDetail.missorder * 1000 / diagnoseDetail.pktNum;
                rxOutorderView.setText(String.format(Locale.US,"%d‰", missOrderRate));
            }
        }
    }

}
