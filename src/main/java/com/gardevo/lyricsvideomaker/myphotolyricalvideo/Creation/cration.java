/*
 * Plays the finished video whose path is held in the static SharedVideoPath.path, and lets the
 * user replay it, delete it, return to the saved-videos list, or share it. Every action reads that
 * same static path, so it must be set before this activity starts. Sharing builds an ACTION_SEND
 * intent around a FileProvider content URI and grants the receiving app read access; three buttons
 * pin the intent to one app, and the fourth sends it to any app that handles video. When no
 * activity can take a share intent, the resulting exception is caught and shown as a toast.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.BaseActivity;
import com.SharedVideoPath;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import java.io.File;

public class cration extends BaseActivity implements View.OnClickListener {
    public ImageView homeButton;
    public LinearLayout whatsappLayout,facebookLayout,instagramLayout,shareMoreLayout;
    public VideoView videoView;
    public ImageView playButton;
    public ImageView deleteButton;

    @Override
    public void onBackPressed() {
        // Back goes through the inherited backHandler, just as in MyVideoActivity.
        backHandler.handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share12223);
        this.homeButton = findViewById(R.id.home);
        this.whatsappLayout = findViewById(R.id.iv_whatsapp);
        this.facebookLayout = findViewById(R.id.iv_facebook);
        this.instagramLayout = findViewById(R.id.iv_instagram);
        this.shareMoreLayout = findViewById(R.id.iv_Share_More);
        this.videoView = findViewById(R.id.videoView);
        this.playButton = findViewById(R.id.playbutton);
        this.deleteButton = findViewById(R.id.delete);
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(cration.this, MyVideoActivity.class);
                // NEW_TASK with CLEAR_TASK empties the whole task, so the video list becomes the
                // only activity and back from there does not come back here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        // Playback starts at once; the play button exists only for replaying after the video
        // completes.
        this.videoView.setVideoPath(SharedVideoPath.path);
        this.videoView.start();
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cration.this.videoView.start();
                // The button is hidden while playing, and the completion listener shows it again
                // at the end.
                cration.this.playButton.setVisibility(View.GONE);
            }
        });
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                cration.this.playButton.setVisibility(View.VISIBLE);
            }
        });



        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(cration.this).setMessage("Are you sure to delete this video?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // When the file is already gone, nothing is deleted and no toast appears;
                        // the dialog is simply dismissed.
                        File file = new File(SharedVideoPath.path);
                        if (file.exists()) {
                            if (file.delete()) {
                                Toast.makeText(cration.this.getApplicationContext(), "Deleted!!!", Toast.LENGTH_SHORT).show();
                                // MyVideoActivity rescans the folder in onCreate, so the deleted
                                // file no longer appears; this activity is not finished and stays
                                // in the back stack.
                                cration.this.startActivity(new Intent(cration.this, MyVideoActivity.class));
                            } else {
                                Toast.makeText(cration.this.getApplicationContext(), "Not Deleted!!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        this.whatsappLayout.setOnClickListener(this);
        this.facebookLayout.setOnClickListener(this);
        this.instagramLayout.setOnClickListener(this);
        this.shareMoreLayout.setOnClickListener(this);
    }


    /**
     * One handler serves all four share layouts, picking the branch by the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        Uri uri;
        Intent in;
        String notFoundText;
        switch (v.getId()) {
            case R.id.iv_Share_More:
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(SharedVideoPath.path));
                in = new Intent(Intent.ACTION_SEND);
                in.setType("video/*");
                // Without this flag the receiving app could not open the content URI.
                in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The text extra sends a store link built from this app's package name along with
                // the video.
                in.putExtra(Intent.EXTRA_TEXT, "Download app from Store : \n market://details?id=" + getPackageName());
                in.putExtra(Intent.EXTRA_STREAM, uri);
                notFoundText = "try again";
                try {
                    startActivity(in);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, notFoundText, Toast.LENGTH_SHORT).show();
                }
                break;

           case R.id.iv_facebook:
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(SharedVideoPath.path));
                in = new Intent(Intent.ACTION_SEND);
                in.setType("video/*");
                // Restricts delivery to one app. If that package is not installed, startActivity
                // throws ActivityNotFoundException, and the catch below shows notFoundText.
                in.setPackage("com.facebook.katana");
                in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                in.putExtra(Intent.EXTRA_TEXT, "Download app from Store : \n market://details?id=" + getPackageName());
                in.putExtra(Intent.EXTRA_STREAM, uri);
                notFoundText = "FB have not been installed.";
                try {
                    startActivity(in);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, notFoundText, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_instagram:
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(SharedVideoPath.path));
                in = new Intent(Intent.ACTION_SEND);
                in.setType("video/*");
                // Same pattern as the Facebook branch, limited to the Instagram package.
                in.setPackage("com.instagram.android");
                in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                in.putExtra(Intent.EXTRA_TEXT, "Download app from Store : \n market://details?id=" + getPackageName());
                in.putExtra(Intent.EXTRA_STREAM, uri);
                notFoundText = "instagram have not been installed.";
                try {
                    startActivity(in);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, notFoundText, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_whatsapp:
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(SharedVideoPath.path));
                in = new Intent(Intent.ACTION_SEND);
                in.setType("video/*");
                // Same pattern again, limited to the WhatsApp package, with its own not-installed
                // message.
                in.setPackage("com.whatsapp");
                in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                in.putExtra(Intent.EXTRA_TEXT, "Download app from Store : \n market://details?id=" + getPackageName());
                in.putExtra(Intent.EXTRA_STREAM, uri);
                notFoundText = "Whatsapp have not been installed.";
                try {
                    startActivity(in);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, notFoundText, Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }
}
