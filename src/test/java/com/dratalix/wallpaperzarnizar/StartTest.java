/*
 * Checks under Robolectric that opening the main screen through AppRunner leaves the shared
 * wallpaper repository holding five wallpapers in a fixed order, from the first two boards.
 * AppRunner.serve runs before the test.
 */
package com.dratalix.wallpaperzarnizar;

import static org.junit.Assert.assertEquals;

import com.dratalix.wallpaperzarnizar.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wallpaper.WallpaperItem;
import wallpaper.WallpaperRepository;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void serve() throws Exception {
        AppRunner.serve();
    }

    @Test
    public void splashLeadsToMainWhoseGridHoldsBothBoards() {
        MainActivity main = AppRunner.openMain(5);
        List<String> shown = new ArrayList<>();
        // The static repository list is read, not the grid adapter, so this checks the loaded data
        // rather than what is drawn.
        for (WallpaperItem item : WallpaperRepository.wallpapers) {
            shown.add(item.getDescription());
        }
        assertEquals(List.of("blue lake", "red canyon", "green forest", "golden desert", "night city"), shown);
    }
}
