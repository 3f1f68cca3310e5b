/*
 * Shows Quote background images in cells inflated from item_grid_theme, loaded by Glide from
 * DataManager.baseUrl joined to each quote's background path; no text is set. A tap reports to the
 * ItemClickListener a null quote, the position, and that background path as the third argument.
 * The receiver therefore gets the image path rather than the quote itself.
 */
package com.brarevex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brarevex.islamicstatusactivity.DataManager;
import com.brarevex.islamicstatusactivity.Quote;
import com.brarevex.islamicstatusactivity.R;
import com.brarevex.listeners.ItemClickListener;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    Context context;
    List<Quote> items;
    ItemClickListener listener;

    public ThemeAdapter(Context context, List<Quote> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_theme, parent, false);
        return new ThemeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder holder, final int position) {
        // Unlike the other adapters, this load sets no placeholder, error image or crop, so the
        // ImageView's own settings decide how the image is drawn.
        Glide.with(context)
                .load(DataManager.baseUrl+items.get(position).getBackground())
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners handling this call must accept a null quote and read the chosen
                // background path from the string argument.
                listener.onItemClick(null, position, items.get(position).getBackground());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        TextView arabicText;
        TextView englishText;
        LinearLayout layout;
        ImageView image;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            arabicText = itemView.findViewById(R.id.txtArabic);
            englishText = itemView.findViewById(R.id.txtEnglish);
            layout = itemView.findViewById(R.id.layout_bg);
            image = itemView.findViewById(R.id.imgbackground);
        }
    }
}
