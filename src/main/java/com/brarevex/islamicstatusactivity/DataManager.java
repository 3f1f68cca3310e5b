/*
 * Singleton that every screen reaches through getInstance. It keeps no state besides the instance:
 * each settings call reads or writes the private "settings" preferences of the Context it is
 * given, and each load re-reads and re-parses the asset file. loadCategories turns the JSON array
 * into Category objects that hold Quote lists, and loadQuotes flattens those into one list.
 */
package com.brarevex.islamicstatusactivity;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's settings, kept in its shared preferences, and its quotes, read from the data file in
 * its assets.
 */
public class DataManager {
    /**
     * The image host that serves every image the data and the app name: stubs/images served on
     * this machine. Callers append a name directly, so it ends with the slash.
     */
    public static final String baseUrl = "http://127.0.0.1:8765/";

    private static final String DATA_FILE = "quotes.json";
    private static DataManager instance;

    /**
     * Synchronized, so two threads that call it first at the same moment still get one shared
     * instance.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null)
            instance = new DataManager();
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Index of the language dialogs: 0 Arabic, 1 English, 2 Urdu, 3 Arabic and English, 4 Arabic
     * and Urdu, 5 English and Urdu.
     */
    public int getLanguage(Context context) {
        // Defaults to 0, Arabic alone, until a language has been stored.
        return preferences(context).getInt("language", 0);
    }

    public void setLanguage(Context context, int language) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a getLanguage right after this call already sees the new value.
        preferences(context).edit().putInt("language", language).apply();
    }

    public boolean isFirstLaunch(Context context) {
        // Defaults to true, so a fresh install reports a first launch until
        // setFirstLaunch(context, false) is stored.
        return preferences(context).getBoolean("firstLaunch", true);
    }

    public void setFirstLaunch(Context context, boolean firstLaunch) {
        preferences(context).edit().putBoolean("firstLaunch", firstLaunch).apply();
    }

    /**
     * 2 lays a dark layer over the whole quote; 1, the default, backs each text instead.
     */
    public int getTheme(Context context) {
        return preferences(context).getInt("theme", 1);
    }

    public void setTheme(Context context, int theme) {
        preferences(context).edit().putInt("theme", theme).apply();
    }

    /**
     * The categories of the data file in its order, or null when it can't be read.
     */
    public List<Category> loadCategories(Context context) {
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            // The \A delimiter matches only the start of the input, so next returns the whole file
            // as one string.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<Category> categories = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject category = array.getJSONObject(i);
                JSONArray quotes = category.getJSONArray("quotes");
                List<Quote> items = new ArrayList<>();
                for (int j = 0; j < quotes.length(); j++) {
                    JSONObject quote = quotes.getJSONObject(j);
                    // getString throws JSONException when a key is missing, so one incomplete
                    // quote makes the whole load return null instead of skipping that quote.
                    items.add(new Quote(quote.getString("arabic"), quote.getString("english"),
                            quote.getString("urdu"), quote.getString("reference"), quote.getString("background")));
                }
                categories.add(new Category(category.getString("name"), category.getString("image"), items));
            }
            return categories;
        } catch (IOException | JSONException e) {
            // Read and parse failures give null, which loadQuotes turns into an empty list.
            return null;
        }
    }

    /**
     * Every quote of the data, category after category; empty when the data can't be read.
     */
    public List<Quote> loadQuotes(Context context) {
        List<Quote> quotes = new ArrayList<>();
        // A null from loadCategories becomes an empty list here. Quotes keep the file order: every
        // quote of the first category comes before any quote of the second.
        List<Category> categories = loadCategories(context);
        if (categories != null) {
            for (Category category : categories)
                quotes.addAll(category.getItems());
        }
        return quotes;
    }
}
