/*
 * Shows a two-column grid for one of two sections, launcher apps or themes, chosen by the
 * activity_name extra. Each section's JSON response is cached through ResponsesDAO under a name,
 * and the time of its last download is kept in preferences under a date key.
 * addAppsAndGamesSection checks the cache, displayData reuses a fresh cache or downloads through
 * the application's Volley queue, and showList parses the cached JSON into appThems and refreshes
 * the adapter. A progress dialog covers the screen during a download, and a collapsing toolbar
 * shows the app name only when fully collapsed.
 */
package com.ixrinex.ixrinex._activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._DB.ResponsesDAO;
import com.ixrinex.ixrinex._DB.ResponsesTable;
import com.ixrinex.ixrinex._FileExplorerApp;
import com.ixrinex.ixrinex._adapters.RecyclerViewAdapter;
import com.ixrinex.ixrinex._model.AppThemeOrLockScreen;
import com.ixrinex.ixrinex._util._Constants;
import com.ixrinex.ixrinex._util._Util;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ThemeOrLockScreenActivity extends AppCompatActivity {
    /**
     * Backing list shared with the adapter; items are only appended, so the theme screen's default
     * entry stays at position 0.
     */
    private ArrayList<AppThemeOrLockScreen> appThems = new ArrayList<>();
    private ProgressDialog pd_progressDialog;
    private RecyclerViewAdapter adapter;
    /**
     * Snapshot of all cached responses, reloaded in addAppsAndGamesSection to see which sections
     * exist.
     */
    private List<ResponsesTable> responsesInfo;
    private ResponsesDAO responsesInfoDao;
    CollapsingToolbarLayout collapsingToolbar;
    public SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._theme_activity);
        // Non-cancelable, so back cannot close it during a request; onPause dismisses it when the
        // screen leaves the foreground.
        pd_progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_progressDialog.setMessage(" Please wait...");
        pd_progressDialog.setCancelable(false);
        pd_progressDialog.setTitle("Loading");
        responsesInfoDao = new ResponsesDAO();
        responsesInfo = responsesInfoDao.getAll();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        // When online, this must match a case in addAppsAndGamesSection's switch for anything to
        // load; a null value makes that String switch throw NullPointerException.
        String activityName = getIntent().getStringExtra("activity_name");

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener());


        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.large_margin));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter holds this same list instance, so items appended later appear after
        // notifyDataSetChanged.
        adapter = new RecyclerViewAdapter(this, appThems, activityName);
        recyclerView.setAdapter(adapter);

        // Offline, not even cached data is shown; only a toast appears and the grid stays empty.
        if (_Util.isOnline(ThemeOrLockScreenActivity.this)) {
            addAppsAndGamesSection(activityName);
        } else {
            Toast.makeText(ThemeOrLockScreenActivity.this, "Internet is unavailable", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }

    private void addAppsAndGamesSection(String activityName) {
        // reload the stored responses and check which sections are cached
        responsesInfo.clear();
        responsesInfo = responsesInfoDao.getAll();
        boolean isAppThemsAvailable = false;
        boolean isAppsCSAppsAvailable = false;
        // Scans by name; only the apps case uses these flags, while the theme case asks getItem
        // directly.
        for (int i = 0; i < responsesInfo.size(); i++) {
            if (responsesInfo.get(i).name.equals("appThems")) {
                isAppThemsAvailable = true;
            } else if (responsesInfo.get(i).name.equals("AppsCSApps")) {
                isAppsCSAppsAvailable = true;
            }
        }
        // The theme screen lists the default theme first, so RecyclerViewAdapter's row 0 applies
        // it, then the themes of its own list. Other names display nothing.
        switch (activityName) {
            case "computer.launcher_apps_activity":
                // The apps list is cached under the literal name "appThems", with its time under
                // theme_date.
                displayData(isAppThemsAvailable, activityName, " ", "appThems", "theme_date");

                break;
            case "_theme_activity":
                appThems.add(new AppThemeOrLockScreen("Default theme"));
                displayData(responsesInfoDao.getItem(_Constants.APP_THEMES) != null, activityName, " ", _Constants.APP_THEMES, "app_themes_date");
                break;
        }

    }

    public void displayData(final boolean isAvailable, String activityName, String active_Locale, final String name, final String dateKey) {
        // Both conditions are required: a stored date for this section and a cached response.
        // A cached response stored less than a day ago is shown; else the list is fetched again.
        if (!(sharedPreferences.getString(dateKey, "").equals("")) && isAvailable
                && _Util.calculateTimeDifference(sharedPreferences.getString(dateKey, "")) == 0) {
            showList(name);
            return;
        }
        // The THEME_ACTIVITY name selects the themes URL and any other name the apps URL; either
        // can be overridden by a system property, else the constant is used.
        final String url = activityName.equals(_Constants.THEME_ACTIVITY) ? System.getProperty("themes.list.url", _Constants.APPS_THEME_URL)
                : System.getProperty("apps.list.url", _Constants.COMPUTER_LAUNCHER_APPS_URL);
        pd_progressDialog.show();
        _FileExplorerApp.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd_progressDialog.dismiss();
                        // The old entry is deleted before saving so each name keeps one cached
                        // response, and the date is stamped only after a successful download.
                        responsesInfoDao.deleteItem(name);
                        responsesInfoDao.save(name, response, url);
                        editor.putString(dateKey, new SimpleDateFormat(_Util.DATE_FORMAT, Locale.US).format(new Date())).apply();
                        showList(name);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd_progressDialog.dismiss();
                        // On failure a stale cache is still shown; with no cache only an error
                        // toast appears.
                        if (isAvailable) {
                            showList(name);
                        } else {
                            Toast.makeText(ThemeOrLockScreenActivity.this, R.string.msg_unknown_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /** Lists the cached response, a JSON array of {"name", "image", "pkg"} entries. */
    private void showList(String name) {
        try {
            // Bad JSON throws JSONException; items parsed before the bad entry stay in the list,
            // and the adapter is still notified.
            JSONArray entries = new JSONArray(responsesInfoDao.getItem(name).response);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                AppThemeOrLockScreen item = new AppThemeOrLockScreen(entry.getString("name"));
                // optInt gives 0 when id is missing and optString gives null for a missing image
                // or pkg, whereas a missing name throws and stops the loop.
                item.id = entry.optInt("id");
                item.image = entry.optString("image", null);
                item.pkg = entry.optString("pkg", null);
                appThems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The request keeps running after a pause; its callbacks call dismiss again, which does
        // nothing on a dialog that is no longer showing.
        if ((pd_progressDialog != null) && pd_progressDialog.isShowing()) {
            pd_progressDialog.dismiss();
        }
    }


    class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        /**
         * Total scroll range, read on the first callback and reused after that; -1 marks it as not
         * yet read.
         */
        int scrollRange = -1;
        boolean isShow = false;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (scrollRange == -1) {
                scrollRange = appBarLayout.getTotalScrollRange();
            }
            // verticalOffset runs from 0 when expanded down to minus the range; for example, with
            // range 300, an offset of -300 sums to 0 and the app name appears.
            if (scrollRange + verticalOffset == 0) {
                collapsingToolbar.setTitle(getString(R.string.app_name));
                isShow = true;
            } else if (isShow) {
                collapsingToolbar.setTitle(" ");
                isShow = false;
            }
        }
    }
}
