/*
 * Shows Quote entries as text-only rows inflated from item_list, filling one or two text views
 * according to the language value DataManager returns for the activity. That value is read on each
 * bind. Calling refresh rebinds every row, so a changed setting shows on screen without rebuilding
 * the adapter. A tap passes the quote at the bound position, that position and an empty string to
 * the ItemClickListener.
 */
package com.brarevex.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevex.islamicstatusactivity.DataManager;
import com.brarevex.islamicstatusactivity.Quote;
import com.brarevex.islamicstatusactivity.R;
import com.brarevex.listeners.ItemClickListener;

import java.util.List;

public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.TextViewHolder> {
    Activity activity;
    List<Quote> items;
    ItemClickListener listener;
    /**
     * Set at the start of each bind to the row being bound; it has no link to which row is tapped.
     */
    Quote selected;

    public TextListAdapter(Activity activity, List<Quote> items, ItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        return new TextViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, final int position) {
        // Looked up by the holder's adapter position, while the click handler below uses the
        // position argument this bind received.
        selected = items.get(holder.getAdapterPosition());
        // The language setting picks which texts are shown and in which view
        int language = DataManager.getInstance().getLanguage(activity);
        // Values 0 to 5 choose the texts: 0 Arabic only, 1 English only, 2 Urdu only in the Arabic
        // view, 3 Arabic and English, 4 Arabic with Urdu in the English view, 5 Urdu and English.
        // Any other value matches no case and leaves the recycled row as it was.
        switch (language) {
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
        // Attached again on each bind, replacing the listener from the row's earlier use, and it
        // holds the position this bind received.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(items.get(position), position, "");
            }
        });
    }

    /**
     * Binds every row again, so they show the language stored now.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {

        TextView arabicText;
        TextView englishText;
        LinearLayout layout;

        public TextViewHolder(View itemView) {
            super(itemView);
            arabicText = itemView.findViewById(R.id.txtArabic);
            englishText = itemView.findViewById(R.id.txtEnglish);
            layout = itemView.findViewById(R.id.layout_bg);
        }
    }

    /**
     * Reads the font from the app's assets by file name on every call, so each Arabic bind builds
     * a new Typeface object.
     */
    private void applyQuranFont(TextView textView) {
        Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "Al Qalam Quran Majeed Web Regular.ttf");
        textView.setTypeface(customFont);
    }
}
