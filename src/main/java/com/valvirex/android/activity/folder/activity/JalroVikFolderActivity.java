/*
 * Shows a two-tab folder screen for one selected id, with a video list and a picture list in a
 * ViewPager2. onCreate gets the XyTerminalViewModel. initView then stores the id from the
 * launching intent in it. initData then passes that id to both fragments and wires the pager, tabs
 * and page callback. initData must run after initView, because it reads the id initView stores and
 * uses the views initView finds.
 */
package com.valvirex.android.activity.folder.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.folder.fragment.PictureListFragment;
import com.valvirex.android.activity.folder.fragment.VideoListFragment;
import com.valvirex.android.activity.folder.viewmodel.XyTerminalViewModel;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class JalroVikFolderActivity extends BaseMobileActivity {
    private static final String TAG = "JalroVikFolderActivity";
    public static final String EXTRA_JALROVIK_NAME = "flag_intent_jalrovikName";
    public static final String EXTRA_USER_DEVICES  = "userDevices";
    public static final String EXTRA_NEMO_ID = "nemoId";

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private ImageView backButton;
    private TextView titleView;
    private XyTerminalViewModel viewModel;
    /**
     * Built once in initData. FolderPagerAdapter reads its size and items, with index 0 the video
     * list and index 1 the picture list, matching titles by index.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private FolderPagerAdapter pagerAdapter;

    private void initData() {
        // One Bundle serves both fragments, so both receive the same EXTRA_NEMO_ID value, which is
        // 0 when the intent carried no id.
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_NEMO_ID, viewModel.getSelectedId());
        fragments = new ArrayList<>();
        VideoListFragment recordingFragment = new VideoListFragment();
        recordingFragment.setArguments(bundle);
        fragments.add(recordingFragment);
        PictureListFragment shareFragment = new PictureListFragment();
        shareFragment.setArguments(bundle);
        fragments.add(shareFragment);

        titles = new ArrayList<>();
        titles.add(getString(R.string.recording));
        titles.add(getString(R.string.button_share_image));

        // The adapter must be set before TabLayoutMediator.attach, which fails if the pager has no
        // adapter yet.
        pagerAdapter = new FolderPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> {
                    // Tab 0 gets the recording label and tab 1 the share-image label, by the same
                    // index as fragments.
                    tab.setText(titles.get(position));
                }).attach();

        // Refresh the fragment whose page becomes selected
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Fragment fragment = findShownFragment(position);
                if (fragment instanceof VideoListFragment) {
                    ((VideoListFragment) fragment).hideFab();
                } else if (fragment instanceof PictureListFragment) {
                    ((PictureListFragment) fragment).reload();
                }
            }
        });
    }

    /**
     * Returns the first fragment in the fragment manager whose class matches the one built for
     * this position, or the built instance if none matches. After the activity is recreated,
     * FragmentStateAdapter can show restored instances instead of the list entries, so calling a
     * list entry could reach a fragment that is not on screen. Matching by class works only
     * because the two pages have different classes.
     */
    private Fragment findShownFragment(int position) {
        Fragment created = fragments.get(position);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f.getClass() == created.getClass()) {
                return f;
            }
        }
        return created;
    }

    protected void initView() {
        tabLayout = findViewById(R.id.expand_tab_layout);
        viewPager = findViewById(R.id.expand_pager);
        backButton = findViewById(R.id.image_back_close);
        titleView = findViewById(R.id.tv_centet_title);

        backButton.setOnClickListener(v -> finish());
        titleView.setText(getIntent().getStringExtra(EXTRA_JALROVIK_NAME));
        // getLongExtra falls back to 0 when the intent has no EXTRA_NEMO_ID, so the view model
        // then holds id 0.
        viewModel.setSelectedId(getIntent().getLongExtra(EXTRA_NEMO_ID, 0l));
        // Opening the folder clears the changed flag kept for this id in FolderStatePreferences.
        FolderStatePreferences.getInstance().setOfficialFolderChanged(viewModel.getSelectedId(), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // From API 23 the status bar is white with the light-status-bar flag, which draws its
        // icons dark. Below that, translucency is cleared and bar backgrounds are enabled so the
        // white colour is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.fragment_expand_all);
        // The view model must exist before initView, which writes the selected id into it.
        viewModel = new ViewModelProvider(this).get(XyTerminalViewModel.class);
        viewModel.initData();
        viewModel.init(this);
        initView();
        initData();
    }

    public class FolderPagerAdapter extends FragmentStateAdapter {
        public FolderPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            // Always 2, as initData puts exactly two pages into fragments.
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance, so each position maps to the same object from
            // fragments.
            return fragments.get(position);
        }
    }
}
