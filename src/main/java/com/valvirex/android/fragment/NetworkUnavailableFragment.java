/*
 * Inflates fragment_network_unavailable with no parent and returns it. The fragment keeps no
 * state, registers no listeners and reads no data, so the layout alone decides what is shown.
 */
package com.valvirex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseFragment;

public class NetworkUnavailableFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_network_unavailable, null);
        return rootView;
    }

}
