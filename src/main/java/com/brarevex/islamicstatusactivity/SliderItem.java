/*
 * Immutable pair read by ImageSliderAdapter. ActivityThemeSelection builds each one from a display
 * title and a full URL: DataManager.baseUrl plus a file name.
 */
package com.brarevex.islamicstatusactivity;

/**
 * One slide of ImageSliderAdapter: a title over an image loaded from its URL.
 */
public class SliderItem {
    private final String title;
    private final String imageUrl;

    public SliderItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
