/*
 * Builds the theme picker from an ImageSliderAdapter filled with two SliderItems, each URL made of
 * DataManager.baseUrl plus a file name, and hands it to the ViewPager. The apply button writes the
 * choice through the DataManager singleton, so it lasts after this screen is gone.
 */
package com.brarevex;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brarevex.islamicstatusactivity.DataManager;
import com.brarevex.islamicstatusactivity.ImageSliderAdapter;
import com.brarevex.islamicstatusactivity.R;
import com.brarevex.islamicstatusactivity.SliderItem;

/**
 * One slide per theme; the button stores the shown slide's theme (1 or 2) and closes the screen,
 * so FullActivity applies it when it resumes.
 */
public class ActivityThemeSelection extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_selection);

        ViewPager slider = findViewById(R.id.imageSlider);
        ImageSliderAdapter adapter = new ImageSliderAdapter(this);
        // Slide order fixes the theme number: position 0 is theme 1 and position 1 is theme 2, so
        // adding or reordering slides changes what each one stores.
        adapter.addItem(new SliderItem("Theme 1", DataManager.baseUrl + "theme1.png"));
        adapter.addItem(new SliderItem("Theme 2", DataManager.baseUrl + "theme2.png"));
        slider.setAdapter(adapter);

        findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCurrentItem is zero-based, hence the plus one: on the second slide it returns
                // 1, and 2 is stored.
                DataManager.getInstance().setTheme(ActivityThemeSelection.this, slider.getCurrentItem() + 1);
                finish();
            }
        });
    }
}
