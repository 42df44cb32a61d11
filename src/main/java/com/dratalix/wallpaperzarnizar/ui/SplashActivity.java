/*
 * Shows the splash screen and moves to MainActivity, optionally after an app-open ad. When the
 * "openads" preference enables it, loadOpenAd registers a listener on App.adsManager, posts a
 * timeout on the handler and requests the ad; otherwise goToMain runs at once. Ad callbacks remove
 * the timeout. On dismiss or failure they either go on at once or, while the screen is stopped,
 * set goToMainOnStart for onStart to act on. goToMain waits two seconds before starting
 * MainActivity and finishing the splash.
 */
package com.dratalix.wallpaperzarnizar.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import b1.b_2;
import b1.m_2;

import adlistener.AdListener;

import app.ads.config.AdConfig;
import app.ads.config.AdsBootstrap;

import com.dratalix.wallpaperzarnizar.App;
import com.dratalix.wallpaperzarnizar.R;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {


    /**
     * Set true in onStart and false in onStop; the ad callbacks read it to choose between
     * navigating now and deferring.
     */
    static Boolean visibleInForeground;
    static Boolean initialForeground = false;


    /**
     * Posted when the open ad is requested; removed from handler when the ad loads, fails or shows.
     */
    final Runnable timeoutRunnable = this::goToMain;
    /**
     * Created on the main thread during construction, so the timeout runs there.
     */
    Handler handler = new Handler();

    /** Set when the ad ended while the splash was stopped; onStart then goes on. */
    boolean goToMainOnStart;



    public void loadOpenAd() {


        // Dismissal, load failure and show failure end in goToMain, either directly or through
        // onStart; loading and showing only clear the timeout.
        App.adsManager.setOpenAdListener(new AdListener() {
            @Override
            public void onAdDismissed() {
                super.onAdDismissed();

                Log.e("adslog", "onAdDismissed: open " + visibleInForeground);
                // Navigating only while visible avoids starting MainActivity from a stopped
                // splash; a stopped splash goes on when it starts again.
                if (visibleInForeground) {
                    goToMain();
                } else {
                    goToMainOnStart = true;
                }
            }

            @Override
            public void onAdFailedToLoad(m_2 error) {
                super.onAdFailedToLoad(error);
                // A failed load clears the timeout, so goToMain is not reached a second time
                // through it.
                handler.removeCallbacks(timeoutRunnable);

                if (visibleInForeground) {
                    goToMain();
                } else {
                    goToMainOnStart = true;
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


                Log.e("adslog", "onAdLoaded: open " + visibleInForeground);
                // Once the ad has loaded the timeout is dropped, and navigation waits for the ad
                // to be dismissed or to fail to show.
                handler.removeCallbacks(timeoutRunnable);
            }

            @Override
            public void onAdShowFailed(b_2 details) {
                super.onAdShowFailed(details);
                Log.e("adslog", "onAdShowFailed: " + details.c());

                if (visibleInForeground) {
                    goToMain();
                } else {
                    goToMainOnStart = true;
                }
            }

            @Override
            public void onAdShown() {
                super.onAdShown();

                Log.e("adslog", "onAdShown: open " + visibleInForeground);

                if (visibleInForeground) {
                    // Cleared only while visible; a stopped splash keeps the timeout pending.
                    handler.removeCallbacks(timeoutRunnable);
                }
            }

            @Override
            public void onAdWillShow() {
                super.onAdWillShow();

                if (visibleInForeground) {
                    handler.removeCallbacks(timeoutRunnable);
                }

                Log.e("adslog", "onAdWillShow: open " + visibleInForeground);
            }
        });


        // Goes on to MainActivity if the ad has not loaded by then.
        handler.postDelayed(timeoutRunnable, AdConfig.timeoutMillis);
        App.adsManager.loadOpenAd();



    }



    /**
     * Waits 2000 ms, ignoring the one-second ticks, then starts MainActivity and finishes the
     * splash so Back does not return to it.
     */
    public void goToMain() {

        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent myIntent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(myIntent);
                finish();
            }
        }.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        SharedPreferences openadspref = getSharedPreferences("openads", MODE_PRIVATE);
        Boolean showOpenAds = openadspref.getBoolean("showOpenAds", false);


        Log.i("adslog", "SplashActivity : showOpenAds  = " + showOpenAds);


        AdsBootstrap.loadConfig(this);



        // With open ads off, the splash only waits the two seconds inside goToMain.
        if (showOpenAds) {
            loadOpenAd();
        } else {
            goToMain();
        }


    }


    @Override
    public void onStart() {
        super.onStart();
        visibleInForeground = true;
        // The flag is cleared first, so a later onStart does not navigate again.
        if (goToMainOnStart) {
            goToMainOnStart = false;
            goToMain();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        visibleInForeground = false;
    }

}
