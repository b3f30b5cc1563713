/*
 * Fills a grid of color swatches and lets the user pick one as a saved preference. getView reuses
 * cell views through a tagged ViewHolder, paints each cell from the colors2 resource array, and
 * shows a tick on the cell whose index equals the saved color_pos. Tapping a cell stores its
 * index, clears startmenu_color, and finishes the hosting ColorsActivity with RESULT_OK. The
 * context must be a ColorsActivity, because the click handler casts to it.
 */
package com.ixrinex.ixrinex._adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._activity.ColorsActivity;

public class CustomColorAdapter extends BaseAdapter {


    public Context mcontext;
    /**
     * Starts as the constructor's array. The first getView replaces it with the colors2 resource
     * array, and later getCount calls use that array's length.
     */
    private String[] colors;

    public CustomColorAdapter(Activity context, String[] colors) {
        this.mcontext = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // On a new view the holder is built and tagged. On a recycled view the tag is read back,
        // so findViewById runs once per inflated view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout._color_list_items, parent, false);
            holder = new ViewHolder();

            holder.iv_color = convertView.findViewById(R.id.iv_color);
            holder.iv_selected_color = convertView.findViewById(R.id.iv_selected_color);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mcontext);
        final SharedPreferences.Editor editor = sharedPref.edit();

        holder.iv_color.setBackgroundColor(Color.BLACK);
        // Loads colors2 again on every call. Each entry must be a string Color.parseColor accepts,
        // such as "#FF0000", or it throws IllegalArgumentException.
        colors = mcontext.getResources().getStringArray(R.array.colors2);
        holder.iv_color.setBackgroundColor(Color.parseColor(colors[position]));


        // -1 is the default when nothing has been saved yet, so no cell shows the tick.
        int colorPos = sharedPref.getInt("color_pos", -1);

        if (colorPos != -1 && colorPos == position) {
            holder.iv_selected_color.setVisibility(View.VISIBLE);
        } else {
            holder.iv_selected_color.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the tapped index and blanks startmenu_color. apply() writes
                // asynchronously, and the activity is finished straight after.
                editor.putInt("color_pos", position);
                editor.putString("startmenu_color", "");
                editor.apply();
                ((ColorsActivity) mcontext).setResult(Activity.RESULT_OK);
                ((ColorsActivity) mcontext).finish();


            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_color, iv_selected_color;
    }
}
