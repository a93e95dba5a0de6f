/*
 * Shows a list of bundled audio tracks whose names are read by reflection from the public fields
 * of AudioResources, and hands taps on list rows to AudioItemClickListener. The adapter's media
 * player is stopped whenever the user navigates back, before an interstitial is requested. A
 * native banner ad is loaded in onCreate and destroyed in onDestroy. A static helper copies one
 * raw resource into a freshly emptied audio directory and returns the copy's path.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AudioAdListener;
import com.AudioItemClickListener;
import com.AudioResources;
import com.AudioListAdapter;
import com.BaseActivity;
import com.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AudioList extends BaseActivity {

    /**
     * Set to the current instance in onCreate and never cleared in this class.
     */
    public static Activity activity;
    public Context context;
    public ListView songList;
    public RelativeLayout progressLayout;
    public TextView headerText;
    public NativeBannerAd nativeBannerAd;
    public AudioListAdapter audioAdapter;
    public ArrayList<String> audioNames = new ArrayList<>();

    public void back(View v) {
        if (audioAdapter != null)
            audioAdapter.mediaPlayer.stop();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (audioAdapter != null)
            audioAdapter.mediaPlayer.stop();

        // super.onBackPressed is not called, so the interstitial helper is the only thing invoked
        // after stopping playback.
        interstitialHelper.showInterstitial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);

        activity = this;
        context = this;
        songList = findViewById(R.id.lvsongs);

        headerText = findViewById(R.id.my_header_text);
        progressLayout = findViewById(R.id.relpbar);
        headerText.setText(R.string.audiolist);

        audioNames.clear();
        // getFields returns only public fields, and each field name becomes one list entry, in an
        // order that reflection does not guarantee.
        Field[] fields = AudioResources.class.getFields();
        for (Field field : fields) {
            audioNames.add(field.getName());
        }

        audioAdapter = new AudioListAdapter(context, audioNames);
        songList.setAdapter(audioAdapter);
        songList.setOnItemClickListener(new AudioItemClickListener(this));

        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner_2));
        nativeBannerAd.setAdListener(new AudioAdListener(this));
        nativeBannerAd.loadAd();
    }


    /**
     * Copies a raw audio resource out into the app's audio directory.
     *
     * @param context   context used to open the resource
     * @param audioName file name without extension
     * @param id        raw resource id
     * @return absolute path of the written file
     */
    public static String saveRawAudio(Context context, String audioName, int id) {
        try {
            File audioDirectory = new File(FileUtils.getAppDir(context), "audio");
            // The directory is wiped on every call, so at most one copied track remains and any
            // earlier returned path stops existing.
            FileUtils.deleteRecursive(audioDirectory);
            audioDirectory.mkdirs();
            File audioFile = new File(audioDirectory.getAbsolutePath(), audioName + ".mp3");

            InputStream in = context.getResources().openRawResource(id);
            FileOutputStream out = null;
            byte[] buf = new byte[1024];
            int len;
            try {
                out = new FileOutputStream(audioFile);
                // The resource is copied in 1024-byte chunks, so a 2500-byte resource is written
                // as 1024, 1024 and 452 bytes, and the loop ends when read returns -1.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                return audioFile.getAbsolutePath();
            } finally {
                in.close();
                // out is still null if the FileOutputStream constructor threw, and the input
                // stream is closed regardless.
                if (out != null) {
                    out.close();
                }
            }
        } catch (Throwable throwable) {
            // Every failure, including a checked IOException, is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    public void nothing(View v) {

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        NativeAdBase ad = nativeBannerAd;
        if (ad != null) {
            // Releases the native banner ad when the activity goes away.
            ad.destroy();
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw, and no value is ever
        // returned.
        throw (T) thrown;
    }
}
