package com.ixrinex.ixrinex._activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces every cell of a grid by the given dimension on each side.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public ItemOffsetDecoration(Context context, int dimenRes) {
        // Converted to pixels once, here.
        offset = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both neighbours add their offset, so a 4px dimension leaves 8px between cells.
        outRect.set(offset, offset, offset, offset);
    }
}
