/*
 * Sets up the state every screen shares. onCreate stores this object as the static instance that
 * getInstance returns, then installs a Calligraphy default so any view without its own fontPath
 * attribute draws with the bundled Montserrat file.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo.font;

import com.android.volley.RequestQueue;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The app: sets the default font of the screens and holds the Volley queue they share.
 */
public class Application extends android.app.Application {
    public static final String TAG = "Application";
    /**
     * Stays null until onCreate assigns it, so getInstance gives null if called before the
     * application is created.
     */
    public static Application instance;

    /** Made on first use by the screen that sends a request. */
    public RequestQueue requestQueue;

    public static synchronized Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs after instance is set, and before any activity inflates views, so every screen
        // picks up the default font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("Montserrat-Regular_0.otf")
                .setFontAttrId(uk.co.chrisjenx.calligraphy.R.attr.fontPath)
                .build());
    }
}
