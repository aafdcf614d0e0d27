/*
 * One page of a three-page guide. onCreate reads the page index from the fragment arguments.
 * onCreateView then inflates the layout, looks up the title, description and image views and fills
 * them through bindPage. Because bindPage writes to those view fields, it works only after
 * onCreateView has assigned them.
 */
package com.valvirex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvirex.android.R;

public class GuidePageFragment extends Fragment {
    // 标题
    private TextView titleView;
    // 描述
    private TextView describeView;
    // 图片
    private ImageView imageView;

    /**
     * Stays 0 when no arguments are given or they lack the "page" key, so the first page is the
     * default.
     */
    private int page = 0;
    private Context context;
    public ImageLoader imageLoader;

    /**
     * Maps indexes 0, 1 and 2 to a title string, a description string and a background image. Any
     * other value leaves the views showing what the layout defines.
     */
    public void bindPage(int page) {
        if (page == 0) {
            titleView.setText(getString(R.string.string_vide_meeting_tip));
            describeView.setText(getString(R.string.string_video_hd_tip));
            imageView.setBackgroundResource(R.drawable.image_guide_one);
        } else if (page == 1) {
            titleView.setText(getString(R.string.string_share_screen_tip));
            describeView.setText(getString(R.string.string_communication_tip));
            imageView.setBackgroundResource(R.drawable.image_guide_two);
        } else if (page == 2) {
            titleView.setText(getString(R.string.string_simple_easy_tip));
            describeView.setText(getString(R.string.string_enter_composition_meeting_tip));
            imageView.setBackgroundResource(R.drawable.image_guide_three);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            page = bundle.getInt("page", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters declared on the layout's root are not
        // resolved against the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guide_page, null);
        context = getActivity();
        imageLoader = ImageLoader.getInstance();
        titleView = view.findViewById(R.id.tv_title);
        describeView = view.findViewById(R.id.tv_describe);
        imageView = view.findViewById(R.id.image_show);
        bindPage(page);
        return view;
    }
}
