/*
 * A Robolectric test used as a runner. It builds MainActivity, waits until every laid-out category
 * cell shows a real picture and not the grey placeholder, then draws the whole window into a
 * bitmap and writes it as a PNG file. It prints the absolute path, so the picture can be found
 * from any working directory.
 */
package com.brarevex.islamicstatusactivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here, run by its own command and not by the test run: the launcher,
 * MainActivity, under Robolectric, with the categories and their images loaded from the image
 * host, drawn to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowHome {
    /** The colour of drawable main_bg, which shows until an image has come. */
    static final int PLACEHOLDER = 0xFF9E9E9E;

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        Screens.waitFor("the category images", () -> {
            // No adapter or no children means the categories have not loaded yet.
            if (grid.getAdapter() == null || grid.getChildCount() == 0)
                return false;
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView image = grid.getChildAt(i).findViewById(R.id.imgCategory);
                // A cell counts as waiting while it has no bitmap or its first pixel is still the
                // placeholder grey. Only cells laid out so far are checked.
                if (!(image.getDrawable() instanceof BitmapDrawable)
                        || ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == PLACEHOLDER)
                    return false;
            }
            return true;
        });
        // Drawing the decor view captures the whole window, not just the grid.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the file lands in its target folder.
        // FileOutputStream throws if that folder does not exist.
        File png = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The home screen is drawn in " + png);
    }
}
