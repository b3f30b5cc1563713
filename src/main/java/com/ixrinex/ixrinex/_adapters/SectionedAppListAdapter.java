/*
 * Fills a list from a mixed ArrayList of Item objects: items whose isSection() is true are
 * alphabet headers (SectionAllibabaappsItem), and the rest are AppDetail rows. getView inflates a
 * fresh header or entry view on each call. Entry icons load through a private Picasso whose
 * AppIconRequestHandler resolves package-name URIs. Taps and long presses go to the hosting
 * activity, which must be a MainActivity because the handlers cast context to it for recent-app
 * tracking, launching and the popup.
 */
package com.ixrinex.ixrinex._adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._activity.MainActivity;
import com.ixrinex.ixrinex._handler.AppIconRequestHandler;
import com.ixrinex.ixrinex._interfaces.Item;
import com.ixrinex.ixrinex._model.AppDetail;
import com.ixrinex.ixrinex._model.Attributes;
import com.ixrinex.ixrinex._model.SectionAllibabaappsItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SectionedAppListAdapter extends ArrayAdapter<Item> {

    /**
     * The same list is given to the superclass and to the icon handler, so all three read one
     * shared list by position.
     */
    private ArrayList<Item> allibabaappsItems;
    public Activity context;
    private  LayoutInflater inflater;
    private Picasso picasso;

    public SectionedAppListAdapter(Activity context, ArrayList<Item> allallibabaappsItems) {
        super(context, 0, allallibabaappsItems);
        allibabaappsItems = allallibabaappsItems;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows load their icons through this Picasso, whose handler reads app-icon:<package> URIs.
        picasso = new Picasso.Builder(context).addRequestHandler(new AppIconRequestHandler(context,allibabaappsItems)).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Item i = allibabaappsItems.get(position);

        // A null item returns whatever recycled view was passed in, unchanged.
        if (i == null)
            return convertView;

        if (i.isSection()) {
            final SectionAllibabaappsItem si = (SectionAllibabaappsItem) i;
            // convertView is never reused here; each call inflates a new header, so a recycled
            // entry row is never shown as a header.
            convertView = inflater.inflate(R.layout._apps_list_header, null);

            // Clearing listeners and clickability makes the header inert, so a tap on a letter
            // does nothing.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            convertView.setOnLongClickListener(null);
            convertView.setLongClickable(false);

            final TextView sectionView = convertView.findViewById(R.id.listItem_section_text);
            sectionView.setText(String.valueOf(si.getAlphabet()));

        } else {
            final AppDetail ei = (AppDetail) i;
            convertView = inflater.inflate(R.layout._apps_list_item_entry,null);

            final TextView tv_app_name = convertView.findViewById(R.id.tv_app_name);
            final ImageView iv_app_icon = convertView.findViewById(R.id.iv_icon);
            ImageView iv_hidden_icon = convertView.findViewById(R.id.iv_hidden_icon);

            // Hidden apps still appear in the list, marked by this extra icon.
            if(ei.isHidden)
                iv_hidden_icon.setVisibility(View.VISIBLE);
            else
                iv_hidden_icon.setVisibility(View.GONE);

            tv_app_name.setText(ei.label);
            // The icon key is the package name, which AppIconRequestHandler reads.
            picasso.load(AppIconRequestHandler.getUri(ei.pkg)).into(iv_app_icon);

            // The handler keeps the position from this getView call, so the list must not be
            // reordered before the tap is handled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                    // Recent-app tracking is on unless isRecentAppsEnabled is explicitly false.
                    // After the click is passed on, MainActivity's shared editor is applied so
                    // that any edits pending on it are saved.
                    if(sharedPref.getBoolean("isRecentAppsEnabled", true))
                        ((MainActivity)context).addRecentApp(new Attributes(ei.label,true,ei.pkg,ei.info.name,ei.isHidden));

                    ((MainActivity)context).listClickListener(position);
                    ((MainActivity)context).editor.apply();
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ((MainActivity)context).listLongClickShowPopup(view,ei,position);
                    // Consumed, so lifting the finger does not also launch the app.
                    return true;
                }
            });
        }

        return convertView;
    }

}
