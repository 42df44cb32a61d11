package wallpaper;

import android.content.Context;

import com.dratalix.wallpaperzarnizar.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorites' adapter: the grid's item view and click, over the saved wallpapers, with a
 * static list of its own that DetailActivity reads when openedList is not "1".
 */
public class WallpaperCollection extends WallpaperRepository {
    public static List<WallpaperItem> wallpapers = new ArrayList<>();

    public WallpaperCollection(List list, Context context) {
        // Its list code makes a tap open DetailActivity on this list, not the grid's.
        super(context, list, MainActivity.defaultCode);
        // Shares shown, so this static list follows filtering and refresh.
        wallpapers = shown;
    }
}
