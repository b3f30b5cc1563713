/*
 * Backs a grid with the wallpaper list: getCount and getItem read the list, and the item id is the
 * position. getView hands each cell a NetworkImageView that fetches the wallpaper's url. Cells are
 * recycled through convertView, so the square size and the crop are set only when a view is first
 * made.
 */
package com.ixrinex.ixrinex._background;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.ixrinex.ixrinex._FileExplorerApp;

import java.util.List;

/**
 * Square cells of columnWidth, each showing one photo through the app's Volley ImageLoader.
 */
public class GridViewAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Wallpaper> wallpapers;
    private final int columnWidth;

    public GridViewAdapter(Activity activity, List<Wallpaper> wallpapers, int columnWidth) {
        this.activity = activity;
        this.wallpapers = wallpapers;
        this.columnWidth = columnWidth;
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes that every recycled view came from this adapter.
        NetworkImageView imageView = (NetworkImageView) convertView;
        if (imageView == null) {
            imageView = new NetworkImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
        }
        // This runs for new and recycled cells alike, and setting a new url replaces the cell's
        // earlier request and image.
        imageView.setImageUrl(wallpapers.get(position).url, _FileExplorerApp.getInstance().getImageLoader());
        return imageView;
    }
}
