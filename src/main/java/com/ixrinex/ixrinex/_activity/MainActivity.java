/*
 * Runs the launcher's home screen from one activity: onCreate wires views and buttons, applies any
 * pending icon theme, loads the desktop and starts two repeating main-thread timers (weather fetch
 * and camera scan), which onDestroy cancels along with the count receiver. The desktop grid
 * mirrors AppPackageTable row for row, and each desktop edit made here is followed by
 * notifyDataSetChanged and saveDesktopAppsListToDataBase. The start menu's app list and tiles are
 * rebuilt from the package manager and the DAO tables each time it opens. setFlags is the close
 * step run before most navigation, and the file explorer reuses one lazily built dialog backed by
 * explorerFiles.
 */
package com.ixrinex.ixrinex._activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._DB.AppPackageTable;
import com.ixrinex.ixrinex._DB.DesktopFolderAppDAO;
import com.ixrinex.ixrinex._DB.DesktopFolderAppTable;
import com.ixrinex.ixrinex._DB.HiddenAppPackageDAO;
import com.ixrinex.ixrinex._DB.HiddenAppPackageTable;
import com.ixrinex.ixrinex._DB.RecentAppPackageDAO;
import com.ixrinex.ixrinex._DB.RecentAppPackageTable;
import com.ixrinex.ixrinex._DB.StartMenuAppDAO;
import com.ixrinex.ixrinex._DB.StartMenuAppPackageTable;
import com.ixrinex.ixrinex._DB.StartMenuAppsSectionDAO;
import com.ixrinex.ixrinex._DB.StartMenuAppsSectionTable;
import com.ixrinex.ixrinex._DB.StartMenuPlaySectionDAO;
import com.ixrinex.ixrinex._DB.StartMenuPlaySectionTable;
import com.ixrinex.ixrinex._DB.ThemeInfoTable;
import com.ixrinex.ixrinex._FileExplorerApp;
import com.ixrinex.ixrinex._adapters.CustomAdapter;
import com.ixrinex.ixrinex._adapters.SectionedAppListAdapter;
import com.ixrinex.ixrinex._adapters.ViewPagerAdapter;
import com.ixrinex.ixrinex._background.BackgroundSelection;
import com.ixrinex.ixrinex._handler.ChangeAppIconRequestHandler;
import com.ixrinex.ixrinex._interfaces.Item;
import com.ixrinex.ixrinex._model.AppDetail;
import com.ixrinex.ixrinex._model.Attributes;
import com.ixrinex.ixrinex._model.FileListEntry;
import com.ixrinex.ixrinex._model.SectionAllibabaappsItem;
import com.ixrinex.ixrinex._model.StartMenuApp;
import com.ixrinex.ixrinex._model.XMLParserObj;
import com.ixrinex.ixrinex._notifications.NotificationService;
import com.ixrinex.ixrinex._util._Constants;
import com.ixrinex.ixrinex._util._FileListSorter;
import com.ixrinex.ixrinex._util._SharedData;
import com.ixrinex.ixrinex._util._Util;
import com.ixrinex.ixrinex.adapters.AppSectionedGrid;
import com.ixrinex.ixrinex.adapters.FileListAdapter;
import com.squareup.picasso.Picasso;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * The launcher's home screen: the desktop grid, the taskbar with its start menu (app list and
 * tiles), the icon theme, the wallpaper and the file explorer.
 */
public class MainActivity extends Activity {

    /** The root view; its background is the wallpaper. */
    public static RelativeLayout mainLayout;
    /** The current wallpaper as a bitmap, kept when the activity is created again. */
    public static Bitmap scaledImage;

    /**
     * Stored in a cell's pkg to mark the two built-in desktop items, so code tells them apart from
     * apps by pkg rather than by their display name.
     */
    public static final String RECYCLE_BIN = "recycle_bin";
    public static final String THIS_PC = "this_pc";
    /**
     * Size the first-start desktop is padded to; a desktop already stored is loaded as it is and
     * not padded back to this count.
     */
    public static final int DESKTOP_CELLS = 20;
    private static final int MAX_RECENT_APPS = 5;
    /**
     * Background colour given to every tile loadTiles builds.
     */
    private static final String TILE_COLOR = "#3949AB";

    /**
     * Shared editor for the default preferences; every write in this class ends in apply().
     */
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public GridView gv_desktop;
    public CustomAdapter desktopAdapter;
    /**
     * One Attributes per grid cell in display order; blank cells have an empty name and keep their
     * slot, and this list is exactly what saveDesktopAppsListToDataBase writes.
     */
    public ArrayList<Attributes> desktopApps = new ArrayList<>();

    public LinearLayout ll_start_menu, ll_taskbar, ll_taskbar_icons;
    public ListView lv_apps;
    /**
     * Section headers and AppDetail rows mixed in list order; listClickListener casts the item at
     * a tapped position, so the list view's positions must match this list.
     */
    public ArrayList<Item> appItems = new ArrayList<>();
    public RecyclerView rv_tiles;
    /**
     * Created once with the activity and kept, so loadTiles only swaps its sections and the span
     * lookup set in onCreate stays valid.
     */
    public SectionedRecyclerViewAdapter tilesAdapter = new SectionedRecyclerViewAdapter();

    /**
     * Built on first use by openFileExplorer and reused afterwards; explorerDir is the folder it
     * currently shows.
     */
    public Dialog explorerDialog;
    public File explorerDir;
    public FileListAdapter explorerAdapter;
    /**
     * Backing list shared by explorerAdapter and the item click handler; showFolder refills it in
     * place so the adapter sees the change after notifyDataSetChanged.
     */
    private final List<FileListEntry> explorerFiles = new ArrayList<>();

    /**
     * Main-looper handler, so both timer tasks, including the location lookup and the directory
     * listing they do, run on the main thread.
     */
    private final Handler timers = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each run, so the weather is fetched every WEATHER_DELAY_TIME until
     * onDestroy removes all callbacks.
     */
    private final Runnable weatherTask = new Runnable() {
        @Override
        public void run() {
            fetchWeather();
            timers.postDelayed(this, _Constants.WEATHER_DELAY_TIME);
        }
    };
    /**
     * Same self-rescheduling pattern as weatherTask, rescanning the camera folder every
     * PHOTO_DELAY_TIME.
     */
    private final Runnable photoTask = new Runnable() {
        @Override
        public void run() {
            loadCameraImages();
            timers.postDelayed(this, _Constants.PHOTO_DELAY_TIME);
        }
    };

    /** Shows the counts NotificationService stored for the desktop's apps. */
    private final BroadcastReceiver countsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the whole desktop and its adapter from AppPackageTable rather than patching
            // one cell, so the noti_count values stored there reach the grid.
            loadDesktop();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activity_main);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();

        mainLayout = findViewById(R.id.main_layout);
        // The field is static, so a wallpaper set during an earlier instance is applied again at
        // once.
        if (scaledImage != null) {
            mainLayout.setBackground(new BitmapDrawable(getResources(), scaledImage));
        }
        gv_desktop = findViewById(R.id.gv_desktop);
        ll_start_menu = findViewById(R.id.ll_start_menu);
        ll_taskbar = findViewById(R.id.ll_taskbar);
        ll_taskbar_icons = findViewById(R.id.ll_taskbar_icons);
        lv_apps = findViewById(R.id.lv_apps);
        rv_tiles = findViewById(R.id.rv_tiles);

        GridLayoutManager tilesLayout = new GridLayoutManager(this, 3);
        tilesLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span all three columns, so each section starts on its own row and its
                // tiles run three across.
                return tilesAdapter.isHeader(position) ? 3 : 1;
            }
        });
        rv_tiles.setLayoutManager(tilesLayout);
        rv_tiles.setAdapter(tilesAdapter);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start toggles the menu: an open menu closes through setFlags, while a closed one
                // is rebuilt from the package manager and database before showing, so changes made
                // meanwhile appear.
                if (ll_start_menu.getVisibility() == View.VISIBLE) {
                    setFlags();
                } else {
                    loadAppList();
                    loadTiles();
                    ll_start_menu.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.iv_this_pc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFileExplorer(Environment.getExternalStorageDirectory());
            }
        });
        findViewById(R.id.iv_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScreen(LauncherSettingsActivity.class);
            }
        });

        // The theme is applied before the desktop loads so the ThemeInfoTable rows passed to
        // CustomAdapter are already refreshed.
        applyTheme();
        loadDesktop();
        // The first runs wait the FIRSTIME delays; after that each task schedules itself.
        timers.postDelayed(weatherTask, _Constants.WEATHER_FIRSTIME);
        timers.postDelayed(photoTask, _Constants.PHOTO_FIRSTIME);
        // Registered through LocalBroadcastManager, so only senders in this process reach it; it
        // is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(countsReceiver, new IntentFilter(NotificationService.ACTION_COUNTS_CHANGED));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setFlags();
        // When the flag is set, the theme is reloaded and the desktop rebuilt so the icons use it;
        // applyTheme clears the flag, so this happens once per setting.
        if (sharedPreferences.getBoolean("isNewIntentCall", false)) {
            applyTheme();
            loadDesktop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so changes saved on the settings screens show as soon as the user
        // returns.
        applySettings();
    }

    @Override
    public void onDestroy() {
        // The null token removes both repeating tasks; without it they would keep reposting after
        // the activity is gone.
        timers.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countsReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The home screen stays; back only closes what is open on it.
        setFlags();
    }

    /*** ---------------- Desktop ---------------- ***/

    /** Cells in their saved order; the first start gets the Recycle Bin, This PC and blank slots. */
    public void loadDesktop() {
        // Ascending Id follows the order rows were saved, which saveDesktopAppsListToDataBase
        // keeps equal to grid order by rewriting every row.
        List<AppPackageTable> rows = new Select().from(AppPackageTable.class).orderBy("Id ASC").execute();
        desktopApps.clear();
        for (AppPackageTable row : rows) {
            // Three kinds of row: apps, blank cells (empty name), and named non-app items such as
            // folders, This PC and the Recycle Bin.
            if (row.isApp) {
                desktopApps.add(new Attributes(row.name, true, row.pkg, row.infoName, row.isHidden, row.noti_count));
            } else if (row.name.isEmpty()) {
                desktopApps.add(blankCell());
            } else {
                // A non-app with an empty pkg is a user folder and one marked THIS_PC also gets
                // the folder icon; any other pkg gets the bin icon.
                desktopApps.add(new Attributes(row.name, false, row.pkg.isEmpty() || row.pkg.equals(THIS_PC)
                        ? R.drawable.folder : R.drawable.recycle_bin, row.pkg, false));
            }
        }
        // Only an empty table gets the defaults: Recycle Bin, This PC and 18 blank cells make 20,
        // saved at once so the next load reads them back.
        if (desktopApps.isEmpty()) {
            desktopApps.add(new Attributes("Recycle Bin", false, R.drawable.recycle_bin, RECYCLE_BIN, false));
            desktopApps.add(new Attributes("This PC", false, R.drawable.folder, THIS_PC, false));
            while (desktopApps.size() < DESKTOP_CELLS) {
                desktopApps.add(blankCell());
            }
            saveDesktopAppsListToDataBase();
        }
        List<ThemeInfoTable> themeInfo = new Select().from(ThemeInfoTable.class).execute();
        // The bin's contents are DesktopFolderAppTable rows whose folderName is "Recycle Bin"; the
        // adapter's Empty flag starts from this query and the popup menu later updates it in
        // place.
        boolean binEmpty = new Select().from(DesktopFolderAppTable.class).where("folderName = ?", "Recycle Bin").execute().isEmpty();
        // A new adapter is built on every load rather than notifying the old one.
        desktopAdapter = new CustomAdapter(this, desktopApps, binEmpty, gv_desktop, themeInfo);
        gv_desktop.setAdapter(desktopAdapter);
    }

    /**
     * A blank has an empty name and pkg; loadDesktop and addToDesktop test the empty name to find
     * one.
     */
    private Attributes blankCell() {
        return new Attributes("", false, R.drawable.transparent, "", false);
    }

    /** Stores the grid as it is now, one row per cell in order. Called off the main thread too. */
    public synchronized void saveDesktopAppsListToDataBase() {
        // The delete and all inserts share one transaction, so a failure part way ends without
        // setTransactionSuccessful and the previous rows stay.
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(AppPackageTable.class).execute();
            // Iterating a copy means the loop works on a fixed list even if desktopApps is changed
            // meanwhile; synchronized keeps two saves from interleaving.
            for (Attributes cell : new ArrayList<>(desktopApps)) {
                AppPackageTable row = new AppPackageTable();
                row.setAppPackageTable(cell.name, cell.isApp, cell.pkg, cell.infoName, cell.isHidden, cell.noti_count);
                row.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /** Opens a desktop item: an app, the file explorer or the Recycle Bin. */
    public void onItemClickListener(Attributes attributes, String time) {
        setFlags();
        // This PC is checked first; a bin tap while the adapter's Empty flag is set only shows a
        // toast.
        if (THIS_PC.equals(attributes.pkg)) {
            openFileExplorer(Environment.getExternalStorageDirectory());
        } else if (RECYCLE_BIN.equals(attributes.pkg) && desktopAdapter.Empty) {
            Toast.makeText(this, "Recycle Bin is empty", Toast.LENGTH_SHORT).show();
        } else if (RECYCLE_BIN.equals(attributes.pkg)) {
            // The Recycle Bin opens like a folder named by its cell, listing the apps removed from
            // the desktop.
            openAppFolderDialog(attributes.name);
        } else {
            launchApp(attributes.pkg, attributes.infoName);
        }
    }

    /** Starts the app's activity, or the package's launch intent when no activity is named. */
    public void launchApp(String pkg, String infoName) {
        // With an activity name the exact component is started; otherwise the package manager
        // picks the package's launch activity, which is null for a package without one.
        Intent intent = infoName == null || infoName.isEmpty() ? getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(new ComponentName(pkg, infoName));
        try {
            if (intent == null) {
                // A null intent is turned into the same exception so both not-found cases share
                // one toast.
                throw new ActivityNotFoundException(pkg);
            }
            // NEW_TASK starts the app in its own task instead of on top of the launcher's.
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "App not found", Toast.LENGTH_SHORT).show();
        }
    }

    /** Lists the folder's apps; a tap opens one. */
    public void openAppFolderDialog(final String folderName) {
        // Filters all folder rows in memory, keeping getAll's order; names is built from apps
        // index by index, so a tapped index picks the matching row.
        final List<DesktopFolderAppTable> apps = new ArrayList<>();
        for (DesktopFolderAppTable app : new DesktopFolderAppDAO().getAll()) {
            if (folderName.equals(app.folderName)) {
                apps.add(app);
            }
        }
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).appName;
        }
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(folderName)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DesktopFolderAppTable app = apps.get(which);
                        launchApp(app.pkg, app.infoName);
                    }
                })
                .show();
    }

    /** Stores an app dropped on a folder; false when the folder already holds it. */
    public boolean saveFolderApp(String folderName, Attributes app) {
        for (DesktopFolderAppTable row : new DesktopFolderAppDAO().getAll()) {
            // String.valueOf turns a null infoName into "null" on both sides, so two null activity
            // names compare equal instead of throwing.
            if (folderName.equals(row.folderName) && app.pkg.equals(row.pkg) && String.valueOf(app.infoName).equals(String.valueOf(row.infoName))) {
                Toast.makeText(this, app.name + " is already in " + folderName, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Returns true only after a new row is written; a duplicate shows a toast and writes
        // nothing.
        new DesktopFolderAppDAO().save(folderName, app.name, app.isApp, app.pkg, app.infoName, app.isHidden);
        return true;
    }

    /** The menu of a desktop icon: open it, or remove it from the desktop (an app goes to the Recycle Bin). */
    public void gridLongClickShowPopup(View view, final int position) {
        final Attributes cell = desktopApps.get(position);
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenu().add(Menu.NONE, 1, 1, "Open");
        // Ordinary cells get Remove, the Recycle Bin gets Empty, and This PC gets only Open.
        if (!RECYCLE_BIN.equals(cell.pkg) && !THIS_PC.equals(cell.pkg)) {
            popup.getMenu().add(Menu.NONE, 2, 2, "Remove from desktop");
        } else if (RECYCLE_BIN.equals(cell.pkg)) {
            popup.getMenu().add(Menu.NONE, 3, 3, "Empty Recycle Bin");
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    // Folders have an empty pkg, so Open shows their folder list here instead of
                    // going through onItemClickListener.
                    if (cell.pkg.isEmpty()) {
                        openAppFolderDialog(cell.name);
                    } else {
                        onItemClickListener(cell, cell.time);
                    }
                } else if (item.getItemId() == 3) {
                    // Deletes the bin's rows by its cell name and sets the adapter's flag
                    // directly, so the bin icon updates without reloading the desktop.
                    new Delete().from(DesktopFolderAppTable.class).where("folderName = ?", cell.name).execute();
                    desktopAdapter.Empty = true;
                    desktopAdapter.notifyDataSetChanged();
                } else {
                    // Removing a folder deletes its rows outright; removing an item with a pkg
                    // first saves it into the Recycle Bin folder.
                    if (cell.pkg.isEmpty()) {
                        new Delete().from(DesktopFolderAppTable.class).where("folderName = ?", cell.name).execute();
                    } else {
                        new DesktopFolderAppDAO().save("Recycle Bin", cell.name, cell.isApp, cell.pkg, cell.infoName, cell.isHidden);
                        desktopAdapter.Empty = false;
                    }
                    // The cell becomes blank rather than being removed, so the other icons keep
                    // their positions; the grid and table are then updated.
                    desktopApps.set(position, blankCell());
                    desktopAdapter.notifyDataSetChanged();
                    saveDesktopAppsListToDataBase();
                }
                return true;
            }
        });
        popup.show();
    }

    /** The menu of a blank cell: a new folder there, the wallpapers and the launcher settings. */
    public void backgroundShowPopup(View view, final int position) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenu().add(Menu.NONE, 1, 1, "New folder");
        popup.getMenu().add(Menu.NONE, 2, 2, "Wallpapers");
        popup.getMenu().add(Menu.NONE, 3, 3, "Online wallpapers");
        popup.getMenu().add(Menu.NONE, 4, 4, "Launcher settings");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1:
                        // The new folder takes this blank's slot, with the first free name
                        // newFolderName finds.
                        desktopApps.set(position, new Attributes(newFolderName(), false, R.drawable.folder, "", false));
                        desktopAdapter.notifyDataSetChanged();
                        saveDesktopAppsListToDataBase();
                        break;
                    case 2:
                        openScreen(WallpaperActivity.class);
                        break;
                    case 3:
                        openScreen(BackgroundSelection.class);
                        break;
                    case 4:
                        openScreen(LauncherSettingsActivity.class);
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    private String newFolderName() {
        int number = 1;
        while (true) {
            // With "New folder" and "New folder (2)" on the desktop, numbers 1 and 2 are taken and
            // "New folder (3)" is returned; the loop ends because desktopApps is finite.
            String name = number == 1 ? "New folder" : "New folder (" + number + ")";
            boolean taken = false;
            for (Attributes cell : desktopApps) {
                taken |= name.equals(cell.name);
            }
            if (!taken) {
                return name;
            }
            number++;
        }
    }

    private void openScreen(Class<? extends Activity> screen) {
        // Closes the start menu and edit mode first so they are not left open when the user comes
        // back.
        setFlags();
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    /** Closes whatever the desktop has open: the start menu and the edit mode of the grid. */
    public void setFlags() {
        ll_start_menu.setVisibility(View.GONE);
        // The null check covers calls before loadDesktop has built the adapter; the grid is
        // redrawn only when edit mode was actually on.
        if (desktopAdapter != null && desktopAdapter.isDragEnabled) {
            desktopAdapter.isDragEnabled = false;
            desktopAdapter.notifyDataSetChanged();
        }
    }

    /** Applies what the settings screens store: the start menu colour and the taskbar's look. */
    public void applySettings() {
        String color = sharedPreferences.getString("startmenu_color", "");
        int colorPos = sharedPreferences.getInt("color_pos", -1);
        // An explicit colour wins; otherwise color_pos indexes colors2, e.g. position 2 picks its
        // third string, and with neither the fixed dark colour is used.
        if (color == null || color.isEmpty()) {
            color = colorPos != -1 ? getResources().getStringArray(R.array.colors2)[colorPos] : "#263238";
        }
        ll_start_menu.setBackgroundColor(Color.parseColor(color));
        // "#E6000000" is black with alpha E6, 230 of 255, so the taskbar is about 90% opaque
        // unless transparency is chosen.
        ll_taskbar.setBackgroundColor(sharedPreferences.getBoolean("isTransparentTaskBar", false)
                ? Color.TRANSPARENT : Color.parseColor("#E6000000"));
        ll_taskbar_icons.setVisibility(sharedPreferences.getBoolean("isTaskbarIconsHidden", false) ? View.GONE : View.VISIBLE);
    }

    /*** ---------------- Icon theme ---------------- ***/

    /**
     * After ThemeBroadCast, fills ThemeInfoTable from the theme package: its string-array
     * "theme_icons" lists "package/icon" pairs, each icon a drawable of that package, and its
     * drawable "icon_bg" is the backdrop of every icon.
     */
    public void applyTheme() {
        // Runs only when the flag is set and clears it straight away, so the calls from onCreate
        // and onNewIntent reload the theme once per flag.
        if (!sharedPreferences.getBoolean("isNewIntentCall", false)) {
            return;
        }
        editor.putBoolean("isNewIntentCall", false).apply();
        // Old rows are cleared before the package lookup, so a missing theme package leaves the
        // table empty.
        new Delete().from(ThemeInfoTable.class).execute();
        String themePkg = _Util.getPkgName(this);
        try {
            Resources resources = getPackageManager().getResourcesForApplication(themePkg);
            int listId = resources.getIdentifier("theme_icons", "array", themePkg);
            int backdrop = resources.getIdentifier("icon_bg", "drawable", themePkg);
            List<XMLParserObj> icons = new ArrayList<>();
            // A missing array gives id 0 and then no icons, instead of a Resources exception.
            for (String pair : listId == 0 ? new String[0] : resources.getStringArray(listId)) {
                String[] parts = pair.split("/");
                // An entry such as "pkg.name/icon_name" splits into package and icon name; one
                // without exactly one slash goes to the one-argument constructor.
                icons.add(parts.length == 2 ? new XMLParserObj(parts[0].trim(), parts[1].trim()) : new XMLParserObj(pair));
            }
            for (XMLParserObj icon : icons) {
                // getIdentifier returns 0 for an unknown name, and such entries are skipped; a
                // null icon name skips the lookup.
                int drawable = icon.iconName == null ? 0 : resources.getIdentifier(icon.iconName, "drawable", themePkg);
                if (drawable != 0) {
                    ThemeInfoTable row = new ThemeInfoTable();
                    row.pkgName = icon.pkgName;
                    row.iconName = icon.iconName;
                    row.drawableID = drawable;
                    row.bg_id = backdrop;
                    row.save();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Theme not found", Toast.LENGTH_SHORT).show();
        }
    }

    /*** ---------------- Start menu: app list ---------------- ***/

    /** Installed launchable apps sorted by label, headed by their first letter; recent apps first. */
    public void loadAppList() {
        boolean showHidden = sharedPreferences.getBoolean("isShowHiddenApp", false);
        List<String> hidden = new ArrayList<>();
        // The hidden set is read fresh each time; with isShowHiddenApp on, hidden apps stay in the
        // list but carry isHidden, so their row menu offers Unhide.
        for (HiddenAppPackageTable row : new HiddenAppPackageDAO().getAll()) {
            hidden.add(row.pkg);
        }
        List<AppDetail> apps = new ArrayList<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // One AppDetail per launcher activity, so a package with two launcher activities appears
        // twice.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0)) {
            AppDetail app = new AppDetail();
            app.label = String.valueOf(info.loadLabel(getPackageManager()));
            app.pkg = info.activityInfo.packageName;
            app.info = info.activityInfo;
            app.isHidden = hidden.contains(app.pkg);
            if (showHidden || !app.isHidden) {
                apps.add(app);
            }
        }
        // The sort ignores case, so labels starting with the same letter in either case sit
        // together under one header.
        Collections.sort(apps, new Comparator<AppDetail>() {
            @Override
            public int compare(AppDetail a, AppDetail b) {
                return a.label.compareToIgnoreCase(b.label);
            }
        });

        appItems.clear();
        // Recent apps come first under a star header added with the first match; each stored row
        // is matched to a listed app by package and activity name, so uninstalled or filtered-out
        // apps drop out, and matched apps also appear again under their letter.
        if (sharedPreferences.getBoolean("isRecentAppsEnabled", true)) {
            for (RecentAppPackageTable recent : new RecentAppPackageDAO().getAll()) {
                for (AppDetail app : apps) {
                    if (app.pkg.equals(recent.pkg) && app.info.name.equals(recent.infoName)) {
                        if (appItems.isEmpty()) {
                            appItems.add(new SectionAllibabaappsItem('\u2605'));
                        }
                        appItems.add(app);
                    }
                }
            }
        }
        // letter starts at 0, which no header uses, so the first app always opens a section.
        char letter = 0;
        for (AppDetail app : apps) {
            // Digits, symbols and empty labels all fall under '#'; e.g. a label starting with 7 or
            // @ goes under '#', and "maps" under 'M'.
            char first = app.label.isEmpty() ? '#' : Character.toUpperCase(app.label.charAt(0));
            first = Character.isLetter(first) ? first : '#';
            if (first != letter) {
                letter = first;
                appItems.add(new SectionAllibabaappsItem(letter));
            }
            appItems.add(app);
        }
        lv_apps.setAdapter(new SectionedAppListAdapter(this, appItems));
    }

    /** Records an opened app as the newest of the recent apps. */
    public void addRecentApp(Attributes app) {
        RecentAppPackageDAO dao = new RecentAppPackageDAO();
        // Deleting the package first moves a reopened app to the top instead of listing it twice.
        dao.deleteItemByPkg(app.pkg);
        List<RecentAppPackageTable> recent = dao.getAll();
        // The new position is one above the first row getAll returns, e.g. positions 3, 2, 1 give
        // 4, so getAll's first row is taken as the newest.
        int position = recent.isEmpty() ? 1 : recent.get(0).position + 1;
        // Rows from index MAX_RECENT_APPS - 1 on are deleted before saving; e.g. with five rows
        // index 4 goes, leaving four plus the new one.
        for (int i = MAX_RECENT_APPS - 1; i < recent.size(); i++) {
            dao.deleteItem(recent.get(i).position);
        }
        dao.save(app.name, app.pkg, app.infoName, app.isApp, position);
    }

    public void listClickListener(int position) {
        // The cast holds only for app rows, so section header positions must not reach this
        // method.
        AppDetail app = (AppDetail) appItems.get(position);
        setFlags();
        launchApp(app.pkg, app.info.name);
    }

    /** The menu of an app row: pin it to a tile section, put it on the desktop, hide or unhide it. */
    public void listLongClickShowPopup(View view, final AppDetail app, int position) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenu().add(Menu.NONE, 1, 1, "Pin to " + getString(R.string.apps));
        popup.getMenu().add(Menu.NONE, 2, 2, "Pin to " + getString(R.string.play_and_explore));
        popup.getMenu().add(Menu.NONE, 3, 3, "Add to desktop");
        popup.getMenu().add(Menu.NONE, 4, 4, app.isHidden ? "Unhide" : "Hide");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1:
                        // Looking up by activity name keeps the same activity from being pinned
                        // twice; the tiles are rebuilt either way.
                        if (new StartMenuAppsSectionDAO().getItem(app.info.name) == null) {
                            new StartMenuAppsSectionDAO().save(app.label, app.pkg, app.info.name);
                        }
                        loadTiles();
                        break;
                    case 2:
                        if (new StartMenuPlaySectionDAO().getItem(app.info.name) == null) {
                            new StartMenuPlaySectionDAO().save(app.label, app.pkg, app.info.name);
                        }
                        loadTiles();
                        break;
                    case 3:
                        addToDesktop(app);
                        break;
                    case 4:
                        // Toggles by the isHidden value captured when the menu opened, then
                        // reloads the list so the app vanishes or reappears according to
                        // isShowHiddenApp.
                        if (app.isHidden) {
                            new HiddenAppPackageDAO().deleteItem(app.pkg);
                        } else {
                            new HiddenAppPackageDAO().save(app.label, app.pkg);
                        }
                        loadAppList();
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    private void addToDesktop(AppDetail app) {
        // Takes the first blank cell in grid order; e.g. with cells 0 and 1 used, the app lands in
        // cell 2.
        for (int i = 0; i < desktopApps.size(); i++) {
            if (desktopApps.get(i).name.isEmpty()) {
                desktopApps.set(i, new Attributes(app.label, true, app.pkg, app.info.name, app.isHidden));
                desktopAdapter.notifyDataSetChanged();
                saveDesktopAppsListToDataBase();
                return;
            }
        }
        Toast.makeText(this, "The desktop is full", Toast.LENGTH_SHORT).show();
    }

    /*** ---------------- Start menu: tiles ---------------- ***/

    /**
     * "lifeAtGlance" (calendar, weather, then the tiles of StartMenuAppDAO, the photos tile first
     * on a new install), then the apps and play sections pinned from the app list.
     */
    public void loadTiles() {
        StartMenuAppDAO glanceDao = new StartMenuAppDAO();
        // The photos tile is seeded only once, guarded by isLifeAtGlanceSaved, after which the
        // stored rows alone decide the tiles.
        if (!sharedPreferences.getBoolean("isLifeAtGlanceSaved", false)) {
            glanceDao.save("photos", "com.google.android.apps.photos", "");
            editor.putBoolean("isLifeAtGlanceSaved", true).apply();
        }
        ArrayList<StartMenuApp> glance = new ArrayList<>();
        // Calendar and weather are built here on every call and never stored, so they always lead
        // the section.
        glance.add(new StartMenuApp("calendar", "", "", 0, TILE_COLOR, "lifeAtGlance"));
        glance.add(new StartMenuApp("weather", "", "", 0, TILE_COLOR, "lifeAtGlance"));
        for (StartMenuAppPackageTable row : glanceDao.getAll()) {
            glance.add(new StartMenuApp(row.name, row.pkg, row.infoName,
                    row.name.equals("photos") ? R.drawable.place_holder : -1, TILE_COLOR, "lifeAtGlance"));
        }
        ArrayList<StartMenuApp> apps = new ArrayList<>();
        for (StartMenuAppsSectionTable row : new StartMenuAppsSectionDAO().getAll()) {
            apps.add(new StartMenuApp(row.name, row.pkg, row.infoName, -1, TILE_COLOR, getString(R.string.apps)));
        }
        ArrayList<StartMenuApp> play = new ArrayList<>();
        for (StartMenuPlaySectionTable row : new StartMenuPlaySectionDAO().getAll()) {
            play.add(new StartMenuApp(row.name, row.pkg, row.infoName, -1, TILE_COLOR, getString(R.string.play_and_explore)));
        }
        // Sections are rebuilt from scratch on each call, always in the order glance, apps, play.
        tilesAdapter.removeAllSections();
        tilesAdapter.addSection(new AppSectionedGrid(this, "Life at a glance", glance));
        tilesAdapter.addSection(new AppSectionedGrid(this, getString(R.string.apps), apps));
        tilesAdapter.addSection(new AppSectionedGrid(this, getString(R.string.play_and_explore), play));
        tilesAdapter.notifyDataSetChanged();
    }

    /** Opens a lifeAtGlance tile's app, or the camera for a tile of its own. */
    public void lifeAtGlanceAppClickListener(String pkg, String name, String infoName, int image) {
        setFlags();
        if (pkg.equals("camera")) {
            try {
                startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Camera app not found", Toast.LENGTH_SHORT).show();
            }
        } else {
            launchApp(pkg, infoName);
        }
    }

    /** Lets the user pick an installed app for a lifeAtGlance tile, in place of it or as a new one. */
    public void changeAppPopup(View view, final String name, final String pkg, final String infoName, final boolean isNewTile, int image) {
        // Chooses from the current start menu list, so it is complete only after loadAppList has
        // run; a recent app is the same AppDetail object under the star and its letter, and
        // contains skips the second copy.
        final List<AppDetail> apps = new ArrayList<>();
        for (Item item : appItems) {
            if (!item.isSection() && !apps.contains(item)) {
                apps.add((AppDetail) item);
            }
        }
        // A Picasso instance whose request handler resolves the listed apps' icons; each row asks
        // for the key built from label plus pkg.
        final Picasso picasso = new Picasso.Builder(this).addRequestHandler(new ChangeAppIconRequestHandler(this, apps)).build();
        ArrayAdapter<AppDetail> adapter = new ArrayAdapter<AppDetail>(this, R.layout._apps_list_item_entry, R.id.tv_app_name, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                AppDetail app = apps.get(position);
                ((TextView) row.findViewById(R.id.tv_app_name)).setText(app.label);
                ((TextView) row.findViewById(R.id.tv_app_name)).setTextColor(Color.BLACK);
                row.findViewById(R.id.iv_hidden_icon).setVisibility(View.GONE);
                picasso.load(ChangeAppIconRequestHandler.getUri(app.label + app.pkg)).into((ImageView) row.findViewById(R.id.iv_icon));
                return row;
            }
        };
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle("Choose an app")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppDetail chosen = apps.get(which);
                        StartMenuAppDAO dao = new StartMenuAppDAO();
                        List<StartMenuAppPackageTable> rows = dao.getAll();
                        StartMenuAppPackageTable replacement = new StartMenuAppPackageTable();
                        replacement.setStartMenuAppPackageTable(chosen.label, chosen.pkg, chosen.info.name);
                        boolean replaced = false;
                        // In replace mode the tapped tile is matched by name and pkg and swapped
                        // in place, e.g. rows [photos, mail] replacing mail keep the new app
                        // second; a new tile or no match appends instead.
                        for (int i = 0; i < rows.size() && !isNewTile && !replaced; i++) {
                            if (rows.get(i).name.equals(name) && rows.get(i).pkg.equals(pkg)) {
                                rows.set(i, replacement);
                                replaced = true;
                            }
                        }
                        if (!replaced) {
                            rows.add(replacement);
                        }
                        // The whole table is rewritten in list order so the replaced tile keeps
                        // its position after reload.
                        dao.deleteAll();
                        dao.bulkInsert(rows);
                        loadTiles();
                    }
                })
                .show();
    }

    /** The menu of a pinned tile: open it or unpin it from its section. */
    public void appsAndPlaySectionPopup(View view, final StartMenuApp app, int position, final String section) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenu().add(Menu.NONE, 1, 1, "Open");
        popup.getMenu().add(Menu.NONE, 2, 2, "Unpin from " + section);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    launchApp(app.pkg, app.infoName);
                } else {
                    // The section is told apart by its title string, and the row is deleted by
                    // activity name.
                    if (section.equals(getString(R.string.apps))) {
                        new StartMenuAppsSectionDAO().deleteItem(app.infoName);
                    } else {
                        new StartMenuPlaySectionDAO().deleteItem(app.infoName);
                    }
                    loadTiles();
                }
                return true;
            }
        });
        popup.show();
    }

    /** Fetches the weather for the last known location; _Util.RetriveWeatherInfo reads what is stored. */
    public void fetchWeather() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // Walks every enabled provider and keeps the last non-null fix, so a later provider's
            // fix replaces an earlier one whatever its age.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                location = last != null ? last : location;
            }
        } catch (SecurityException e) {
            // Without location permission nothing is fetched this round, and weatherTask still
            // reschedules.
            return;
        }
        if (location == null) {
            return;
        }
        // The base URL can be overridden by the weather.api system property, and one key is picked
        // at random for each request.
        String url = System.getProperty("weather.api", _Constants.WEATHER_API) + location.getLatitude() + "&lon="
                + location.getLongitude() + "&appid="
                + _Constants.WEATHER_API_KEY[new Random().nextInt(_Constants.WEATHER_API_KEY.length)];
        _FileExplorerApp.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        editor.putString("weather_json", response).apply();
                        // Volley delivers responses on the main thread, so the tiles can be
                        // redrawn directly here.
                        tilesAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    // Errors are ignored, so the previous weather_json stays until a later fetch
                    // succeeds.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }));
    }

    /** The device's camera photos (DCIM/Camera), shown by the photos tile. */
    public void loadCameraImages() {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        ArrayList<String> images = new ArrayList<>();
        File[] files = camera.listFiles();
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // list instead of an exception.
        for (File file : files == null ? new File[0] : files) {
            if (_Util.isPicture(file)) {
                images.add(file.getAbsolutePath());
            }
        }
        // The list goes to a shared singleton, and the tiles redraw from it.
        _SharedData.getInstance().setCameraImagesList(images);
        tilesAdapter.notifyDataSetChanged();
    }

    /*** ---------------- File explorer ---------------- ***/

    /** Shows one folder's entries; a folder opens, back returns to its parent. */
    public void openFileExplorer(File dir) {
        // The dialog and its list are built once; later calls only change the folder and show the
        // dialog again.
        if (explorerDialog == null) {
            final ListView listView = new ListView(this);
            listView.setBackgroundColor(Color.WHITE);
            explorerAdapter = new FileListAdapter(this, explorerFiles);
            listView.setAdapter(explorerAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openExplorerEntry(explorerFiles.get(position).getPath());
                }
            });
            explorerDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
            explorerDialog.setContentView(listView);
            explorerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key's down event is consumed and the work is done on key up, so one
                    // press moves up one level only; other keys pass through.
                    if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                    File parent = explorerDir.getParentFile();
                    // At the storage root or a folder without a parent the dialog closes;
                    // elsewhere it moves up, e.g. from the root's DCIM folder back to the root.
                    if (explorerDir.equals(Environment.getExternalStorageDirectory()) || parent == null) {
                        dialog.dismiss();
                    } else {
                        showFolder(parent);
                    }
                    return true;
                }
            });
        }
        setFlags();
        // The folder is listed before the dialog shows, so it appears already filled.
        showFolder(dir);
        explorerDialog.show();
    }

    public void showFolder(File dir) {
        // explorerDir is set before listing so the back handler always refers to the folder on
        // screen; an unreadable folder shows empty.
        explorerDir = dir;
        explorerFiles.clear();
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            explorerFiles.add(new FileListEntry(file));
        }
        Collections.sort(explorerFiles, new _FileListSorter(this));
        explorerDialog.setTitle(dir.getName());
        explorerAdapter.notifyDataSetChanged();
    }

    /** A folder opens in place, a picture in the pager, any other file in the app the system offers. */
    public void openExplorerEntry(File file) {
        if (file.isDirectory()) {
            showFolder(file);
        } else if (_Util.isPicture(file)) {
            ArrayList<String> pictures = new ArrayList<>();
            // The pager holds every picture in the current folder and opens at the tapped one's
            // index.
            for (FileListEntry entry : explorerFiles) {
                if (_Util.isPicture(entry.getPath())) {
                    pictures.add(entry.getPath().getAbsolutePath());
                }
            }
            ViewPager pager = new ViewPager(this);
            pager.setAdapter(new ViewPagerAdapter(this, pictures));
            pager.setCurrentItem(pictures.indexOf(file.getAbsolutePath()));
            Dialog pagerDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            pagerDialog.setContentView(pager);
            pagerDialog.show();
        } else {
            // The MIME type comes from the file extension; an unknown type falls back to any type
            // so the chooser still lists apps.
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()));
            // A FileProvider URI under the package name plus ".files", with a read grant, lets the
            // receiving app open the file.
            Intent view = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".files", file), type == null ? "*/*" : type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // A chooser is shown every time, titled with the file name.
                startActivity(Intent.createChooser(view, file.getName()));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No app can open this file", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
