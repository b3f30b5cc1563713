/*
 * Application class that installs MultiDex before anything else, registers the app's ActiveAndroid
 * table models and keeps a static reference to itself. It lazily builds one shared Volley request
 * queue and an image loader backed by an LRU bitmap cache, each created on first request and
 * reused after. It also holds a file-attachment Intent that screens can set and read.
 */
package com.ixrinex.ixrinex;

import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.ixrinex.ixrinex._DB.AppPackageTable;
import com.ixrinex.ixrinex._DB.DesktopFolderAppTable;
import com.ixrinex.ixrinex._DB.FilesPathTable;
import com.ixrinex.ixrinex._DB.HiddenAppPackageTable;
import com.ixrinex.ixrinex._DB.RecentAppPackageTable;
import com.ixrinex.ixrinex._DB.ResponsesTable;
import com.ixrinex.ixrinex._DB.StartMenuAppPackageTable;
import com.ixrinex.ixrinex._DB.StartMenuAppsSectionTable;
import com.ixrinex.ixrinex._DB.StartMenuPlaySectionTable;
import com.ixrinex.ixrinex._DB.TaskBarAppPackageTable;
import com.ixrinex.ixrinex._DB.ThemeInfoTable;
import com.ixrinex.ixrinex._DB.WidgetIdsTable;
import com.ixrinex.ixrinex._background.LruBitmapCache;
import com.ixrinex.ixrinex._background.PrefManager;

public class _FileExplorerApp extends MultiDexApplication {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static _FileExplorerApp mInstance;
    private PrefManager pref;

    public static final String TAG = _FileExplorerApp.class.getSimpleName();

    /**
     * Returns null until setFileAttachIntent has been called.
     */
    public Intent getFileAttachIntent() {
        return fileAttachIntent;
    }

    public void setFileAttachIntent(Intent fileAttachIntent) {
        this.fileAttachIntent = fileAttachIntent;
    }

    private Intent fileAttachIntent;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    /**
     * Created on first getLruBitmapCache call and then shared by the image loader.
     */
    LruBitmapCache mAllibabaLruBitmapCache;
    public static final int THEME_WHITE = android.R.style.Theme_Holo_Light_NoActionBar;
    /**
     * Intent extra keys and a request code; the strings are used exactly as written.
     */
    public static final String EXTRA_SELECTED_BOOKMARK = "net.appositedesigns.fileexplorer.extra.SELECTED_BOOKMARK";
    public static final String EXTRA_FOLDER = "net.appositedesigns.fileexplorer.extra.FOLDER";

    public static final int REQ_PICK_BOOKMARK = 11;

    public void onCreate() {
        super.onCreate();

        // Every table model must be added here before initialize, so that ActiveAndroid knows
        // about its table.
        Configuration.Builder con = new Configuration.Builder(_FileExplorerApp.this);
        con.addModelClass(FilesPathTable.class);
        con.addModelClass(AppPackageTable.class);
        con.addModelClass(TaskBarAppPackageTable.class);
        con.addModelClass(StartMenuAppPackageTable.class);
        con.addModelClass(HiddenAppPackageTable.class);
        con.addModelClass(WidgetIdsTable.class);
        con.addModelClass(ThemeInfoTable.class);
        con.addModelClass(RecentAppPackageTable.class);
        con.addModelClass(DesktopFolderAppTable.class);
        con.addModelClass(ResponsesTable.class);
        con.addModelClass(StartMenuAppsSectionTable.class);
        con.addModelClass(StartMenuPlaySectionTable.class);

        ActiveAndroid.initialize(con.create());

        ActiveAndroid.initialize(this);
        // Assigned after the database setup, so getInstance returns a ready instance once onCreate
        // has returned.
        mInstance = this;
        pref = new PrefManager(this);

    }

    /**
     * Runs before onCreate; installing MultiDex here lets classes from secondary dex files load
     * before any other app code uses them.
     */
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

    }

    /**
     * Synchronized on the class; it only returns the field as it currently stands.
     */
    public static synchronized _FileExplorerApp getInstance() {
        return _FileExplorerApp.mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Created on first use; later calls return the same queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called first so mRequestQueue is non-null when the loader is built from the field.
        getRequestQueue();
        if (mImageLoader == null) {
          // Ensures the cache field exists; the return value is unused because the field is read
          // directly on the next line.
          getLruBitmapCache();
            mImageLoader = new ImageLoader(this.mRequestQueue,mAllibabaLruBitmapCache);
        }
        return this.mImageLoader;
    }


    public LruBitmapCache getLruBitmapCache()
    {
        if (mAllibabaLruBitmapCache == null)
            mAllibabaLruBitmapCache = new LruBitmapCache();
        return this.mAllibabaLruBitmapCache;
    }


    /**
     * Goes through getRequestQueue, so the queue is created if this is the first request.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

}
