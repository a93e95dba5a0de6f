/*
 * Start screen that sends the user to the camera-size flow, the gallery-size flow or the
 * saved-videos list. onCreate first resets the shared AppConfig state, clears
 * GalleryActivity.selectedPaths and deletes the app working directory, so every visit starts with
 * no leftover photos or frames. Each button asks for storage permission and, once it is granted,
 * records its choice in selectedMode; then it either shows the interstitial, if one has loaded, or
 * opens the next screen directly. When the ad is shown, this code starts no activity itself, and
 * the choice stays on this activity, which the interstitial listener receives. A promotional list
 * in the static selectedItems is fetched with Volley only while that list is empty.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AppConfig;
import com.AppDialog;
import com.BaseActivity;
import com.FileUtils;
import com.PermissionCallback;
import com.PermissionHelper;
import com.PhotoAdapter;
import com.PhotoErrorListener;
import com.PhotoItem;
import com.PhotoResponseListener;
import com.SelectPhotoAdListener;
import com.SelectPhotoInterstitialListener;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.GalleryActivity;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.font.Application;

import java.io.File;
import java.util.ArrayList;

public class SelectPhoto extends BaseActivity
{

    public ImageView cameraButton;

    public ImageView galleryButton;

    public ImageView myAlbumButton;
    public RecyclerView adsRecycler;
    public ImageView bannerImage;
    public PhotoAdapter photoAdapter;

    /**
     * 0 for camera, 1 for gallery, 2 for album; set in onGranted just before the ad is shown, so
     * it always names the most recent granted button.
     */
    public int selectedMode;
    /**
     * The same read/write storage pair is requested by all three buttons.
     */
    public String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,

            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Static, so it outlives this activity; a later onCreate finds it filled and skips the network
     * fetch.
     */
    public static ArrayList<PhotoItem> selectedItems = new ArrayList<>();
    public NativeAd nativeAd;

    public InterstitialAd interstitialAd;

    /**
     * Asks for confirmation: YES dismisses the dialog and finishes this activity, while NO only
     * dismisses it.
     */
    public void onBackPressed()
    {
        DialogInterface.OnClickListener quitListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SelectPhoto.this.finish();
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };


        AppDialog.Builder builder = new AppDialog.Builder(this);
        // The builder's AlertController params are filled in directly instead of through setter
        // calls.
        AlertController.AlertParams params = builder.params;
        params.mTitle = "Exit App ?";
        params.mMessage = "Are you sure?";
        params.mPositiveButtonText = "YES";
        params.mPositiveButtonListener = quitListener;
        params.mNegativeButtonText = "NO";
        params.mNegativeButtonListener = cancelListener;
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        AudienceNetworkAds.initialize(this);
        // Fresh lists and reset counters clear every value a previous session left behind before
        // any button can be used.
        AppConfig.selectedPhotos = new ArrayList<>();
        AppConfig.photoItems = new ArrayList<>();
        AppConfig.outputFolder = "";
        AppConfig.frameCount = 0;
        AppConfig.frameIndex = 0;
        AppConfig.selectedPhotoPath = null;
        AppConfig.selectedPath = null;
        AppConfig.selectedPhotos.clear();
        AppConfig.photoItems.clear();
        // allPhotos is cleared, not replaced, so it must already be non-null when this runs.
        AppConfig.allPhotos.clear();
        // Deletes the app working directory recursively, removing files from the previous session.
        FileUtils.deleteRecursive(new File(FileUtils.getAppDir(getApplicationContext())));
        // selectedPaths may not have been created yet when GalleryActivity has never run.
        if(GalleryActivity.selectedPaths!=null)
        {
            GalleryActivity.selectedPaths.clear();
        }
        this.cameraButton = findViewById(R.id.ivSelectCamera);
        this.galleryButton = findViewById(R.id.ivSelectGallery);
        this.myAlbumButton = findViewById(R.id.ivMyalbum);
        this.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size is set before the permission request, so it changes even if permission
                // is then denied. 1080x1920 is full-screen portrait; the gallery button uses 720x720.
                AppConfig.width = 1080;
                AppConfig.height = 1920;
                PermissionHelper.requestPermissions(SelectPhoto.this, permissions, null, null,new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Stored before the ad is shown so that the ad callbacks see the current
                        // choice.
                        selectedMode = 0;
                        // Falls back to direct navigation when there is no ad object or it has not
                        // finished loading.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            startActivity(new Intent(SelectPhoto.this, GalleryActivity.class));
                        }
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        Toast toast = Toast.makeText(SelectPhoto.this, "Allow Permission First !", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
            }
        });
        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Square 720x720 output for the gallery flow, against 1080x1920 for the camera
                // flow.
                AppConfig.width=720;
                AppConfig.height=720;
                PermissionHelper.requestPermissions(SelectPhoto.this,permissions,null,null,new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        selectedMode = 1;
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            startActivity(new Intent(SelectPhoto.this, GalleryActivity.class));
                        }
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        Toast toast = Toast.makeText(SelectPhoto.this, "Allow Permission First !", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
            }
        });
        this.myAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other two buttons, this one leaves AppConfig.width and height at
                // whatever they were last set to.
                PermissionHelper.requestPermissions(SelectPhoto.this, permissions, null, null,new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        selectedMode = 2;
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            startActivity(new Intent(SelectPhoto.this, MyVideoActivity.class));
                        }

                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        Toast toast = Toast.makeText(SelectPhoto.this, "Allow Permission First !", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
            }
        });
        this.bannerImage = this.findViewById(R.id.banner);
        this.adsRecycler = this.findViewById(R.id.recAds);
        // The item listener implements nothing here, so any default behaviour comes from
        // PhotoAdapter.ItemListener.
        this.photoAdapter = new PhotoAdapter(this, selectedItems, new PhotoAdapter.ItemListener() {});
        this.adsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        this.adsRecycler.setFocusable(false);
        this.adsRecycler.setAdapter(this.photoAdapter);
        // First launch: the list is empty, so the catalog is requested. Return visit: the list is
        // filled, so the adapter is only told to redraw.
        if(selectedItems.size() == 0)
        {
            JsonArrayRequest ads = new JsonArrayRequest("http://apps.example/api/catalog/catalogapi.php",
                    new PhotoResponseListener(this),
                    new PhotoErrorListener(this));
            Application application = Application.getInstance();
            // The tag groups this request with others under Application.TAG, so Volley can cancel
            // them together by tag.
            ads.setTag(Application.TAG);
            // The queue is created lazily on the Application instance and then reused by later
            // visits.
            if (application.requestQueue == null) {
                application.requestQueue = Volley.newRequestQueue(application.getApplicationContext());
            }
            // The response and error listeners receive this activity, so results arrive after
            // onCreate has returned.
            application.requestQueue.add(ads);
        } else {
            // Triggers a redraw of the cached items without a new request.
            this.photoAdapter.observable.notifyChanged();
        }
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new SelectPhotoAdListener(this));
        nativeAd.loadAd();
        // As an instance field, this is null on every new activity, so a new interstitial is
        // created on each onCreate; its listener is attached after loadAd is called.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.fb_Interstitial));
            interstitialAd.loadAd();
            interstitialAd.setAdListener(new SelectPhotoInterstitialListener(this));
        }
        // Takes focus away from the grid and gives it to the native ad container.
        findViewById(R.id.recAds).setFocusable(false);
        findViewById(R.id.native_ad_container).requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both ads are destroyed here because each was created by this activity instance.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
    }
}
