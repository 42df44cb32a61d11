/*
 * Binds wallpapers into the grid's item_wallpaper rows, loading each image with Glide, filters
 * them by description, and on a tap opens DetailActivity behind AdManager's interstitial. Two
 * lists are kept: all is the list passed in, held by reference, and shown is what the grid draws.
 * Filtering and refresh rebuild shown in place, so the static wallpapers, which the public
 * constructor points at shown, keeps following what is on screen.
 */
package wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratalix.wallpaperzarnizar.R;
import com.dratalix.wallpaperzarnizar.ui.DetailActivity;
import com.dratalix.wallpaperzarnizar.ui.MainActivity;

import app.ads.config.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid's adapter. The static list is the one the grid shows (filtered or not), so
 * DetailActivity finds a tapped wallpaper at the position it was tapped at.
 */
public class WallpaperRepository extends RecyclerView.Adapter<WallpaperRepository.Holder> implements Filterable {
    public static List<WallpaperItem> wallpapers = new ArrayList<>();

    final Context context;
    /**
     * This is the caller's own list, not a copy, so items it gains later appear on refresh or on
     * the next filter.
     */
    final List<WallpaperItem> all;
    final List<WallpaperItem> shown;
    private final String listCode;

    public WallpaperRepository(Context context, List list) {
        this(context, list, "1");
        // Only the public constructor publishes shown; the three-argument one leaves the static
        // alone, so a subclass such as WallpaperCollection does not replace the grid's list.
        wallpapers = shown;
    }

    WallpaperRepository(Context context, List list, String listCode) {
        this.context = context;
        this.all = list;
        // A copy, so clearing it while filtering leaves all untouched.
        this.shown = new ArrayList<>(all);
        this.listCode = listCode;
    }

    /** Shows the whole list again, with what was added to it since. */
    public void refresh() {
        shown.clear();
        shown.addAll(all);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WallpaperItem item = shown.get(position);
        holder.description.setText(item.getDescription());
        Glide.with(context).load(item.getImageUrl()).into(holder.image);
        // The position is captured at bind time as an index into shown, which is where
        // DetailActivity looks the wallpaper up through the static list.
        holder.itemView.setOnClickListener(v -> open((Activity) context, listCode, position));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    /**
     * Opens DetailActivity on the wallpaper at position of the list named by listCode ("1" for the
     * grid), once the interstitial pacing lets the user on.
     */
    static void open(Activity activity, String listCode, int position) {
        // Set before the ad is shown, since the list DetailActivity reads depends on openedList.
        MainActivity.openedList = listCode;
        // The intent waits in the dismiss listener, so DetailActivity opens only when AdManager
        // calls it, at once or after an interstitial has closed.
        AdManager.setDismissListener(() -> {
            Intent intent = new Intent(activity, DetailActivity.class);
            intent.putExtra("position", position);
            activity.startActivity(intent);
        });
        AdManager.showInterstitial(activity);
    }

    /** Keeps the wallpapers whose description holds the text, in any case. */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // A null query becomes empty, which every description contains, so the whole list
                // is kept; only the query is lowercased, and each description is compared as
                // stored.
                String query = text == null ? "" : text.toString().toLowerCase();
                List<WallpaperItem> found = new ArrayList<>();
                // Filter runs this off the main thread, so it walks a snapshot of all rather than
                // the list the main thread may still add to.
                for (WallpaperItem item : new ArrayList<WallpaperItem>(all)) {
                    if (item.getDescription().contains(query)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
                // This runs on the main thread, and refilling shown in place keeps the static
                // wallpapers pointing at the list on screen.
                shown.clear();
                shown.addAll((List<WallpaperItem>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView description;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            description = view.findViewById(R.id.item_description);
        }
    }
}
