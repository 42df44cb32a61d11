// Stand-in for an SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names: without
// it WallpaperManager fails to initialize under SDK 35.
package android.app.wallpaper;

/**
 * Holds nothing; only its presence on the test classpath matters.
 */
public final class WallpaperDescription {
}
