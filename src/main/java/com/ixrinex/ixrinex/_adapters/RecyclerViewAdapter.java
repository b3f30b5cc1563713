/*
 * Binds a list of AppThemeOrLockScreen entries to rows of one layout. The image loading and tap
 * handling are chosen by the activity_name string the host passes in. onBindViewHolder loads the
 * row image with Picasso, sets the name and installs a click handler. On "_theme_activity", row 0
 * applies the default theme; other taps launch the entry's package. Both paths write the
 * isApplyDefaultTheme flag in the default SharedPreferences: the default-theme path sets it and
 * finishes the host with RESULT_OK, and the launch path clears it.
 */
package com.ixrinex.ixrinex._adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._model.AppThemeOrLockScreen;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    /**
     * Held by reference, read by position during binding and sized by getItemCount.
     */
    public ArrayList<AppThemeOrLockScreen> appThems;
    public Activity context;
    /**
     * Compared with equals, so it must be non-null. A value other than the three checked in
     * onBindViewHolder loads no image but still sets the name and click handler.
     */
    public String activity_name;

    public RecyclerViewAdapter(Activity context, ArrayList<AppThemeOrLockScreen> appThems,String activity_name) {
        this.context = context;
        this.appThems = appThems;
        this.activity_name = activity_name;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
       View view;
       // Both branches inflate the same row layout, so every screen shares one view type.
       if(activity_name.equals("_theme_activity"))
        view = layoutInflater.inflate(R.layout._recycler_view_list_items, parent, false);
        else
        view = layoutInflater.inflate(R.layout._recycler_view_list_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sp.edit();

       // On the theme screen, row 0 is the default-theme entry and shows only the placeholder
       // (Picasso refuses a blank path, so none is given).
       if (activity_name.equals("_theme_activity") && position == 0) {
            Picasso.with(context)
                    .load((String) null)
                    .placeholder(R.drawable.place_holder)
                    .into(holder.image); }
       else if(activity_name.equals("_theme_activity")){
           Picasso.with(context)
                    .load(appThems.get(position).image)
                    .placeholder(R.drawable.place_holder)
                    .into(holder.image);
        }
        else if(activity_name.equals("lock_screen_activity")){
           Picasso.with(context)
                   .load((" ").replace("append_image_name_here",appThems.get(position).image))
                   .into(holder.image);
        }
        else if(activity_name.equals("computer.launcher_apps_activity")){
           // Launcher-app rows load the image value directly and, unlike theme rows, show no
           // placeholder while loading.
           Picasso.with(context)
                   .load(appThems.get(position).image)
                   .into(holder.image);
        }

        holder.name.setText(appThems.get(position).name);
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The default-theme path runs only while the flag is false. After it sets the
                // flag, a later tap on row 0 falls into the launch path below until another row
                // clears it.
                if(activity_name.equals("_theme_activity") && position == 0
                        && !sp.getBoolean("isApplyDefaultTheme",false)){
                        editor.putBoolean("isApplyDefaultTheme",true);
                        // Putting null removes these keys, so any stored custom colours and
                        // taskbar height are dropped together with the colour selection index.
                        editor.putString("taskbar_color", null);
                        editor.putString("startmenu_color", null);
                        editor.putInt("color_pos", -1);
                        editor.putString("taskbar_height", null);
                        editor.apply();
                        Toast.makeText(context,"Default theme applied",Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the launching activity that a theme change was made
                        // before this screen closes.
                        context.setResult(Activity.RESULT_OK);
                        context.finish();
                }
                else{
                    try{
                        // An entry without a package starts nothing here but still clears the flag
                        // below.
                        if (appThems.get(position).pkg != null) {
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appThems.get(position).pkg);
                            context.startActivity(new Intent(intent));
                            }
                        }catch(Exception e){
                            // Any exception from resolving or starting the launch intent, such as
                            // when no launch intent is found for the package, opens the package's
                            // store page instead.
                            context.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appThems.get(position).pkg)));
                    }
                        // Choosing any entry through this path marks the default theme as not
                        // applied, which re-enables the row 0 path.
                        editor.putBoolean("isApplyDefaultTheme",false);
                        editor.apply();
                    }
            }
       });
    }

    @Override
    public int getItemCount() {
        return appThems.size();
    }

    /**
     * Caches the row's container, name and icon views so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_main;
        public TextView name;
        public ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            name = itemView.findViewById(R.id.launcher_name);
            image = itemView.findViewById(R.id.launcher_icon);
        }
    }
}
