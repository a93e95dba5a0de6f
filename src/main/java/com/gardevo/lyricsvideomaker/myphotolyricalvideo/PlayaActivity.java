/*
 * Shows a finished lyrical video, either after encoding it here or by playing one handed in. When
 * AppConfig.mode is 0, onCreate builds an ffmpeg command that encodes the numbered JPEG frames in
 * the app directory's temp folder into an MP4. It runs that command through the shared
 * FFmpegHelper with a response handler that is given this activity. In other modes onCreate reads
 * the video path from the "path" intent extra and calls showResult at once. In mode 0 showResult
 * first copies the encoded file to the video directory and clears the app directory, and it posts
 * a notification if the activity is paused; in every mode it then plays the video.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.BaseActivity;
import com.BackPressState;
import com.FFmpegCommandException;
import com.FFmpegHelper;
import com.FFmpegLoadException;
import com.FFmpegLoadListener;
import com.FFmpegResponseHandler;
import com.FileUtils;
import com.AppConfig;
import com.VideoCompletionListener;
import com.VideoPreparedListener;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation.SelectPhoto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PlayaActivity extends BaseActivity {
    public Context context;
    public VideoView videoView;
    /**
     * Copied from AppConfig.mode in onCreate; 0 encodes here, while other values play the file
     * named in the intent.
     */
    public int mode = 0;
    public ProgressBar progressBar;
    public LinearLayout progressLayout;
    public LinearLayout videoLayout;
    /**
     * In mode 0 this holds the encoder's output in the app directory until showResult replaces it
     * with the copy's path; in other modes it holds the intent's path.
     */
    public String videoPath;

    public TextView statusText;
    public String appName, notificationText;
    /**
     * True between onPause and onResume; showResult posts a notification only while it is true.
     */
    public boolean paused;
    public FFmpegHelper ffmpeg;
    public TextView headerText;
    public ImageView backIcon, optionIcon;
    public String[] ffmpegCommand;
    public String title = "";
    public long startTime;

    /**
     * The first press only raises the static BackPressState.pressCount and hands off to
     * backHandler. A later press leaves: mode 1 hands off to backHandler again and any other mode
     * opens SelectPhoto in a new task. Both then finish this activity and reset the count to 0, so
     * the next visit starts at the first-press branch. Because the count is static, it is shared
     * with any other code that uses BackPressState.
     */
    public void back(View v) {
        if (BackPressState.pressCount == 0) {
            BackPressState.pressCount++;
            backHandler.handleBack();
            return;
        }
        if (mode == 1) backHandler.handleBack();
        else {
            Intent intent = new Intent(context, SelectPhoto.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        BackPressState.pressCount = 0;
    }

    @Override
    public void onBackPressed() {
        if (BackPressState.pressCount == 0) {
            BackPressState.pressCount++;
            backHandler.handleBack();
            return;
        }
        if (mode == 1) backHandler.handleBack();
        else {
            Intent intent = new Intent(context, SelectPhoto.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        BackPressState.pressCount = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        context = this;

        headerText = findViewById(R.id.my_header_text);
        optionIcon = findViewById(R.id.ivoption);
        backIcon = findViewById(R.id.ivback);

        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.videopbar);
        statusText = findViewById(R.id.tv);
        progressLayout = findViewById(R.id.linearProg);
        videoLayout = findViewById(R.id.linearVideo);

        headerText.setText(R.string.preview);


        mode = AppConfig.mode;
        paused = false;
        // FFmpegHelper is kept as a static single instance, created on first use with this
        // activity as its context and reused after that.
        if (FFmpegHelper.instance == null) {
            FFmpegHelper.instance = new FFmpegHelper(context);
        }
        ffmpeg = FFmpegHelper.instance;
        try {
            ffmpeg.load(new FFmpegLoadListener(PlayaActivity.this));
        } catch (FFmpegLoadException e) {
            e.getMessage();
        }
        appName = context.getString(R.string.app_name);
        notificationText = "Lyrical Video Created SuccessFully";

        // Mode 0 shows the progress layout and starts encoding; the video layout stays hidden
        // until showResult.
        if (mode == 0) {
            optionIcon.setVisibility(View.INVISIBLE);

            //--- Visibility ---//
            progressLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);

            //--- Progress ---//
            statusText.setText(R.string.createvid);
            progressBar.setProgress(0);
            progressBar.setMax(100);

            //--- Creating Video ---//
            title = AppConfig.title;

            //--- Source & Destination ---//
            progressBar.setProgress(30);

            String destDirPath = FileUtils.getAppDir(context);
            // Output goes to <app dir>/<AppConfig.videoName>.mp4, next to the temp folder that
            // holds the frames; the -y option below lets ffmpeg overwrite a file left there by an
            // earlier run.
            videoPath = destDirPath + "/" + AppConfig.videoName + ".mp4";

            // %d is ffmpeg's image-sequence placeholder, so the input is temp/image0.jpg,
            // temp/image1.jpg and so on in numeric order; SwapActivity.option empties this folder
            // before each new run.
            String imageInPattern = new File(destDirPath, "temp").getAbsolutePath() + "/image%d.jpg";

            // -r before -i sets the rate at which frames are read: 272/32 = 8.5 frames per second.
            // At width 720 the frames keep their own size, while any other width adds -vf
            // scale=1080:1920 for 1080x1920 output. Both commands encode H.264 with the yuv420p
            // pixel format and the ultrafast preset.
            if (AppConfig.width == 720) {
                ffmpegCommand =
                        new String[]{"-y", "-r", "272/32", "-i", imageInPattern, "-vcodec", "libx264", "-pix_fmt", "yuv420p", "-preset", "ultrafast", videoPath};
            } else {
                ffmpegCommand =
                        new String[]{"-y", "-r", "272/32", "-i", imageInPattern, "-vcodec", "libx264", "-pix_fmt", "yuv420p", "-vf", "scale=1080:1920", "-preset", "ultrafast", videoPath};
            }

            try {
                // If the command is rejected with FFmpegCommandException, this only shows a toast.
                ffmpeg.execute(ffmpegCommand, new FFmpegResponseHandler(PlayaActivity.this));
            } catch (FFmpegCommandException e) {
                Toast.makeText(context, "Failed Loaded Morgan_Play Activity", Toast.LENGTH_SHORT).show();
            }
        } else {
            optionIcon.setVisibility(View.INVISIBLE);
            backIcon.setVisibility(View.VISIBLE);
            // In playback modes the file from the "path" extra is shown as it is, because
            // showResult copies and clears only in mode 0.
            videoPath = getIntent().getStringExtra("path");
            showResult();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        videoView.resume();
    }

    /**
     * Copies videoPath into the video directory under a millisecond-based name, so saves made in
     * different milliseconds do not overwrite each other. Exceptions are logged and not thrown to
     * the caller, which then gets videoPath itself back.
     */
    public final String saveVideoCopy() {
        String videoName = videoPath;

        try {
            File sourceFile = new File(videoPath);
            File destFile = new File(FileUtils.getVideoDir(context), System.currentTimeMillis() + ".mp4");

            FileChannel source = new FileInputStream(sourceFile).getChannel();
            FileChannel destination = null;
            // destination stays null if opening the output file throws, so finally closes only
            // what was opened; the source channel is closed in every case.
            try {
                destination = new FileOutputStream(destFile).getChannel();
                // The whole source length is requested in a single call, starting at position 0.
                source.transferTo(0, source.size(), destination);
            } finally {
                source.close();
                if (destination != null) {
                    destination.close();
                }
            }
            videoName = destFile.getAbsolutePath();
        }
        catch (Exception e) {
            FileUtils.log("EEE1212", e.toString());
        }

        return videoName;
    }

    /**
     * Saves a copy, then, once it is made, empties the app directory, which includes the temp
     * frames, and returns to SelectPhoto.
     */
    public void option(View v) {
        if (!saveVideoCopy().equals(videoPath)) {
            FileUtils.clearDirectory(new File(FileUtils.getAppDir(context)));
        }
        // SelectPhoto is opened whether or not the copy succeeded.
        Intent i = new Intent(context, SelectPhoto.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Switches from the progress layout to playback of videoPath, touching views, so it must run
     * on the main thread.
     */
    public final void showResult() {
        FileUtils.log("CCC", "Video Making Finished");
        if (mode == 0) {
            // The copy must be made before the directory is cleared, because the encoded file
            // lives in that directory. A failed copy leaves the directory and the video as they are.
            String copyPath = saveVideoCopy();
            if (!copyPath.equals(videoPath)) {
                FileUtils.clearDirectory(new File(FileUtils.getAppDir(context)));
            }
            // On a failed copy copyPath equals videoPath, so playback falls back to the file that
            // is still in the app directory.
            videoPath = copyPath;

            // The notification is posted only while the activity is in the background, between
            // onPause and onResume; tapping it opens SelectPhoto.
            if (paused) {
                Intent notificationIntent = new Intent(context, SelectPhoto.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Notification.Builder notificationBuilder;
                // From API level O a notification needs a channel, so one with id
                // "notification_id" and high importance is registered before notify. Older
                // versions set high priority on the builder instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("notification_id", "notification", NotificationManager.IMPORTANCE_HIGH);
                    notificationBuilder = new Notification.Builder(context, "notification_id")
                            .setSmallIcon(R.mipmap.ic_launcher)
                                    .setChannelId("notification_id")
                                    .setContentIntent(contentIntent)
                                    .setContentTitle(appName)
                                    .setContentText(notificationText)
                                    .setAutoCancel(true);
                    notificationBuilder.build().flags |= Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                } else {
                    notificationBuilder = new Notification.Builder(context)
                            .setSmallIcon(R.mipmap.ic_launcher)
                                    .setPriority(Notification.PRIORITY_HIGH)
                                    .setContentIntent(contentIntent)
                                    .setContentTitle(appName)
                                    .setContentText(notificationText)
                                    .setAutoCancel(true);
                    notificationBuilder.build().flags |= Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
                }

                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

                // setColor exists only from Lollipop, so it is called only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setColor(context.getResources().getColor(R.color.black));
                }


                notificationBuilder.build().flags |= Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;

                if (notificationManager != null) {
                    // The id is the current time in milliseconds cast to int, which keeps the low
                    // 32 bits, so successive videos post separate notifications instead of
                    // replacing one another.
                    notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
                }
            }

        }
        progressLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);

        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.requestFocus();
        videoView.setOnPreparedListener(new VideoPreparedListener(PlayaActivity.this));
        videoView.setOnCompletionListener(new VideoCompletionListener(PlayaActivity.this));

        MediaController mediaController = new MediaController(this.context);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // Installs a VM policy built with no detections, which replaces any VM policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }
}
