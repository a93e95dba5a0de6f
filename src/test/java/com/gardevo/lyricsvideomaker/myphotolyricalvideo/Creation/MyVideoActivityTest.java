/*
 * Exercises the saved-video album and the share screen it opens. Setup empties the video folder
 * and leaves two videos and a text note. Activity checks are switched on, so a share with no
 * matching app fails the way a device would. openSecond taps the second video: it stores the path
 * in SharedVideoPath and starts cration, which plays it. The tests then delete it and share it
 * through the content provider to a general chooser or to three named apps. They also check the
 * banner ad container and the Home button.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.BannerAdListener;
import com.FileUtils;
import com.SharedVideoPath;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** The album of saved videos, and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {
    /**
     * The app's video folder, rebuilt for each test.
     */
    private File album;

    @Before
    public void twoVideosAndANote() throws Exception {
        album = FileUtils.getVideoDir(RuntimeEnvironment.getApplication());
        // Emptied first, so videos left by earlier tests do not change the counts below.
        FileUtils.clearDirectory(album);
        for (String name : new String[]{"1.mp4", "2.mp4", "notes.txt"}) {
            assertTrue(new File(album, name).createNewFile());
        }
        // With activity checks on, starting an intent no installed activity can handle fails, as
        // on a device. The share screen's "app missing" toasts depend on this.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * Opens the album, taps the second video and builds the share screen from the intent it
     * started.
     */
    private cration openSecond() {
        MyVideoActivity myVideos = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        // Three files are in the folder but only the two .mp4 files become items.
        assertEquals(2, myVideos.imagesRecycler.getChildCount());
        myVideos.imagesRecycler.getChildAt(1).performClick();
        // The tap shares the chosen path through the static SharedVideoPath, not through the
        // intent.
        assertEquals(myVideos.videoList.get(1).path, SharedVideoPath.path);
        Intent share = shadowOf(myVideos).getNextStartedActivity();
        assertEquals(cration.class.getName(), share.getComponent().getClassName());
        return Robolectric.buildActivity(cration.class, share).setup().get();
    }

    @Test
    public void tapPlaysThenDeleteAsksFirst() {
        cration share = openSecond();
        File video = new File(SharedVideoPath.path);
        ShadowVideoView player = shadowOf(share.videoView);
        // The share screen plays exactly the shared file, and is already started.
        assertEquals(video.getPath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        share.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answering NO keeps the file; the looper is idled first so the dialog's handler has run.
        assertTrue(video.exists());

        share.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // YES removes the file, shows the toast and returns to a fresh album that now lists one
        // video.
        assertFalse(video.exists());
        assertEquals("Deleted!!!", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(share).getNextStartedActivity();
        MyVideoActivity album = Robolectric.buildActivity(MyVideoActivity.class, back).setup().get();
        assertEquals(1, album.videoList.size());
    }

    /** An app that takes shared videos. */
    private static void install(cration share, String packageName) throws Exception {
        ComponentName app = new ComponentName(packageName, packageName + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void shareSendsTheVideoThroughTheProvider() throws Exception {
        cration share = openSecond();
        share.shareMoreLayout.performClick();
        // No app accepts the share yet, so the screen shows this toast instead of starting
        // anything.
        assertEquals("try again", ShadowToast.getTextOfLatestToast());
        install(share, "com.example.mail");
        share.shareMoreLayout.performClick();
        Intent more = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, more.getAction());
        assertEquals("video/*", more.getType());
        Uri uri = more.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The video goes out as a content uri under the package name plus .provider, not as a file
        // path. The read-grant flag lets the receiving app open it.
        assertEquals(share.getPackageName() + ".provider", uri.getAuthority());
        assertTrue((more.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // For each app, tapping before it is installed shows its own missing-app toast. After
        // install, the tap targets that package with the same content uri.
        View[] targets = {share.whatsappLayout, share.facebookLayout, share.instagramLayout};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        String[] missing = {"Whatsapp have not been installed.", "FB have not been installed.",
                "instagram have not been installed."};
        for (int i = 0; i < targets.length; i++) {
            targets[i].performClick();
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());

            install(share, packages[i]);
            targets[i].performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(packages[i], sent.getPackage());
            assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void loadedBannerAdShowsInTheBannerContainer() {
        MyVideoActivity myVideos = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        ViewGroup container = myVideos.findViewById(R.id.banner_container);
        new BannerAdListener(myVideos).onAdLoaded(myVideos.bannerAd);
        // A second load of the same ad must not add a second view; the container still holds one
        // child.
        new BannerAdListener(myVideos).onAdLoaded(myVideos.bannerAd);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void homeOpensMyAlbumAsANewTask() {
        cration share = openSecond();
        share.homeButton.performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), home.getComponent().getClassName());
        // Exactly these two flags, so the album starts a fresh task, and the share screen
        // finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
    }
}
