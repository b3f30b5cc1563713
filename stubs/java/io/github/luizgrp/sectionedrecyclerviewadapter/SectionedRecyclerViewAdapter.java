// Stand-in for the sectioned RecyclerView adapter library (not served by any registry).
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Shows its sections one after another, mapping each adapter position to a section's header or item. */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StatelessSection> sections = new ArrayList<>();

    /**
     * This stub returns nothing, while the library's addSection returns a generated string tag for
     * the section.
     */
    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Every section counts here, while the library counts only visible sections and also
        // counts footers, which this stub lacks.
        for (StatelessSection section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    /** Section index times two, plus one for an item row: even types are headers. */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            StatelessSection section = sections.get(i);
            int total = section.getSectionItemsTotal();
            if (position < total) {
                return i * 2 + (section.parameters.headerResourceId != 0 && position == 0 ? 0 : 1);
            }
            position -= total;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    public boolean isHeader(int position) {
        return getItemViewType(position) % 2 == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(header ? section.parameters.headerResourceId
                : section.parameters.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < total) {
                if (section.parameters.headerResourceId != 0) {
                    if (position == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    position--;
                }
                section.onBindItemViewHolder(holder, position);
                return;
            }
            position -= total;
        }
    }
}
