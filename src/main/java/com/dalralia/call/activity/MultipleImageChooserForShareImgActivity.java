/*
 * Lets the user pick up to nine device images for sharing into a call. ImageGridAdapter loads
 * image ids and orientations from the MediaStore through a CursorLoader and draws them in a grid.
 * It keeps the picked ids in a sorted set and reports each change to the activity, which updates
 * the badge and button colours. On send or preview, the activity queries full details for the
 * picked ids, then starts JalrovikMeetingActivity or ContentImageViewerActivity. Outside a call,
 * send, preview and back only finish the activity, and a group-change broadcast also closes it.
 */
package com.dalralia.call.activity;

import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.log.L;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseActivity;
import com.valvirex.android.utils.DatabaseImageLoader;
import com.valvirex.android.view.BadgeView;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.dalralia.call.bean.ContentImageParams;
import com.dalralia.call.bean.ImageParams;

import io.jalrovik.rtc.XYRTCEngineFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class MultipleImageChooserForShareImgActivity extends BaseActivity implements View.OnClickListener {
  public static final String EXTRA_DATA = "MultipleImageChooserActivity.DATA";
  private static final String TAG = MultipleImageChooserForShareImgActivity.class.getSimpleName();
  private TextView previewView;
  private TextView sendView;
  private BadgeView badgeView;

  private ImageGridAdapter adapter;
  private DatabaseImageLoader imageLoader;
  private static final int LOADER_ID = 0;

  /**
   * Guards both registration and unregistration, so onDestroy unregisters only a receiver that was
   * actually registered.
   */
  private boolean receiverRegistered = false;
  private GroupChangeReceiver groupChangeReceiver;

  /**
   * While in a call, leaving returns to JalrovikMeetingActivity with the cancel flag set. Outside a
   * call it only finishes.
   */
  private void exitShare() {
    if (!isInMeeting()) {
      finish();
      return;
    }

    Intent intent = new Intent(MultipleImageChooserForShareImgActivity.this, JalrovikMeetingActivity.class);
    intent.putExtra(JalrovikMeetingActivity.CONTENT_SHARE_CANCEL_FLAG_KEY, true);
    startActivity(intent);
    finish();
  }

  /**
   * Asks the RTC engine at each call, so a call that ends while the chooser is open is seen on the
   * next tap.
   */
  private boolean isInMeeting() {
    return XYRTCEngineFactory.getEngine().isInCall();
  }

  private void registerGroupChangeReceiver() {
    // The flag keeps a second call from registering the same receiver twice, and the instance is
    // created once and reused.
    if (!receiverRegistered) {
      if (groupChangeReceiver == null) {
        groupChangeReceiver = new GroupChangeReceiver();
      }

      IntentFilter filter = new IntentFilter();
      filter.addAction("jalrovik.im.group.change.action");
      registerReceiver(groupChangeReceiver, filter);
      receiverRegistered = true;
    }
  }

  @Override
  protected void enableHomeButton(boolean enable) {
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowHomeEnabled(enable);
      actionBar.setDisplayHomeAsUpEnabled(enable);
    }
  }

  /**
   * Back follows the same path as the toolbar home button, so leaving during a call reopens the
   * meeting screen with the cancel flag.
   */
  @Override
  public void onBackPressed() {
    exitShare();
    return;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.send) {
      if (!isInMeeting()) {
        finish();
        return;
      }

      // The set is a TreeSet, so the id array is in ascending order; picking 42 and then 7 yields
      // [7, 42].
      Set<Integer> selected = adapter.getSelectedIds();
      if (selected.isEmpty()) {
        return;
      }
      int[] ids = new int[selected.size()];
      int index = 0;
      for (Integer id : selected) {
        ids[index++] = id;
      }
      L.i(String.format("selected send images: %s", Arrays.toString(ids)));
      // Unlike preview, an empty query result still opens the meeting activity, with an empty
      // list.
      ArrayList<ContentImageParams> paramsList = queryImageParams(ids);

      ArrayList<ImageParams> imageParamsList = new ArrayList<ImageParams>();
      for (ContentImageParams contentImageParams : paramsList) {
        imageParamsList.add(contentImageParams.getImageParams());
      }
      Intent intent = new Intent(MultipleImageChooserForShareImgActivity.this, JalrovikMeetingActivity.class);
      intent.putParcelableArrayListExtra(ContentImageViewerActivity.EXTRA_SEND_DATA, imageParamsList);
      // Index 0 marks the first image in the list as the one to start with.
      intent.putExtra(ContentImageViewerActivity.EXTRA_SEND_INDEX, 0);
      startActivity(intent);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_content_mul_img_chooser);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    previewView = findViewById(R.id.preview);
    sendView = findViewById(R.id.send);

    imageLoader = new DatabaseImageLoader(getApplicationContext());
    adapter = new ImageGridAdapter(this, imageLoader);
    getLoaderManager().initLoader(LOADER_ID, null, adapter);
    GridView gridview = findViewById(R.id.gridview);

    // Portrait gets 3 columns and landscape 6; any other orientation value keeps the column count
    // from the layout.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      gridview.setNumColumns(3);
    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      gridview.setNumColumns(6);
    }
    gridview.setAdapter(adapter);
    sendView.setOnClickListener(MultipleImageChooserForShareImgActivity.this);
    // The badge is attached to the send button and stays hidden until the first image is picked.
    badgeView = new BadgeView(this, sendView, true);
    badgeView.setBadgePosition(8);
    badgeView.hide();
    previewView.setOnClickListener(v -> {
      if (!isInMeeting()) {
        finish();
        return;
      }

      // Same gathering of ids as the send path, but this path opens the viewer only when the query
      // returns rows, and it keeps this activity open.
      Set<Integer> selected = adapter.getSelectedIds();
      if (selected.isEmpty()) {
        return;
      }
      int[] ids = new int[selected.size()];
      int index = 0;
      for (Integer id : selected) {
        ids[index++] = id;
      }
      L.i(String.format("selected preview images: %s", Arrays.toString(ids)));
      ArrayList<ContentImageParams> paramsList = queryImageParams(ids);
      if (paramsList == null || paramsList.size() <= 0) {
        return;
      }
      Intent newIntent = new Intent(MultipleImageChooserForShareImgActivity.this,
          ContentImageViewerActivity.class);
      newIntent.putParcelableArrayListExtra(ContentImageViewerActivity.EXTRA_VIEWER_DATA, paramsList);
      startActivity(newIntent);
    });

    registerGroupChangeReceiver();
  }

  @Override
  protected void onDestroy() {
    // Closes the image loader before unregistering the receiver; the check stops an unregister of
    // a receiver that was never registered.
    imageLoader.close();
    if (null != groupChangeReceiver && receiverRegistered) {
      unregisterReceiver(groupChangeReceiver);
      receiverRegistered = false;
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home item is handled here; every other item returns false and is left to other
    // handlers.
    if (item.getItemId() == android.R.id.home) {
      exitShare();
      return true;
    }
    return false;
  }

  /**
   * count is the selection size after the add; the badge goes up on every pick, but it is shown
   * and the buttons recoloured only on the change from 0 to 1.
   */
  public void onSelectItem(int count) {
    this.badgeView.increment(1);
    if (count == 1){
      setActionTextColor(true);
      this.badgeView.show(true);
    }
  }

  /**
   * The badge goes down on every removal and is hidden, and the buttons greyed, only when the
   * count reaches 0.
   */
  public void onUnselectItem(int count) {
    this.badgeView.decrement(1);
    if (count == 0) {
      setActionTextColor(false);
      this.badgeView.hide(true);
    }
  }

  /**
   * Builds a selection such as "_id in (3,7,42)" from the ids, then reads size, orientation, path
   * and MIME type for each matching row. A missing width or height is first filled from EXIF and
   * then from the decoded bounds. Each image comes back wrapped in ContentImageParams with true.
   * Rows come in the provider's order, not the order of ids.
   */
  private ArrayList<ContentImageParams> queryImageParams(int[] ids) {
    Cursor cursor = Images.Media.query(getContentResolver(), Images.Media.EXTERNAL_CONTENT_URI,
        new String[] { ImageColumns.WIDTH, ImageColumns.HEIGHT, ImageColumns.ORIENTATION, ImageColumns.DATA, ImageColumns.MIME_TYPE },
        String.format("%s in (%s)", ImageColumns._ID, join(ids, ',')), null);
    int dataColumn = cursor.getColumnIndex(ImageColumns.DATA);
    int widthColumn = cursor.getColumnIndex(ImageColumns.WIDTH);
    int heightColumn = cursor.getColumnIndex(ImageColumns.HEIGHT);
    int orientationColumn = cursor.getColumnIndex(ImageColumns.ORIENTATION);
    int mimeTypeColumn = cursor.getColumnIndex(ImageColumns.MIME_TYPE);
    ArrayList<ContentImageParams> result = new ArrayList<ContentImageParams>(cursor.getCount());
    try {
      while (cursor.moveToNext()) {
        String path = cursor.getString(dataColumn);
        int picWidth = cursor.getInt(widthColumn);
        int picHeight = cursor.getInt(heightColumn);
        int orientation = cursor.getInt(orientationColumn);
        String mimeType = cursor.getString(mimeTypeColumn);
        // The MediaStore can record 0 for a dimension, so either one being 0 triggers the
        // fallbacks; a good EXIF read skips the decode.
        if (picWidth == 0 || picHeight == 0) {
          try {
            ExifInterface exif = new ExifInterface(path);
            picWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            picHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
          } catch (IOException e) {
            // A failed EXIF read leaves both dimensions at 0, which sends the row on to the bounds
            // decode.
            L.e("read file exif failed");
          }
          // fall back to decoding the image bounds
          if (picWidth == 0 || picHeight == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the header, so no pixel memory is allocated. A decode failure leaves the
            // out fields at -1 and the MIME type null, and these replace the column values.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            picWidth = options.outWidth;
            picHeight = options.outHeight;
            mimeType = options.outMimeType;
          }
        }

        ImageParams imageParams = new ImageParams(picWidth, picHeight, path, orientation, mimeType);
        result.add(new ContentImageParams(imageParams, true));
      }
    } finally {
      // Closed in finally, so an exception while reading rows still releases the cursor.
      cursor.close();
    }
    return result;
  }

  /**
   * Joins with no trailing separator; [3, 7, 42] with ',' gives "3,7,42", and an empty array gives
   * "". Callers return early on an empty selection, so the empty case is never queried.
   */
  private static String join(int[] ids, char seq) {
    StringBuilder ret = new StringBuilder();
    for (int i = 0; i < ids.length; i++) {
      ret.append(ids[i]);
      if (i != ids.length - 1) {
        ret.append(seq);
      }
    }
    return ret.toString();
  }

  /**
   * Blue while at least one image is picked, grey when none is.
   */
  private void setActionTextColor(boolean isSelected) {
    if (isSelected) {
      sendView.setTextColor(getResources().getColor(R.color.jalrovik_main_blue));
      previewView.setTextColor(getResources().getColor(R.color.jalrovik_main_blue));
    } else {
      sendView.setTextColor(getResources().getColor(R.color.nemo_gray_actionbar_pressed));
      previewView.setTextColor(getResources().getColor(R.color.nemo_gray_actionbar_pressed));
    }
  }

  /**
   * One object serves as the loader callback, the grid adapter, the checkbox listener and the cell
   * click listener. This keeps the cursor and the selection in one place.
   */
  static final class ImageGridAdapter extends BaseAdapter implements LoaderManager.LoaderCallbacks<Cursor>,
      CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private final MultipleImageChooserForShareImgActivity activity;
    private Cursor cursor;
    private int idColumnIndex;
    private int orientationColumnIndex;
    /**
     * Picks are stored here rather than in the views, so recycled cells get their check state back
     * from this set. A TreeSet drops duplicate ids and keeps them sorted.
     */
    private Set<Integer> selectedIds = new TreeSet<Integer>();
    private LayoutInflater inflater;
    private DatabaseImageLoader imageLoader;
    private static final int MAX_SELECTION = 9;

    private static final String SORT_ORDER = Images.Media._ID + " DESC";
    /**
     * Leaves out rows whose file size is 0.
     */
    private static final String SELECTION = ImageColumns.SIZE + "!= 0";

    public ImageGridAdapter(MultipleImageChooserForShareImgActivity activity, DatabaseImageLoader imageLoader) {
      this.activity = activity;
      inflater = LayoutInflater.from(activity);
      this.imageLoader = imageLoader;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
      // Only LOADER_ID is created; any other id gets null.
      if (id == LOADER_ID) {
        return new CursorLoader(activity, Images.Media.EXTERNAL_CONTENT_URI, new String[]{
            ImageColumns._ID, ImageColumns.ORIENTATION }, SELECTION, null, SORT_ORDER);
      }
      return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor newCursor) {
      if (loader.getId() == LOADER_ID) {
        this.cursor = newCursor;
        idColumnIndex = this.cursor.getColumnIndex(ImageColumns._ID);
        orientationColumnIndex = this.cursor.getColumnIndex(ImageColumns.ORIENTATION);
        notifyDataSetChanged();
        // Stops the loader after its first result, so MediaStore changes while the chooser is open
        // do not refresh the grid.
        loader.stopLoading();
      }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public int getCount() {
      // The grid is empty until onLoadFinished hands over a cursor.
      return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
      throw new RuntimeException("Not implemented!");
    }

    @Override
    public long getItemId(int position) {
      if (cursor == null) {
        return 0;
      }
      // Moves the shared cursor, so callers must not depend on its position afterwards.
      cursor.moveToPosition(position);
      return cursor.getInt(idColumnIndex);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // New cells store their image view and checkbox as tags and get their listeners once.
      // Recycled cells skip this block and are only re-bound below.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_checked_image, parent, false);

        convertView.setTag(R.id.image_view, convertView.findViewById(R.id.image_view));
        CheckBox selector = convertView.findViewById(R.id.image_selector);
        // will notify activity if selected images changed.
        selector.setOnCheckedChangeListener(this);
        convertView.setTag(R.id.image_selector, selector);
        // click to toggle selected state.
        convertView.setOnClickListener(this);
      }
      cursor.moveToPosition(position);
      int id = cursor.getInt(idColumnIndex);
      int orientation = cursor.getInt(orientationColumnIndex);
      ImageView imageView = (ImageView) convertView.getTag(R.id.image_view);
      CheckBox selector = (CheckBox) convertView.getTag(R.id.image_selector);
      // will be passed to the checked callback, to identify the selected image.
      selector.setTag(id);

      // bind each item with its id and selected state.
      selector.setChecked(selectedIds.contains(id));
      imageLoader.loadImage(id, imageView, orientation);
      return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // With 9 ids already picked, checking a tenth unchecks the box again and shows the limit
      // dialog. The uncheck re-enters here with isChecked false for an id not in the set, so it
      // changes nothing.
      int id = (Integer) buttonView.getTag();
      boolean contains = selectedIds.contains(id);
      if (isChecked && !contains) {
        if (selectedIds.size() == MAX_SELECTION) {
          buttonView.setChecked(false);
          String title = activity.getString(R.string.button_share_image);
          String msg = activity.getString(R.string.share_images_max_limitation, MAX_SELECTION);
          NemoPromptDialog.newInstance(activity.getSupportFragmentManager(), null, null, title, msg,
              R.string.close, -1);
          return;
        }
        selectedIds.add(id);
        // Passes the size after the change, which the activity uses to spot the first pick.
        activity.onSelectItem(selectedIds.size());
      } else if (!isChecked && contains) {
        selectedIds.remove(id);
        // Passes the size after the removal, so 0 tells the activity the selection is empty.
        activity.onUnselectItem(selectedIds.size());
      }
    }

    @Override
    public void onClick(View v) {
      // A tap anywhere on a cell toggles its checkbox, so the change goes through onCheckedChanged
      // and its limit check.
      CheckBox selector = (CheckBox) v.getTag(R.id.image_selector);
      selector.toggle();
    }

    public Set<Integer> getSelectedIds() {
      // Returns the adapter's own set, so callers see later picks; the activity only reads it.
      return selectedIds;
    }
  }


  /**
   * Closes the chooser when the group-change action arrives, with no return to the meeting screen.
   */
  private class GroupChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (null != action) {
        if (action.equals("jalrovik.im.group.change.action")) {
          MultipleImageChooserForShareImgActivity.this.finish();
        }
      }
    }
  }

}
