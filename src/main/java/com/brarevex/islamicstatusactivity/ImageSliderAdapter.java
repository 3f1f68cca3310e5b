/*
 * Feeds an image slider built on SliderViewAdapter. Each page shows a SliderItem's title in white
 * text over an image that Glide loads from the item's URL. The list starts empty and grows one
 * item at a time through addItem, which notifies the slider after each addition. The page count is
 * the list size.
 */
package com.brarevex.islamicstatusactivity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.SliderViewHolder> {
    private List<SliderItem> items = new ArrayList<>();

    public ImageSliderAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Each call fires a full data-set change, so adding n items notifies n times; an item added
     * twice appears as two pages.
     */
    public void addItem(SliderItem sliderItem) {
        items.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, final int position) {

        SliderItem sliderItem = items.get(position);
        viewHolder.title.setText(sliderItem.getTitle());
        // setTextSize with one argument uses scaled pixel units, so the title size follows the
        // user's font scale setting.
        viewHolder.title.setTextSize(16);
        viewHolder.title.setTextColor(Color.WHITE);
        // Glide is tied to the page's root view, so the load follows that view's lifecycle rather
        // than a passed context.
        Glide.with(viewHolder.root)
                .load(sliderItem.getImageUrl())
                .centerCrop()
                .into(viewHolder.image);
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the layout parameters on the root of
        // image_slider_layout_item are not applied against the slider.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderViewHolder(itemView);
    }

    class SliderViewHolder extends SliderViewAdapter.ViewHolder {

        View root;
        ImageView gifContainer;
        ImageView image;
        TextView title;

        public SliderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_auto_image_slider);
            image = itemView.findViewById(R.id.iv_auto_image_slider);
            gifContainer = itemView.findViewById(R.id.iv_gif_container);
            root = itemView;
        }
    }

}
