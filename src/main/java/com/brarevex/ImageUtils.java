/*
 * Holds a nested static saver that asks the app's ContentResolver for a new gallery row, then
 * streams the bitmap into the URI that row returns.
 */
package com.brarevex;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Puts pictures into the device's gallery through MediaStore.
     */
    public static class ImageSaver {

        /**
         * Adds the bitmap to the gallery as a PNG; a picture that can't be written is taken out
         * again. Does I/O, so it belongs off the main thread.
         */
        public static void save(Bitmap bitmap, Context context) {
            ContentValues values = new ContentValues();
            // The name is quote_ followed by the millisecond clock, so saves made in different
            // milliseconds get distinct names.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "quote_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null URI means the provider made no row, so there is nothing to write into and
            // nothing to undo.
            if (uri == null)
                return;
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // PNG is lossless, so Android ignores the quality argument of 100 for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.e("ImageSaver", "could not write " + uri, e);
                // Deleting the row keeps the failed write from leaving an empty entry in the
                // gallery.
                resolver.delete(uri, null, null);
            }
        }
    }
}
