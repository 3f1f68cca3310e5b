/*
 * Shows a list of Category entries as rows inflated from item_grid_detailed. Each row gets the
 * category name and a background image that Glide loads from DataManager.baseUrl joined to the
 * category's background path. A tap hands the CategoryClickListener given at construction the
 * tapped category's own item list, its position and an empty string. The list passed to the
 * constructor is held by reference, so the row count and rows follow that same list object.
 */
package com.brarevex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brarevex.islamicstatusactivity.DataManager;
import com.brarevex.islamicstatusactivity.Category;
import com.brarevex.islamicstatusactivity.R;
import com.brarevex.listeners.CategoryClickListener;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    Context context;
    List<Category> items;
    CategoryClickListener listener;
    /**
     * Reassigned on every bind to the row being bound, so after a pass it holds whichever row was
     * bound last, not a tapped one.
     */
    Category selected;

    public CategoryAdapter(Context context, List<Category> items, CategoryClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_detailed, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {

        selected = items.get(position);
        // The URL is baseUrl and the background path joined with no separator added, so any slash
        // between them must come from one of the two strings; main_bg shows until the image
        // arrives.
        Glide.with(context)
                .load(DataManager.baseUrl+selected.getBgCategory())
                .centerCrop()
                .placeholder(R.drawable.main_bg)
                .into(holder.image);
        holder.name.setText(selected.getCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is looked up again at tap time by the position this bind received,
                // rather than taken from the selected field.
                listener.onCategoryClick(items.get(position).getItems(),position,"");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        RelativeLayout background;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgCategory);
            name = itemView.findViewById(R.id.name);
            background = itemView.findViewById(R.id.layout_bg);
        }
    }
}
