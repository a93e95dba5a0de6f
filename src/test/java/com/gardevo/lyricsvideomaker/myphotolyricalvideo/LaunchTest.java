/*
 * Starts the app as a launcher would: the package's launch intent must name SplashActivity. The
 * splash screen is driven on virtual time in 100 ms looper steps until it finishes, then the
 * SelectPhoto intent it started is built into a real activity. SelectPhoto loads its list of
 * catalog apps over HTTP from the local CatalogServer, and the test waits until three have arrived
 * and the adapter shows all three.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.TestFiles;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation.SelectPhoto;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Extra.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import catalog.CatalogServer;

/** The README's start: the manifest's launcher runs its animations and opens home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherAnimatesThenOpensHomeAndFinishes() throws Exception {
        // The catalog stand-in, reached as the HTTP proxy so that the app's URL stays.
        HttpServer catalog = CatalogServer.start(new File("stubs/catalog"), 0);
        // These are standard JVM proxy properties, so the app's plain HTTP requests go to the
        // local server; port 0 above lets the OS choose a free port, read back here. They apply to
        // the whole JVM and are not cleared afterwards.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(catalog.getAddress().getPort()));
        // selectedItems is static, so it is cleared for the count of 3 to reflect this run only.
        SelectPhoto.selectedItems.clear();

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // At most 40 steps of 100 ms, that is 4 s of virtual time, stopping early once the splash
        // finishes.
        for (int i = 0; i < 40 && !splash.isFinishing(); i++) {
            shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(splash.isFinishing());
        // By the time it finishes, the splash's first view is expected to be hidden.
        assertEquals(View.GONE, splash.first.getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectPhoto.class.getName(), next.getComponent().getClassName());
        SelectPhoto home = Robolectric.buildActivity(SelectPhoto.class, next).setup().get();
        // The catalog arrives on a background thread, so this polls in real time for up to 10 s.
        TestFiles.waitFor(() -> SelectPhoto.selectedItems.size() == 3, 10000);
        // The server can stop here because the three items are already in the list; the adapter
        // check that follows needs no more requests.
        catalog.stop(0);
        assertEquals(3, home.adsRecycler.getAdapter().getItemCount());
        System.out.println("Started " + splash.getLocalClassName() + ", reached " + home.getLocalClassName()
                + " showing " + SelectPhoto.selectedItems.size() + " catalog apps");
    }
}
