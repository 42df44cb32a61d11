/*
 * Drives the main grid and the detail screen under Robolectric with native graphics, and checks
 * what the grid ends up showing. The AdConfig board names are switched per test to choose which
 * boards the loading chain reads, and the results are read back through the adapter's backing
 * list. Favourites are seeded with WallpaperSaver and shown through the menu. Taps start
 * DetailActivity, whose picture, wallpaper and download results are compared with the stub PNG
 * files. Each test saves AdConfig's public fields first and restores them afterwards, so board
 * changes never leak into another test.
 */
package com.dratalix.wallpaperzarnizar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratalix.wallpaperzarnizar.ui.DetailActivity;
import com.dratalix.wallpaperzarnizar.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import app.ads.config.AdConfig;
import app.ads.config.AdManager;
import wallpaper.WallpaperCollection;
import wallpaper.WallpaperItem;
import wallpaper.WallpaperRepository;
import wallpaper.WallpaperSaver;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {
    /**
     * Folder of stub PNGs, read directly to learn the expected pixel colour and download bytes.
     */
    private static final String PNGS = "stubs/www/images.example/wallpapers/";
    private static final List<String> BOARDS = List.of("blue lake", "red canyon", "green forest", "golden desert", "night city");
    /**
     * The first three descriptions, which the first board yields alone when the second board is
     * named "null".
     */
    private static final List<String> BOARD1 = BOARDS.subList(0, 3);
    /**
     * Snapshot of AdConfig's static public fields taken before each test and written back in
     * reset.
     */
    private final Map<Field, Object> config = new HashMap<>();

    @Before
    public void serve() throws Exception {
        AppRunner.serve();
        // get(null) reads the static value, so the snapshot needs no AdConfig instance.
        for (Field field : AdConfig.class.getFields()) {
            config.put(field, field.get(null));
        }
        AdConfig.adCounter = 0;
    }

    @After
    public void reset() throws Exception {
        for (Map.Entry<Field, Object> entry : config.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        // These statics outlive any one activity, so they are cleared to keep state from a
        // previous test away from the next one.
        MainActivity.openedList = null;
        AdManager.setDismissListener(null);
    }

    @Test
    public void chainFillsGridFromAllTenBoards() {
        // Odd boards 3 to 9 are set to one name and even boards 4 to 10 to the other. Each pair
        // then repeats what boards 1 and 2 give, five descriptions in all.
        AdConfig.boardName3 = AdConfig.boardName5 = AdConfig.boardName7 = AdConfig.boardName9 = "demomaker1";
        AdConfig.boardName4 = AdConfig.boardName6 = AdConfig.boardName8 = AdConfig.boardName10 = "demomaker2";
        List<String> all = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            all.addAll(BOARDS);
        }
        // Five pairs of five give the 25 entries expected: BOARDS repeated five times.
        expect(AppRunner.openMain(), all);
    }

    @Test
    public void remoteConfigNamesUserAndBoardsFirst() {
        // With the switch on, the two descriptions that otherwise come after the first three are
        // expected first.
        AdConfig.remoteConfigSwitch = "1";
        expect(AppRunner.openMain(), List.of("golden desert", "night city", "blue lake", "red canyon", "green forest"));
    }

    @Test
    public void missingBoardOrPinWithoutImagesEndsChainKeepingWhatLoaded() {
        AdConfig.boardName4 = "demomaker1";
        // Board 4 still names a loadable board, so any item past the first five would show that
        // the chain went on past the bad board 3.
        for (String board : new String[] {"missing", "broken"}) {
            AdConfig.boardName3 = board;
            MainActivity main = AppRunner.openMain(5);
            long end = System.currentTimeMillis() + 1500;
            // The 1.5 s pause lets any late responses arrive before the grid is checked, so the
            // check also shows nothing was appended.
            AppRunner.await(() -> System.currentTimeMillis() > end);
            expect(main, BOARDS);
        }
    }

    @Test
    public void searchFiltersByDescriptionAndClearingReloadsFromFirstBoard() {
        String board1 = AdConfig.boardName1;
        // With no first board the grid stays empty, and searching it from either field must still
        // give zero items.
        AdConfig.boardName1 = "missing";
        MainActivity empty = AppRunner.openMain();
        ((SearchView) empty.findViewById(R.id.search_view)).setQuery("lake", true);
        ((EditText) empty.findViewById(R.id.editTextSearch)).setText("lake");
        assertEquals(0, AppRunner.gridSize(empty));
        AdConfig.boardName1 = board1;
        MainActivity main = AppRunner.openMain(5);
        SearchView search = main.findViewById(R.id.search_view);
        EditText field = main.findViewById(R.id.editTextSearch);
        // Uppercase "LAKE" still matches "blue lake", and the grid filters even though the query
        // is not submitted.
        search.setQuery("LAKE", false);
        expect(main, List.of("blue lake"));
        // "en" appears in "green" and "golden" but in no other description, so exactly two items
        // remain.
        search.setQuery("en", true);
        expect(main, List.of("green forest", "golden desert"));
        field.setText("city");
        expect(main, List.of("night city"));
        // The second board is named "null" before clearing, so a reload stops after board 1.
        // Seeing BOARD1 proves clearing reloads rather than restoring the earlier list.
        AdConfig.boardName2 = "null";
        field.setText("");
        expect(main, BOARD1);
        // Clearing the SearchView as well must leave the same reloaded three.
        search.setQuery("", false);
        expect(main, BOARD1);
    }

    @Test
    public void menuReloadsFromFirstBoardAndShowsFavorites() throws Exception {
        MainActivity main = AppRunner.openMain(5);
        // Item 4 is "night city", so the favourites view should show only it.
        new WallpaperSaver().saveWallpaper(main, WallpaperRepository.wallpapers.get(4));
        shadowOf(main).clickMenuItem(R.id.action_fav);
        expect(main, List.of("night city"));
        AdConfig.boardName2 = "null";
        shadowOf(main).clickMenuItem(R.id.reload_wallpaper);
        expect(main, BOARD1);
    }

    @Test
    public void favoritesOpenedWhileBoardsLoadStayShown() throws Exception {
        // Saved through the application before any activity exists, so the favourite is already
        // stored when the menu is clicked.
        new WallpaperSaver().saveWallpaper(RuntimeEnvironment.getApplication(), new WallpaperItem(202, "https://images.example/wallpapers/202.png", "night city"));
        // Only created: no board response has been handled yet.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        shadowOf(main).clickMenuItem(R.id.action_fav);
        // The wait gives late board responses time to replace the favourites if they were going
        // to. The adapter must still be the WallpaperCollection.
        long end = System.currentTimeMillis() + 1500;
        AppRunner.await(() -> System.currentTimeMillis() > end);
        assertTrue(((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter() instanceof WallpaperCollection);
        expect(main, List.of("night city"));
    }

    @Test
    public void tapOpensThatWallpaperAfterSearchAndFromFavorites() throws Exception {
        MainActivity main = AppRunner.openMain(5);
        new WallpaperSaver().saveWallpaper(main, WallpaperRepository.wallpapers.get(2));
        new WallpaperSaver().saveWallpaper(main, WallpaperRepository.wallpapers.get(3));
        ((SearchView) main.findViewById(R.id.search_view)).setQuery("city", false);
        expect(main, List.of("night city"));
        // After filtering, position 0 is "night city", and its detail picture must match 202.png.
        assertEquals(png(202), color(tap(main, 0).get()));
        shadowOf(main).clickMenuItem(R.id.action_fav);
        expect(main, List.of("green forest", "golden desert"));
        // Position 1 among favourites is "golden desert", whose picture must match 201.png.
        assertEquals(png(201), color(tap(main, 1).get()));
    }

    @Test
    public void detailLoadsTheImageAndKeepsItOnRecreation() throws Exception {
        // Position 1 in the full grid is "red canyon", expected to show 102.png.
        ActivityController<DetailActivity> detail = tap(AppRunner.openMain(5), 1);
        assertEquals(png(102), color(detail.get()));
        // recreate rebuilds the activity, so the image must be loaded again for the same
        // wallpaper.
        assertEquals(png(102), color(detail.recreate().get()));
    }

    @Test
    public void favoriteDownloadsItsOwnPicture() throws Exception {
        MainActivity main = AppRunner.openMain(5);
        new WallpaperSaver().saveWallpaper(main, WallpaperRepository.wallpapers.get(4));
        shadowOf(main).clickMenuItem(R.id.action_fav);
        expect(main, List.of("night city"));
        DetailActivity detail = tap(main, 0).get();
        // The download finishes asynchronously, so the success toast is awaited before the folder
        // is read.
        detail.findViewById(R.id.download_button).performClick();
        AppRunner.await(() -> "Successfully downloaded the wallpaper".equals(ShadowToast.getTextOfLatestToast()));
        // Files land in the public Pictures folder under a subfolder named after the app.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                detail.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        // Byte equality with 202.png shows the favourite downloads the picture behind its own URL.
        assertArrayEquals(Files.readAllBytes(Paths.get(PNGS + "202.png")), Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void aPictureThatIsGoneCanBeNeitherSetNorDownloaded() throws Exception {
        MainActivity main = AppRunner.openMain(5);
        // A favourite whose picture cannot be fetched; both actions on it are expected to fail.
        new WallpaperSaver().saveWallpaper(main, new WallpaperItem(9, "https://images.example/wallpapers/999.png", "gone"));
        shadowOf(main).clickMenuItem(R.id.action_fav);
        expect(main, List.of("gone"));
        DetailActivity detail = tap(main, 0).get();
        detail.findViewById(R.id.set_button).performClick();
        // Setting reports its error at once, while download failure is awaited because it arrives
        // later.
        assertEquals(detail.getString(R.string.error_set_wallpaper), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.download_button).performClick();
        AppRunner.await(() -> "Failed to download the wallpaper".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void setWallpaperOnEachScreenSavesAFavoriteThatLastsARestart() {
        // Position 2 is "green forest", the favourite expected after the restart.
        DetailActivity detail = tap(AppRunner.openMain(5), 2).get();
        // Called only to wait until the image has loaded, so the bitmap below exists.
        color(detail);
        // The very bitmap on screen is what each button must hand to the wallpaper manager.
        Bitmap shown = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.img_wallpaper)).getDrawable()).getBitmap();
        ShadowWallpaperManager manager = shadowOf(WallpaperManager.getInstance(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lay_set_wallpaper).getVisibility());
        for (int button : new int[] {R.id.home_screen_btn, R.id.lock_screen_btn, R.id.both_screen_btn}) {
            // Resetting the manager and toasts for each button means each check sees only that
            // click's effect.
            ShadowWallpaperManager.reset();
            ShadowToast.reset();
            detail.findViewById(R.id.set_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            // Home sets FLAG_SYSTEM only, lock sets FLAG_LOCK only, and both sets each flag. The
            // null cases prove the other screen was untouched.
            assertEquals(button == R.id.lock_screen_btn ? null : shown, manager.getBitmap(WallpaperManager.FLAG_SYSTEM));
            assertEquals(button == R.id.home_screen_btn ? null : shown, manager.getBitmap(WallpaperManager.FLAG_LOCK));
            assertEquals(detail.getString(R.string.success_set_wallpaper), ShadowToast.getTextOfLatestToast());
        }
        // A fresh MainActivity must list "green forest" once among favourites, even after three
        // sets, so the favourite is stored without duplicates.
        MainActivity restarted = AppRunner.openMain(5);
        shadowOf(restarted).clickMenuItem(R.id.action_fav);
        expect(restarted, List.of("green forest"));
    }

    /** Waits until the grid shows the wallpapers with these descriptions, in this order. */
    private static void expect(MainActivity main, List<String> descriptions) {
        // The list read depends on the adapter type: the WallpaperCollection statics for
        // favourites, else the repository. The count must match the adapter too.
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        AppRunner.await(() -> {
            RecyclerView.Adapter adapter = grid.getAdapter();
            List<String> shown = new ArrayList<>();
            for (WallpaperItem item : adapter instanceof WallpaperCollection ? WallpaperCollection.wallpapers : WallpaperRepository.wallpapers) {
                shown.add(item.getDescription());
            }
            return adapter != null && adapter.getItemCount() == shown.size() && shown.equals(descriptions);
        });
    }

    /** Taps the grid item at position and opens the DetailActivity that the tap starts. */
    private static ActivityController<DetailActivity> tap(MainActivity main, int position) {
        // findViewHolderForAdapterPosition gives null for an item not yet laid out, so
        // AppRunner.idleFor runs before the click.
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        AppRunner.idleFor(100);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only records an intent on the shadow, so the DetailActivity is built from it
        // here and taken through setup to resume.
        return Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** The colour of the image that DetailActivity shows, once Glide has loaded it. */
    private static int color(DetailActivity detail) {
        // Only pixel (0, 0) is compared with the stub PNG, so the pictures compared must differ at
        // that pixel.
        ImageView image = detail.findViewById(R.id.img_wallpaper);
        AppRunner.await(() -> image.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static int png(int id) throws Exception {
        // Decodes the same stub file the server hands out, giving the expected top-left colour.
        byte[] png = Files.readAllBytes(Paths.get(PNGS + id + ".png"));
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
    }
}
