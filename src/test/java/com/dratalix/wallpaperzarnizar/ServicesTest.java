/*
 * Robolectric tests of MainActivity's start-up services: the consent form, in-app update checks
 * and their restart snackbar, the result of the update flow, and the in-app review. The update and
 * review managers are set up through static setters and read back through static counters, and the
 * consent state is set through the object returned by f_2.a. reset clears all of these before and
 * after each test, so one test's setup does not leak into the next.
 */
package com.dratalix.wallpaperzarnizar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dratalix.wallpaperzarnizar.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import appupdate.UpdateManager;
import appupdate.UpdateManagerFactory;
import review.ReviewManager;
import review.ReviewManagerFactory;
import y2.b_2;
import y2.c_2;
import y2.f_2;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final c_2 consent = f_2.a(null);

    @Before
    @After
    public void reset() throws Exception {
        AppRunner.serve();
        UpdateManagerFactory.reset();
        ReviewManagerFactory.reset();
        consent.setFormAvailable(false);
        consent.setStatus(c_2.NOT_REQUIRED);
    }

    private static View restart(MainActivity main) {
        // The snackbar's action button, found by its Material id; it is null while no snackbar
        // with an action is shown.
        return main.findViewById(com.google.android.material.R.id.snackbar_action);
    }

    @Test
    public void consentFormShowsAgainAfterEachDismissalWhileRequired() {
        consent.setFormAvailable(true);
        consent.setStatus(c_2.REQUIRED);
        int before = b_2.shows();
        // Only created: a visible activity idles the looper, where the form would show forever.
        Robolectric.buildActivity(MainActivity.class).create();
        // Runs tasks one at a time until three more form shows are counted, capped at 99 tasks so
        // a form that never reshows fails the test instead of hanging it.
        for (int i = 0; i < 99 && b_2.shows() < before + 3; i++) {
            looper.runOneTask();
        }
        // Once consent is no longer required, draining the looper must add no further show.
        consent.setStatus(c_2.NOT_REQUIRED);
        looper.idle();
        assertEquals(before + 3, b_2.shows());
    }

    @Test
    public void noFlexibleUpdateToasts() {
        AppRunner.openMain();
        UpdateManager.setUpdateInfo(7, 2, 0, 1);
        AppRunner.openMain();
        // There is one toast per launch, the second still reads No Update Available, and the
        // request code stays at -1.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No Update Available", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, UpdateManager.getLastRequestCode());
    }

    @Test
    public void availableUpdateStartsFlowAndDownloadOffersRestart() {
        UpdateManager.setUpdateInfo(7, 2, 0, 0);
        MainActivity main = AppRunner.openMain();
        // The flow is started with request code 17326, the same code the result test below sends
        // to onActivityResult.
        assertEquals(17326, UpdateManager.getLastRequestCode());
        assertEquals(0, UpdateManager.getLastUpdateType());
        assertNull(restart(main));
        // No restart offer appears until this install state is pushed and the looper runs.
        UpdateManager.pushInstallState(11);
        looper.idle();
        restart(main).performClick();
        // Clicking restart completes the update once, without any toast.
        assertEquals(1, UpdateManager.getCompleteUpdateCount());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void updateInProgressOrDownloadedOffersRestartAtOnce() {
        // Each pair of state values must show the restart offer as soon as the screen opens.
        for (int[] state : new int[][] {{3, 0}, {2, 11}}) {
            UpdateManager.setUpdateInfo(7, state[0], state[1], 0);
            View restart = restart(AppRunner.openMain());
            assertTrue(restart.isShown());
            // Acted on, it is dismissed: else the next screen's snackbar queues behind it.
            restart.performClick();
        }
    }

    @Test
    public void updateResultKeepsTheGrantedUri() {
        MainActivity main = AppRunner.openMain();
        Uri uri = Uri.parse("content://downloads/update");
        Intent data = new Intent().setData(uri).addFlags(3); // read and write grants
        shadowOf(main).callOnActivityResult(1, Activity.RESULT_OK, data);
        // A result under another request code, or a cancelled result under 17326, persists
        // nothing.
        shadowOf(main).callOnActivityResult(17326, Activity.RESULT_CANCELED, data);
        assertTrue(main.getContentResolver().getPersistedUriPermissions().isEmpty());
        // Only an OK result under 17326 persists the grant, with both read and write kept.
        shadowOf(main).callOnActivityResult(17326, Activity.RESULT_OK, data);
        UriPermission kept = main.getContentResolver().getPersistedUriPermissions().get(0);
        assertEquals(uri, kept.getUri());
        assertTrue(kept.isReadPermission() && kept.isWritePermission());
    }

    @Test
    public void reviewFlowLaunchesOnlyWhenTheRequestSucceeds() {
        AppRunner.openMain();
        assertEquals(1, ReviewManager.getLaunchCount());
        // With requests failing, the next launch must not start the flow again, so the count stays
        // at 1.
        ReviewManager.setFailRequests(true);
        AppRunner.openMain();
        assertEquals(1, ReviewManager.getLaunchCount());
    }
}
