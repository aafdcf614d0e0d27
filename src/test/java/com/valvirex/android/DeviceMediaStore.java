/*
 * Registers under the MediaStore authority and keeps image rows in a SQLite table in memory, with
 * each image's bytes in a file under the app cache's media folder. Tests seed photos through
 * addPhoto, which writes a PNG and fills in its row. A resolver saving an image goes through three
 * calls in order: insert adds a row with a .jpg path, openFile opens that path for writing, and
 * update refreshes the row's size from the file. query, openFile, update and delete find a row by
 * the id at the end of the URI, and onCreate must run first, which install arranges.
 */
package com.valvirex.android;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test harness: the device's media store (Android's MediaStore provider, which Robolectric lacks),
 * for images only. Rows live in an in-memory table, their bytes in files; it takes inserts, writes
 * and updates as MediaStore.Images.Media.insertImage makes them, and answers queries as galleries
 * make them.
 */
public class DeviceMediaStore extends ContentProvider {

    /**
     * Columns of the table besides _id; insert and update drop any other key, so callers can never
     * set _id.
     */
    private static final List<String> COLUMNS = Arrays.asList("_data", "_display_name", "title", "description",
            "mime_type", "width", "height", "orientation", "_size", "date_added", "date_modified", "datetaken", "is_pending",
            "bucket_display_name");

    private SQLiteDatabase images;
    private File folder;

    /** Puts the media store in place of the device's. */
    public static DeviceMediaStore install() {
        return Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so rows last only as long as this provider
        // instance.
        images = SQLiteDatabase.create(null);
        images.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + String.join(", ", COLUMNS) + ")");
        folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media");
        folder.mkdirs();
        return true;
    }

    /** A photo taken on the device: its file and row, as a camera leaves them. */
    public long addPhoto(Bitmap photo) throws IOException {
        ContentValues values = new ContentValues();
        values.put("mime_type", "image/png");
        // The row is inserted first because its generated id names the image file.
        long id = images.insert("images", null, values);
        File file = new File(folder, id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        values.put("_data", file.getPath());
        values.put("width", photo.getWidth());
        values.put("height", photo.getHeight());
        values.put("orientation", 0);
        // Read after the try block has closed the stream, so the length covers the whole PNG.
        values.put("_size", file.length());
        images.update("images", values, "_id = ?", new String[]{String.valueOf(id)});
        return id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().size() > 3) {
            // The caller's selection is kept in parentheses, so its own OR clauses cannot widen
            // the match beyond that id.
            selection = "_id = " + ContentUris.parseId(uri) + (selection == null ? "" : " AND (" + selection + ")");
        }
        return images.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues known = new ContentValues();
        for (String key : values.keySet()) {
            if (COLUMNS.contains(key)) {
                // Values go in as text; the columns declare no type, so SQLite keeps them as
                // given.
                known.put(key, values.getAsString(key));
            }
        }
        // Naming _data as the null-column hack lets the insert succeed even when no known key is
        // left.
        long id = images.insert("images", "_data", known);
        // The path always ends in .jpg, whatever the mime_type. The file itself is not made here;
        // openFile creates it on the first write.
        known.put("_data", new File(folder, id + ".jpg").getPath());
        images.update("images", known, "_id = ?", new String[]{String.valueOf(id)});
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // For a URI without an id this takes the first row of the whole table.
        try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // MODE_CREATE is added for any mode containing "w", so writing to a freshly inserted
            // row creates its file.
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode)
                    | (mode.contains("w") ? ParcelFileDescriptor.MODE_CREATE : 0));
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues known = new ContentValues();
        for (String key : values.keySet()) {
            if (COLUMNS.contains(key)) {
                known.put(key, values.getAsString(key));
            }
        }
        // The row is chosen by the URI's id alone; the selection arguments are not applied.
        long id = ContentUris.parseId(uri);
        // File.length gives 0 for a missing file, so a row whose file was never written, or a .png
        // row from addPhoto, gets size 0.
        known.put("_size", new File(folder, id + ".jpg").length());
        return images.update("images", known, "_id = ?", new String[]{String.valueOf(id)});
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the row is removed; its image file stays in the folder.
        return images.delete("images", "_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))});
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }
}
