/*
 * Interleaves ad rows into a wrapped grid adapter: each position p with (p + 1) divisible by every
 * + 1 is an empty RelativeLayout that AdsBootstrap.showNativeAd fills at bind time. Every other
 * position is mapped back to the wrapped adapter's own index, and view type, holder creation and
 * binding are delegated to that adapter. Outside the package an instance is built through Factory
 * by calling create, then clickLimit, then build.
 */
package wallpaper;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.config.AdsBootstrap;

/**
 * Wraps the grid's adapter and puts a native ad row after every clickLimit wallpapers. The
 * wrapped adapter binds its items at their own positions, so a tap opens the right wallpaper.
 */
public class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The wrapped WallpaperRepository keeps the default view type 0, so -1 marks ad rows apart
     * from it.
     */
    static final int AD_TYPE = -1;

    private final RecyclerView.Adapter adapter;
    private final int every;

    AdAdapter(RecyclerView.Adapter adapter, int every) {
        this.adapter = adapter;
        this.every = every;
        // Only onChanged is forwarded, which is what the wrapped adapter's notifyDataSetChanged
        // raises in refresh and after filtering, so the wrapper recounts its rows, ads included.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // With every = 3, positions 3, 7 and 11 are ads, and position 5 maps to 5 - 5/4 = 4 in the
        // wrapped list.
        return (position + 1) % (every + 1) == 0 ? AD_TYPE : adapter.getItemViewType(position - position / (every + 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            RelativeLayout container = new RelativeLayout(parent.getContext());
            // The height wraps its content, so the native ad view added at bind time sets the
            // row's height.
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(container) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == AD_TYPE) {
            // The cast holds only when the grid's context is an Activity; the ad is loaded into
            // the row on every bind, including when a recycled holder is bound again.
            AdsBootstrap.showNativeAd((Activity) holder.itemView.getContext(), (RelativeLayout) holder.itemView);
        } else {
            adapter.onBindViewHolder(holder, position - position / (every + 1));
        }
    }

    @Override
    public int getItemCount() {
        // One ad per full group of every items: 6 wallpapers with every = 3 give 6 + 2 = 8 rows,
        // and the last row, at position 7, is an ad.
        return adapter.getItemCount() + adapter.getItemCount() / every;
    }

    public static class Factory {
        private final RecyclerView.Adapter adapter;
        /**
         * The default of 1 puts an ad after each wallpaper.
         */
        private int clickLimit = 1;

        private Factory(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * The unit id and size are AdManager's own here: AdsBootstrap.showNativeAd loads
         * AdConfig.nativeAdUnitId into admob_adv_native.
         */
        public static Factory create(String adUnitId, RecyclerView.Adapter adapter, String size) {
            return new Factory(adapter);
        }

        /** How many wallpapers stand between two ad rows. */
        public Factory clickLimit(int clickLimit) {
            this.clickLimit = clickLimit;
            return this;
        }

        public AdAdapter build() {
            return new AdAdapter(adapter, clickLimit);
        }
    }
}
