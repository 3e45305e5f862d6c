/*
 * Binds a list of categories to plain TextViews for a horizontal RecyclerView strip and turns taps
 * into calls on the selector's CategoryListener. selectedType is the only state, and it decides
 * both the highlight and what a tap does. The adapter never changes it itself, so the listener's
 * owner has to call setSelectedType after a selection for the highlight to move.
 */
package com.elnerex.gallery.category;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnerex.gallery.widget.GalleryCategorySelector;

import java.util.List;

import categories.CategoryHelper;

/**
 * The category strip: one word per category, the selected one highlighted. A tap on another
 * category selects it; a tap on the selected one opens its folder menu.
 */
public class GalleryCategoryAdapter extends RecyclerView.Adapter<GalleryCategoryAdapter.Holder> {
    public final List<CategoryHelper.Category> categories;
    public final GalleryCategorySelector.CategoryListener listener;
    public int selectedType;

    public GalleryCategoryAdapter(List<CategoryHelper.Category> categories, GalleryCategorySelector.CategoryListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    public void setSelectedType(int type) {
        selectedType = type;
        // Every row is rebound, since both the old and the new selected rows change colour.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // A MATCH_PARENT height makes each word fill the strip vertically, and the gravity centres
        // the text in it.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(android.view.Gravity.CENTER);
        view.setPadding(32, 0, 32, 0);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CategoryHelper.Category category = categories.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(category.title);
        boolean selected = category.type == selectedType;
        view.setTextColor(selected ? Color.WHITE : Color.parseColor("#FF909090"));
        view.setOnClickListener(v -> {
            // With no listener, taps do nothing.
            if (listener == null) {
                return;
            }
            // selectedType is read at tap time, not at bind time, so a row bound before a change
            // still picks the right action.
            if (category.type == selectedType) {
                listener.onFolderMenuClick(category.type);
            } else {
                listener.onCategorySelected(category.type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
