/*
 * Shows a list backed by ExpandFilesAdapter inside a BasePresenterFragment. The three factory
 * overrides return null, so the base class gets no presenter, view or view model, and the fragment
 * works only through its own view code. onCreateView inflates the layout, finds the ListView,
 * attaches a new adapter built from the current context and registers this fragment as the item
 * click listener, so taps arrive at onItemClick.
 */
package com.valvirex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BasePresenterFragment;
import com.valvirex.android.adapter.ExpandFilesAdapter;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;

public class ExpandFilesFragment extends BasePresenterFragment implements AdapterView.OnItemClickListener {

    private ListView expandFilesList;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still lets the layout root's parameters resolve.
        View rootView = inflater.inflate(R.layout.fragment_expand_files, container, false);
        expandFilesList = rootView.findViewById(R.id.lv_expand_files);
        ExpandFilesAdapter expandFilesAdapter = new ExpandFilesAdapter(getContext());
        expandFilesList.setAdapter(expandFilesAdapter);
        expandFilesList.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
