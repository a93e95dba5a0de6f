/*
 * Drives the home screen. Each button opens its screen only with permissions granted, and a camera
 * or gallery tap first sets the frame size. Back asks before leaving. An interstitial, when
 * dismissed, opens the screen of the last button. A loaded native ad fills its container. A
 * catalog of other apps is fetched over HTTP. Setup serves the catalog from a local test server by
 * pointing the JVM's HTTP proxy settings at it, so requests are answered locally whatever host
 * they name. The static selectedItems list is emptied first because it outlives a single activity.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.AppConfig;
import com.SelectPhotoAdListener;
import com.SelectPhotoInterstitialListener;
import com.TestFiles;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.GalleryActivity;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import catalog.CatalogServer;

/** The home screen's buttons, exit dialog, interstitial, native ad and catalog. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoTest {
    /**
     * The local catalog server, replaced or stopped by some tests.
     */
    private HttpServer server;

    @Before
    public void startCatalog() throws Exception {
        // selectedItems is static and would still hold items from an earlier test.
        SelectPhoto.selectedItems.clear();
        // Port 0 lets the system pick a free port; the proxy settings below read it back.
        server = CatalogServer.start(new File("stubs/catalog"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // An empty bypass list sends every host through the proxy, including local ones.
        System.setProperty("http.nonProxyHosts", "");
    }

    @After
    public void stopCatalog() {
        // Stops at once, with no delay, so the next test can start its own server.
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private SelectPhoto start() {
        return Robolectric.buildActivity(SelectPhoto.class).setup().get();
    }

    private void grant(SelectPhoto home) {
        // Grants every permission the screen asks for, so buttons act without a permission
        // request.
        shadowOf(home.getApplication()).grantPermissions(home.permissions);
    }

    @Test
    public void buttonsWithPermissionOpenTheirScreensAtTheirSizes() {
        SelectPhoto home = start();
        grant(home);
        // The camera button sets a 1080x1920 portrait frame and the gallery button a 720x720
        // square frame. Both open GalleryActivity, while the album button opens MyVideoActivity.
        home.cameraButton.performClick();
        assertEquals(1080, AppConfig.width);
        assertEquals(1920, AppConfig.height);
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.galleryButton.performClick();
        assertEquals(720, AppConfig.width);
        assertEquals(720, AppConfig.height);
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.myAlbumButton.performClick();
        assertEquals(MyVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionShowsToastAndOpensNothing() {
        SelectPhoto home = start();
        home.galleryButton.performClick();
        var request = shadowOf(home).getLastRequestedPermission();
        // With nothing granted, the gallery tap asks for storage permissions first, with the read
        // permission listed first.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Drains anything already started, so the null check below sees only what the permission
        // result caused.
        shadowOf(home).getNextStartedActivity();
        // One denied result out of two is enough to block the screen and show the toast.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        SelectPhoto again = start();
        again.myAlbumButton.performClick();
        request = shadowOf(again).getLastRequestedPermission();
        shadowOf(again).getNextStartedActivity();
        // When both are granted, the screen remembered for the pending button opens, here the
        // album.
        again.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MyVideoActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExiting() {
        SelectPhoto home = start();
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit App ?", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        assertEquals("NO", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dismissal is posted, so the looper is idled before checking the dialog.
        shadowOf(home.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("YES", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void dismissedInterstitialOpensTheScreenOfTheButton() {
        SelectPhoto home = start();
        SelectPhotoInterstitialListener listener = new SelectPhotoInterstitialListener(home);
        // Mode 0 and mode 1 both lead to GalleryActivity and mode 2 to MyVideoActivity; the
        // listener reads selectedMode only when the ad is dismissed.
        int[] modes = {0, 1, 2};
        Class<?>[] screens = {GalleryActivity.class, GalleryActivity.class, MyVideoActivity.class};
        for (int i = 0; i < modes.length; i++) {
            home.selectedMode = modes[i];
            listener.onInterstitialDismissed(home.interstitialAd);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loadedNativeAdFillsItsContainerAndHidesTheBanner() {
        SelectPhoto home = start();
        ViewGroup container = home.findViewById(R.id.native_ad_container);
        // The ad's view replaces the static banner image. Its ad-choices slot gets exactly one
        // child.
        new SelectPhotoAdListener(home).onAdLoaded(home.nativeAd);
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, home.bannerImage.getVisibility());
        ViewGroup choices = container.getChildAt(0).findViewById(R.id.ad_choices_container);
        assertEquals(1, choices.getChildCount());
    }

    @Test
    public void catalogIsShownThenReusedFromTheCache() throws Exception {
        SelectPhoto home = start();
        // The catalog request finishes off the main thread, so the test waits, for up to 5 s,
        // until the three stub items are drawn.
        TestFiles.waitFor(() -> home.adsRecycler.getChildCount() == 3, 5000);
        assertEquals(3, SelectPhoto.selectedItems.size());
        TextView name = home.adsRecycler.getChildAt(1).findViewById(R.id.tvappname);
        assertEquals("Slideshow Studio", name.getText().toString());
        home.adsRecycler.getChildAt(1).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        // Tapping an item opens its store page by package id rather than a web link.
        assertEquals("market://details?id=com.example.slideshow", store.getDataString());

        // With the server stopped, a second screen still shows three items, so the catalog must
        // come from what the first request cached.
        server.stop(0);
        SelectPhoto second = start();
        TestFiles.waitFor(() -> second.adsRecycler.getChildCount() == 3, 5000);
                assertEquals(3, second.adsRecycler.getChildCount());
        assertEquals(View.VISIBLE, second.findViewById(R.id.linAds).getVisibility());
    }

    @Test
    public void failedCatalogRequestLeavesTheScreenUsable() throws Exception {
        // A server rooted at a missing folder makes the catalog request fail.
        server.stop(0);
        server = CatalogServer.start(new File("no-such-folder"), 0);
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        SelectPhoto home = start();
        View ads = home.findViewById(R.id.linAds);
        // After the failure the ads section is hidden and no items are kept. The buttons still
        // work, since the gallery tap below opens its screen.
        TestFiles.waitFor(() -> ads.getVisibility() == View.GONE, 5000);
        assertEquals(View.GONE, ads.getVisibility());
        assertTrue(SelectPhoto.selectedItems.isEmpty());
        grant(home);
        home.galleryButton.performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
