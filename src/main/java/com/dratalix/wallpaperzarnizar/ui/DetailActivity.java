/*
 * Shows one wallpaper full screen and lets the user download it or set it as wallpaper. onCreate
 * uses MainActivity.openedList to pick the list and position to pick the entry, loads that entry's
 * image with Glide and prepares the save folder. The download button starts a
 * WallpaperDownloadTask that streams the image URL into a new PNG in saveDir while a progress
 * dialog shows the percentage. The set button takes the bitmap already drawn in the ImageView and
 * hands it to SetWallpaperDialog, whose listener reports the result with a toast.
 */
package com.dratalix.wallpaperzarnizar.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.dratalix.wallpaperzarnizar.R;

import wallpaper.WallpaperCollection;
import wallpaper.WallpaperRepository;
import wallpaper.WallpaperSaver;

import app.ads.config.AdConfig;
import app.ads.config.AdManager;

import listener.WallpaperSetListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Random;

public class DetailActivity extends AppCompatActivity {
    /**
     * Index into the chosen wallpaper list; set in onCreate and read by the display, download and
     * save paths.
     */
    int position = 0;

    /**
     * Folder that downloaded images go into, fixed in onCreate before any download can run.
     */
    File saveDir;

    RelativeLayout adContainer;
    WallpaperDownloadTask downloadTask;
    ImageView imageView;
    WallpaperSaver wallpaperSaver;

    /**
     * Shared with WallpaperDownloadTask: created in onPreExecute, advanced by onProgressUpdate and
     * dismissed when the task finishes.
     */
    private ProgressDialog progressDialog;

    String colorName = "gray";


    /**
     * Downloads from the list that onCreate shows: WallpaperRepository when openedList is "1",
     * else WallpaperCollection.
     */
    public void DownloadWallpaer(View view) {
        // A new task is made on each click, since an AsyncTask instance can be executed only once.
        downloadTask = new WallpaperDownloadTask();
        try {
            downloadTask.execute((MainActivity.openedList.equals("1") ? WallpaperRepository.wallpapers : WallpaperCollection.wallpapers).get(this.position).getImageUrl());

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).show(WindowInsetsCompat.Type.systemBars());
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_detail);

        // Intent extras take priority over saved state. If extras exist without "position", getInt
        // gives 0, and with neither source the entry at index 1 is shown.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.position = extras.getInt("position");
        } else if (savedInstanceState != null) {
            this.position = savedInstanceState.getInt("position");
        } else {
            this.position = 1;
        }

        this.wallpaperSaver = new WallpaperSaver();

        imageView = findViewById(R.id.img_wallpaper);

        adContainer = findViewById(R.id.adContainer);

        if (AdConfig.adsEnabled) {
            AdManager.showBanner(this, adContainer);
        }


        // "1" selects WallpaperRepository and any other value selects WallpaperCollection;
        // DownloadWallpaer makes the same choice, so both act on the same entry.
        if (MainActivity.openedList.equals("1")) {
            Glide.with(this).load(WallpaperRepository.wallpapers.get(this.position).getImageUrl()).into(this.imageView);
        } else {
            Glide.with(this).load(WallpaperCollection.wallpapers.get(this.position).getImageUrl()).into(this.imageView);
        }

        // From API 30 the folder is built from the public Pictures directory, and below that from
        // the storage root plus "/Pictures/". Either way it ends in the app name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name));
        } else {
            this.saveDir = new File(Environment.getExternalStorageDirectory() + "/Pictures/" + getString(R.string.app_name));
        }
        // Made up front because the download opens its file with CREATE_NEW inside this folder.
        if (!this.saveDir.exists()) {
            this.saveDir.mkdirs();
        }

        downloadTask = new WallpaperDownloadTask();

        // The set-wallpaper controls appear only when MainActivity.showSetWallpaper is "1".
        if (MainActivity.showSetWallpaper.equals("1")) {
            findViewById(R.id.lay_set_wallpaper).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lay_set_wallpaper).setVisibility(View.GONE);
        }


    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Read back by the savedInstanceState branch of onCreate when no extras arrive.
        savedInstanceState.putInt("position", this.position);
    }

    public void setWallpaer(View view) {
        // Uses whatever Glide has drawn; until the image has loaded as a bitmap there is nothing to
        // set.
        if (!(this.imageView.getDrawable() instanceof BitmapDrawable)) {
            Toast.makeText(this, getString(R.string.error_set_wallpaper), Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();


        // The dialog does the actual setting; this listener only reports the outcome.
        new SetWallpaperDialog(this, bitmap, new WallpaperSetListener() {
            @Override
            public void onFailure() {
                Toast.makeText(DetailActivity.this, DetailActivity.this.getString(R.string.error_set_wallpaper), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(DetailActivity.this, DetailActivity.this.getString(R.string.success_set_wallpaper), Toast.LENGTH_SHORT).show();


                // After a successful set, only entries from WallpaperRepository are passed to
                // WallpaperSaver. An exception there is only logged, and the success toast has
                // already been shown.
                if (MainActivity.openedList.equals("1")) {
                    try {
                        wallpaperSaver.saveWallpaper(DetailActivity.this, WallpaperRepository.wallpapers.get(DetailActivity.this.position));
                    } catch (Exception e) {
                        Log.e("error", "error", e);
                    }
                }
            }
        }).show();

    }


    /**
     * Takes the image URL, publishes percentages as strings and returns "true" or "false" as its
     * result.
     */
    class WallpaperDownloadTask extends AsyncTask<String, String, String> {
        String status = "";

        WallpaperDownloadTask() {
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(DetailActivity.this);
            progressDialog.setMessage("Downloading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Not cancelable, so the dialog stays up until onDownloadFinished dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }


        @Override
        protected String doInBackground(String... urls) {
            try {
                // A name already taken fails the download rather than overwrite the earlier file.
                int randomFileName = new Random().nextInt(Integer.MAX_VALUE);

                URL url = new URL(urls[0]);
                URLConnection openConnection = url.openConnection();
                // This connection only supplies the length; the bytes come from a second stream
                // opened by url.openStream().
                openConnection.connect();
                // Returns -1 when the server sends no length; progress is then not shown.
                int contentLength = openConnection.getContentLength();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
                OutputStream outputStream = null;
                // The file stream is opened only on API 26 and later. On earlier versions
                // outputStream stays null, so the first write throws and the catch returns
                // "false".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    outputStream = Files.newOutputStream(Paths.get(DetailActivity.this.saveDir + "/" + DetailActivity.this.getString(R.string.app_name) + randomFileName + ".png"), StandardOpenOption.CREATE_NEW);
                }
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += read;
                    // The percent is computed in long arithmetic: after 51200 of 102400 bytes it
                    // publishes "50".
                    if (contentLength > 0) publishProgress("" + ((int) ((100 * total) / contentLength)));
                    outputStream.write(buffer, 0, read);
                }
                outputStream.close();
                bufferedInputStream.close();
                this.status = "true";
            } catch (Exception e) {
                this.status = "false";
            }
            // onPostExecute receives the outcome, "true" or "false".
            return this.status;
        }


        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // The string is parsed back into the 0 to 100 range of the horizontal bar.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }


        @Override
        protected void onPostExecute(String status) {
            onDownloadFinished(status);
        }

        private void onDownloadFinished(String status) {
            // Dismissed before the toast, whether the download worked or not.
            progressDialog.dismiss();

             Toast.makeText(DetailActivity.this, status.equals("true") ? "Successfully downloaded the wallpaper"
                     : "Failed to download the wallpaper", Toast.LENGTH_SHORT).show();
        }

    }

}
