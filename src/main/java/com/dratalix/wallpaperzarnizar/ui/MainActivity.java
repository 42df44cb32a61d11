package com.dratalix.wallpaperzarnizar.ui;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.dratalix.wallpaperzarnizar.R;

import app.ads.config.AdConfig;
import app.ads.config.AdManager;
import app.ads.config.AdsBootstrap;
import appupdate.AppUpdateInfo;
import appupdate.UpdateManager;
import appupdate.UpdateManagerFactory;
import install.InstallStateListener;
import review.ReviewInfo;
import review.ReviewManager;
import review.ReviewManagerFactory;
import tasks.AsyncResult;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import wallpaper.AdAdapter;
import wallpaper.WallpaperCollection;
import wallpaper.WallpaperItem;
import wallpaper.WallpaperRepository;
import wallpaper.WallpaperSaver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Created anew each time the favorites menu item is chosen, and its getFavorites result
     * becomes the pins list.
     */
    WallpaperSaver favorites;
    RecyclerView recyclerView;
    Boolean loaded = false;
    /**
     * Grid adapter that each board response rebuilds over the full pins list. It is null until the
     * first board response is parsed, which is why both search inputs check it before filtering.
     */
    WallpaperRepository adapter;
    /**
     * Raw list shared by the whole chain: each link appends WallpaperItem objects to it, while
     * reload, an emptied search field and the favorites item replace it with a new list.
     */
    List pins;
    /** The one queue of this screen's requests, stopped when the screen is destroyed. */
    RequestQueue queue;

    ReviewManager reviewManager;
    RelativeLayout bannerContainer;
    /**
     * Result of the review request flow, passed back to launchReviewFlow together with this
     * activity.
     */
    ReviewInfo reviewInfo;

    /**
     * Created in setUpAppUpdate during onCreate; the restart snackbar action and onDestroy both
     * rely on it having been set there.
     */
    UpdateManager appUpdateManager;

    /**
     * Task for the update-info query; only a success listener is attached, so a failed query shows
     * nothing.
     */
    AsyncResult updateTask;


    /**
     * Passed to startUpdateFlowForResult and compared in onActivityResult to recognise the result
     * of the update flow.
     */
    private static final int FLEXIBLE_UPDATE_REQUEST_CODE = 17326;

    /**
     * Requests a review flow and, only when that request succeeds, launches it on this activity.
     * Both listeners on the launch are empty, so neither the outcome nor a failure changes
     * anything here.
     */
    private void requestReview() {
        reviewManager = ReviewManagerFactory.create(MainActivity.this);
        reviewManager.requestReviewFlow().addOnCompleteListener(request -> {
            if (request.isSuccessful()) {
                reviewInfo = (ReviewInfo) request.getResult();
                reviewManager.launchReviewFlow(this, reviewInfo)
                        .addOnFailureListener(onFailureListener -> {})
                        .addOnCompleteListener(onCompleteListener -> {});
            }
        });
    }

    /**
     * True for two seconds after a first back press; onBackPressed reads it to decide between the
     * toast and the exit dialog.
     */
    boolean backPressedOnce = false;

    /**
     * Static, so it holds the exit dialog of the most recently created instance; it is assigned in
     * onCreate and the dialog handlers below rely on that having run.
     */
    public static RelativeLayout dialogLayout;


    /**
     * Registers installListener before querying update info, so download progress started from
     * this flow reaches the listener and the restart snackbar.
     */
    private void setUpAppUpdate() {

        appUpdateManager = UpdateManagerFactory.create(MainActivity.this);
        appUpdateManager.registerListener(installListener);
        updateTask = appUpdateManager.getAppUpdateInfo();
        // The result arrives as Object and is cast to AppUpdateInfo before its fields are read and
        // logged.
        updateTask.addOnSuccessListener(result -> {
            AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
            Log.d("appUpdateInfo :",
                    "packageName :" + appUpdateInfo.packageName() +
                            ", availableVersionCode :" + appUpdateInfo.availableVersionCode() +
                            ", updateAvailability :" + appUpdateInfo.updateAvailability() +
                            ", installStatus :" + appUpdateInfo.installStatus());

            // In App Update: 2 = update available, 0 = flexible update type
            if (appUpdateInfo.updateAvailability() == 2
                    && appUpdateInfo.isUpdateTypeAllowed(0)) {

                // request the update.
                startUpdateFlow(appUpdateInfo);
            } else if (appUpdateInfo.updateAvailability() == 3) {
                // An update is already in progress; offer a restart.
                Log.d("Update", "3");

                // Uses the same snackbar as a finished download, whose RESTART action calls
                // completeUpdate on appUpdateManager.
                showRestartSnackbar();
            } else {
                // Reached for every other case, including availability 2 when the flexible type is
                // not allowed: for example availability 2 with isUpdateTypeAllowed(0) false lands
                // here and shows the toast.
                Toast.makeText(this, "No Update Available", Toast.LENGTH_SHORT).show();
                Log.d("NoUpdateAvailable", "update is not there ");
            }
        });
    }

    /** The list that the opened wallpaper comes from: "1" for the grid, defaultCode for favorites. */
    public static String openedList;
    /** "1" shows the set-wallpaper buttons on DetailActivity. */
    public static String showSetWallpaper = "1";
    public static String defaultCode = "0";

    /**
     * Downloads the remote config as a string through the shared queue and reads its "Wallpaper"
     * array into the AdConfig board fields. An empty array never reaches the last index, so
     * loadBoard1 is not called and the grid stays empty; a network error only shows a toast.
     */
    private void fetchConfig() {
        String url = AdsBootstrap.jsonUrl;
        StringRequest request = new StringRequest(
                Request.Method.GET, url,
                data -> {
                    try {
                        JSONObject obj = new JSONObject(data);
                        JSONArray array = obj.getJSONArray("Wallpaper");
                        // Each entry overwrites the same AdConfig fields, so the last entry
                        // decides their final values, and only the last entry starts the chain.
                        for (int i = 0; i < array.length(); i++) {
                            // getString throws when any of the eleven keys is missing from an
                            // entry; the catch below logs it and the chain is never started, even
                            // if earlier entries were complete.
                            JSONObject ad = array.getJSONObject(i);
                            AdConfig.boardUser = ad.getString("username");
                            AdConfig.boardName1 = ad.getString("dasboard_name");
                            AdConfig.boardName2 = ad.getString("dasboard_name2");
                            AdConfig.boardName3 = ad.getString("dasboard_name3");
                            AdConfig.boardName4 = ad.getString("dasboard_name4");
                            AdConfig.boardName5 = ad.getString("dasboard_name5");
                            AdConfig.boardName6 = ad.getString("dasboard_name6");
                            AdConfig.boardName7 = ad.getString("dasboard_name7");
                            AdConfig.boardName8 = ad.getString("dasboard_name8");
                            AdConfig.boardName9 = ad.getString("dasboard_name9");
                            AdConfig.boardName10 = ad.getString("dasboard_name10");
                            // With three entries, i equals length - 1 only at i = 2, so the chain
                            // starts once, after every field has been written from that last
                            // entry.
                            if (i == array.length() - 1) loadBoard1();

                        }
                    } catch (JSONException e) {
                        Log.e("error", "error", e);
                    }
                },
                error -> Toast.makeText(this, "Error" + error.toString(), Toast.LENGTH_SHORT).show()
        );
        // queue is created in onCreate before fetchConfig can be called, so it is never null here.
        queue.add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the status and navigation bars visible while the layout draws edge to edge.
        WindowCompat.getInsetsController(window, window.getDecorView()).show(WindowInsetsCompat.Type.systemBars());
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Pads the toolbar's top by the system bar inset so its content sits below the status bar;
        // for a 24-pixel inset the toolbar gets 24 pixels of top padding. The status bar icons are
        // also set to the non-light appearance on each inset pass.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
            v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0);
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                    .setAppearanceLightStatusBars(false);
            return insets;
        });

        // Makes the toolbar the action bar, so onCreateOptionsMenu and onOptionsItemSelected act
        // on its menu.
        setSupportActionBar(toolbar);

        bannerContainer = findViewById(R.id.banner_container);

        // Check for Android 13 and request POST_NOTIFICATIONS if needed
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // The request code 1 passed below is the one onRequestPermissionsResult matches before
            // acting on the answer.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        1);
            }
        }
        pins = new ArrayList<>();
        // The SearchView and the EditText below drive the same logic: an empty text reloads from
        // the first board, any other text filters the current adapter.
        SearchView mySearchView = findViewById(R.id.search_view);
        mySearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Check if the text field is empty
                if (newText.isEmpty()) {
                    // Replacing the list before loadBoard1 makes the new chain start from an empty
                    // list instead of appending all ten boards again onto the existing pins.
                    pins = new ArrayList<>();
                    loadBoard1();
                } else {
                    // adapter stays null until the first board response arrives; text typed before
                    // then filters nothing.
                    if (adapter != null) adapter.getFilter().filter(newText);
                }
                // Returning false leaves the SearchView's own default handling in place for both
                // text changes and submits.
                return false;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query.isEmpty()) {
                    pins = new ArrayList<>();
                    loadBoard1();
                } else if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

        });



        EditText editTextSearch = findViewById(R.id.editTextSearch);
        editTextSearch.setOnClickListener(v -> {
        });
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not needed for this implementation
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Turns the CharSequence into a String so it can be checked for emptiness and
                // passed to the filter.
                String newText = String.valueOf(s);
                // Check if the text field is empty
                if (newText.isEmpty()) {
                    // Fires on every edit, so deleting the last character also starts a fresh
                    // chain: typing "a" filters by "a", and erasing it resets pins and calls
                    // loadBoard1.
                    pins = new ArrayList<>();
                    loadBoard1();
                } else if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not needed for this implementation
            }
        });


        recyclerView = findViewById(R.id.recyclerView);
        pins = new ArrayList<>();
        // Two-column grid layout for the wallpaper cards.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2); // 2 columns
        recyclerView.setLayoutManager(layoutManager);
        // Created before fetchConfig or loadBoard1 runs below, since both add their requests to
        // this queue.
        queue = Volley.newRequestQueue(this.getApplicationContext());


        // When remoteConfigSwitch is "1", the board names come from the remote config first.
        // Otherwise the values already in AdConfig are used directly.
        if (AdConfig.remoteConfigSwitch.equals("1")) {
            // loadBoard1 is started from inside the config response, once the board names have
            // been filled in.
            fetchConfig();
        } else {
            // Uses whatever board names AdConfig already holds.
            loadBoard1();
        }


        // Update check and review request start on every creation, independent of how the board
        // chain is doing.
        setUpAppUpdate();
        // Set up the review request
        requestReview();

        // When storeRedirectSwitch is "1", the activity opens storeUrl and finishes. The steps below
        // still run in this call, because finish does not return early from onCreate.
        if (AdConfig.storeRedirectSwitch.equals("1")) {
            // Open the configured URL instead of this screen
            String url = AdConfig.storeUrl;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            finish(); // Close the current activity

        }
        AdsBootstrap.initConsent(this);
        AdsBootstrap.preloadInterstitial(this);

        // Places the banner into the container looked up earlier in onCreate.
        AdManager.showCollapsibleBanner(this, bannerContainer);

        // The exit dialog starts hidden
        dialogLayout = findViewById(R.id.exit_dialog);

        // Stays hidden until onBackPressed sees two presses within two seconds.
        dialogLayout.setVisibility(View.GONE);



    }

    /**
     * Initialised with the instance, so it already exists when setUpAppUpdate registers it;
     * onDestroy unregisters the same object. The state arrives as Object and is cast to
     * InstallState.
     */
    InstallStateListener installListener = state -> {
        InstallState installState = (InstallState) state;
        // 11 = downloaded
        if (installState.c() == 11) {
            Log.d("InstallDownloded", "InstallStatus sucsses");
            showRestartSnackbar();
        }
    };

    /**
     * Anchored to the root view R.id.main and shown with an indefinite length, so it stays until
     * the user taps RESTART or dismisses it; RESTART calls completeUpdate on appUpdateManager.
     */
    private void showRestartSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.main),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.green_500));
        snackbar.show();
    }

    /**
     * Starts the flexible update flow with FLEXIBLE_UPDATE_REQUEST_CODE and then checks once
     * whether a download is already finished. If sending the intent fails, the exception is logged
     * and watchUpdate is skipped.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    0, // flexible update type
                    MainActivity.this
                    , FLEXIBLE_UPDATE_REQUEST_CODE
            );
            watchUpdate();
        } catch (IntentSender.SendIntentException e) {
            Log.e("error", "error", e);
        }
    }

    /**
     * A single query, not a polling loop: it shows the restart snackbar only if the install status
     * is already finished at this moment, and later completions are reported by installListener
     * instead.
     */
    private void watchUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(result -> {
            AppUpdateInfo state = (AppUpdateInfo) result;
            // 11 = downloaded
            if (state.installStatus() == 11) {
                showRestartSnackbar();
            }
        });
    }


    /**
     * First link of the chain: it builds the board URL from boardUser and boardName1, reads
     * data.pins, and turns each pin into a WallpaperItem from its id, description and 564x image
     * URL before rebuilding the grid and starting loadBoard2.
     */
    public void loadBoard1() {
        StringRequest request = new StringRequest(
                Request.Method.GET,
                "https://api.pinterest.com/v3/pidgets/boards/" + AdConfig.boardUser + "/" + AdConfig.boardName1 + "/pins/", response -> {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.getJSONObject("data").getJSONArray("pins");
                // A missing key in any pin throws and leaves the loop: the pins appended before
                // that point stay in the list, but the adapter is not rebuilt and the next link is
                // not called.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject pinJson = array.getJSONObject(i);
                    int id = pinJson.getInt("id");
                    String description = pinJson.getString("description");

                    String imgUrl = pinJson.getJSONObject("images").getJSONObject("564x").getString("url");
                    // The description is stored in lower case.
                    WallpaperItem pin = new WallpaperItem(id, imgUrl, description.toLowerCase());
                    pins.add(pin);
                }

                // The new adapter covers every pin gathered so far, not just this board's: if
                // board one gives 20 pins and board two 25, the adapter built after loadBoard2
                // holds 45.
                adapter = new WallpaperRepository(this, pins);
                recyclerView.setAdapter(adapter);
                // The ad wrapper is installed only when nativeAdsSwitch is "1" and nativeAdUnitId
                // is not empty; otherwise the plain adapter set above stays on the grid.
                if (AdConfig.nativeAdsSwitch.equals("1") && (!AdConfig.nativeAdUnitId.isEmpty())) {
                    // Wrap your original adapter with the decorator
                    AdAdapter adAdapter = AdAdapter.Factory.create("ca-app-pub-3940256099942544/2247696110", adapter, "small")
                            .clickLimit(AdConfig.clickLimit)
                            .build();
                    recyclerView.setAdapter(adAdapter);
                    adapter.refresh();
                }
                // The next link starts only after this board has been parsed without an exception.
                loadBoard2();
            } catch (JSONException e) {
                Log.e("error", "error", e);
            }
        }, error -> {
        });
        // The queue is made with the application context, so the request is not tied to the
        // activity instance.
        queue.add(request);

    }



    /**
     * Last link of the chain. It appends the board named by boardName10 and starts no further
     * request.
     */
    public void loadBoard10() {
        StringRequest request = new StringRequest(
                Request.Method.GET,
                "https://api.pinterest.com/v3/pidgets/boards/" + AdConfig.boardUser + "/" + AdConfig.boardName10 + "/pins/", response -> {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.getJSONObject("data").getJSONArray("pins");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject pinJson = array.getJSONObject(i);
                    int id = pinJson.getInt("id");
                    String description = pinJson.getString("description");

                    String imgUrl = pinJson.getJSONObject("images").getJSONObject("564x").getString("url");
                    WallpaperItem pin = new WallpaperItem(id, imgUrl, description.toLowerCase());
                    pins.add(pin);
                }

                // After this response the adapter covers the pins of all ten boards, provided no
                // earlier link stopped the chain.
                adapter = new WallpaperRepository(this, pins);
                recyclerView.setAdapter(adapter);
                if (AdConfig.nativeAdsSwitch.equals("1") && (!AdConfig.nativeAdUnitId.isEmpty())) {
                    // Wrap your original adapter with the decorator
                    AdAdapter adAdapter = AdAdapter.Factory.create("ca-app-pub-3940256099942544/2247696110", adapter, "small")
                            .clickLimit(AdConfig.clickLimit)
                            .build();
                    recyclerView.setAdapter(adAdapter);
                }
                // Refresh runs on the plain adapter after any wrapper has been set.
                adapter.refresh();
            } catch (JSONException e) {}
        }, error -> {
        });
        queue.add(request);
    }


    /**
     * Second link. It reads boardName2 as the board name and moves on to loadBoard3.
     */
    public void loadBoard2() {
        // Same request and parse as loadBoard1, built from boardUser and boardName2; a
        // JSONException here is swallowed without a log.
        StringRequest request = new StringRequest(
                Request.Method.GET,
                "https://api.pinterest.com/v3/pidgets/boards/" + AdConfig.boardUser + "/" + AdConfig.boardName2 + "/pins/", response -> {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.getJSONObject("data").getJSONArray("pins");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject pinJson = array.getJSONObject(i);
                    int id = pinJson.getInt("id");
                    String description = pinJson.getString("description");

                    String imgUrl = pinJson.getJSONObject("images").getJSONObject("564x").getString("url");
                    WallpaperItem pin = new WallpaperItem(id, imgUrl, description.toLowerCase());
                    pins.add(pin);
                }

                adapter = new WallpaperRepository(this, pins);
                recyclerView.setAdapter(adapter);
                if (AdConfig.nativeAdsSwitch.equals("1") && (!AdConfig.nativeAdUnitId.isEmpty())) {
                    // Wrap your original adapter with the decorator
                    AdAdapter adAdapter = AdAdapter.Factory.create("ca-app-pub-3940256099942544/2247696110", adapter, "small")
                            .clickLimit(AdConfig.clickLimit)
                            .build();
                    recyclerView.setAdapter(adAdapter);
                }
                // Refresh runs on the plain adapter whether or not the ad wrapper was installed.
                adapter.refresh();
                // Continues the chain only on a successful parse.
                loadBoard3();
            } catch (JSONException e) {}
        }, error -> {
        });
        queue.add(request);
    }



    /**
     * Third link, reading boardName3.
     */
    public void loadBoard3() {
        StringRequest request = new StringRequest(
                Request.Method.GET,
                "https://api.pinterest.com/v3/pidgets/boards/" + AdConfig.boardUser + "/" + AdConfig.boardName3 + "/pins/", response -> {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.getJSONObject("data").getJSONArray("pins");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject pinJson = array.getJSONObject(i);
                    int id = pinJson.getInt("id");
                    String description = pinJson.getString("description");

                    String imgUrl = pinJson.getJSONObject("images").getJSONObject("564x").getString("url");
                    WallpaperItem pin = new WallpaperItem(id, imgUrl, description.toLowerCase());
                    pins.add(pin);
                }

                adapter = new WallpaperRepository(this, pins);
                recyclerView.setAdapter(adapter);
                if (AdConfig.nativeAdsSwitch.equals("1") && (!AdConfig.nativeAdUnitId.isEmpty())) {
                    // Wrap your original adapter with the decorator
                    AdAdapter adAdapter = AdAdapter.Factory.create("ca-app-pub-3940256099942544/2247696110", adapter, "small")
                            .clickLimit(AdConfig.clickLimit)
                            .build();
                    recyclerView.setAdapter(adAdapter);
                }
                adapter.refresh();
                // Continues to the fourth board only after this one parsed.
                loadBoard4();
            } catch (JSONException e) {}
        }, error -> {
        });
        queue.add(request);
    }


    /**
     * Fourth link, reading boardName4.
     */
    public void loadBoard4() {
        StringRequest request = new StringRequest(
                Request.Method.GET,
                "https://api.pinterest.com/v3/pidgets/boards/" + AdConfig.boardUser + "/" + AdConfig.boardName4 + "/pins/", response -> {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.getJSONObject("data").getJSONArray("pins");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject pinJson = array.getJSONObject(i);
                    int id = pinJson.getInt("id");
                    String description = pinJson.getString("description");

                    String imgUrl = pinJson.getJSONObject("images").getJSONObject("564x").getString("url");
                    WallpaperItem pin = new WallpaperItem(id, imgUrl, description.toLowerCase());
                    pins.add(pin);
                }

                adapter = new WallpaperRepository(this, pins);
                recyclerView.setAdapter(adapter);
                if (AdConfig.nativeAdsSwitch.equals("1") && (!AdConfig.nativeAdUnitId.isEmpty())) {
                    // Wrap your original adapter with the decorator
                    AdAdapter adAdapter = AdAdapter.Factory.create("ca-app-pub-3940256099942544/2247696110", adapter, "small")
                            .clickLimit(AdConfig.clickLimit)
                            .build();
                    recyclerView.setAdapter(adAdapter);
                }
                adapter.refresh();
                // Continues to the fifth board only after this one parsed.
                loadBoard5();
            } catch (JSONException e) {}
        }, error -> {
        });
        queue.add(request);
    }


    /**
     * Fifth link, reading boardName5.
     */
    public void loadBoard5() {
        StringRequest request = new StringRequest(
                Request.Method.GET,
                "https://api.pinterest.com/v3/pidgets/boards/" + AdConfig.boardUser + "/" + AdConfig.boardName5 + "/pins/", response -> {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.getJSONObject("data").getJSONArray("pins");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject pinJson = array.getJSONObject(i);
                    int id = pinJson.getInt("id");
                    String description = pinJson.getString("description");

                    String imgUrl = pinJson.getJSONObject("images").getJSONObject("564x").getString("url");
                    WallpaperItem pin = new WallpaperItem(id, imgUrl, description.toLowerCase());
                    pins.add(pin);
                }

                adapter = new WallpaperRepository(this, pins);
                recyclerView.setAdapter(adapter);
                if (AdConfig.nativeAdsSwitch.equals("1") && (!AdConfig.nativeAdUnitId.isEmpty())) {
                    // Wrap your original adapter with the decorator
                    AdAdapter adAdapter = AdAdapter.Factory.create("ca-app-pub-3940256099942544/2247696110", adapter, "small")
                            .clickLimit(AdConfig.clickLimit)
                            .build();
                    recyclerView.setAdapter(adAdapter);
                }
                adapter.refresh();
                // Continues to the sixth board only after this one parsed.
                loadBoard6();
            } catch (JSONException e) {}
        }, error -> {
        });
        queue.add(request);
    }


    /**
     * Sixth link, reading boardName6.
     */
    public void loadBoard6() {
        StringRequest request = new StringRequest(
                Request.Method.GET,
                "https://api.pinterest.com/v3/pidgets/boards/" + AdConfig.boardUser + "/" + AdConfig.boardName6 + "/pins/", response -> {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.getJSONObject("data").getJSONArray("pins");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject pinJson = array.getJSONObject(i);
                    int id = pinJson.getInt("id");
                    String description = pinJson.getString("description");

                    String imgUrl = pinJson.getJSONObject("images").getJSONObject("564x").getString("url");
                    WallpaperItem pin = new WallpaperItem(id, imgUrl, description.toLowerCase());
                    pins.add(pin);
                }

                adapter = new WallpaperRepository(this, pins);
                recyclerView.setAdapter(adapter);
                if (AdConfig.nativeAdsSwitch.equals("1") && (!AdConfig.nativeAdUnitId.isEmpty())) {
                    // Wrap your original adapter with the decorator
                    AdAdapter adAdapter = AdAdapter.Factory.create("ca-app-pub-3940256099942544/2247696110", adapter, "small")
                            .clickLimit(AdConfig.clickLimit)
                            .build();
                    recyclerView.setAdapter(adAdapter);
                }
                adapter.refresh();
                // Continues to the seventh board only after this one parsed.
                loadBoard7();
            } catch (JSONException e) {}
        }, error -> {
        });
        queue.add(request);
    }


    /**
     * Seventh link, reading boardName7. It uses an anonymous listener, so the adapter needs
     * MainActivity.this as its context.
     */
    public void loadBoard7() {
        StringRequest request = new StringRequest(
                Request.Method.GET,
                "https://api.pinterest.com/v3/pidgets/boards/" + AdConfig.boardUser + "/" + AdConfig.boardName7 + "/pins/", new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                parseResponse((String) o);
            }

            public void parseResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray array = obj.getJSONObject("data").getJSONArray("pins");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject pinJson = array.getJSONObject(i);
                        int id = pinJson.getInt("id");
                        String description = pinJson.getString("description");

                        String imgUrl = pinJson.getJSONObject("images").getJSONObject("564x").getString("url");
                        WallpaperItem pin = new WallpaperItem(id, imgUrl, description.toLowerCase());
                        pins.add(pin);
                    }

                    // Inside the anonymous listener, this is the listener itself, so the activity
                    // is named explicitly as the adapter's context.
                    adapter = new WallpaperRepository(MainActivity.this, pins);
                    recyclerView.setAdapter(adapter);
                    if (AdConfig.nativeAdsSwitch.equals("1") && (!AdConfig.nativeAdUnitId.isEmpty())) {
                        // Wrap your original adapter with the decorator
                        AdAdapter adAdapter = AdAdapter.Factory.create("ca-app-pub-3940256099942544/2247696110", adapter, "small")
                                .clickLimit(AdConfig.clickLimit)
                                .build();
                        recyclerView.setAdapter(adAdapter);
                    }
                    adapter.refresh();
                    // Continues to the eighth board only after this one parsed.
                    loadBoard8();
                } catch (JSONException e) {
                }
            }
        }, error -> {
        });
        queue.add(request);

    }


    /**
     * Eighth link, reading boardName8.
     */
    public void loadBoard8() {
        StringRequest request = new StringRequest(
                Request.Method.GET,
                "https://api.pinterest.com/v3/pidgets/boards/" + AdConfig.boardUser + "/" + AdConfig.boardName8 + "/pins/", response -> {
            try {
                JSONObject obj = new JSONObject(response);
                JSONArray array = obj.getJSONObject("data").getJSONArray("pins");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject pinJson = array.getJSONObject(i);
                    int id = pinJson.getInt("id");
                    String description = pinJson.getString("description");

                    String imgUrl = pinJson.getJSONObject("images").getJSONObject("564x").getString("url");
                    WallpaperItem pin = new WallpaperItem(id, imgUrl, description.toLowerCase());
                    pins.add(pin);
                }

                adapter = new WallpaperRepository(this, pins);
                recyclerView.setAdapter(adapter);
                if (AdConfig.nativeAdsSwitch.equals("1") && (!AdConfig.nativeAdUnitId.isEmpty())) {
                    // Wrap your original adapter with the decorator
                    AdAdapter adAdapter = AdAdapter.Factory.create("ca-app-pub-3940256099942544/2247696110", adapter, "small")
                            .clickLimit(AdConfig.clickLimit)
                            .build();
                    recyclerView.setAdapter(adAdapter);
                }
                adapter.refresh();
                // Continues to the ninth board only after this one parsed.
                loadBoard9();
            } catch (JSONException e) {}
        }, error -> {
        });
        queue.add(request);
    }


    /**
     * Ninth link, reading boardName9. It uses MainActivity.this for the same reason as
     * loadBoard7.
     */
    public void loadBoard9() {
        StringRequest request = new StringRequest(
                Request.Method.GET,
                "https://api.pinterest.com/v3/pidgets/boards/" + AdConfig.boardUser + "/" + AdConfig.boardName9 + "/pins/", new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                parseResponse((String) o);
            }

            public void parseResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray array = obj.getJSONObject("data").getJSONArray("pins");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject pinJson = array.getJSONObject(i);
                        int id = pinJson.getInt("id");
                        String description = pinJson.getString("description");

                        String imgUrl = pinJson.getJSONObject("images").getJSONObject("564x").getString("url");
                        WallpaperItem pin = new WallpaperItem(id, imgUrl, description.toLowerCase());
                        pins.add(pin);
                    }

                    adapter = new WallpaperRepository(MainActivity.this, pins);
                    recyclerView.setAdapter(adapter);
                    if (AdConfig.nativeAdsSwitch.equals("1") && (!AdConfig.nativeAdUnitId.isEmpty())) {
                        // Wrap your original adapter with the decorator
                        AdAdapter adAdapter = AdAdapter.Factory.create("ca-app-pub-3940256099942544/2247696110", adapter, "small")
                                .clickLimit(AdConfig.clickLimit)
                                .build();
                        recyclerView.setAdapter(adAdapter);
                    }
                    adapter.refresh();
                    // Hands over to the final link, which adds the tenth board and stops.
                    loadBoard10();
                } catch (JSONException e) {
                }
            }
        }, error -> {
        });
        queue.add(request);
    }








    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear on the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reload uses the board names currently in AdConfig and does not fetch the remote config
        // again; replacing pins first makes the new chain start from an empty list.
        if (id == R.id.reload_wallpaper) {
            pins = new ArrayList<>();
            loadBoard1();
            return true;
        } else if (id == R.id.action_fav) {
            // Shows saved favorites with their own adapter. The board requests still running are
            // cancelled first, so no chain appends to the favorites list or replaces this view.
            queue.cancelAll(request -> true);
            favorites = new WallpaperSaver();
            // The favorites list replaces pins, so the shared list now holds saved items instead
            // of board pins.
            pins = favorites.getFavorites(this);
            WallpaperCollection favAdapter = new WallpaperCollection(pins, this);
            recyclerView.setAdapter(favAdapter);
            return true;
        } else if (id == R.id.action_share_app) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Shares the share_message string resource followed by the store link as plain text.
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_message) + " https://play.google.com/store/apps/details?id=com.example.wallpapers");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
            // Hiding the exit dialog has no effect if it is already hidden.
            dialogLayout.setVisibility(View.GONE);
            return true;
        } else if (id == R.id.action_rate_app) {
            // Open your app's Google Play Store page
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallpapers"));
            startActivity(intent);
            dialogLayout.setVisibility(View.GONE);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the update flow's request code is handled, and only a RESULT_OK with a data URI
        // goes further.
        if (requestCode == FLEXIBLE_UPDATE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && intent != null && intent.getData() != null) {
                Uri uri = intent.getData();
                // Keeps just the read and write grant bits from the intent's flags; for example,
                // flags carrying only the read grant give takeFlags equal to
                // FLAG_GRANT_READ_URI_PERMISSION.
                int takeFlags = intent.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Log.i("TAG", "takePersistableUriPermission: " + uri);
                getContentResolver()
                        .takePersistableUriPermission(uri, takeFlags);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so queued board or config requests are no longer
        // processed once the activity is gone.
        queue.stop();
        // Pairs with the registerListener call in setUpAppUpdate.
        appUpdateManager.unregisterListener(installListener);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the activity directly. A press at 0 s shows
        // the toast, a second at 1.5 s shows the exit dialog, but a second press at 3 s only shows
        // the toast again because the flag was reset at 2 s.
        if (backPressedOnce) {
            // If back button is pressed twice, show the exit dialog
            dialogLayout.setVisibility(View.VISIBLE);

        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Reset the backPressedOnce flag after a delay (e.g., 2 seconds)
            new Handler(Looper.getMainLooper()).postDelayed(() -> backPressedOnce = false, 2000);  // 2000 milliseconds = 2 seconds
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches request code 1 from onCreate and acts only on Android 13 and newer, where that
        // request is made.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Woho, you have enabled notifications!", Toast.LENGTH_SHORT).show();
                // Records showOpenAds as true in the "openads" preferences only when notifications
                // are granted; nothing in this activity sets it back to false.
                getSharedPreferences("openads", MODE_PRIVATE).edit().putBoolean("showOpenAds", true).apply();
                return;
            }
            Toast.makeText(this, "Ouch, this is gonna hurt without notifications", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the same share text as the menu item but leaves the exit dialog as it is.
     */
    public void shareialog(View view) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_message) + " https://play.google.com/store/apps/details?id=com.example.wallpapers");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
    }

    /**
     * Opens the store page and hides the exit dialog.
     */
    public void ratedialog(View view) {
            // Open your app's Google Play Store page
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.wallpapers"));
            startActivity(intent);
            dialogLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the store page of another listed package and hides the exit dialog.
     */
    public void iqInstall(View view) {
            // Open the promoted game's Google Play Store page
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.squidiqgame"));
            startActivity(intent);
            dialogLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the exit dialog without leaving the screen.
     */
    public void closedialog(View view) {
        dialogLayout.setVisibility(View.GONE);
    }

    /**
     * finishAffinity closes this task's activities, and System.exit(0) then ends the process.
     */
    public void exitdialog(View view) {
        finishAffinity();
        System.exit(0);
    }

}
