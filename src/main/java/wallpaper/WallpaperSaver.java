package wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorites: the wallpapers the user has set, kept in shared preferences as a JSON array so they
 * last across restarts.
 */
public class WallpaperSaver {
    private static final String PREFS = "favorites";
    private static final String KEY = "wallpapers";

    /** Adds the wallpaper to the favorites, once per id. */
    public void saveWallpaper(Context context, WallpaperItem item) throws JSONException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing key reads as an empty array.
        JSONArray saved = new JSONArray(prefs.getString(KEY, "[]"));
        for (int i = 0; i < saved.length(); i++) {
            // A stored entry with the same id ends the call with nothing written.
            if (saved.getJSONObject(i).getInt("id") == item.getId()) {
                return;
            }
        }
        saved.put(new JSONObject()
                .put("id", item.getId())
                .put("url", item.getImageUrl())
                .put("description", item.getDescription()));
        // apply writes in the background, but reads in this process see the new value at once.
        prefs.edit().putString(KEY, saved.toString()).apply();
    }

    /**
     * Returns favorites in the order saved; empty when none are stored.
     */
    public List getFavorites(Context context) {
        List<WallpaperItem> favorites = new ArrayList<>();
        try {
            JSONArray saved = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject item = saved.getJSONObject(i);
                favorites.add(new WallpaperItem(item.getInt("id"), item.getString("url"), item.getString("description")));
            }
        } catch (JSONException e) {
            // An unreadable store shows no favorites.
        }
        return favorites;
    }
}
