// Stand-in for the sectioned RecyclerView adapter library (not served by any registry).
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One section: an optional header followed by its items. */
public abstract class StatelessSection {
    final SectionParameters parameters;

    public StatelessSection(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("This section has no header");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    int getSectionItemsTotal() {
        return getContentItemsTotal() + (parameters.headerResourceId != 0 ? 1 : 0);
    }
}
