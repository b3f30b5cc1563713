/*
 * Shows one zoomable page per image path in a ViewPager. Each page inflates a layout holding a
 * PhotoView, and Glide loads the path at that position into it. The page view itself is the key
 * the pager tracks: it is added to the container on creation and removed on destruction.
 */
package com.ixrinex.ixrinex._adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixrinex.ixrinex.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerAdapter extends PagerAdapter {

    Context context;
    /**
     * The page count follows this list's size, so the pager must be notified if the list changes.
     */
    private ArrayList<String> image_paths;

    public ViewPagerAdapter(Context context, ArrayList<String> image_paths) {
        this.context = context;
        this.image_paths = image_paths;
    }

    @Override
    public int getCount() {
        return image_paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated root view.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout._viewpager_item, container, false);

        Glide.with(context)
                .load(image_paths.get(position))
                .into((PhotoView) itemView.findViewById(R.id.iv_image));

        // PagerAdapter expects instantiateItem to attach the page itself. attachToRoot was false
        // above, so the view is added only here.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
