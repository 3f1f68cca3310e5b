/*
 * Robolectric tests that launch MainActivity against the bundled data file and wait through
 * Screens for the category load to fill the grid. They then check the cells, the first-launch
 * language dialog, and the Intents leading to QuotesActivity and FullActivity. Settings written
 * through DataManager persist within a test, which the language test uses to relaunch and see the
 * stored choice.
 */
package com.brarevex.islamicstatusactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The home grid, the first-launch language choice and the way from a category to a quote. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity launchHome() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // The adapter is set only after the categories have loaded, so the helper needs both a
        // non-null adapter and laid-out children before any cell is read.
        Screens.waitFor("the categories", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return home;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void homeGridShowsTheCategoriesOfTheDataOnceLoaded() throws Exception {
        MainActivity home = launchHome();
        RecyclerView grid = home.findViewById(R.id.recyclerView);

        // The progress bar is hidden once loading is done.
        assertEquals(View.GONE, home.findViewById(R.id.idProgressBar).getVisibility());
        // Four is the number of categories in the data file, and the names must appear in file
        // order.
        assertEquals(4, grid.getAdapter().getItemCount());
        String[] names = {"Patience", "Gratitude", "Kindness", "Knowledge"};
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], text(grid.getChildAt(i), R.id.name));
    }

    @Test
    public void languageIsAskedOnTheFirstLaunchOnlyAndTheChoiceIsKept() throws Exception {
        launchHome();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Item 5 is English and Urdu in DataManager's language indexes. The tap closes the dialog
        // and stores 5.
        shadowOf(dialog).clickOnItem(5);
        assertFalse(dialog.isShowing());
        assertEquals(5, DataManager.getInstance().getLanguage(RuntimeEnvironment.getApplication()));

        // reset clears Robolectric's record of dialogs, so a null afterwards shows the second
        // launch opened none, because firstLaunch is now false.
        ShadowAlertDialog.reset();
        launchHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(5, DataManager.getInstance().getLanguage(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void categoryTapShowsItsQuotesAndQuoteTapOpensTheQuoteScreen() throws Exception {
        // Set before launch so no language dialog opens. Language 1 is English alone, which the
        // hidden Arabic view checks further down.
        DataManager.getInstance().setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        DataManager.getInstance().setLanguage(RuntimeEnvironment.getApplication(), 1);
        MainActivity home = launchHome();
        RecyclerView categories = home.findViewById(R.id.recyclerView);
        // Child 1 is the second category, Gratitude. The home screen must start QuotesActivity
        // with its quotes.
        categories.getChildAt(1).performClick();

        Intent listIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(QuotesActivity.class.getName(), listIntent.getComponent().getClassName());
        // The list screen is built from the very Intent the home screen started, so the "LIST"
        // extra is the one the app put there.
        QuotesActivity quotes = Robolectric.buildActivity(QuotesActivity.class, listIntent).setup().get();
        RecyclerView grid = quotes.findViewById(R.id.recyclerView);
        Screens.waitFor("the quote cells", () -> grid.getChildCount() == 2);
        View cell = grid.getChildAt(1);
        assertEquals("All praise is for Allah, Lord of the worlds.", text(cell, R.id.txtEnglish));
        // With English alone, the Arabic view of each cell is GONE rather than empty.
        assertEquals(View.GONE, cell.findViewById(R.id.txtArabic).getVisibility());

        cell.performClick();
        Intent full = shadowOf(quotes).getNextStartedActivity();
        assertEquals(FullActivity.class.getName(), full.getComponent().getClassName());
        // The extra carries the whole Quote, including the background name that only the image
        // host uses.
        Quote quote = (Quote) full.getSerializableExtra("Model");
        assertEquals("Quran 1:2", quote.getReference());
        assertEquals("bg4.png", quote.getBackground());
    }
}
