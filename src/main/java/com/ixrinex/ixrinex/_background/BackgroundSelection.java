/*
 * Lets the user pick a wallpaper from an online photo feed shown as a grid, and passes the choice
 * back to the caller. onCreate builds the feed URL, hides the grid behind a progress bar and
 * queues an uncached Volley JSON request. The grid adapter is attached to photosList at once,
 * while the list is still empty. PhotoResponseListener fills photosList from the response,
 * notifies the adapter and swaps the loader for the grid. Tapping a tile opens
 * FullScreenViewActivity, and a RESULT_OK from it is forwarded to this activity's caller before
 * finishing.
 */
package com.ixrinex.ixrinex._background;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._FileExplorerApp;
import com.ixrinex.ixrinex._util._Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class BackgroundSelection extends Activity{

    private static final String TAG = "backgroundSelection";
    /**
     * Supplies the feed user name and the grid column count.
     */
    private PrefManager pref;
    // Albums json tags
    private static final String TAG_FEED = "feed";
    private static final String TAG_ENTRY = "entry";
    private static final String TAG_T = "$t";
    private static final String TAG_ID = "id";
    private static final String TAG_MEDIA_GROUP = "media$group";
    private static final String TAG_MEDIAContent = "media$content";

    // Photos json tags
    private static final String TAG_IMG_URL = "url";
    private static final String TAG_IMG_WIDTH = "width";
    private static final String TAG_IMG_HEIGHT = "height";

    public ProgressBar pbLoader;
    public GridView gridView;
    public GridViewAdapter adapter;
    private Utils allibabaUtils;
    /**
     * Set by InitilizeGridLayout and passed to GridViewAdapter, so it must be computed before the
     * adapter is built.
     */
    private int columnWidth;

    /**
     * Shared by the response listener, which appends to it, the adapter, which displays it, and
     * the click listener, which reads the tapped entry by position.
     */
    public List<Wallpaper> photosList;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activity_background_selection);
        photosList = new ArrayList<>();

        pref = new PrefManager(this);

        String albumId = "6240834787867477201";
        // The "wallpaper.feed.url" system property points the feed at another server.
        String url = System.getProperty("wallpaper.feed.url", "https://picasaweb.google.com/data/feed/api/user/_PICASA_USER_/albumid/_ALBUM_ID_?alt=json");
        // Both placeholders are replaced literally, so a URL from the system property that lacks
        // them is used unchanged.
        url = url.replace("_PICASA_USER_", pref.getGoogleUserName()).replace("_ALBUM_ID_", albumId);




        gridView = findViewById(R.id.grid_view);
        gridView.setVisibility(View.GONE);

        pbLoader = findViewById(R.id.pbLoader);
        pbLoader.setVisibility(View.VISIBLE);

        allibabaUtils = new Utils(this);

        // Downloading data from below url
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new PhotoResponseListener(), new PhotoErrorListener());

        // needed to remove the cached copy
        _FileExplorerApp.getInstance().getRequestQueue().getCache().remove(url);

        // disable caching so fresh data is fetched.
        request.setShouldCache(false);

        // Adding request to volley request queue
        _FileExplorerApp.getInstance().addToRequestQueue(request);

        // Must run after gridView and allibabaUtils are set, because it styles the grid and reads
        // the screen width. It must also run before the adapter below, which takes columnWidth.
        InitilizeGridLayout();

        adapter = new GridViewAdapter(BackgroundSelection.this, photosList, columnWidth);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener());
    }

    /**
     * Photos Grid item click listener
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // on selecting grid view image
            // launch full screen activity
            Intent i = new Intent(BackgroundSelection.this, FullScreenViewActivity.class);
            // The Wallpaper object itself travels as an extra, so it must be a type an Intent can
            // carry.
            i.putExtra("selectedImage", photosList.get(position));
            // The request code is checked again in onActivityResult.
            startActivityForResult(i, _Constants.FULL_SCREEN_VIEW_ACTIVITY);
            overridePendingTransition(R.anim.activity_in,R.anim.activity_out);

        }
    }

    /***
     * Handling photos json response
     * parsing the json and inserting it into list
     */
    class PhotoResponseListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.d(TAG, "List of photos json reponse: " + response.toString());
            try {

                // A missing feed or entry key throws JSONException, which skips the whole list and
                // shows the error toast.
                JSONArray entry = response.getJSONObject(TAG_FEED).getJSONArray(TAG_ENTRY);

                for (int i = 0; i < entry.length(); i++) {
                    JSONObject photoObj = (JSONObject) entry.get(i);
                    JSONArray mediacontentArry = photoObj.getJSONObject(TAG_MEDIA_GROUP)
                            .getJSONArray(TAG_MEDIAContent);

                    // Entries with an empty media content array are skipped. For the others, only
                    // the first media item supplies the URL and size.
                    if (mediacontentArry.length() > 0) {
                        // media content json object
                        JSONObject mediaObj = (JSONObject) mediacontentArry.get(0);
                        String photoUrl = mediaObj.getString(TAG_IMG_URL);
                        // The entry's id text plus a fixed query suffix is stored alongside the
                        // direct image URL.
                        String photoJson = photoObj.getJSONObject(TAG_ID).getString(TAG_T)
                                + "&imgmax=d";
                        int width = mediaObj.getInt(TAG_IMG_WIDTH);
                        int height = mediaObj.getInt(TAG_IMG_HEIGHT);

                        Wallpaper p = new Wallpaper(photoJson, photoUrl, width, height);

                        // Storing photo url to list
                        photosList.add(p);
                        Log.d(TAG, "Photo: " + photoUrl + ", w: " + width + ", h: " + height);

                    }
                }

                // Notify adapter about data changes
                // so that it will render the list with new data
                adapter.notifyDataSetChanged();

                // Hide the loader, make grid visible
                pbLoader.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);

            } catch (JSONException e) {
                // Photos parsed before the failing entry remain in photosList.
                e.printStackTrace();
                // When any error occurs displays a toast
                Toast.makeText(BackgroundSelection.this,
                        getString(R.string.msg_unknown_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Photos list error response listener
     */
    class PhotoErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e(TAG, "Error: " + error.getMessage());
            // Network or HTTP failures end here with a toast, and nothing is added to photosList.
            Toast.makeText(BackgroundSelection.this, getString(R.string.msg_wall_fetch_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Setting gridview number of columns
     */
    private void InitilizeGridLayout() {
        Resources r = getResources();
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4.0F, r.getDisplayMetrics());

        // Splits the screen width left after columns + 1 gaps among the columns. For example, 1080
        // px wide, 3 columns and 8 px padding (4 dp at density 2) give (1080 - 4 × 8) / 3 =
        // 349.33, truncated to 349.
        columnWidth = (int) ((allibabaUtils.getScreenWidth() - ((pref
                .getNoOfGridColumns() + 1) * padding)) / pref.getNoOfGridColumns());

        gridView.setNumColumns(pref.getNoOfGridColumns());
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps every column at exactly columnWidth. The two side paddings plus columns
        // − 1 horizontal spacings then fill the columns + 1 gaps the formula reserved.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) padding, (int) padding, (int) padding,
                (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check if the request code is the one passed when opening the full screen view
        if (resultCode == RESULT_OK && requestCode == _Constants.FULL_SCREEN_VIEW_ACTIVITY) {
            // Forwarding RESULT_OK and finishing closes the picker as soon as the full-screen view
            // reports success.
            setResult(Activity.RESULT_OK);
            this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the back animation replaces the default one for this finish.
        this.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
}
