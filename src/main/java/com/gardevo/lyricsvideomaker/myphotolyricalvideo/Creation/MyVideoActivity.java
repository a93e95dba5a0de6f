/*
 * Lists the video files saved in an external-storage folder named after the app's name string,
 * creating that folder if it is missing, and shows them in a two-column grid through
 * VideoListAdapter. The scan runs once in onCreate, so files added later appear only when the
 * activity is created again. Both the hardware back key and the back icon go through the inherited
 * backHandler. A native banner ad is loaded at the end of onCreate and released in onDestroy.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BannerAdListener;
import com.BaseActivity;
import com.VideoItem;
import com.VideoListAdapter;
import com.facebook.ads.NativeBannerAd;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import java.io.File;
import java.util.ArrayList;

public class MyVideoActivity extends BaseActivity {
    public ImageView ivBack;
    public RecyclerView.LayoutManager layoutManager;
    public VideoItem videoItem;
    public NativeBannerAd bannerAd;
    public VideoListAdapter videoAdapter;
    public ArrayList<VideoItem> videoList=new ArrayList<>();
    public RecyclerView imagesRecycler;
    @Override
    public void onBackPressed() {
        backHandler.handleBack();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_video);
        ivBack=findViewById(R.id.ivback);
        imagesRecycler=findViewById(R.id.rvImages);
        // This linear manager is only a placeholder: a GridLayoutManager replaces it before the
        // adapter is attached.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        imagesRecycler.setLayoutManager(layoutManager);
        imagesRecycler.setHasFixedSize(true);


        // The folder is the external storage root plus the app_name string, so renaming the app
        // string points this screen at a different folder.
        File mediaStorageDir = new  File(Environment.getExternalStorageDirectory().getPath()+"/"+getResources().getString(R.string.app_name));
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                // When mkdirs fails, the scan below still runs, and listFiles on the missing
                // folder gives null, leaving the grid empty.
                Toast.makeText(this,"Folder is not created,,Please try again!!!",Toast.LENGTH_SHORT).show();
            }
        }
        File list[] = mediaStorageDir.listFiles();
        String extension;
        // listFiles() returns null when the folder cannot be read
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                String path=list[i].getAbsolutePath();
                // Splits on literal dots and takes the last piece; "/x/my.clip.mp4" gives "mp4",
                // while a path with no dot gives back the whole path.
                String[] parts = path.split("\\.");
                extension = parts[parts.length-1];
                // A substring test, so any last piece that contains "mp4" is listed, not only one
                // that equals it.
                if (extension.contains("mp4")) {
                    // Each match gets a new VideoItem; the field keeps only the last one created.
                    videoItem=new VideoItem();
                   videoItem.path=path;
                    videoList.add(videoItem);
                }
            }
        }

        videoAdapter = new VideoListAdapter(videoList, this);
        imagesRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        imagesRecycler.setAdapter(videoAdapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Routes the icon through onBackPressed so that it behaves exactly like the
                // hardware back key.
                onBackPressed();
            }
        });
        bannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner_2));
        bannerAd.setAdListener(new BannerAdListener(this));
        bannerAd.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
