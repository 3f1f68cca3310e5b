/*
 * A single-method callback, so an anonymous class or a lambda can take the tap and decide what
 * screen follows.
 */
package com.brarevex.listeners;

import com.brarevex.islamicstatusactivity.Quote;

import java.util.List;

/**
 * Told of a tap on a category cell: the category's quotes, its position and a name.
 */
public interface CategoryClickListener {
    void onCategoryClick(List<Quote> list, int pos, String name);
}
