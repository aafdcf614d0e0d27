/*
 * Shows the pictures of a parcelable XyPictureBean through a PhotoPagerAdapter and offers sharing,
 * local saving and a delete request. Each action first asks the adapter for the current page's
 * bitmap and goes on only when it is non-null. The share sheet's buttons read that bitmap from a
 * field that the share button fills just before it shows the sheet. Both bottom sheets are built
 * in onCreate before the adapter exists, which works because their listeners reach the adapter
 * only when clicked. Delete removes nothing here: it finishes with RESULT_OK and hands the model
 * and position back to the caller.
 */
package com.dalralia.call.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.share.InviteShareHelper;
import com.valvirex.android.adapter.PhotoPagerAdapter;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.android.view.dialog.SelectSharePopupWindow;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrovik.common.widget.toast.ToastUtil;

import java.util.List;

public class ImageViewerActivity extends AppCompatActivity {
    /**
     * Passed to PhotoPagerAdapter as its type; TYPE_PREVIEW is used when EXTRA_TYPE is absent.
     */
    public static final int TYPE_PREVIEW = 0;
    public static final int TYPE_SELECT = 1;

    public static final String EXTRA_TYPE = "ImageViewerActivity.TYPE";
    public static final String EXTRA_DATA = "ImageViewerActivity.DATA";
    public static final String EXTRA_INDEX = "ImageViewerActivity.INDEX";

    /**
     * EXTRA_SHARE_MODEL keys the model in the delete result; EXTRA_POSITION is read from the
     * incoming intent and written back unchanged in that result.
     */
    public static final String EXTRA_SHARE_MODEL ="viewerShareModel";
    public static final String EXTRA_POSITION = "position";

    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;
    private View buttonBar;
    private ImageButton moreButton;
    private ImageButton shareButton;
    private XyPictureBean shareModel;
    private List<XyPictureBean.ItemsBean> items;
    private int position;

    private BottomSheetDialog saveDialog;
    private BottomSheetDialog shareDialog;
    /**
     * Filled by the share button's load callback and read by the share sheet's WeChat buttons, so
     * it holds the page that was current when share was pressed.
     */
    private Bitmap bitmap;

    private Handler handler = new Handler();

    private void hide() {
        handler.post(hideRunnable);
    }

    /**
     * Only the action bar switches between hidden and shown; both branches set the button bar to
     * GONE, which matches its state after onCreate.
     */
    private Runnable hideRunnable = new Runnable() {
        private boolean shown = true;

        @Override
        public void run() {
            if (shown) {
                shown = false;
                getSupportActionBar().hide();
                buttonBar.setVisibility(View.GONE);
            } else {
                shown = true;
                getSupportActionBar().show();
                buttonBar.setVisibility(View.GONE);
            }
        }
    };

    OnViewTapListener tapListener = (view, x, y) -> hide();

    /**
     * From API 23 the status bar is white with the light flag, which draws dark icons. On 21 and
     * 22 the translucent flag is cleared and system bar backgrounds are enabled first, because
     * setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
     */
    @RequiresApi(api = 21)
    protected void beforeSetContentView() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(com.jalrovik.net.R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(com.jalrovik.net.R.color.WHITE));
        }
    }

    protected void enableHomeButton(boolean showHomeButton) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(showHomeButton);
            actionBar.setDisplayHomeAsUpEnabled(showHomeButton);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        beforeSetContentView();

        setContentView(R.layout.activity_image_viewer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Setting a non-null blank title before setSupportActionBar keeps the toolbar from showing
        // any visible text.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);

        moreButton = findViewById(R.id.image_more);
        shareButton = ((ImageButton) findViewById(R.id.image_share));

        enableHomeButton(true);
        // The sheets are built before the adapter is created; their listeners read adapter only
        // when clicked.
        initBottomDialog();
        initShareBottomSheetDialog();

        viewPager = findViewById(R.id.image_viewer);
        View view = findViewById(com.jalrovik.net.R.id.share);
        // The sheet opens inside the load callback after the bitmap field is set, so its buttons
        // share that image; a null result leaves the sheet closed.
        shareButton.setOnClickListener(v -> {
                    int currentItem = viewPager.getCurrentItem();
                    adapter.loadBitmap(currentItem).subscribe(b -> {
                        if (b == null) {
                            return;
                        }
                        bitmap = b;
                        if (shareDialog != null) {
                            shareDialog.show();
                        }
                    });

                }
        );
        moreButton.setOnClickListener(v -> {
                    if (saveDialog != null) {
                        saveDialog.show();
                    }
                }
        );
        // pageIndex is captured when the popup opens, so choosing friend or circle shares the page
        // that was current at that moment.
        view.setOnClickListener(new View.OnClickListener() {
            private int pageIndex;

            SelectSharePopupWindow popupWindow = new SelectSharePopupWindow(ImageViewerActivity.this, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissPopup();
                    // The popup is dismissed before the load starts; the clicked button's id sets
                    // the timeline flag, false for a friend and true for the circle.
                    adapter.loadBitmap(pageIndex).subscribe(bitmap1 -> {
                        if (bitmap1 == null) {
                            return;
                        }
                        if (v.getId() == R.id.button_select_friend) {
                            sendImageToWebchat(bitmap1, false);
                        } else if (v.getId() == R.id.button_select_circle) {
                            sendImageToWebchat(bitmap1, true);
                        }
                    });
                }

                private void dismissPopup() {
                    popupWindow.dismiss();
                }
            });

            @Override
            public void onClick(View v) {
                pageIndex = viewPager.getCurrentItem();
                // The offsets move the popup left by the view's width and up above it. density is
                // truncated to an int before it is multiplied; for example, height 48 px at
                // density 2.75 gives 2*210=420, so yOffset is -468.
                float density  = getResources().getDisplayMetrics().density;
                int xOffset = - v.getWidth();
                int yOffset = - (v.getHeight() + (int) density * 210);
                popupWindow.showAsDropDown(v, xOffset, yOffset);
            }
        });
        findViewById(R.id.save_local).setOnClickListener(v -> saveToLocalPicture());

        buttonBar = findViewById(R.id.buttonBar);
        // Starts hidden, and hideRunnable never makes it visible.
        buttonBar.setVisibility(View.GONE);

        Intent intent = getIntent();
        int type = intent.getIntExtra(EXTRA_TYPE, TYPE_PREVIEW);

        adapter = new PhotoPagerAdapter(this, type, tapListener);
        viewPager.setAdapter(adapter);
        shareModel= intent.getExtras().getParcelable(EXTRA_DATA);
        items=shareModel.getItems();
        // EXTRA_POSITION is returned unchanged on delete and is separate from EXTRA_INDEX, which
        // only picks the first page shown.
        position= intent.getIntExtra(EXTRA_POSITION,0);
        // index only picks the first page shown; ViewPager clamps a value that is out of range.
        int index = intent.getIntExtra(EXTRA_INDEX, 0);
        adapter.setPictures(items);
        adapter.notifyDataSetChanged();

        //select image index
        viewPager.setCurrentItem(index);

    }

    private void sendImageToWebchat(Bitmap bitmap, boolean timeline) {
        // timeline is true for both circle buttons and false for the friend and chat buttons.
        InviteShareHelper.shareImageToWeChat(this, bitmap, timeline);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        // Only the home item is handled, and it closes the screen without setting a result.
        return false;
    }

    private void initBottomDialog() {
        saveDialog = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        saveDialog.setCanceledOnTouchOutside(true);
        // Reuses the delete dialog layout, showing its rename row and relabeling that row as local
        // save.
        View savedView = View.inflate(this, R.layout.dialog_delete_item, null);
        savedView.findViewById(R.id.linear_rename).setVisibility(View.VISIBLE);
        TextView tvSave = savedView.findViewById(R.id.tv_rename);
        tvSave.setText(getString(R.string.str_local_save));
        saveDialog.setContentView(savedView);

        // 本地保存
        savedView.findViewById(R.id.tv_rename).setOnClickListener((v) -> {
            saveToLocalPicture();
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
        });
        // 删除
        savedView.findViewById(R.id.tv_delete).setOnClickListener((v) -> {
            // delete : back and return delete data
            if (items != null && items.size() > 0) {
                // The model goes back unchanged together with position, so any removal happens in
                // the caller; with an empty items list the tap only closes the sheet.
                Intent backIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable(EXTRA_SHARE_MODEL, shareModel);
                bundle.putInt(EXTRA_POSITION, position);
                backIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, backIntent);
                finish();
            }
            // The sheet is also dismissed after finish, so no sheet window is left showing once
            // the activity goes.
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
        });
        savedView.findViewById(R.id.tv_cancel).setOnClickListener((v) -> {

            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
        });
    }

    private void initShareBottomSheetDialog() {
        shareDialog = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        shareDialog.setCanceledOnTouchOutside(true);
        View shareView = View.inflate(this, R.layout.pop_video_share_edit, null);
        // Hides the operate row and the company share row of the shared share layout.
        shareView.findViewById(R.id.rela_operate).setVisibility(View.GONE);
        shareView.findViewById(R.id.ll_share_company).setVisibility(View.GONE);
        shareDialog.setContentView(shareView);

        shareView.findViewById(R.id.ll_share_wechat).setOnClickListener((v) -> {
            // Uses the bitmap that the share button's callback stored.
            sendImageToWebchat(bitmap, false);
            dissBottomDialog(true);
        });
        shareView.findViewById(R.id.ll_share_wechat_circle).setOnClickListener((v) -> {
            sendImageToWebchat(bitmap, true);
            dissBottomDialog(true);
        });
        shareView.findViewById(R.id.bt_cancle).setOnClickListener((v) -> dissBottomDialog(true));
    }

    /**
     * Handles only the share sheet, and only when isSheet is true; every caller passes true.
     */
    private void dissBottomDialog(boolean isSheet) {

        if (isSheet) {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }

    }
    /**
     * Needs mounted external storage; otherwise it shows a failure toast without loading anything.
     * The current page's bitmap is passed to SaveImageTask, and a null bitmap saves nothing.
     */
    private void  saveToLocalPicture(){
        // 本地保存
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            int currentItem = viewPager.getCurrentItem();
            adapter.loadBitmap(currentItem).subscribe(b -> {
                if (b == null) {
                    return;
                }
                new SaveImageTask(ImageViewerActivity.this, b).execute();
            });
        } else {
            ToastUtil.show(this, getString(R.string.local_save_failed), Toast.LENGTH_SHORT);
        }
    }
}
