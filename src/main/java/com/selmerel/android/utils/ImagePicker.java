/*
 * Opens a system chooser for images. When the matching result comes back, it finds a display name
 * for the picked item, copies the item's bytes into a file of that name in the cache directory,
 * and calls selectedImage with the file's path, its name and the source "gallery". If the copy
 * fails, a toast is shown and selectedImage is not called. The request code links the two halves,
 * so results of other requests are passed over.
 */
package com.selmerel.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.selmerel.android.Activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A screen that lets the user pick a picture from the gallery. The picked picture is copied into
 * the app's cache, so the subclass gets a readable file path through selectedImage.
 */
public abstract class ImagePicker extends BaseActivity {
    /**
     * Sent with startActivityForResult and checked again in onActivityResult. It must not equal
     * another request code used by the same activity.
     */
    static final int GALLERY = 7001;

    public abstract void selectedImage(String filePath, String fileName, String from);

    /**
     * The result is delivered to the activity passed in. It reaches selectedImage only when that
     * activity is this ImagePicker.
     */
    public void gallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != GALLERY || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The URI's last path segment is used as the name when the provider gives no display name
        // or the query throws.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Keeps only the last part of the path; for example "a/b.jpg" becomes "b.jpg".
        name = new File(name).getName();
        // A later pick with the same name overwrites the earlier copy.
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast(" Could not read the picture ");
            return;
        }
        selectedImage(file.getAbsolutePath(), name, "gallery");
    }
}
