/*
 * Robolectric tests of FullActivity. Each test opens the screen with the data file's first quote
 * and a stored language, presses its buttons, follows the Intents they start into
 * ActivityChangeText, ActivityTheme and ActivityThemeSelection, and feeds their results back with
 * receiveResult. Native graphics give pictures real pixels, so image loads are confirmed by a
 * pixel colour, and saved or shared files by their PNG header. The content-resolver shadow records
 * gallery inserts and captures the written bytes.
 */
package com.brarevex.islamicstatusactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarevex.ActivityThemeSelection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The quote screen and what its buttons lead to. Native graphics, so pictures hold real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteScreenTest {
    /**
     * The first four bytes of the PNG file signature. head trims any output to this length for
     * comparison.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    /**
     * ARGB colours the themes give to backgrounds: DARK is alpha 0x9C (156 of 255, about 61
     * percent opaque) over black, and CLEAR is fully transparent.
     */
    private static final int DARK = 0x9C000000;
    private static final int CLEAR = 0x00000000;

    private Application app;
    private List<Quote> quotes;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Loaded before each test, so an index into quotes names the same quote that FullActivity
        // and ActivityChangeText show, for example quotes.get(2) is the third quote of the file.
        quotes = DataManager.getInstance().loadQuotes(app);
    }

    /**
     * The language is stored before the activity is built because the screen picks its texts from
     * it as it starts. setup runs create, start and resume, so the returned controller holds a
     * visible screen.
     */
    private ActivityController<FullActivity> open(int language) {
        DataManager.getInstance().setLanguage(app, language);
        Intent intent = new Intent(app, FullActivity.class).putExtra("Model", quotes.get(0));
        return Robolectric.buildActivity(FullActivity.class, intent).setup();
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void assertShows(TextView view, String text) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(text, view.getText().toString());
    }

    private static int colour(View view) {
        // Throws ClassCastException when the background is not a plain colour, which fails the
        // theme checks just as a wrong colour would.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Waits for the image host's picture of the given colour (its placeholders are solid). */
    private static void waitForImage(ImageView image, int colour) throws InterruptedException {
        // Only pixel (0,0) is read: both placeholders and host pictures are solid, so one pixel is
        // enough to tell which picture has arrived.
        Screens.waitFor("image " + Integer.toHexString(colour), () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == colour);
    }

    private static byte[] head(byte[] bytes) {
        return Arrays.copyOf(bytes, PNG.length);
    }

    @Test
    public void showsTheQuoteInTheStoredLanguageOverItsBackground() throws Exception {
        // Language 3 is Arabic and English, so both text views must show, with the reference under
        // them.
        FullActivity full = open(3).get();
        assertShows(text(full, R.id.arabic), quotes.get(0).getArabic());
        assertShows(text(full, R.id.txtEng), "Indeed, Allah is with the patient.");
        assertShows(text(full, R.id.txtReference), "Quran 2:153");
        // The first quote's background picture must replace the placeholder; the colour is that
        // picture's solid fill.
        waitForImage(full.findViewById(R.id.imgfullbg), 0xFF3949AB);
    }

    @Test
    public void languageDialogChangesTheQuoteAtOnceAndStoresIt() {
        FullActivity full = open(0).get();
        // Language 0 is Arabic alone, so the English view starts hidden.
        assertEquals(View.GONE, text(full, R.id.txtEng).getVisibility());

        full.findViewById(R.id.btnSetting).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 5 is English and Urdu. The result below shows the Urdu text going into the view
        // named arabic, so that view holds whichever of Arabic or Urdu is chosen.
        shadowOf(dialog).clickOnItem(5);

        assertShows(text(full, R.id.arabic), quotes.get(0).getUrdu());
        assertShows(text(full, R.id.txtEng), quotes.get(0).getEnglish());
        assertEquals(5, DataManager.getInstance().getLanguage(app));
    }

    @Test
    public void changeTextReturnsThePickedQuoteInTheLanguageChosenThere() throws Exception {
        FullActivity full = open(1).get();
        full.findViewById(R.id.btnchangetext).performClick();
        ShadowActivity.IntentForResult started = shadowOf(full).getNextStartedActivityForResult();
        // 111 marks the text picker. The picker must send the same number back as its result code,
        // checked below.
        assertEquals(111, started.requestCode);
        ActivityChangeText change = Robolectric.buildActivity(ActivityChangeText.class, started.intent).setup().get();
        RecyclerView rows = change.findViewById(R.id.recyclerView);
        // More than two rows must be laid out before row 2, the third quote, can be read.
        Screens.waitFor("the rows", () -> rows.getChildCount() > 2);
        assertShows(rows.getChildAt(2).findViewById(R.id.txtEnglish), quotes.get(2).getEnglish());

        shadowOf(change).clickMenuItem(R.id.setting);
        // Item 0 picks Arabic in the picker's own dialog. The rows are bound again, and the wait
        // covers that re-layout.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Screens.waitFor("rows in Arabic", () -> rows.getChildAt(2).findViewById(R.id.txtEnglish).getVisibility() == View.GONE);
        assertShows(rows.getChildAt(2).findViewById(R.id.txtArabic), quotes.get(2).getArabic());

        rows.getChildAt(2).performClick();
        assertEquals(111, shadowOf(change).getResultCode());
        // receiveResult hands the picker's result Intent to FullActivity with the original
        // request, as the system does after the picker finishes.
        shadowOf(full).receiveResult(started.intent, 111, shadowOf(change).getResultIntent());
        assertShows(text(full, R.id.arabic), quotes.get(2).getArabic());
        // The Arabic choice made in the picker also holds here: English is hidden although this
        // screen opened with language 1.
        assertEquals(View.GONE, text(full, R.id.txtEng).getVisibility());
        // The reference follows the picked quote, so the whole quote is replaced and not just its
        // text.
        assertShows(text(full, R.id.txtReference), "Quran 14:7");
    }

    @Test
    public void changeBackgroundReturnsTheNameAndTheQuoteScreenLoadsIt() throws Exception {
        FullActivity full = open(1).get();
        full.findViewById(R.id.btnBackground).performClick();
        ShadowActivity.IntentForResult started = shadowOf(full).getNextStartedActivityForResult();
        // 222 marks the background picker. Its result carries a file name under "img" instead of a
        // Quote.
        assertEquals(222, started.requestCode);
        ActivityTheme theme = Robolectric.buildActivity(ActivityTheme.class, started.intent).setup().get();
        RecyclerView grid = theme.findViewById(R.id.recycler_theme);
        Screens.waitFor("the backgrounds", () -> grid.getChildCount() > 2);

        // The third cell stands for bg3.png, whose picture must then load on the quote screen.
        grid.getChildAt(2).performClick();
        assertEquals(222, shadowOf(theme).getResultCode());
        assertEquals("bg3.png", shadowOf(theme).getResultIntent().getStringExtra("img"));
        shadowOf(full).receiveResult(started.intent, 222, shadowOf(theme).getResultIntent());
        // The expected colour is that of bg3.png's solid picture, which is different from the
        // first background's.
        waitForImage(full.findViewById(R.id.imgfullbg), 0xFF43A047);
    }

    /**
     * Opens the theme slider from the quote screen, checks that both slides exist, selects one and
     * applies it. Titles are collected as a set because the ViewPager holds pages as children in
     * no guaranteed order.
     */
    private void pickTheme(FullActivity full, int slide) {
        full.findViewById(R.id.btnthemes).performClick();
        Intent intent = shadowOf(full).getNextStartedActivity();
        ActivityThemeSelection selection = Robolectric.buildActivity(ActivityThemeSelection.class, intent).setup().get();
        ViewPager slides = selection.findViewById(R.id.imageSlider);
        assertEquals(2, slides.getAdapter().getCount());
        HashSet<String> titles = new HashSet<>();
        for (int i = 0; i < slides.getChildCount(); i++)
            titles.add(((TextView) slides.getChildAt(i).findViewById(R.id.tv_auto_image_slider)).getText().toString());
        assertEquals(new HashSet<>(Arrays.asList("Theme 1", "Theme 2")), titles);

        // slide is zero-based: 1 stores theme 2 and 0 stores theme 1.
        slides.setCurrentItem(slide);
        selection.findViewById(R.id.btnApply).performClick();
        // isFinishing shows finish ran. At this point the theme is only stored, not yet shown.
        assertTrue(selection.isFinishing());
    }

    @Test
    public void pickedThemeAppliesWhenTheQuoteScreenReturns() {
        ActivityController<FullActivity> controller = open(3);
        FullActivity full = controller.get();

        pickTheme(full, 1);
        // Pausing and resuming makes the quote screen read the stored theme again, as it does when
        // it comes back into view.
        controller.pause().resume();
        // Theme 2: the dark layer covers the whole quote, and the texts have clear backgrounds.
        assertEquals(DARK, colour(full.findViewById(R.id.layout_view)));
        assertEquals(CLEAR, colour(text(full, R.id.arabic)));

        pickTheme(full, 0);
        controller.pause().resume();
        // Theme 1 swaps them. The texts get the dark backing, except the reference, which gets
        // alpha 0x9C over white.
        assertEquals(CLEAR, colour(full.findViewById(R.id.layout_view)));
        assertEquals(DARK, colour(text(full, R.id.arabic)));
        assertEquals(0x9CFFFFFF, colour(text(full, R.id.txtReference)));
    }

    @Test
    public void downloadAsksForStorageAndThenPutsOnePictureInTheGallery() throws Exception {
        FullActivity full = open(3).get();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // The permission is not yet granted, so the tap asks for it with request code 101 and
        // writes nothing.
        full.findViewById(R.id.btnDownload).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(full).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertTrue(resolver.getInsertStatements().isEmpty());

        // Denied once: the next tap asks again and saves nothing yet.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        full.findViewById(R.id.btnDownload).performClick();
        // The condition is always true, so this only idles the main looper once and lets the tap's
        // posted work run.
        Screens.waitFor("the tap", () -> true);
        // A new request object shows that the second tap asked again.
        assertNotSame(request, shadowOf(full).getLastRequestedPermission());
        assertTrue(resolver.getInsertStatements().isEmpty());

        // Granting alone triggers nothing. The result callback below is what starts the save.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // The shadow resolver gives row 1 to the first insert, so a stream registered at that URI
        // captures the bytes ImageSaver writes.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), picture);
        full.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The save task shows a dialog and closes it when done, so a closed dialog marks the end
        // of the write.
        Screens.waitFor("the save task", () -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        // Only the header is compared, since the rest of the bytes depend on the rendered picture.
        assertArrayEquals(PNG, head(picture.toByteArray()));
    }

    @Test
    public void downloadBelowAndroid6SavesWithoutAsking() throws Exception {
        FullActivity full = open(3).get();
        int sdk = Build.VERSION.SDK_INT;
        // Lollipop MR1 is API 22, below the runtime permissions that came with API 23, so the tap
        // saves at once. finally restores SDK_INT so later tests see the real level even if the
        // click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            full.findViewById(R.id.btnDownload).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // A dialog must have appeared first, so the wait cannot pass before the task has started.
        Screens.waitFor("the save task", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void shareWritesThePictureAndOffersItsContentUri() throws Exception {
        FullActivity full = open(3).get();
        full.findViewById(R.id.btnshare).performClick();
        // The chooser is started only after the picture is written, so its arrival means the file
        // is in place.
        Screens.waitFor("the chooser", () -> shadowOf(full).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a content URI under the app's provider authority, not a file path. It maps
        // to images/image.png in the cache folder, checked next.
        assertEquals(Uri.parse("content://com.brarevex.islamicstatusactivity.provider/images/image.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        File file = new File(full.getCacheDir(), "images/image.png");
        try (FileInputStream in = new FileInputStream(file)) {
            assertArrayEquals(PNG, head(in.readAllBytes()));
        }
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        // The same height as layout_bg shows the picture is a render of that view.
        assertEquals(full.findViewById(R.id.layout_bg).getHeight(), picture.getHeight());
    }
}
