package wallpaper;

/**
 * One pin of a board: its id, the URL of its 564x image and its (lowercased) description.
 */
public class WallpaperItem {
    private final int id;
    private final String imageUrl;
    private final String description;

    /**
     * The filter lowercases only its query, so a description must be lowercase to match.
     */
    public WallpaperItem(int id, String imgUrl, String description) {
        this.id = id;
        this.imageUrl = imgUrl;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}
