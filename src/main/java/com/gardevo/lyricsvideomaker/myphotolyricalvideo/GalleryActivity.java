/*
 * Lets the user browse device images folder by folder and pick photos, keeping the picks in the
 * static selectedPaths list that SwapActivity later takes over. onCreate hides both grids behind a
 * progress layout and starts LoadFoldersTask. That task scans MediaStore off the main thread for
 * folders that still hold images and loads the first folder's photos. Its onPostExecute then
 * builds the folder and photo adapters and reveals the grids. Taps reach listener objects that are
 * handed this activity, and option moves on to SwapActivity only once exactly AppConfig.imageCount
 * photos are picked.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BaseActivity;
import com.FileUtils;
import com.FolderAdapter;
import com.FolderClickListener;
import com.FolderInfo;
import com.GridSpacingDecoration;
import com.PhotoClickListener;
import com.PhotoGridAdapter;
import com.RecyclerItemAnimator;
import com.RecyclerItemTouchListener;
import com.SelectedPhotoAdapter;
import com.AppConfig;

import java.io.File;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GalleryActivity extends BaseActivity {
    /**
     * Static and never cleared in this class, so its contents survive this activity being
     * recreated. SwapActivity.onCreate takes this same list object as its own.
     */
    public static ArrayList<String> selectedPaths = new ArrayList();
    public static int position;
    public static PhotoGridAdapter photoAdapter;
    public static SelectedPhotoAdapter selectedAdapter;
    public static RecyclerView photoGrid;
    public static RecyclerView selectedGrid;
    /**
     * Points at the most recently created GalleryActivity; set in onCreate.
     */
    public static Activity instance;
    public Context context;
    public FolderAdapter folderAdapter;
    public RecyclerView folderGrid;
    public RelativeLayout progressLayout;

    public ArrayList<FolderInfo> folders = new ArrayList();
    public ArrayList<String> photoPaths = new ArrayList();

    /**
     * Rebuilds the selected strip from selectedPaths: a fresh adapter when there is at least one
     * pick, otherwise the strip is hidden and selectedAdapter stays null. It then tells the photo
     * grid's adapter to redraw, so photoAdapter must already exist, which happens only in
     * LoadFoldersTask.onPostExecute, and selectedGrid must have been found in onCreate.
     */
    public static void refreshSelected(Context context) {
        selectedAdapter = null;
        if (selectedPaths.size() > 0) {
            selectedAdapter = new SelectedPhotoAdapter(context, selectedPaths);
            selectedGrid.setAdapter(selectedAdapter);
            selectedGrid.setVisibility(View.VISIBLE);
        } else
            selectedGrid.setVisibility(View.GONE);
        photoAdapter.observable.notifyChanged();
    }

    public void back(View v) {
        onBackPressed();
    }

    public void nothing(View v) {
        return;
    }

    public void option(View v) {
        // Needs exactly imageCount picks, not at least that many: with a count of 10, both 9 and
        // 11 selections show the toast.
        if (selectedPaths.size() == AppConfig.imageCount) {
            startActivity(new Intent(context, SwapActivity.class));
        } else {
            FileUtils.showToast(context, "Select total " + AppConfig.imageCount + " images to make a video");
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the base class's backHandler instead of the default behavior.
        backHandler.handleBack();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // context is set before any view work because the adapters, listeners and task below all
        // read it.
        instance = this;
        context = this;

        folderGrid = findViewById(R.id.rcvfolder);
        photoGrid = findViewById(R.id.rcvphotos);
        selectedGrid = findViewById(R.id.rcvselected);
        progressLayout = findViewById(R.id.relpbar);


        //--- Initialization ---//
        position = 0;

        //--- Setting Folders ---//
        folderGrid.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        folderGrid.setItemAnimator(new RecyclerItemAnimator());
        // The grids stay hidden and the progress layout shown until LoadFoldersTask.onPostExecute
        // swaps them.
        folderGrid.setVisibility(View.GONE);
        photoGrid.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        // The scan runs off the main thread and both grid adapters are built only when it
        // finishes, so photoAdapter is null until then.
        new LoadFoldersTask().execute();

        //--- Setting Selected Photos ---//
        selectedGrid.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        selectedGrid.setItemAnimator(new RecyclerItemAnimator());
        // The strip is filled at once from selectedPaths, so picks kept from an earlier visit show
        // immediately; unlike refreshSelected, this does not hide the strip when there are none.
        selectedAdapter = new SelectedPhotoAdapter(context, selectedPaths);
        selectedGrid.setAdapter(selectedAdapter);

        // Folder taps and, below, photo taps are handled by listener objects that are given this
        // activity.
        folderGrid.addOnItemTouchListener(new RecyclerItemTouchListener(
                context, folderGrid, new FolderClickListener(this)));

        photoGrid.addOnItemTouchListener(new RecyclerItemTouchListener(
                context, photoGrid, new PhotoClickListener(this)));
    }
    /**
     * Runs once per onCreate: doInBackground fills folders and photoPaths, and onPostExecute, on
     * the main thread, turns them into adapters.
     */
    public class LoadFoldersTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            ArrayList<FolderInfo> foundFolders = new ArrayList();
            ArrayList<String> addedFolders = new ArrayList();
            // Asks for bucket id, bucket name and file path of every external image; the result
            // has one row per image, so a bucket shows up once for each image in it.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    String bucketImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    // Rows whose file no longer exists are skipped, so a folder is recorded
                    // through its first row whose file still exists, and that file's path is
                    // stored as the folder's image path.
                    if (new File(bucketImagePath).exists()) {
                        // addedFolders keeps each bucket to one entry. A bucket whose
                        // getBucketImages list comes back empty is not recorded, so it is checked
                        // again on its next row.
                        if (!addedFolders.contains(bucketId)) {
                            if (FileUtils.getBucketImages(context, bucketId).size() != 0) {
                                foundFolders.add(new FolderInfo(bucketId, bucketName, bucketImagePath));
                                addedFolders.add(bucketId);
                            }
                        }
                    }
                }
                cursor.close();
            }
            folders = foundFolders;
            // No image folders found: keep the photo list empty
            if (!folders.isEmpty()) {
                // The first folder found opens by default, and its images become the initial photo
                // grid.
                photoPaths = FileUtils.getBucketImages(context, folders.get(0).bucketId);
            }
            return null;
        }



        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            folderAdapter = new FolderAdapter(context, folders);
            folderGrid.setAdapter(folderAdapter);
            photoGrid.setLayoutManager(new GridLayoutManager(context, 3));

            // Three columns, with spacing scaled to screen width against a 1080-pixel base: 20 px
            // at 1080 wide, and 20 * 720 / 1080 = 13 px, with integer division, at 720 wide.
            photoGrid.addItemDecoration(new GridSpacingDecoration(
                    3, 20 * getResources().getDisplayMetrics().widthPixels / 1080, true));

            photoAdapter = new PhotoGridAdapter(context, photoPaths);
            photoGrid.setAdapter(photoAdapter);
            // Only now are the grids revealed and the progress layout from onCreate hidden.
            progressLayout.setVisibility(View.GONE);
            folderGrid.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
