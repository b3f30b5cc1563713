/*
 * Backs the desktop icon grid. Each cell is an app, a folder (a name with an empty pkg) or an
 * empty slot (empty name). getView picks each icon from a remote image, the installed activity
 * icon, a resource id or an icon-theme package. Long-pressing a named cell turns on drag mode.
 * While it is on, touching a named cell starts a platform drag, and DragListener either swaps the
 * two cells or moves an app into a folder. After every drop the list is saved through MainActivity
 * on a background thread. The context must be a MainActivity, because the listeners cast to it.
 */
package com.ixrinex.ixrinex._adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._DB.ThemeInfoTable;
import com.ixrinex.ixrinex._activity.MainActivity;
import com.ixrinex.ixrinex._model.Attributes;
import com.ixrinex.ixrinex._util._Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class CustomAdapter extends BaseAdapter {

    /**
     * Cast to MainActivity in every listener, so it must be that activity.
     */
    public Activity context;
    public ArrayList<Attributes> attributes;
    /**
     * Edit mode. When true, named cells show their menu button, every cell gets the white cell
     * background, and a touch starts a drag.
     */
    public boolean isDragEnabled = false;
    public boolean isDragStarted = false;
    /**
     * Set on ACTION_DOWN when a drag starts, then read on drop to find and re-show the source
     * cell.
     */
    public View draggedView;
    public int draggedPosition;
    /**
     * Grid position under the drop; -1 means no target.
     */
    public int targetPosition = -1;
    /**
     * Used only to turn a dropped-on view's coordinates back into a grid position.
     */
    public GridView gv;
    /**
     * Whether the recycle bin is empty. It selects the plain or filled bin icon, and the rec_empty
     * or rec_fill theme entry.
     */
    public boolean Empty;
    /**
     * Icon-theme entries. The first entry's bg_id serves as the shared icon background, and
     * entries are matched to apps by pkgName.
     */
    private List<ThemeInfoTable> themeInfo;


    public CustomAdapter(Activity context, ArrayList<Attributes> attributes, Boolean Empty, GridView gv, List<ThemeInfoTable> themeInfo) {
        this.context = context;
        this.attributes = attributes;
        this.Empty = Empty;
        this.gv = gv;
        this.themeInfo = themeInfo;
    }

    @Override
    public int getCount() {
        return attributes.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the Attributes object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new Holder is filled on every call and never stored as a tag. Because recycled views
        // come back with the previous cell's state, the backgrounds, padding and visibility below
        // are reset explicitly.
        final Holder holder = new Holder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout._main_grid_items, viewGroup, false);
        }

        String packageName = _Util.getPkgName(context);
        holder.tv_name = view.findViewById(R.id.tv_name);
        holder.iv_menu = view.findViewById(R.id.iv_menu);
        holder.iv_icon = view.findViewById(R.id.iv_icon);
        holder.tv_count = view.findViewById(R.id.tv_count);

        // The menu button appears only in edit mode and only on named cells. Outside edit mode the
        // cell background is cleared, and in edit mode it is then replaced for every cell, empty
        // ones included.
        if (isDragEnabled && !attributes.get(i).name.isEmpty()) {
            holder.iv_menu.setVisibility(View.VISIBLE);
        } else {
            holder.iv_menu.setVisibility(View.GONE);
            view.setBackgroundResource(0);
        }
        if (isDragEnabled) {
            view.setBackgroundResource(R.drawable.white_background_grid_cells);
        }
        holder.tv_name.setText(attributes.get(i).name);
        holder.iv_icon.setBackgroundResource(0);
        holder.iv_icon.setPadding(0, 0, 0, 0);

        // Badge shown only for apps with a positive count, e.g. noti_count 3 shows "3"; 0 or a
        // non-app hides it.
        if (attributes.get(i).noti_count > 0 && attributes.get(i).isApp) {
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.tv_count.setText(String.valueOf(attributes.get(i).noti_count));
        } else {
            holder.tv_count.setVisibility(View.GONE);
        }

        // Sets a bin icon for every cell first. The branches below replace it for everything
        // except bin cells that have no time or icon value and are not apps.
        if (attributes.get(i).name.contains("Recycle Bin") && !Empty) {
            holder.iv_icon.setImageResource(R.drawable.recycle_bin_filled);
        } else {
            holder.iv_icon.setImageResource(R.drawable.recycle_bin);
        }
        if (attributes.get(i).time != null && attributes.get(i).icon != null) {
            // A cell with both time and icon set gets a remote image; the URL is built by
            // substituting the icon value into a fixed template.
            Picasso.with(context).load("http://icons.example/api/images/append_app_name_here.png".replace("append_app_name_here", attributes.get(i).icon)).into(holder.iv_icon);
        } else if (attributes.get(i).pkg != null && !attributes.get(i).pkg.equals("") && attributes.get(i).isApp && attributes.get(i).infoName != null) {
            // For an installed app, the launcher activity's icon is looked up and converted
            // through _Util.drawableToBitmap. If the lookup returns null, the generic apk icon is
            // used instead.
            ActivityInfo activityInfo = _Util.getActivityInfo(context, attributes.get(i).pkg, attributes.get(i).infoName);
            if (activityInfo != null) {
                holder.iv_icon.setImageDrawable(_Util.drawableToBitmap(context, activityInfo.loadIcon(context.getPackageManager()), true));
            } else {
                holder.iv_icon.setImageDrawable(_Util.drawableToBitmap(context, ContextCompat.getDrawable(context, R.drawable.filetype_apk), true));
            }
        } else {
            if (!attributes.get(i).name.contains("Recycle Bin")) {
                holder.iv_icon.setImageResource(attributes.get(i).imageid);
            }
        }

        // Theme pass. It runs only when theme entries exist, and draws icons from the resources of
        // the package named by _Util.getPkgName. If that package cannot be resolved, the exception
        // is caught and the icon chosen above is kept.
        if (themeInfo != null && themeInfo.size() > 0) {
            try {
                Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
                // Only cells with a non-empty pkg get themed. Cells with an empty pkg (folders and
                // empty slots) have their icon background cleared instead.
                if (resources != null && !attributes.get(i).pkg.equals("")) {
                    try {
                        holder.iv_icon.setBackground(resources.getDrawable(themeInfo.get(0).bg_id));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The 10dp padding insets the chosen icon inside the shared theme background.
                    int padding = (int) _Util.convertDpToPixel(10f, context);
                    holder.iv_icon.setPadding(padding, padding, padding, padding);
                    // Scans every entry whose pkgName matches the cell's pkg case-insensitively.
                    // If several match, the last one that sets a background wins.
                    for (int j = 0; j < themeInfo.size(); j++) {
                        if (themeInfo.get(j).pkgName.equalsIgnoreCase(attributes.get(i).pkg)) {
                            Drawable drawable = resources.getDrawable(themeInfo.get(j).drawableID);
                            // A bin cell takes only the rec_fill entry when the bin is not empty,
                            // and only the rec_empty entry when it is.
                            if (attributes.get(i).name.contains("Recycle Bin") && !Empty && themeInfo.get(j).iconName.equalsIgnoreCase("rec_fill")) {
                                holder.iv_icon.setBackgroundDrawable(drawable);
                            } else if (attributes.get(i).name.contains("Recycle Bin") && Empty && themeInfo.get(j).iconName.equalsIgnoreCase("rec_empty")) {
                                holder.iv_icon.setBackgroundDrawable(drawable);
                            } else {
                                if (!attributes.get(i).name.contains("Recycle Bin")) {
                                    if (attributes.get(i).name.equalsIgnoreCase("contacts") && themeInfo.get(j).iconName.equalsIgnoreCase("contacts")) {
                                        holder.iv_icon.setBackgroundDrawable(drawable);
                                    }
                                }
                                if (!attributes.get(i).name.contains("Recycle Bin")) {
                                    if (attributes.get(i).name.equalsIgnoreCase("phone") && themeInfo.get(j).iconName.equalsIgnoreCase("phone")) {
                                        holder.iv_icon.setBackgroundDrawable(drawable);
                                    }
                                }
                                // Any other non-bin entry applies only when neither the cell name
                                // nor the entry's iconName is phone or contacts. For example, a
                                // "Camera" cell with iconName "camera" is themed here, while a
                                // "Phone" cell is themed only by the check just above.
                                if (!attributes.get(i).name.contains("Recycle Bin") && (!attributes.get(i).name.equalsIgnoreCase("phone") && !themeInfo.get(j).iconName.equalsIgnoreCase("phone")) && (!attributes.get(i).name.equalsIgnoreCase("contacts") && !themeInfo.get(j).iconName.equalsIgnoreCase("contacts"))) {
                                    holder.iv_icon.setBackgroundDrawable(drawable);
                                }
                            }
                            // Once a matching entry is found, the foreground image is cleared so
                            // that only the theme background shows, even if no branch above set
                            // one.
                            holder.iv_icon.setImageDrawable(null);
                        }
                    }
                } else {
                    holder.iv_icon.setBackgroundResource(0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        // The menu button opens MainActivity's popup for this position and leaves edit mode.
        holder.iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).gridLongClickShowPopup(view, i);
                isDragEnabled = false;
                notifyDataSetChanged();
            }
        });


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A named cell with a package opens the item. A named cell with an empty pkg is a
                // folder, so its dialog opens. An empty slot calls MainActivity.setFlags.
                if (!attributes.get(i).name.equals("") && !attributes.get(i).pkg.equals("")) {
                    ((MainActivity) context).onItemClickListener(attributes.get(i), attributes.get(i).time);
                    // Opening the item resets its notification badge to zero, and stores that.
                    if (attributes.get(i).noti_count > 0) {
                        attributes.get(i).noti_count = 0;
                        ((MainActivity) context).saveDesktopAppsListToDataBase();
                    }
                    notifyDataSetChanged();
                } else if (!attributes.get(i).name.isEmpty() && attributes.get(i).pkg.isEmpty()) {
                    ((MainActivity) context).openAppFolderDialog(attributes.get(i).name);
                } else {
                    ((MainActivity) context).setFlags();
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long-pressing an empty slot opens the background popup. Long-pressing any named
                // cell enters edit mode, and the grid is redrawn to show the menu buttons.
                if (attributes.get(i).name.isEmpty()) {
                    ((MainActivity) context).backgroundShowPopup(view, i);
                } else {
                    isDragEnabled = true;
                    notifyDataSetChanged();
                }
                // Consumed, so lifting the finger does not also click the cell.
                return true;
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN in edit mode. Touching an empty slot leaves edit mode
                // and returns false, so the touch is not consumed. Touching a named cell starts a
                // drag and returns true, which consumes the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (attributes.get(i).name.isEmpty() && isDragEnabled) {
                        isDragEnabled = false;
                        notifyDataSetChanged();
                        return false;
                    } else if (isDragEnabled) {
                        ClipData data = ClipData.newPlainText("", "");
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                        // The cell view itself is passed as the drag's local state, and it stays
                        // invisible until the drop or drag-end handling makes it visible again.
                        v.startDrag(data, shadowBuilder, v, 0);
                        v.setVisibility(View.INVISIBLE);

                        draggedPosition = i;
                        draggedView = v;
                        return true;
                    }
                }
                return false;
            }
        });
        view.setOnDragListener(new DragListener());
        return view;
    }


    /**
     * Lookups for one cell's views, rebuilt on each getView call.
     */
    private class Holder {
        TextView tv_name, tv_count;
        ImageView iv_icon, iv_menu;
    }


    /**
     * Every cell carries this listener, so a drop is delivered to the cell under the finger, and
     * that cell's x and y give the target position.
     */
    class DragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    targetPosition = gv.pointToPosition((int) v.getX(), (int) v.getY());
                    if (targetPosition != -1) {
                        Attributes droppedOne = attributes.get(draggedPosition);
                        Attributes dropTarget = attributes.get(targetPosition);
                        // An empty slot (name and pkg both empty) or an app (both non-empty) swaps
                        // places with the dragged cell. Any other target, such as a folder with a
                        // name and an empty pkg, is treated as a folder drop.
                        if ((attributes.get(targetPosition).name.isEmpty() && attributes.get(targetPosition).pkg.isEmpty()) || (!attributes.get(targetPosition).name.isEmpty() && !attributes.get(targetPosition).pkg.isEmpty())) {
                            attributes.set(draggedPosition, dropTarget);
                            attributes.set(targetPosition, droppedOne);
                        } else {
                            if (!droppedOne.isApp) {
                                Toast.makeText(context, attributes.get(draggedPosition).name + " cannot be added to " + attributes.get(targetPosition).name, Toast.LENGTH_SHORT).show();
                            } else {
                                // Only apps can go into a folder. If MainActivity reports that the
                                // app was added, the source cell becomes an empty transparent
                                // slot.
                                boolean added = ((MainActivity) context).saveFolderApp(dropTarget.name, droppedOne);
                                if (added) {
                                    attributes.set(draggedPosition, new Attributes("", false, R.drawable.transparent, "", false));
                                }
                            }
                        }
                        isDragEnabled = false;
                    }
                    // Reset even when the target was -1, so every drop ends with no target, a
                    // visible dragged cell and a redrawn grid.
                    targetPosition = -1;
                    draggedView.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();

                    // Saves the whole list off the UI thread after every drop, including a drop
                    // where nothing changed.
                    new Thread(new SaveAppsRunnable()).start();

                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    // ACTION_DROP also resets targetPosition to -1, so this branch runs after any
                    // drag once isDragStarted is true. It leaves edit mode and re-shows the
                    // dragged cell through post, which runs on the view's thread.
                    if (targetPosition == -1) {
                        if (isDragStarted) {
                            isDragEnabled = false;
                            isDragStarted = false;
                            if (draggedView != null) {
                                draggedView.post(new ResetDraggedViewRunnable());
                            }
                        }
                    }
                    Log.i("ENDED", "called");
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.i("ENTERED", "called");
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    Log.i("Exited", " called");
                    break;
            }
            // Runs for every drag event, not only ACTION_DRAG_STARTED
            isDragStarted = true;
            Log.i("STARTED", "called");
            return true;
        }

        @SuppressLint("NotifyDataSetChanged")
        class ResetDraggedViewRunnable implements Runnable {
            @Override
            public void run() {
                draggedView.setVisibility(View.VISIBLE);
                notifyDataSetChanged();

            }
        }

        /**
         * Runs MainActivity.saveDesktopAppsListToDataBase on the thread started after a drop.
         */
        class SaveAppsRunnable implements Runnable {
            @Override
            public void run() {
                ((MainActivity) context).saveDesktopAppsListToDataBase();
            }
        }
    }
}
