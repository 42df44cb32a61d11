/*
 * Robolectric tests of MainActivity's screen-level behaviour: pressing back twice to reach the
 * exit dialog, the share, rate, promote and close actions in the dialog and the menu, the
 * notification permission request and its effect on the openads preference, and the store redirect
 * switch. Each test opens the app through AppRunner starting from SplashActivity, so the boards
 * server must be serving. reset runs both before and after each test, so
 * AdConfig.storeRedirectSwitch is off except in the one test that sets it.
 */
package com.dratalix.wallpaperzarnizar;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.dratalix.wallpaperzarnizar.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import app.ads.config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The prefix of the store links; tests append the suffix they expect, such as wallpapers or
     * squidiqgame.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.";
    private MainActivity main;
    private View dialog;

    @Before
    @After
    public void reset() throws Exception {
        AppRunner.serve();
        AdConfig.storeRedirectSwitch = "0";
    }

    private void openMain() {
        main = AppRunner.openMain();
        dialog = main.findViewById(R.id.exit_dialog);
    }

    private void showDialog() {
        // Two presses with no time passing between them fall well inside the two-second window and
        // bring the dialog up.
        main.onBackPressed();
        main.onBackPressed();
        assertEquals(View.VISIBLE, dialog.getVisibility());
    }

    /**
     * Reads the last started activity, so it must follow the click that started it; it also checks
     * whether that action left the dialog up.
     */
    private void assertOpens(String url, int dialogVisibility) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse(url), next.getData());
        assertEquals(dialogVisibility, dialog.getVisibility());
    }

    private void assertShares(int dialogVisibility) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, next.getAction());
        assertEquals("text/plain", next.getType());
        assertEquals(main.getString(R.string.share_message) + " " + STORE + "wallpapers",
                next.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(dialogVisibility, dialog.getVisibility());
    }

    @Test
    public void secondBackWithinTwoSecondsShowsTheExitDialog() {
        openMain();
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After a full 2 s the first press has expired, so this press only opens a new window and
        // the dialog stays hidden.
        AppRunner.idleFor(2000);
        main.onBackPressed();
        assertEquals(View.GONE, dialog.getVisibility());
        // 1.9 s later is still inside that new window, so the third press shows the dialog.
        AppRunner.idleFor(1900);
        main.onBackPressed();
        assertEquals(View.VISIBLE, dialog.getVisibility());
    }

    @Test
    public void exitDialogButtonsShareRatePromoteAndClose() {
        openMain();
        showDialog();
        main.findViewById(R.id.share_button).performClick();
        // Sharing from the dialog leaves it open, while rate and install close it.
        assertShares(View.VISIBLE);
        main.findViewById(R.id.rate_button).performClick();
        assertOpens(STORE + "wallpapers", View.GONE);
        showDialog();
        main.findViewById(R.id.install_button).performClick();
        assertOpens(STORE + "squidiqgame", View.GONE);
        showDialog();
        main.findViewById(R.id.close_button).performClick();
        assertEquals(View.GONE, dialog.getVisibility());
    }

    @Test
    public void menuSharesAndRatesAndHidesTheExitDialog() {
        openMain();
        showDialog();
        shadowOf(main).clickMenuItem(R.id.action_share_app);
        // Sharing from the menu does hide the dialog.
        assertShares(View.GONE);
        showDialog();
        shadowOf(main).clickMenuItem(R.id.action_rate_app);
        assertOpens(STORE + "wallpapers", View.GONE);
    }

    @Test
    public void notificationGrantKeepsOpenAdsAndDenialNothing() {
        openMain();
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The request is made on opening with code 1, the code the results below are sent with.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {POST_NOTIFICATIONS}, request.requestedPermissions);
        SharedPreferences prefs = main.getSharedPreferences("openads", 0);
        main.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {-1}); // denied
        assertEquals("Ouch, this is gonna hurt without notifications", ShadowToast.getTextOfLatestToast());
        // A denial leaves no preference at all, not even false.
        assertFalse(prefs.contains("showOpenAds"));
        main.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {0}); // granted
        assertEquals("Woho, you have enabled notifications!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("showOpenAds", false));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        // Once the permission is held, a newly opened screen requests nothing.
        openMain();
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void storeSwitchOpensTheStoreUrlAndFinishes() {
        AdConfig.storeRedirectSwitch = "1";
        openMain();
        // With the switch on, the screen opens AdConfig.storeUrl and finishes itself.
        assertOpens(AdConfig.storeUrl, View.GONE);
        assertTrue(main.isFinishing());
    }
}
