/*
 * Plays back a list of guide videos from GuideVideoViewModel in a two-column grid, and opens a
 * tapped video in FolderPlayerActivity. Pull-to-refresh calls refresh and load-more calls
 * loadNextPage on the view model. onCreate sets up the window and creates the view model, then
 * binds the views, builds the adapter and finally subscribes to the view model's LiveData. That
 * order means the views and the adapter exist before any observer or listener touches them. A null
 * or empty list swaps the grid for the empty view.
 */
package com.valvirex.android.activity.folder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.video.adapter.GuideVideoAdapter;
import com.valvirex.android.activity.folder.viewmodel.GuideVideoViewModel;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.widget.toast.ToastUtil;

public class ExpandFolderActivity extends BaseMobileActivity {

	private static final String TAG = "ExpandFolderActivity";
	private GuideVideoViewModel viewModel;
	private SmartRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private GuideVideoAdapter adapter;
	private View emptyView;
	private TextView titleView;
	private ImageView closeImage;



	/**
	 * Connects the view model's LiveData to the UI. It runs last in onCreate because its observers
	 * and listeners use refreshLayout and adapter, which initView and setupRecyclerView create.
	 */
	private void initData(){
		viewModel.getNetConnected().observe(this, connected -> {
			if (!connected) {
				ToastUtil.showText(this , getString(R.string.str_no_net_connect));
			}
		});
		viewModel.getLoading().observe(this, isLoading -> {
			if(isLoading){
				showProgressDialog("");
			} else {
				hideProgressDialog();
			}
		});
		// A null or zero-size list hides the refresh layout and shows emptyView. Otherwise the
		// whole list replaces the adapter data; for example, a 4-item list fills two rows of the
		// two-column grid.
		viewModel.getGuideVideos().observe(this, videoPlayerInfos -> {
			if(videoPlayerInfos != null && videoPlayerInfos.size()>0){
				setContentVisible(true);
				adapter.setDataList(videoPlayerInfos);
				adapter.notifyDataSetChanged();
			} else {
				setContentVisible(false);
			}
		});
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setOnRefreshListener(refreshLayout -> {
			viewModel.refresh();
		});
		refreshLayout.setEnableLoadMore(true);
		refreshLayout.setOnLoadMoreListener(refreshLayout ->{
			viewModel.loadNextPage();
		});
		// Each emission ends both the refresh and the load-more spinners. Only a true value also
		// marks the list as fully loaded, which stops further load-more gestures.
		viewModel.getNoMoreData().observe(this,isMore -> {
			if(isMore){
				refreshLayout.setNoMoreData(true);
			}
			refreshLayout.finishRefresh(true);
			refreshLayout.finishLoadMore(true);
		});
		// The tapped bean is copied into a fresh VideoPlayerInfo, which FolderPlayerActivity reads
		// back from its intent extra.
		adapter.setItemClickListener((position, guideVideoBean) -> {
			VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
			videoPlayerInfo.copyFromGuideExtention(guideVideoBean,true);
			startPlayer(this,videoPlayerInfo);
		});
	}
	/**
	 * Must run after setContentView because every lookup reads the inflated layout. It also resets
	 * the folder-state distributor flag to false each time the screen opens.
	 */
	private void initView(){
		refreshLayout = findViewById(R.id.refreshLayout);
		recyclerView = findViewById(R.id.recycle_view);
		emptyView = findViewById(R.id.empty_view);
		closeImage =  findViewById(R.id.image_back_close);
		titleView = findViewById(R.id.tv_centet_title);
		titleView.setText(getString(R.string.string_extention_video));
		closeImage.setOnClickListener((View v) -> finish());
		FolderStatePreferences.getInstance().setDistributorChanged(false);
	}

	private void setupRecyclerView() {
		adapter = new GuideVideoAdapter(this);
		// Two columns per row.
		GridLayoutManager manager = new GridLayoutManager(this,2);
		recyclerView.setLayoutManager(manager);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().setStatusBarColor(this.getResources().getColor(R.color.WHITE));
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(this.getResources().getColor(R.color.WHITE));
		}
		setContentView(R.layout.fragment_videos_list_share_center);
		// The view model is created and initialised before the views are bound, because initData
		// observes its LiveData.
		viewModel = new ViewModelProvider(this).get(GuideVideoViewModel.class);

		viewModel.initData();
		viewModel.init(this);
		initView();
		setupRecyclerView();
		initData();
	}

	private void setContentVisible(boolean isShow){
		if(isShow){
			refreshLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			refreshLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Packs the item under EXTRA_VIDEO_PLAYER_INFO, the key that FolderPlayerActivity.initView
	 * reads without a null check, so every launch must carry it.
	 */
	private void startPlayer(Context context, VideoPlayerInfo videoPlayerInfo) {
		Intent intent = new Intent(context, FolderPlayerActivity.class);
		intent.putExtra(FolderPlayerActivity.EXTRA_VIDEO_PLAYER_INFO, videoPlayerInfo);
		context.startActivity(intent);
	}

}
