/*
 * Static fields that every screen reads and writes for as long as the process lives, so each
 * screen sees what an earlier one left there. Nothing resets them between videos.
 */
package com;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * State shared by the screens of one video: the photos, the frame size, the song and its lyric
 * lines, and how the player runs.
 */
public final class AppConfig {
    /** Photos in a video; EditVideo captures one batch of frames per photo and lyric line. */
    public static int imageCount = 8;
    /**
     * Starts as a 720 x 720 square.
     */
    public static int width = 720;
    public static int height = 720;

    public static ArrayList<String> selectedPhotos = new ArrayList<>();
    public static ArrayList<String> photoItems = new ArrayList<>();
    public static ArrayList<String> allPhotos = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static String selectedPhotoPath;
    public static String selectedPath;
    public static String outputFolder = "";
    public static int frameCount;
    public static int frameIndex;

    /** The chosen song's copy in the work folder, its index in mediaResIds and its lines. */
    public static String mediaSource;
    public static int selectedIndex;
    public static int[] mediaResIds;
    public static ArrayList<String> lyricLines = new ArrayList<>();

    /** Font files in assets that the lyrics can take. */
    public static String[] fonts = {"Montserrat-Regular_0.otf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf"};

    /** 0 encodes the captured frames, 1 plays the file of the "path" extra. */
    public static int mode;
    public static int fps;
    public static int startIndex;
    public static int duration;
    public static String title = "";
    public static Bitmap background;
    public static String videoName = "LyricalVideo";
}
