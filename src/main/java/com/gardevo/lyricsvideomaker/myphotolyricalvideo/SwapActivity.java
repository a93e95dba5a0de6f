/*
 * Shows the photos picked in GalleryActivity in a drag-and-drop grid, then turns each one into a
 * blurred-background frame. onCreate takes over GalleryActivity's static selection list as its own
 * and wires drag, drop, click and long-click listeners that receive this activity. option clears
 * and recreates the blur and temp folders under the app directory, then starts BlurImageTask. The
 * task writes one JPEG per photo to the blur folder and records each path in the static
 * blurredPaths. When it finishes, AudioList is opened if at least one image was written.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BaseActivity;
import com.BitmapLoader;
import com.FileUtils;
import com.SwapAdapter;
import com.SwapDragListener;
import com.SwapDropListener;
import com.SwapItemClickListener;
import com.SwapItemLongClickListener;
import com.AppConfig;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.dynamicGrid.DynamicGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SwapActivity extends BaseActivity {
    /**
     * After onCreate this is the very list GalleryActivity.selectedPaths refers to, not a copy;
     * option passes the same list on to AppConfig.selectedPaths, and BlurImageTask reads it from
     * here.
     */
    public static ArrayList<String> selectedPaths = new ArrayList();
    /**
     * Filled by BlurImageTask with one path per written image, in writing order, and cleared at
     * the start of each run.
     */
    public static ArrayList<String> blurredPaths = new ArrayList();
    public SwapAdapter swapAdapter;
    public DynamicGridView gridView;
    public static Activity instance;
    public Context context;
    public ImageView optionIcon;
    public RelativeLayout progressLayout;
    public TextView headerText;

    public void back(View v) {
        onBackPressed();
    }

    public void nothing(View v) {
        return;
    }

    @Override
    public void onBackPressed() {
        // While the grid is in edit mode, back only leaves edit mode, lets the grid's parent
        // intercept touches again and restores wobble if it was on; the next back goes to
        // backHandler.
        if (gridView.editMode) {
            gridView.editMode = false;
            gridView.requestDisallowInterceptTouchEvent(false);
            if (gridView.wobbleInEditMode) gridView.restoreWobble(true);
        } else backHandler.handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap);
        instance = this;
        context = this;

        headerText = findViewById(R.id.my_header_text);
        optionIcon = findViewById(R.id.ivoption);
        gridView = findViewById(R.id.swapgv);
        progressLayout = findViewById(R.id.relpbar);

        headerText.setText(R.string.arrange);

        selectedPaths = GalleryActivity.selectedPaths;
        swapAdapter = new SwapAdapter(context, selectedPaths, 2);
        gridView.setAdapter(swapAdapter);
        gridView.setOnDropListener(new SwapDropListener(this));
        gridView.setOnDragListener(new SwapDragListener(this));
        gridView.setOnItemClickListener(new SwapItemClickListener(this));
        gridView.setOnItemLongClickListener(new SwapItemLongClickListener(this));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the option icon again after option hid it, once the user returns to this screen,
        // for example from AudioList.
        optionIcon.setVisibility(View.VISIBLE);
    }

    public void option(View v) {
        // Hidden at once so it cannot be tapped again while this run is under way; onResume shows
        // it again.
        optionIcon.setVisibility(View.INVISIBLE);
        AppConfig.selectedPaths = selectedPaths;

        String appDir = FileUtils.getAppDir(context);
        File blurDir = new File(appDir, "blur");
        // Both folders are emptied and then made again with mkdirs, so each run starts with no
        // frames left from an earlier one and the directories exist afterwards.
        FileUtils.clearDirectory(blurDir);
        blurDir.mkdirs();
        // This is the temp folder from which PlayaActivity reads its image%d.jpg frames.
        File tempDir = new File(appDir, "temp");
        FileUtils.clearDirectory(tempDir);
        tempDir.mkdirs();

        new BlurImageTask(context, progressLayout, blurDir, new BlurImageTask.BlurCallback() {
            @Override
            public void onBlurCompleted() {
                // An empty list means no photo was written, so the next screen is not opened and
                // the progress layout stays visible.
                if (blurredPaths.size() != 0) {
                    progressLayout.setVisibility(View.GONE);
                    startActivity(new Intent(context, AudioList.class));
                } else {
                    FileUtils.logWarning("Blur-image path-list : empty");
                }
            }
        }).execute();
    }

    /**
     * A static nested task: it reaches data only through the static selectedPaths and blurredPaths
     * and through the views, folder and callback given to its constructor.
     */
    public static class BlurImageTask extends AsyncTask<Void, Void, Void> {
        public Context context;
        public File outDir;
        public RelativeLayout progressLayout;
        public BlurImageTask.BlurCallback callback;
        /**
         * The number of images written so far and the number in the next file name. It grows only
         * after a file is saved, so names run image0.jpg, image1.jpg and so on without gaps even
         * when a photo fails.
         */
        public int idx = 0;

        public BlurImageTask(Context context, RelativeLayout progressLayout, File outDir, BlurImageTask.BlurCallback callback) {
            this.context = context;
            this.outDir = outDir;
            this.progressLayout = progressLayout;
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
            // Cleared on the main thread before doInBackground starts, so the callback sees only
            // this run's paths.
            blurredPaths.clear();
        }

        @Override
        public Void doInBackground(Void... voids) {
            int count = selectedPaths.size();
            int i = 0;
            for (int a = 0; a < count; a++) {
                if (i < count) {
                    FileUtils.log("PPP", selectedPaths.get(i));
                    try {
                        // Each photo is loaded, scaled to AppConfig.width by AppConfig.height,
                        // given a blurred copy at that size and combined with it by applyBlur. The
                        // source and blurred bitmaps are then recycled to free their pixel memory
                        // before the next photo.
                        Bitmap photo = FileUtils.loadScaledBitmap(new BitmapLoader(context).load(new File(selectedPaths.get(i))), AppConfig.width, AppConfig.height);
                        Bitmap blurred = FileUtils.createBlurredBitmap(photo, AppConfig.width, AppConfig.height);
                        Bitmap mixedBitmap = FileUtils.applyBlur(context, photo, blurred, AppConfig.width, AppConfig.height);
                        blurred.recycle();
                        photo.recycle();
                        photo = null;
                        blurred = null;
                        System.gc();

                        // The file is named from idx, not from the photo's index, and any old file
                        // with that name is deleted first.
                        File imgFile = new File(outDir + "/image" + (idx) + ".jpg");
                        if (imgFile.exists()) {
                            imgFile.delete();
                        }
                        FileOutputStream fOut = new FileOutputStream(imgFile);
                        // Written as JPEG at quality 50; the path is recorded only after the
                        // stream is closed, so a failure before that records nothing.
                        mixedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);

                        fOut.close();
                        blurredPaths.add(imgFile.getAbsolutePath());
                        idx = idx + 1;
                        i = i + 1;
                        photo = FileUtils.loadScaledBitmap(new BitmapLoader(context).load(new File(selectedPaths.get(i))), AppConfig.width, AppConfig.height);
                        blurred = FileUtils.createBlurredBitmap(photo, AppConfig.width, AppConfig.height);
                        mixedBitmap = FileUtils.applyBlur(context, photo, blurred, AppConfig.width, AppConfig.height);
                        blurred.recycle();
                        photo.recycle();
                        photo = null;
                        blurred = null;
                        mixedBitmap = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A photo that fails is skipped, so the next pass takes the next photo.
                        i = a + 1;
                        continue;
                    }
                    continue;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground returns, so the callback may touch
            // views.
            callback.onBlurCompleted();
        }

        /**
         * Called once when blurring ends, however many images were written.
         */
        public interface BlurCallback {
            void onBlurCompleted();
        }
    }
}
