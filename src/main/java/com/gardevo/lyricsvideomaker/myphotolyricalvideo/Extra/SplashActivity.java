/*
 * Shows a splash screen that starts the Audience Network ads SDK, plays entrance animations on
 * seven layout blocks and, once the seventh block's animation ends, hides the blocks, opens
 * SelectPhoto and closes itself. Control runs from onCreate, which loads the layout and starts
 * every animation, to the listener on that one animation, which is the only way off this screen.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo.Extra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.Creation.SelectPhoto;
import com.gardevo.lyricsvideomaker.myphotolyricalvideo.R;
import com.BaseActivity;

public class SplashActivity extends BaseActivity {
    public RelativeLayout first, second, third, fourth, fifth, sixth, seventh;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AudienceNetworkAds.initialize(this);
        // The fields need b1 to b7 to be RelativeLayouts in activity_splash; any other view type
        // throws ClassCastException here.
        this.first = findViewById(R.id.b1);
        this.second = findViewById(R.id.b2);
        this.third = findViewById(R.id.b3);
        this.fourth = findViewById(R.id.b4);
        this.fifth = findViewById(R.id.b5);
        this.sixth = findViewById(R.id.b6);
        this.seventh = findViewById(R.id.b7);
        // Each view gets its own Animation object, even where a resource is reused, so the
        // listener on slideDown3 reports only the seventh block's run.
        Animation scaleUp1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_up);
        Animation slideDown1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_down);
        Animation scaleUp2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_up);
        Animation slideDown2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_down);
        Animation blink = AnimationUtils.loadAnimation(getBaseContext(), R.anim.blink);
        Animation scaleUp3 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_up);
        Animation slideDown3 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_down);
        this.first.startAnimation(scaleUp1);
        this.second.startAnimation(slideDown1);
        this.third.startAnimation(scaleUp2);
        this.fourth.startAnimation(slideDown2);
        this.fifth.startAnimation(blink);
        this.sixth.startAnimation(scaleUp3);
        this.seventh.startAnimation(slideDown3);

        // When the last animation ends, hide everything and move on to photo selection
        slideDown3.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            // Only this callback moves on; the other six animations have no listener, so any that
            // is still running is cut off when the activity finishes.
            public void onAnimationEnd(Animation animation) {
                SplashActivity.this.first.setVisibility(View.GONE);
                SplashActivity.this.second.setVisibility(View.GONE);
                SplashActivity.this.third.setVisibility(View.GONE);
                SplashActivity.this.fourth.setVisibility(View.GONE);
                SplashActivity.this.fifth.setVisibility(View.GONE);
                SplashActivity.this.sixth.setVisibility(View.GONE);
                SplashActivity.this.seventh.setVisibility(View.GONE);
                // Calling finish after startActivity removes the splash from the back stack, so
                // pressing Back on the photo screen does not return here.
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, SelectPhoto.class));
                SplashActivity.this.finish();
            }

            public void onAnimationRepeat(Animation animation) {

            }
        });


    }
}
