/*
 * Binds one titled section of a sectioned RecyclerView grid: a header with the title and one cell
 * per StartMenuApp in the supplied list. Each cell is drawn by the item's sectionName.
 * "lifeAtGlance" items become a calendar tile, a weather tile, a photos tile or a plain app icon,
 * the two ad sections load a remote image, and the apps and play-and-explore sections show
 * installed app icons. Apart from the calendar tile, clicks and long clicks are handed to the
 * hosting MainActivity, so the Activity passed in must be one. The list is kept by reference and
 * read again inside the listeners, so it has to match what is on screen.
 */
package com.ixrinex.ixrinex.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._activity.MainActivity;
import com.ixrinex.ixrinex._model.StartMenuApp;
import com.ixrinex.ixrinex._model.WeatherInfo;
import com.ixrinex.ixrinex._util._SharedData;
import com.ixrinex.ixrinex._util._Util;
import com.squareup.picasso.Picasso;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class AppSectionedGrid extends StatelessSection {

    /**
     * The listeners cast this to MainActivity, so any other Activity makes those clicks throw
     * ClassCastException.
     */
    public Activity context;
    private String title;
    /**
     * The constructor stores the caller's list without copying it. The item count and every bind
     * read it directly, so the caller's changes show at the next layout.
     */
    public ArrayList<StartMenuApp> list;
    /**
     * Default preferences of the application, read at each bind for the "isFahrenheitUnit" flag,
     * so a unit change shows once a cell is bound again.
     */
    private SharedPreferences sharedPreferences;

    private String placeholderFirst;

    private String placeholderSecond;

    public AppSectionedGrid(Activity context, String title, ArrayList<StartMenuApp> list) {
        // The library inflates these item and header layouts and passes the views to
        // getItemViewHolder and getHeaderViewHolder.
        super(new SectionParameters.Builder(R.layout._sectioned_recyclerview_item)
                .headerResourceId(R.layout._sectioned_recyclerview_header)
                .build());
        this.context = context;
        this.title = title;
        this.list = list;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    @Override
    public int getContentItemsTotal() {
        // A null list would throw NullPointerException here and in every bind.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because getItemViewHolder is the only source of item holders for this
        // section.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final int image = list.get(position).image;
        final String pkg = list.get(position).pkg;
        final String name = list.get(position).name;
        // Cells are chosen first by sectionName and then, inside "lifeAtGlance", by name. A null
        // sectionName or name throws NullPointerException at these equals calls.
        if(list.get(position).sectionName.equals("lifeAtGlance")) {
            if(name.equals("calendar")){
                // Each lifeAtGlance branch sets all three of imgItem, rl_weather and ll_calendar,
                // so a recycled cell shows only the view its current item needs.
                itemHolder.imgItem.setVisibility(View.GONE);
                itemHolder.rl_weather.setVisibility(View.GONE);
                itemHolder.ll_calendar.setVisibility(View.VISIBLE);
                // The date is read at bind time and only changes when the cell is bound again.
                // "dd" gives two digits, so the 5th shows "05", and "EEEE" gives the full weekday
                // name in the default locale.
                Date date = new Date();
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd"); // the day of the month
                itemHolder.tv_date.setText(simpleDateformat.format(date));
                simpleDateformat = new SimpleDateFormat("EEEE");
                itemHolder.tv_day.setText(simpleDateformat.format(date));
            }
            else if(name.equals("weather")){
                itemHolder.imgItem.setVisibility(View.GONE);
                itemHolder.rl_weather.setVisibility(View.VISIBLE);
                itemHolder.ll_calendar.setVisibility(View.GONE);
                // If no weather is saved, the result is null and the weather views keep the text
                // and images they already had.
                WeatherInfo weatherInfo = _Util.RetriveWeatherInfo(context);
                if(weatherInfo != null) {
                    if(sharedPreferences.getBoolean("isFahrenheitUnit", false)) {
                        if(weatherInfo.getTemprature() != null) {
                            try {
                                // The stored value is treated as Kelvin, offset by 273. The factor
                                // is the float 9/5.f because the integer 9/5 would be 1. Math.ceil
                                // rounds up, so "300" gives 27 × 1.8 + 32 = 80.6 and shows 81°F. A
                                // value that does not parse is caught, and the old text stays.
                                itemHolder.tv_temp.setText(String.valueOf((int) Math.ceil(((Float.parseFloat(weatherInfo.getTemprature()) - 273.f) * (9 / 5.f)) + 32))
                                        + "°F");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    else
                    if(weatherInfo.getTemprature() != null) {
                        try {
                            // Celsius is cut toward zero by the int cast rather than rounded.
                            // "300.9" gives 27°C, and "272.5" gives -0.5, which shows as 0°C.
                            itemHolder.tv_temp.setText(String.valueOf((int)(Float.parseFloat(weatherInfo.getTemprature())- 273.f))
                                    + "°C");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    itemHolder.tv_weather_loc.setText(weatherInfo.getLocation());
                    itemHolder.tv_weather_cond.setText(weatherInfo.getWeatherConditiongString());
                    // Maps the saved icon code to a condition image and a cell background. Any
                    // code not listed, and "50n", leaves both as they were. A null code makes the
                    // string switch throw NullPointerException.
                    switch (weatherInfo.getWeatherIcon()) {
                        case "01d":
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_sunny);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.sunny);
                            break;
                        case "01n":
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_partly_cloudy);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.cloudy);
                            break;
                        case "02n":
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_cloudy);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.cloudy);
                            break;
                        case "03d":
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_smoky);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.cloudy);
                            break;
                        case "03n":
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_showers);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.cloudy);
                            break;
                        case "04d":
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_scattered_thunderstorms);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.t_storm);
                            break;
                        case "04n":
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_thunderstorms);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.t_storm);
                            break;
                        case "09d":
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_heavy_snow);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.snow);
                            break;
                        case "09n":
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_windy);
                            // Only for "09n" does the background also depend on the condition
                            // text: exactly "Smoke" gets the cloudy background, and anything else
                            // gets sunny.
                            if (weatherInfo.getWeatherConditiongString().equals("Smoke"))
                                itemHolder.rl_weather.setBackgroundResource(R.drawable.cloudy);
                            else
                                itemHolder.rl_weather.setBackgroundResource(R.drawable.sunny);
                            break;
                        case "10d":
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_partly_cloudy_night);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.night);
                            break;
                        case "10n":
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_mostly_cloudy_night);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.night);
                            break;
                        case "11d":
                            itemHolder.iv_weather_cond.setImageResource(R.drawable.weather_icon_drizzle);
                            itemHolder.rl_weather.setBackgroundResource(R.drawable.cloudy);
                            break;
                        case "50n":
                            break;
                    }
                }
            }
            else if(name.equals("photos")){
                itemHolder.imgItem.setVisibility(View.VISIBLE);
                itemHolder.rl_weather.setVisibility(View.GONE);
                itemHolder.ll_calendar.setVisibility(View.GONE);
                // Only the photos app itself gets the random camera picture. Any other package
                // placed in the photos slot shows its icon the same way a plain app does.
                if(! pkg.equals("com.google.android.apps.photos")) {
                    // -1 means the item has no bundled drawable, so the icon comes from the
                    // package manager. It uses the named activity's icon when infoName is set and
                    // getActivityInfo finds it, and otherwise the application icon. An uninstalled
                    // package is logged and leaves the image unchanged.
                    if (image == -1) {
                        try {
                            if (!(list.get(position).infoName == null || list.get(position).infoName.isEmpty())) {
                                ActivityInfo activityInfo = _Util.getActivityInfo(context, list.get(position).pkg, list.get(position).infoName);
                                if(activityInfo != null) {

                                    itemHolder.imgItem.setImageDrawable(_Util.drawableToBitmap(context,
                                            activityInfo.loadIcon(context.getPackageManager()), true));
                                }

                                else
                                    itemHolder.imgItem.setImageDrawable(_Util.drawableToBitmap(context,
                                            context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                            }
                            else

                            itemHolder.imgItem.setImageDrawable(_Util.drawableToBitmap(context,
                                    context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else
                        itemHolder.imgItem.setImageResource(image);
                    // color must be a string Color.parseColor accepts, such as "#RRGGBB". Anything
                    // else throws IllegalArgumentException, which nothing here catches.
                    itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
                }
                else {
                    // Needs at least one cached camera image; with none, the padded bundled
                    // drawable below is shown instead.
                    if(_SharedData.getInstance().getCameraImagesList() != null && _SharedData.getInstance().getCameraImagesList().size() > 0) {
                        // Padding is cleared and CENTER_CROP is used so the photo fills the whole
                        // cell.
                        itemHolder.imgItem.setPadding(0, 0,0,0);
                        Random r = new Random();
                        // A new random index is drawn on every bind, so the photo changes whenever
                        // the cell is rebound. nextInt needs a positive bound, which the size
                        // check above guarantees.
                        int randomNumber = r.nextInt(_SharedData.getInstance().getCameraImagesList().size());
                        itemHolder.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(context).load(_SharedData.getInstance().getCameraImagesList().get(randomNumber)).into(itemHolder.imgItem);
                    }
                    else {
                        // 15dp on each side, converted to pixels for this screen's density and
                        // truncated to int.
                        itemHolder.imgItem.setPadding((int) _Util.convertDpToPixel(15.f, context),
                                (int) _Util.convertDpToPixel(15.f, context),
                                (int) _Util.convertDpToPixel(15.f, context),
                                (int) _Util.convertDpToPixel(15.f, context));
                        itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
                        itemHolder.imgItem.setImageResource(image);
                    }
                }
            }

            else {
                // Any other lifeAtGlance item is a plain app shortcut. It uses the same icon rules
                // as a non-photos app in the photos slot, plus the fixed padding.
                itemHolder.imgItem.setVisibility(View.VISIBLE);
                itemHolder.rl_weather.setVisibility(View.GONE);
                itemHolder.ll_calendar.setVisibility(View.GONE);
                itemHolder.imgItem.setPadding((int) _Util.convertDpToPixel(15.f, context),
                        (int) _Util.convertDpToPixel(15.f, context),
                        (int) _Util.convertDpToPixel(15.f, context),
                        (int) _Util.convertDpToPixel(15.f, context));
                if (image == -1) {
                    try {
                        if (!(list.get(position).infoName == null || list.get(position).infoName.isEmpty())) {
                            ActivityInfo activityInfo = _Util.getActivityInfo(context, list.get(position).pkg, list.get(position).infoName);
                            if(activityInfo != null) {
                                itemHolder.imgItem.setImageDrawable(_Util.drawableToBitmap(context,
                                        activityInfo.loadIcon(context.getPackageManager()), true));
                            }

                            else
                                itemHolder.imgItem.setImageDrawable(_Util.drawableToBitmap(context,
                                        context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                        }
                        else

                        itemHolder.imgItem.setImageDrawable(_Util.drawableToBitmap(context,
                                context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else
                    itemHolder.imgItem.setImageResource(image);
                itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
            }

        }
        else {
            if (list.get(position).sectionName.equals("Games_ads")) {
                // Ad cells drop the padding, load imageUrl asynchronously through Picasso, and set
                // the background to 0, a colour with zero alpha, so it is transparent.
                itemHolder.imgItem.setPadding(0, 0, 0, 0);
                placeholderFirst = placeholderSecond = " ";
                Picasso.with(context)
                        .load(list.get(position).imageUrl)
                        .into(itemHolder.imgItem);
                itemHolder.imgItem.setBackgroundColor(0);
            } else if (list.get(position).sectionName.equals("Apps_ads")) {
                itemHolder.imgItem.setPadding(0, 0, 0, 0);
                placeholderFirst = placeholderSecond = " ";
                Picasso.with(context)
                        .load(list.get(position).imageUrl)
                        .into(itemHolder.imgItem);
                itemHolder.imgItem.setBackgroundColor(0);
            } else if (list.get(position).sectionName.equals(context.getString(R.string.apps)) || list.get(position).sectionName.equals(context.getString(R.string.play_and_explore))) {
                itemHolder.imgItem.setPadding((int) _Util.convertDpToPixel(15.f, context),
                        (int) _Util.convertDpToPixel(15.f, context),
                        (int) _Util.convertDpToPixel(15.f, context),
                        (int) _Util.convertDpToPixel(15.f, context));
                // Unlike lifeAtGlance, image is not consulted here; the icon always comes from the
                // package manager. The background colour is set inside the try, so for a missing
                // package both the icon and the colour keep their previous values.
                try {
                    if (!(list.get(position).infoName == null || list.get(position).infoName.isEmpty())) {
                        ActivityInfo activityInfo = _Util.getActivityInfo(context, list.get(position).pkg, list.get(position).infoName);
                        if(activityInfo != null)
                            itemHolder.imgItem.setImageDrawable(_Util.drawableToBitmap(context,
                                    activityInfo.loadIcon(context.getPackageManager()), true));

                        else
                            itemHolder.imgItem.setImageDrawable(_Util.drawableToBitmap(context,
                                    context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                        itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
                    } else {

                    itemHolder.imgItem.setImageDrawable(_Util.drawableToBitmap(context,
                            context.getPackageManager().getApplicationIcon(list.get(position).pkg), true));
                    itemHolder.imgItem.setBackgroundColor(Color.parseColor(list.get(position).color));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // name, pkg and image are captured as final values at bind time, but the item at position
        // is re-read through list.get. A list changed without a rebind can therefore make the click act on a
        // different item, or go out of bounds.
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calendar through its time content URI. Any exception, including no app
                // to handle the intent, is caught and shown as a toast.
                if(name.equals("calendar")){
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("content://com.android.calendar/time"));
                        context.startActivity(intent);
                    }
                    catch (Exception ed) {
                        Toast.makeText(context, "Calendar app not found", Toast.LENGTH_SHORT).show();
                    }
                    }
                else {
                    // An item with no bundled drawable is launched through MainActivity with its
                    // package, name and activity name. An item with a bundled drawable is reported
                    // as "camera" with empty names, plus that drawable id.
                    if (image == -1)
                        ((MainActivity) context).lifeAtGlanceAppClickListener(list.get(position).pkg, list.get(position).name, list.get(position).infoName, image);
                    else
                        ((MainActivity) context).lifeAtGlanceAppClickListener("camera", "", "", image);
                }
            }
        });

        itemHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The popup depends on the section. The first two positions of lifeAtGlance open
                // none, and ad sections match no branch, so they get no popup either.
                if(list.get(position).sectionName.equals("lifeAtGlance")){
                    if(position != 0 && position != 1)
                    ((MainActivity)context).changeAppPopup(view, name, pkg, list.get(position).infoName, false, image);
                }
                else if(list.get(position).sectionName.equals(context.getString(R.string.apps))){
                    ((MainActivity)context).appsAndPlaySectionPopup(view, list.get(position), position, context.getString(R.string.apps));
                }
                else if(list.get(position).sectionName.equals(context.getString(R.string.play_and_explore))){
                    ((MainActivity)context).appsAndPlaySectionPopup(view, list.get(position), position, context.getString(R.string.play_and_explore));
                }
                // Consumed, so the click listener does not also fire after the popup is shown.
                return true;
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        // The header shows the title given at construction; it does not change across binds.
        headerHolder.tvTitle.setText(title);
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;

        HeaderViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Looks up every view of the item layout once per holder. Bind calls these views without null
     * checks, so the calendar and weather views must exist in the item layout.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView imgItem;
        public TextView tv_day;
        public TextView tv_date;
        public LinearLayout ll_calendar;
        public RelativeLayout rl_weather;
        TextView tv_weather_loc;
        TextView tv_temp;
        TextView tv_weather_cond;
        ImageView iv_weather_cond;

        ItemViewHolder(View view) {
            super(view);

            rootView = view;
            imgItem = view.findViewById(R.id.imgItem);
            tv_day   = view.findViewById(R.id.tv_day);
            tv_date = view.findViewById(R.id.tv_date);
            ll_calendar = view.findViewById(R.id.ll_calendar);
            rl_weather = view.findViewById(R.id.rl_weather);
            tv_weather_cond   = view.findViewById(R.id.tv_weather_cond);
            tv_temp = view.findViewById(R.id.tv_temp);
            tv_weather_loc = view.findViewById(R.id.tv_weather_loc);
            iv_weather_cond  = view.findViewById(R.id.iv_weather_cond);

        }
    }

}
