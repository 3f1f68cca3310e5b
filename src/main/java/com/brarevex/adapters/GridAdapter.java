/*
 * Shows Quote entries as grid cells inflated from item_grid, each with a background image and one
 * or two text views. Glide loads the image from DataManager.baseUrl joined to the quote's
 * background path. The language value that DataManager returns for the activity is read again on
 * every bind, so rows bound after the setting changes show the new choice. A tap passes the quote
 * at the bound position, that position and an empty string to the ItemClickListener.
 */
package com.brarevex.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brarevex.islamicstatusactivity.DataManager;
import com.brarevex.islamicstatusactivity.Quote;
import com.brarevex.islamicstatusactivity.R;
import com.brarevex.listeners.ItemClickListener;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
    /**
     * Public, and overwritten on every bind with the current language value; it stays -1 only
     * until the first cell is bound.
     */
    public int displayMode = -1;
    Activity activity;
    List<Quote> items;
    ItemClickListener listener;
    Quote selected;

    public GridAdapter(Activity activity, List<Quote> items, ItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
        return new GridViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        // Placeholder and error both fall back to main_bg, so a slow or failed load still leaves a
        // background in the cell.
        Glide.with(activity)
                .load(DataManager.baseUrl+items.get(holder.getAdapterPosition() ).getBackground() )
                .centerCrop()
                .placeholder(R.drawable.main_bg)
                .error( R.drawable.main_bg )
                .into( holder.thumbnail );
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(items.get(position), position, "");
            }
        });
        // The language setting picks which texts are shown and in which view
        displayMode = DataManager.getInstance().getLanguage(activity);
        selected = items.get(holder.getAdapterPosition());
        // Values 0 to 5 choose the texts: 0 Arabic only, 1 English only, 2 Urdu only in the Arabic
        // view, 3 Arabic and English, 4 Arabic with Urdu placed in the English view, 5 Urdu and
        // English. Any other value matches no case, so a recycled cell keeps the texts and
        // visibility from its previous bind.
        switch (displayMode) {
            case 0:
                holder.arabicText.setText(selected.getArabic());
                holder.arabicText.setVisibility(View.VISIBLE);
                holder.englishText.setVisibility(View.GONE);
                // Only the cases that show Arabic text set this typeface, and no case sets it back
                // on the view.
                applyQuranFont(holder.arabicText);
                break;
            case 1:
                holder.englishText.setText(selected.getEnglish());
                holder.arabicText.setVisibility(View.GONE);
                holder.englishText.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.arabicText.setText(selected.getUrdu());
                holder.englishText.setVisibility(View.GONE);
                holder.arabicText.setVisibility(View.VISIBLE);
                break;

            case 3:
                holder.arabicText.setText(selected.getArabic());
                holder.englishText.setText(selected.getEnglish());
                holder.arabicText.setVisibility(View.VISIBLE);
                holder.englishText.setVisibility(View.VISIBLE);
                applyQuranFont(holder.arabicText);
                break;

            case 4:
                holder.arabicText.setText(selected.getArabic());
                holder.englishText.setText(selected.getUrdu());
                holder.arabicText.setVisibility(View.VISIBLE);
                holder.englishText.setVisibility(View.VISIBLE);
                applyQuranFont(holder.arabicText);
                break;
            case 5:
                holder.arabicText.setText(selected.getUrdu());
                holder.englishText.setText(selected.getEnglish());
                holder.arabicText.setVisibility(View.VISIBLE);
                holder.englishText.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        TextView arabicText;
        TextView englishText;
        ImageView thumbnail;

        public GridViewHolder(View itemView) {
            super(itemView);
            arabicText = itemView.findViewById(R.id.txtArabic);
            englishText = itemView.findViewById(R.id.txtEnglish);
            thumbnail = itemView.findViewById(R.id.imgbackground);
        }
    }

    /**
     * Reads the font from the app's assets by file name on every call, so each bind that shows
     * Arabic builds a new Typeface object.
     */
    private void applyQuranFont(TextView textView) {
        Typeface customFont = Typeface.createFromAsset(activity.getAssets(),"Al Qalam Quran Majeed Web Regular.ttf");
        textView.setTypeface(customFont);
    }
}
