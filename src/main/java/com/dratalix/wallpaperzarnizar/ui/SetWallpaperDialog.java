/*
 * Offers three buttons that apply a given bitmap as the home, lock or both wallpapers through
 * WallpaperManager. The constructor stores the bitmap and listener and builds the dialog at once.
 * Each button dismisses the dialog and then calls onSuccess, or calls onFailure when
 * WallpaperManager throws IOException. Home and lock need API 24; on older versions those buttons
 * only show a toast and close without calling the listener.
 */
package com.dratalix.wallpaperzarnizar.ui;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Window;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.dratalix.wallpaperzarnizar.R;

import listener.WallpaperSetListener;

import java.io.IOException;
import java.util.Objects;

class SetWallpaperDialog extends Dialog {

    private final Bitmap bitmap;

    private final WallpaperSetListener listener;
    private WallpaperManager wallpaperManager;

    /**
     * Fields are assigned before setupDialog, so the click handlers it installs find them set.
     */
    public SetWallpaperDialog(final Context context, final Bitmap bitmap, final WallpaperSetListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        setupDialog(context);
    }

    public void setupDialog(Context context) {
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With a transparent background and zero dim, only the layout's own views are drawn over
        // the activity.
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0);
        setContentView(R.layout.dialog_set_wallpaper);
        setCancelable(true);

        wallpaperManager = WallpaperManager.getInstance(context);

        CardView homeWallpaperBtn = findViewById(R.id.home_screen_btn);
        CardView lockWallpaperBtn = findViewById(R.id.lock_screen_btn);
        CardView bothWallpaperBtn = findViewById(R.id.both_screen_btn);

        homeWallpaperBtn.setOnClickListener(view -> {
            try {
                // Targeting home or lock separately needs API 24; below it only a toast is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A null crop hint uses the whole bitmap, and true allows the wallpaper to be
                    // backed up.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                } else {
                    Toast.makeText(context, context.getString(R.string.error_set_wallpaper_low_version), Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }
                dismiss();
                listener.onSuccess();
            } catch (IOException e) {
                dismiss();
                listener.onFailure();
            }
        });

        lockWallpaperBtn.setOnClickListener(view -> {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                } else {
                    Toast.makeText(context, context.getString(R.string.error_set_wallpaper_low_version), Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }
                dismiss();
                listener.onSuccess();
            } catch (IOException e) {
                dismiss();
                listener.onFailure();
            }

        });

        // The one-argument setBitmap has no version check and sets both the home and lock screens.
        bothWallpaperBtn.setOnClickListener(view -> {
            try {
                wallpaperManager.setBitmap(bitmap);
                dismiss();
                listener.onSuccess();
            } catch (IOException e) {
                dismiss();
                listener.onFailure();
            }
        });


    }
}
