package com.gardevo.lyricsvideomaker.myphotolyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation.SelectPhoto;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Extra.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Job 1, and the README's start: the manifest's launcher runs its animations and opens home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherAnimatesThenOpensHomeAndFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int i = 0; i < 40 && !splash.isFinishing(); i++) {
            shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(splash.isFinishing());
        assertEquals(View.GONE, splash.first.getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectPhoto.class.getName(), next.getComponent().getClassName());
        SelectPhoto home = Robolectric.buildActivity(SelectPhoto.class, next).setup().get();
        System.out.println("Started " + splash.getLocalClassName() + ", reached " + home.getLocalClassName());
    }
}
