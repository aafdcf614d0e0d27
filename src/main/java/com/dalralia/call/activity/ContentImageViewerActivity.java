/*
 * Drives an image pager whose adapter and selection state share one list read from the launching
 * intent, so toggling a page's flag through the select menu item changes the same objects the
 * pager shows. A page change records the current index and syncs the menu icon. A toggle recounts
 * the checked entries to recolor the share label and update the badge. The share label gathers the
 * checked entries' image params and launches the meeting screen, or just closes when no call is
 * running. A group change receiver is registered at the end of onCreate and unregistered in
 * onDestroy behind a flag.
 */
package com.dalralia.call.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseActivity;
import com.valvirex.android.view.BadgeView;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.dalralia.call.bean.ContentImageParams;

import java.util.ArrayList;

import app.call.adapter.ImagePagerAdapter;
import io.jalrovik.rtc.XYRTCEngineFactory;

/**
 * Pages through the ContentImageParams list passed in EXTRA_VIEWER_DATA and lets the user check or
 * uncheck each image. The checked ones are sent to JalrovikMeetingActivity, but only while a call is
 * active. The screen closes when the group change broadcast arrives.
 */
public class ContentImageViewerActivity extends BaseActivity {

    /**
     * Extra keys that JalrovikMeetingActivity receives: the parcelable list of checked image
     * params, and the page index that was showing when share was pressed.
     */
    public static final String EXTRA_SEND_DATA = "ContentSendImages.DATA";
    public static final String EXTRA_SEND_INDEX = "ContentSendImages.INDEX";

    /**
     * These input keys have the same string values as ImageViewerActivity's EXTRA_TYPE, EXTRA_DATA
     * and EXTRA_INDEX. The type goes to ImagePagerAdapter and defaults to TYPE_PREVIEW.
     */
    public static final String EXTRA_VIEWER_TYPE = "ImageViewerActivity.TYPE";
    public static final String EXTRA_VIEWER_DATA = "ImageViewerActivity.DATA";
    public static final String EXTRA_VIEWER_INDEX = "ImageViewerActivity.INDEX";
    public static final int TYPE_PREVIEW = 0;
    public static final int TYPE_SELECT = 1;
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;
    private View buttonBar;
    private TextView shareView;
    private BadgeView badgeView;
    private int currentIndex;
    private MenuItem selectMenuItem;
    /**
     * Starts empty, but onCreate replaces it with the EXTRA_VIEWER_DATA list, which is also the
     * adapter's list; each entry's isChecked flag is the selection state.
     */
    private ArrayList<ContentImageParams> checkedImages = new ArrayList<>();
    private Handler handler = new Handler();

    /**
     * Posting instead of calling run directly makes the toggle happen on the handler's looper
     * after the tap callback returns.
     */
    private void hide() {
        handler.post(hideRunnable);
    }

    /**
     * Hides or shows both the action bar and the button bar in turn; the first run hides them
     * because shown starts true.
     */
    private Runnable hideRunnable = new Runnable() {
        private boolean shown = true;
        @Override
        public void run() {
            if(shown) {
                shown = false;
                if(getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
                buttonBar.setVisibility(View.GONE);
            } else {
                shown = true;
                if(getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
                buttonBar.setVisibility(View.VISIBLE);
            }
        }
    };

    private class GroupChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("jalrovik.im.group.change.action")) {
                ContentImageViewerActivity.this.finish();
            }
        }
    }

    /**
     * Counts flagged entries rather than taking the list size, because unchecked entries stay in
     * the list; for example, 5 images with 2 toggled on gives 2.
     */
    private int countChecked() {
        int count = 0;
        for(ContentImageParams param: checkedImages) {
            if(param.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Asks the RTC engine at click time, so what the share label does follows the live call state.
     */
    private boolean isInCallActive() {
        return XYRTCEngineFactory.getEngine().isInCall();
    }

    OnViewTapListener tapListener = (view, x, y) -> hide();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_image_viewer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.image_viewer);
        shareView = ((TextView)findViewById(com.jalrovik.net.R.id.share));
        shareView.setOnClickListener(v -> {
            // With nothing checked the tap is ignored; with no active call the screen closes
            // without sending anything.
            if(countChecked() == 0) {
                return;
            }
            
            if(!isInCallActive()) {
                finish();
                return;
            }
            
            ArrayList params = new ArrayList<>();
            for(ContentImageParams param : checkedImages) {
                if(param.isChecked()) {
                    params.add(param.getImageParams());
                }
            }

            Intent intent = new Intent(ContentImageViewerActivity.this, JalrovikMeetingActivity.class);
            intent.putParcelableArrayListExtra(EXTRA_SEND_DATA, params);
            // currentIndex is the pager position in the full list, not an index into the filtered
            // params; for example, with pages 0 and 3 checked while page 3 is showing, two params
            // and index 3 are sent.
            intent.putExtra(EXTRA_SEND_INDEX, currentIndex);
            startActivity(intent);
        });

        buttonBar = findViewById(R.id.buttonBar);
        Intent intent = getIntent();
        int type = intent.getIntExtra(EXTRA_VIEWER_TYPE, TYPE_PREVIEW);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The loop takes the flag of the entry at this position, and a position outside
                // the list leaves checked at true; for example, position 2 of 5 reads entry 2's
                // flag.
                currentIndex  = position;
                boolean checked = true;
                for(int i = 0; i < checkedImages.size(); i++) {
                    if(currentIndex == i) {
                        checked = checkedImages.get(i).isChecked();
                    }
                }

                // Stays null until onCreateOptionsMenu has run, which can be after the first page
                // selection.
                if(selectMenuItem != null) {
                    selectMenuItem.setIcon(checked ? R.drawable.icon_nemo_circle_select_mem_check : R.drawable.icon_nemo_circle_select_mem_uncheck);
                    selectMenuItem.setChecked(checked);
                }
            }
        });

        adapter = new ImagePagerAdapter(this, type, tapListener);
        viewPager.setAdapter(adapter);

        // Assigned before setImages, so the adapter and the selection state hold the same list.
        checkedImages = intent.getParcelableArrayListExtra(EXTRA_VIEWER_DATA);
        int index = intent.getIntExtra(EXTRA_VIEWER_INDEX, 0);
        adapter.setImages(checkedImages);
        adapter.notifyDataSetChanged();

        //select image index
        viewPager.setCurrentItem(index);

        // The badge first shows the full list size and switches to the checked count on the first
        // toggle, through updateShareState.
        badgeView = new BadgeView(this, shareView, true);
        badgeView.setBadgePosition(8);
        badgeView.setText(String.valueOf(checkedImages.size()));
        badgeView.show(true);

        registerGroupChangeReceiver();
    }

    @Override
    protected void enableHomeButton(boolean showHomeButton) {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(showHomeButton);
            actionBar.setDisplayHomeAsUpEnabled(showHomeButton);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.select, menu);
        // Kept so that onPageSelected can show the new page's flag on the menu item.
        selectMenuItem = menu.findItem(R.id.action_select);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The flag prevents unregistering a receiver that was never registered, which Android
        // rejects with an exception.
        if(groupChangeReceiver != null && receiverRegistered) {
            unregisterReceiver(groupChangeReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // Reads the current page's flag the same way onPageSelected does, inverts it, and writes
        // it to both the menu item and the entry at currentIndex before refreshing the share
        // state.
        if(item.getItemId() == R.id.action_select) {
            boolean checked = true;
            for(int i = 0; i < checkedImages.size(); i++) {
                if(currentIndex == i) {
                    checked = checkedImages.get(i).isChecked();
                }
            }
            checked = !checked;
            item.setIcon(checked ? R.drawable.icon_nemo_circle_select_mem_check : R.drawable.icon_nemo_circle_select_mem_uncheck);
            item.setChecked(checked);
            checkedImages.get(currentIndex).setChecked(checked);

            updateShareState();
        }

        return false;
    }

    /**
     * While anything is checked, the text is orange and the badge shows the count; at zero, the
     * text is gray and the badge is hidden.
     */
    private void updateShareState() {
        int count = countChecked();
        if(count > 0) {
            shareView.setTextColor(getResources().getColor(R.color.chooser_orange));

            badgeView.setText(String.valueOf(count));
            badgeView.show(true);
        } else {
            shareView.setTextColor(getResources().getColor(R.color.nemo_gray_actionbar_pressed));
            badgeView.hide(true);
        }
    }

    private boolean receiverRegistered = false;
    private GroupChangeReceiver groupChangeReceiver;
    
    /**
     * Calling this twice is harmless: the flag skips a second registration, and the receiver is
     * created once and reused.
     */
    private void registerGroupChangeReceiver() {
        if ( !receiverRegistered ) {
            if ( groupChangeReceiver == null ) {
                groupChangeReceiver = new GroupChangeReceiver();
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("jalrovik.im.group.change.action");
            registerReceiver(groupChangeReceiver, filter);
            receiverRegistered = true;
        }
    }

}
