package listener;

/**
 * Told by SetWallpaperDialog whether the chosen screen got the bitmap.
 */
public interface WallpaperSetListener {
    void onSuccess();

    /**
     * Each callback takes no argument; a failure carries no cause.
     */
    void onFailure();
}
