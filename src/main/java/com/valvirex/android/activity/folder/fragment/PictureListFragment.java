/*
 * Shows the pictures of one selected entry as a vertical list and lets the user add, view,
 * re-upload and delete them. All data comes from an activity-scoped XyTerminalViewModel. onCreate
 * prepares it, and onViewCreated builds the adapter, wires the LiveData observers and adapter
 * callbacks, then builds the add-photo bottom sheet. Adding runs from the floating button through
 * that sheet to the camera or the multi-image chooser, and onActivityResult sends the returned
 * file path or ids to the view model for upload. Deletion runs either through a bottom sheet and
 * confirmation dialog or through a result returned by the image viewer.
 */
package com.valvirex.android.activity.folder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.remote.IServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.repository.XyTerminalRepository;
import com.valvirex.android.activity.folder.viewmodel.XyTerminalViewModel;
import com.valvirex.android.activity.base.BaseFragment;
import com.dalralia.call.activity.ImageViewerActivity;
import com.valvirex.android.activity.business.MultipleImageChooserActivity;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.adapter.PictureAdapter;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.RoundedImageView;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.util.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class PictureListFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private RoundedImageView fabPhoto;
    private RelativeLayout titleLayout;
    private PictureAdapter adapter;
    private BottomSheetDialog deleteDialog;
    private BottomSheetDialog userHeadDialog;
    /**
     * Package-private so PictureDeleteListener can reach it as fragment.viewModel. It comes from
     * an activity-scoped provider, so any other caller asking the same activity for
     * XyTerminalViewModel gets this same instance.
     */
    XyTerminalViewModel viewModel;

    /**
     * 相机的图片路径
     */
    private File cameraFile;
    /**
     * Request codes that onActivityResult switches on; each startActivityForResult call here pairs
     * with one case there.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_VIEWER = 110;

    /**
     * True shows the refresh layout and the list and hides the empty view; false does the reverse.
     * The pictures observer passes true only for a non-empty list.
     */
    private void setListVisible(boolean showEmpty) {
        if (showEmpty) {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When external storage is mounted, the camera writes into a new file in the external cache
     * dir, named by a random UUID so an earlier capture is not overwritten. Without mounted
     * storage no file is prepared and no EXTRA_OUTPUT is set.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Cleared first so that a capture made without mounted storage leaves no earlier file for
        // onActivityResult to upload a second time.
        cameraFile = null;
        if (isSdCardMounted()) {
            cameraFile = new File(getActivity().getExternalCacheDir(), UUID.randomUUID().toString());
            // A fresh random UUID is unlikely to match an existing file; if it does, that file is
            // removed so createNewFile starts from an empty file.
            if (cameraFile.exists()) {
                cameraFile.delete();
            }
            // A failure to create the file is only logged, and the intent still carries the file's
            // URI.
            try {
                cameraFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(getContext(), cameraFile));
        }
        // The outcome comes back to onActivityResult under REQUEST_CAMERA.
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(getContext(), MultipleImageChooserActivity.class);
        // The chooser's result is read in onActivityResult as an int array under the key
        // MultipleImageChooserActivity.DATA.
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    private boolean isSdCardMounted() {
        // Only the exact MEDIA_MOUNTED state counts. Read-only or removed storage returns false,
        // so openCamera prepares no file.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void observeViewModel() {
        // The first load is started through reload before any observer is attached. LiveData then
        // hands each observer its latest value once the view lifecycle is active.
        reload();
        viewModel.getNetworkState().observe(getViewLifecycleOwner(), success -> {
            // Warns about the network only when the value is false and pictures are already
            // listed; with an empty list the empty view shows instead. Example: two pictures are
            // on screen and false arrives, so the toast appears.
            if (viewModel.getPictureList() != null && viewModel.getPictureList().size() > 0 && !success) {
                ToastUtil.show(getActivity(),getString(R.string.str_no_net_connect));
            }
        });
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), error -> {
            // The full-screen spinner shows only while the value is true and no pictures are held.
            // Example: three pictures are on screen and true arrives; this leads to hideLoading,
            // so a refresh never covers existing content.
            if (error && (viewModel.getPictureList() == null || viewModel.getPictureList().size() <= 0)) {
                showLoading("");
            } else {
                hideLoading();
            }
        });
        viewModel.getDeleteResult().observe(getViewLifecycleOwner(), (Boolean deleteAndHasView) -> {
            if (deleteAndHasView) {
                ToastUtil.showShort(getActivity(),R.string.string_delete_success);
            } else {
                ToastUtil.showShort(getActivity(),R.string.string_delete_fail);
            }
        });
        viewModel.getPictures().observe(getViewLifecycleOwner(), (List<XyPictureBean> pictureBeans) -> {
            // A null or empty list switches to the empty view and leaves the adapter's earlier
            // data in place.
            if (pictureBeans != null && pictureBeans.size() > 0) {
                setListVisible(true);
                adapter.setData(pictureBeans);
                adapter.refresh();
            } else {
                setListVisible(false);
            }
        });
        // Listeners are set on the adapter here, so setupRecyclerView must run first;
        // onViewCreated keeps that order.
        adapter.setOnItemClickListener((index, pictureBean, position) -> {
            openImageViewer(index, pictureBean, position);
        });
        adapter.setOnDeleteListener((position, pictureBean) -> {
            showDeleteDialog(pictureBean, position);
        });
        adapter.setOnRetryUploadListener((pictureBean, position) -> {
            showReuploadDialog(pictureBean, position);
        });
        fabPhoto.setOnClickListener(view -> {
            // userHeadDialog is built by setupUserHeadDialog only after this method returns; the
            // null check covers a click that comes before that.
            if (userHeadDialog != null) {
                userHeadDialog.show();
            }
        });
    }

    /**
     * Builds the add-photo bottom sheet once per view. Its camera and gallery rows ask for the
     * matching runtime permission on API 23 and later, open the source only when permission is
     * granted, and turn a SecurityException into a long toast.
     */
    private void setupUserHeadDialog() {
        userHeadDialog = new ExpandedBottomSheetDialog(getContext(), R.style.BottomSheetTransparentDialog);
        userHeadDialog.setCanceledOnTouchOutside(true);
        View dialogView = View.inflate(getContext(), R.layout.dialog_select_user_head_item, null);
        userHeadDialog.setContentView(dialogView);
        dialogView.findViewById(R.id.tv_camera).setOnClickListener(v ->{
            // Below API 23 there are no runtime permission prompts, so the camera opens directly.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                PermissionUtils.requestCamera(PictureListFragment.this.getActivity(), result ->  {
                    if (result) {
                       try{
                            openCamera();
                       }catch (SecurityException e){
                           e.printStackTrace();
                           ToastUtil.show(getActivity(), R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                       }
                    }
                });
            } else {
                try{
                    openCamera();
                }catch (SecurityException e){
                    e.printStackTrace();
                    ToastUtil.show(getActivity(), R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                }
            }
            // The sheet closes right after the permission request is made; it does not wait for
            // the permission result.
            dismissDialog(true);
        });
        dialogView.findViewById(R.id.tv_gallery).setOnClickListener(v-> {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                // Same flow as the camera row, but with the storage permission and the storage
                // tip.
                PermissionUtils.requestStorage(PictureListFragment.this.getActivity(), result ->  {
                    if (result) {
                        try{
                            openGallery();
                        }catch (SecurityException e){
                            e.printStackTrace();
                            ToastUtil.show(getActivity(), R.string.permission_sdcard_tips, Toast.LENGTH_LONG);
                        }
                    }
                });
            } else {
                try{
                    openGallery();
                }catch (SecurityException e){
                    e.printStackTrace();
                    ToastUtil.show(getActivity(), R.string.permission_sdcard_tips, Toast.LENGTH_LONG);
                }
            }
            dismissDialog(true);
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismissDialog(true);
        });
    }

    private void setupRecyclerView() {
        // Single-column vertical list. The adapter must exist before observeViewModel sets its
        // listeners.
        adapter = new PictureAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected Messenger createMessenger(){
        // Messages arriving on this Messenger go to a handler wrapping the view model's
        // repository, so viewModel must already be set. onCreate assigns it before calling
        // super.onCreate.
        return new Messenger(new XyTerminalRepository.FolderMessageHandler(viewModel.getXyTerminalRepository()));
    }

    /**
     * The null checks let this run before onCreateView has bound fabPhoto or before onCreate has
     * set viewModel. It makes the add button visible again and asks the view model to refresh.
     */
    public void reload() {
        if (fabPhoto != null) {
            fabPhoto.setVisibility(View.VISIBLE);
        }

        if (viewModel != null) {
            viewModel.refresh();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CANCELED is filtered out; RESULT_OK or any custom code goes on to the
        // handling for that request.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Uses the file prepared by openCamera for this capture; without one there is no
                // photo file to upload.
                if (cameraFile != null) {
                    viewModel.uploadPicture(cameraFile.getAbsolutePath());
                }
                break;
            case REQUEST_GALLERY: {
                // Expects data and the chooser's id array; the ids go to the view model as one
                // batch.
                int[] id = data.getIntArrayExtra("MultipleImageChooserActivity.DATA");
                viewModel.uploadPictures(id);
                break;
            }
            case REQUEST_VIEWER:
                // Any result from the viewer other than cancel is treated as a delete request for
                // the picture it returns under viewerShareModel.
                final Bundle bundle = data.getExtras();
                XyPictureBean pictureBean = bundle.getParcelable("viewerShareModel");
                viewModel.deletePicture(pictureBean);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Scoped to the activity, not to this fragment (see class comment). It is made before
        // super.onCreate, which registers the Messenger of createMessenger that hands messages to
        // its repository.
        viewModel = new ViewModelProvider(getActivity()).get(XyTerminalViewModel.class);
        Bundle bundle = getArguments();
        viewModel.initData();
        viewModel.init(getActivity());
        super.onCreate(savedInstanceState);
        // Without arguments the selected id is left unchanged. If arguments exist but lack nemoId,
        // Bundle.getLong yields 0.
        if(bundle != null){
            viewModel.setSelectedId(bundle.getLong("nemoId"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the video list layout. For pictures the add button is shown and the title bar
        // hidden.
        View rootView = inflater.inflate(R.layout.fragment_videos_list, container, false);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        fabPhoto = rootView.findViewById(R.id.fab_photo);
        fabPhoto.setVisibility(View.VISIBLE);
        titleLayout = rootView.findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        observeViewModel();
        setupUserHeadDialog();
    }
    @Override
    protected void onServiceConnected(IServiceAidl service){
        // The view model always gets the service. The adapter gets the login user only if
        // onViewCreated has already created it, and a RemoteException from that call is logged and
        // ignored.
        super.onServiceConnected(service);
        viewModel.setOnSelectListener(service);
        if(adapter!=null) {
            try {
                adapter.setServiceInfo(service.getLoginUser());
            }catch (RemoteException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Each delete request builds a new bottom sheet that replaces deleteDialog, with its rename
     * row hidden.
     */
    private void createDeleteDialog(XyPictureBean picture, int position) {
        deleteDialog = new ExpandedBottomSheetDialog(getContext(), R.style.BottomSheetTransparentDialog);
        deleteDialog.setCanceledOnTouchOutside(true);
        View dialogView = View.inflate(getContext(), R.layout.dialog_delete_item, null);
        dialogView.findViewById(R.id.linear_rename).setVisibility(View.GONE);
        deleteDialog.setContentView(dialogView);
        dialogView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            // The sheet closes before the confirmation opens. setCancelable(false) stops back and
            // outside touches from closing the confirmation, so the user must pick a button.
            dismissDialog(false);
            String content = getString(R.string.str_delete_folder_image);
            DoubleButtonDialog dialog = new DoubleButtonDialog
                    .Builder()
                    .withTitle(getString(R.string.vod_list_action_delete))
                    .withContent(content)
                    .withPrimaryButton(getString(R.string.vod_list_action_delete))
                    .build();
            dialog.setCancelable(false);
            dialog.show(getActivity());
            // The listener is attached after show. Its primary button deletes this picture through
            // the view model.
            dialog.setListener(new PictureDeleteListener(this, picture));
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismissDialog(false);
        });
    }

    private void showDeleteDialog(XyPictureBean pictureBean, int position) {
        createDeleteDialog(pictureBean, position);
        if (deleteDialog != null) {
            deleteDialog.show();
        }
    }

    /**
     * Primary button passes the picture to reuploadPicture; the second button does nothing. The
     * dialog is added through the child fragment manager under the tag "reTryUploadPicture".
     */
    public void showReuploadDialog(XyPictureBean pictureBean, int position) {
        DoubleButtonDialog doubleButtonDialog = new DoubleButtonDialog
                .Builder()
                .withTitle(getString(R.string.dialog_alert_title))
                .withContent(getString(R.string.reupload_promot))
                .withPrimaryButton(getString(R.string.action_upload))
                .build();
        doubleButtonDialog.setListener(new DoubleButtonDialog.ButtonClickListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                viewModel.reuploadPicture(pictureBean);
            }

            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the fragment's state has
        // been saved, at the cost of the dialog not being restored with that state.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(doubleButtonDialog, "reTryUploadPicture");
        transaction.commitAllowingStateLoss();
    }

    /**
     * True targets the add-photo sheet and false the delete sheet. Each is dismissed only if it
     * exists and is showing, so repeated calls do nothing.
     */
    private void dismissDialog(boolean whichDialog) {
        if (whichDialog) {
            if (userHeadDialog != null && userHeadDialog.isShowing()) {
                userHeadDialog.dismiss();
            }
        } else {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        }
    }

    /**
     * Passes the picture, its index and its adapter position. A result other than cancel comes
     * back to onActivityResult under REQUEST_VIEWER and deletes the returned picture.
     */
    public void openImageViewer(int index, XyPictureBean xyPictureBean, int position) {
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        intent.putExtra("ImageViewerActivity.DATA", xyPictureBean);
        intent.putExtra("ImageViewerActivity.INDEX", index);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_VIEWER);
    }
}
