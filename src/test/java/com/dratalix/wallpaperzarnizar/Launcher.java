package com.dratalix.wallpaperzarnizar;

import com.dratalix.wallpaperzarnizar.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wallpaper.WallpaperItem;
import wallpaper.WallpaperRepository;

/**
 * Starts the app in its host (README's start command): the boards stand-in serves, App starts,
 * SplashActivity opens and leads to MainActivity, and once the board chain has ended the
 * wallpapers that the grid shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        AppRunner.serve();
        MainActivity main = AppRunner.openMain();
        // First wait for any wallpaper, then until the count holds for a second of real time.
        AppRunner.await(() -> AppRunner.gridSize(main) > 0);
        int[] size = {0};
        long[] stable = {System.currentTimeMillis()};
        AppRunner.await(() -> {
            if (AppRunner.gridSize(main) != size[0]) {
                size[0] = AppRunner.gridSize(main);
                stable[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - stable[0] > 1000;
        });
        System.out.println("The grid shows " + size[0] + " wallpapers:");
        // The static list is the one the grid shows.
        for (WallpaperItem item : WallpaperRepository.wallpapers) {
            System.out.println("  " + item.getDescription() + "  " + item.getImageUrl());
        }
    }
}
