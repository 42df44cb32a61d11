package com.dratalix.wallpaperzarnizar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dratalix.wallpaperzarnizar.ui.MainActivity;
import com.dratalix.wallpaperzarnizar.ui.SplashActivity;

import org.robolectric.Robolectric;

import server.BoardsServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app in Robolectric as a user would: the boards stand-in serves, the main looper
 * runs while Volley's and Glide's threads work.
 */
public final class AppRunner {
    private AppRunner() {
    }

    public static void serve() throws IOException {
        BoardsServer.start("stubs/www");
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        // Wall-clock time, since Volley and Glide work on real threads the looper clock does not
        // move.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs what is posted, then sleeps so worker threads can post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets time pass on the main looper. */
    public static void idleFor(long millis) {
        // Moves the looper clock, running what falls due; worker threads get no extra time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens SplashActivity, follows it to MainActivity and waits for the grid to hold count items. */
    public static MainActivity openMain(int count) {
        MainActivity main = openMain();
        await(() -> gridSize(main) == count);
        return main;
    }

    public static int gridSize(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // 0 until an adapter is set.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    /** Opens SplashActivity and follows it to MainActivity. */
    public static MainActivity openMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        await(() -> {
            // Each poll advances 100 ms, so the splash's delays elapse.
            idleFor(100);
            next[0] = shadowOf(splash).getNextStartedActivity();
            return next[0] != null;
        });
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }
}
