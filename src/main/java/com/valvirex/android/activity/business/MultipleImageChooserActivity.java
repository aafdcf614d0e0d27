/*
 * Queries the media store once in onCreate and keeps each image's id and orientation in two lists,
 * which a three-column grid shows. A tap toggles that id in selectedIds and redraws the grid,
 * where picked cells are dimmed. Send copies selectedIds, in tap order, into an int array as the
 * result. The DatabaseImageLoader created in onCreate loads every cell and is closed in onDestroy.
 */
package com.valvirex.android.activity.business;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirex.android.R;
import com.valvirex.android.utils.DatabaseImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures of the device, newest first. "Send" returns the media ids of the picked ones
 * under EXTRA_DATA; the toolbar's up button leaves without a pick.
 */
public class MultipleImageChooserActivity extends AppCompatActivity {

    public static final String EXTRA_DATA = "MultipleImageChooserActivity.DATA";
    /**
     * Once this many are picked, a tap on an unpicked picture adds nothing and shows no message;
     * unpicking one frees a slot.
     */
    private static final int MAX_SELECTION = 9;

    /**
     * ids and orientations are filled together in the cursor loop, so index i of one belongs to
     * index i of the other; the adapter depends on this.
     */
    private final List<Integer> ids = new ArrayList<>();
    private final List<Integer> orientations = new ArrayList<>();
    private final List<Integer> selectedIds = new ArrayList<>();
    private DatabaseImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_mul_img_chooser);
        // the toolbar is the screen's bar: its title, and the up button that leaves without a pick
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(R.string.from_local_gallery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // the shared layout's Preview belongs to the meeting's chooser
        findViewById(R.id.preview).setVisibility(View.GONE);
        imageLoader = new DatabaseImageLoader(getApplicationContext());
        // Only rows whose size is not 0 are read, highest _ID first; try-with-resources closes the
        // cursor after the loop, and a null cursor skips both the loop and the close.
        try (Cursor cursor = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{Images.ImageColumns._ID, Images.ImageColumns.ORIENTATION},
                Images.ImageColumns.SIZE + " != 0", null, Images.Media._ID + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
                orientations.add(cursor.getInt(1));
            }
        }
        GridView gridView = findViewById(R.id.gridview);
        gridView.setNumColumns(3);
        ImageAdapter adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The grid position indexes ids directly, because the adapter shows ids in list order.
            Integer imageId = ids.get(position);
            if (selectedIds.contains(imageId)) {
                // imageId is an Integer, so this calls remove(Object) and drops that value; an int
                // argument would remove by index instead.
                selectedIds.remove(imageId);
            } else if (selectedIds.size() < MAX_SELECTION) {
                selectedIds.add(imageId);
            }
            // Redraws every cell so the changed alpha shows.
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.send).setOnClickListener(v -> {
            // With nothing picked, Send still returns RESULT_OK with an empty array.
            int[] result = new int[selectedIds.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = selectedIds.get(i);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_DATA, result));
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow comes in as android.R.id.home; finishing without setResult leaves
        // the result as RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is created in onCreate and lives as long as the screen, so it is released
        // here.
        imageLoader.close();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ids.size();
        }

        @Override
        public Object getItem(int position) {
            return ids.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The image id also serves as the row id.
            return ids.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell already has its size and scale type, so only new cells are set up;
            // the cast holds because this adapter only ever returns ImageViews.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // a third of the screen, which the grid spans (the grid has no width yet when it measures its first cell)
                int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
                // E.g. a screen 1080 pixels wide gives 360 × 360 cells; integer division drops any
                // remainder.
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            // Every call loads, recycled cell or not, so a reused cell gets its new picture, with
            // the orientation taken from the same index.
            imageLoader.loadImage(ids.get(position), imageView, orientations.get(position));
            // A picked picture shows dimmed.
            imageView.setAlpha(selectedIds.contains(ids.get(position)) ? 0.5f : 1f);
            return imageView;
        }
    }
}
