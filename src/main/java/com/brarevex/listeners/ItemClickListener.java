/*
 * QuotesActivity implements it as an anonymous class and uses only the Quote it is given.
 */
package com.brarevex.listeners;

import com.brarevex.islamicstatusactivity.Quote;

/**
 * Told of a tap on a quote cell or row: the quote (null from ThemeAdapter), its position and a name
 * (the background name from ThemeAdapter, else empty).
 */
public interface ItemClickListener {
    void onItemClick(Quote item, int pos, String name);
}
