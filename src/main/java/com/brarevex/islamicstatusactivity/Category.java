/*
 * Value object filled once by DataManager.loadCategories from one entry of the data file: its
 * "name", its "image" and its quotes. The fields are final, but the list is stored and returned as
 * given, so callers share it.
 */
package com.brarevex.islamicstatusactivity;

import java.util.List;

/**
 * A named group of quotes with the name of its image on the image host.
 */
public class Category {
    private final String categoryName;
    private final String bgCategory;
    private final List<Quote> items;

    public Category(String categoryName, String bgCategory, List<Quote> items) {
        this.categoryName = categoryName;
        this.bgCategory = bgCategory;
        this.items = items;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getBgCategory() {
        return bgCategory;
    }

    public List<Quote> getItems() {
        return items;
    }
}
