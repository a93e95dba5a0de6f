/*
 * Builds the lyric-video preview and renders its frames. Each slide is an image read from blurDir
 * with its lyric line animating in. Playback steps through the slides on a Handler timer while
 * music plays, and the user can change the lyric corner, font and colours. Rendering runs in a
 * chain: a CaptureTask draws a hidden copy of the slide into 34 bitmaps, then a SaveTask writes
 * them to the temp folder as numbered JPEGs, then SavedListener starts the next batch. The chain
 * stops once savedCount reaches AppConfig.imageCount. Any edit sets changed and restarts the chain
 * from frame 0, and the player opens once every batch is saved.
 */
package com.gardevo.lyricsvideomaker.myphotolyricalvideo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.FFmpegHelper;
import com.FontAdapter;
import com.CaptureRunnable;
import com.BannerAdListener;
import com.FFmpegLoadCallback;
import com.LayoutReadyRunnable;
import com.FFmpegLoadException;
import com.AppConfig;
import com.BaseActivity;
import com.ColorPickerDialog;
import com.CloseDialogListener;
import com.FontItemClickListener;
import com.FontDismissListener;
import com.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EditVideo extends BaseActivity {

	/**
	 * editImage shows the visible preview slide, while editImageHidden belongs to the hidden copy
	 * that CaptureTask draws into every frame.
	 */
	public static ImageView editImage,editImageHidden;
	public ImageView playButton;
	public TextView lyricsText,lyricsTextHidden, lyricsText2,lyricsText2Hidden, headerText;
	public ImageView bgColorButton, textColorButton, positionButton, fontButton, tLeftButton, tRightButton, bLeftButton, bRightButton;
	public LinearLayout lyricsLayout,lyricsHiddenLayout, positionLayout;
	public static RelativeLayout captureLayout;
	public RelativeLayout progressLayout;
	/**
	 * Gets the same position changes as the visible lyric layout, so the captured frames match
	 * what the user sees.
	 */
	public static RelativeLayout hiddenCaptureLayout;

	/**
	 * Animations 1 and 2 slide in the visible lyric lines and 3 and 4 the hidden ones; all four
	 * are reloaded from the left or the right whenever the corner changes.
	 */
	public Animation lyricsAnimIn1, lyricsAnimIn2,lyricsAnimIn3, lyricsAnimIn4;
	/**
	 * Playback length comes from imagePaths.size(), while slide i shows blurDir/image i.jpg with
	 * lyricLines entry i, so both lists must have at least as many entries as slides played.
	 */
	public static ArrayList<String> imagePaths = new ArrayList<String>();
	public static ArrayList<String> lyricLines = new ArrayList<String>();

	public static File blurDir;
	public FFmpegHelper ffmpegLoader;
	
	public Handler handler;
	public Runnable playRunnable;
	public MediaPlayer mediaPlayer;
	/**
	 * 1 while playback is running and 0 after stopPlayback; play() toggles on it.
	 */
	public int playState = 1;
	public int currentIndex;
	public Typeface typeface;
	public int bgColor, textColor;
	/**
	 * Used as seconds per slide: the playback delay is fps * 1000 ms, so 4 gives 4000 ms; it is
	 * also copied to AppConfig.fps when the player opens.
	 */
	public int fps = 4;
	/**
	 * frameCount is the frame number where the next batch starts; savedCount counts finished
	 * batches and also picks the slide the next batch renders.
	 */
	public int frameCount;
	public int savedCount;
	/**
	 * Set by every edit; restartCapture wipes the temp frames and counters only while this is
	 * true, then clears it.
	 */
	public Boolean changed;

	public int pendingCount, pendingIndex;
	/**
	 * True once every batch is saved; option() then opens the player at once instead of waiting
	 * for SavedListener.
	 */
	public boolean allSaved;
	public Context context;

	public CaptureTask captureTask;
	public SaveTask saveTask;

	public static View blackView;

	/**
	 * Writes one batch of captured bitmaps to outDir as image<n>.jpg, with numbers counting up
	 * from the batch's first frame, and reports back through SaveCallback on the UI thread.
	 */
	public static class SaveTask extends AsyncTask<Void, Void, Void> {
		
		public ArrayList<Bitmap> bitmaps;
		public File outDir;
		public Bitmap currentBitmap;
		
		public int startFrame;
		public int bitmapIndex = 0;
		
		public SaveCallback saveCallback;
		
		public SaveTask(Context context, File outDir, ArrayList<Bitmap> bitmaps, int startFrame, SaveCallback saveCallback) {
			this.outDir = outDir;
			this.saveCallback = saveCallback;
			// the captured batch of 34 frames ends at startFrame
			this.startFrame = startFrame-34;
			
			this.bitmaps = bitmaps;
			
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... params) {
			// i numbers the output file while bitmapIndex walks the list from 0, so both move in
			// step; for a batch ending at 68, startFrame is 34 and files image34 to image67 are
			// written.
			for(int i=startFrame; i<startFrame+bitmaps.size(); i++) {
				// Cancelled runs skip every remaining frame, and a cancelled AsyncTask gets
				// onCancelled instead of onPostExecute, so the save callback never fires and the
				// chain stops there.
				if(isCancelled())
					continue;
				// Resized first and then centre-cropped, so every saved frame has exactly
				// AppConfig.width by AppConfig.height pixels.
				currentBitmap = FileUtils.resizeBitmap(bitmaps.get(bitmapIndex), AppConfig.width, AppConfig.height);
				currentBitmap = FileUtils.centerCropBitmap(currentBitmap, AppConfig.width, AppConfig.height);
				File thumbnailFile = new File(outDir+"/image"+i + ".jpg");
				try {
					// An older frame with the same number, left by an earlier pass, is removed
					// first so the new one replaces it.
					if (thumbnailFile.exists())
						thumbnailFile.delete();
					OutputStream fOutputStream = new FileOutputStream(thumbnailFile);
					currentBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOutputStream);
					fOutputStream.close();
				} catch (Exception e) {
					FileUtils.logDebug("PPP", e.toString());
				}
				bitmapIndex++;
				
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			saveCallback.onSaveDone();
		}
		
		public interface SaveCallback{
			public void onSaveDone();
		}
	}
	
	public interface CaptureCallback {
		void onCaptureDone(int startFrame, ArrayList<Bitmap> capturedBitmaps);
	}
	
	/**
	 * Continues the render chain after each saved batch and opens the player when the last batch
	 * is done, if the user is already waiting.
	 */
	public class SavedListener implements SaveTask.SaveCallback {
		
		@Override
		public void onSaveDone() {
			FileUtils.logDebug("CCC", frameCount+" saved");
			// keep capturing the next batch until 8 batches are saved
			if(++savedCount < AppConfig.imageCount) {
				// changed is normally false here, so restartCapture only starts the next batch at
				// frameCount, without wiping anything.
				restartCapture(frameCount);
				return;
			}
			allSaved = true;
			// The progress overlay is visible only after option() was tapped, so the player opens
			// at once; otherwise option() opens it later because allSaved is set.
			if(progressLayout.getVisibility() == View.VISIBLE) {
				openPlayer();
			}
		}
	}
	
	/**
	 * Draws the hidden slide layout into 34 bitmaps, one every 100 ms, so the frames record its
	 * lyric slide-in animation, then passes them to the callback.
	 */
	public class CaptureTask extends AsyncTask<Void, Void, Void> {
		
		public File tempDir;
		public CaptureCallback callback;

		public ArrayList<Bitmap> frames = new ArrayList<>();
		public int startIndex;
		public int capturedCount;
		
		public CaptureTask(Context context, int startIndex, CaptureCallback callback) {
			this.callback = callback;
			this.startIndex = startIndex;
			// capturedCount goes up by one per frame, so from startIndex 34 it ends at 68; that
			// end value becomes the next batch's start.
			capturedCount = startIndex;
			tempDir = new File(FileUtils.getAppDir(context), "temp");
			tempDir.mkdirs();
			
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread, so the hidden views can be set up here before the background
			// loop draws them.
			frames.clear();

			lyricsTextHidden.clearAnimation();
			lyricsText2Hidden.clearAnimation();
			lyricsText2Hidden.setText("");
			lyricsText2Hidden.setVisibility(View.GONE);

			// One batch renders one slide: savedCount picks both the image file and the lyric
			// line.
			editImageHidden.setImageURI(Uri.parse(blurDir.getAbsolutePath() + "/image" + savedCount + ".jpg"));
			String current = lyricLines.get(savedCount);
			// A line with a period that is not its last character is split after the last period:
			// "Hello there. World" puts "Hello there." in the first view and " World" in the
			// second; a line ending in a period stays whole.
			if (current.contains(".") && current.lastIndexOf(".") + 1 != current.length()) {
				String string1 = current.substring(0, current.lastIndexOf(".") + 1);
				String string2 = current.substring(current.lastIndexOf(".") + 1, current.length());
				lyricsTextHidden.setText(string1);
				lyricsText2Hidden.setVisibility(View.VISIBLE);
				lyricsText2Hidden.setText(string2);
				lyricsText2Hidden.startAnimation(lyricsAnimIn4);
			} else {
				lyricsTextHidden.setText(current);
				lyricsText2Hidden.setVisibility(View.GONE) ;
			}

			// Starting the animation here means the frames drawn in the loop catch it at
			// successive moments.
			lyricsTextHidden.startAnimation(lyricsAnimIn3);

		}
		
		@Override
		public Void doInBackground(Void... params) {
			Bitmap bitmap = null;

			for(int i = startIndex; i < startIndex+34; i++) {
				if(isCancelled()) {
					continue;
				}

				capturedCount++;

				// the hidden layout is drawn into the bitmap on the UI thread
				bitmap = Bitmap.createBitmap(hiddenCaptureLayout.getWidth(), hiddenCaptureLayout.getHeight(), Bitmap.Config.ARGB_8888);
				final Canvas canvas = new Canvas(bitmap);
				runOnUiThread(new CaptureRunnable(hiddenCaptureLayout, canvas));
				try {
					// The pause spaces the draws, so the 34 frames cover at least 3.4 seconds of
					// the animation.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Log.d("ERRORRRR",e.getMessage() );
				}

				frames.add(bitmap);

			}
			return null;
		}
		
		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Passes the end frame number; SaveTask subtracts 34 to get the batch's first file
			// number.
			callback.onCaptureDone(capturedCount, frames);
		}
	}

	/**
	 * Only logs the outcome of the FFmpeg load; nothing here waits on it.
	 */
	public class FFmpegLoadListener extends FFmpegLoadCallback {
		@Override
		public void onLoadStart() {

		}

		@Override
		public void onLoadSuccess() {
			FileUtils.logMessage("FFmpeg Load Successful");
		}

		@Override
		public void onLoadFailure() {
			FileUtils.logMessage("FFmpeg Load Failed");
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Stops the timer and music first, then cancels both tasks so no more frames are
			// written into the folder being cleared.
			stopPlayback();
			if (captureTask != null)
				captureTask.cancel(true);
			if (saveTask != null)
				saveTask.cancel(true);

			File tempDir = new File(FileUtils.getAppDir(context), "temp");
			tempDir.mkdirs();
			FileUtils.clearDirectory(tempDir);
			// Resets the render state so a later visit starts again from frame 0.
			savedCount = 0;
			frameCount = 0;
			changed = false;
			allSaved = false;

			FileUtils.logDebug("CCC", "All Reset...");

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_video);

		context =this;

		headerText = findViewById(R.id.my_header_text);

		editImage = findViewById(R.id.ivedit);
		lyricsLayout = findViewById(R.id.linearlyrics);
		lyricsText = findViewById(R.id.tvlyrics);
		lyricsText2 = findViewById(R.id.tvlyrics2);
		captureLayout = findViewById(R.id.relcapture);
		progressLayout = findViewById(R.id.relpbar);
		RelativeLayout previewLayout = findViewById(R.id.reliv);
		playButton = findViewById(R.id.ivplay);
		blackView = findViewById(R.id.viewblack);
		positionLayout = findViewById(R.id.linearPos);
		positionButton = findViewById(R.id.ivtextpos);
		fontButton = findViewById(R.id.ivfont);
		textColorButton = findViewById(R.id.ivtcolor);
		bgColorButton = findViewById(R.id.ivbcolor);
		tLeftButton = findViewById(R.id.ivtleft);
		tRightButton = findViewById(R.id.ivtright);
		bLeftButton = findViewById(R.id.ivbleft);
		bRightButton = findViewById(R.id.ivbright);

		editImageHidden = findViewById(R.id.ivedithidden);
		lyricsHiddenLayout = findViewById(R.id.linearlyricshidden);
		lyricsTextHidden = findViewById(R.id.tvlyricshidden);
		lyricsText2Hidden = findViewById(R.id.tvlyrics2hidden);
		hiddenCaptureLayout = findViewById(R.id.relcaphidden);

		// The preview keeps its height and takes the frames' shape, so the capture crops nothing.
		previewLayout.getLayoutParams().width = previewLayout.getLayoutParams().height * AppConfig.width / AppConfig.height;

		headerText.setText(R.string.editvideo);

		// One FFmpegHelper is kept in a static field and reused by later activities.
		if (FFmpegHelper.instance == null) {
			FFmpegHelper.instance = new FFmpegHelper(context);
		}
		ffmpegLoader = FFmpegHelper.instance;

		try {
			// A load exception is only printed; the screen carries on without it.
			ffmpegLoader.load(new FFmpegLoadListener());
		} catch (FFmpegLoadException e) {
			System.out.println("D-"+e.getMessage());
		}

		// Default lyric colours; the colour picker opens with these values.
		textColor = getResources().getColor(R.color.black);
		bgColor = getResources().getColor(R.color.whitetrans);
		changed = false;
		allSaved = false;

		// These assign references, so the lists are the same objects the other screens hold.
		imagePaths = SwapActivity.blurredPaths;
		lyricLines = AppConfig.lyricLines;
		
		
		blurDir = new File(FileUtils.getAppDir(context), "blur");


		lyricsAnimIn1 = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
		lyricsAnimIn2 = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
		lyricsAnimIn3 = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
		lyricsAnimIn4 = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);

		// The lyrics start in the top-left corner, matching the left-slide animations loaded
		// above.
		updateAlignmentButtons(0);
		currentIndex = 0;

		mediaPlayer = new MediaPlayer();


		// When a track is chosen, the empty player is released and swapped for one built from the
		// selected resource, and music starts at once.
		if(AppConfig.mediaSource != null) {
			try {
				mediaPlayer.release();
				// create returns the player already prepared.
				mediaPlayer = MediaPlayer.create(this, AppConfig.mediaResIds[AppConfig.selectedIndex]);
				mediaPlayer.start();
			} catch (Exception e) {
				FileUtils.logDebug("EEE", e.getMessage());
			}
		}

		currentIndex = 0;

		// post queues the runnable on the UI thread, so it runs after onCreate returns.
		captureLayout.post(new LayoutReadyRunnable(EditVideo.this));

		bannerAd = new NativeBannerAd(EditVideo.this, getResources().getString(R.string.fb_native_banner_2));
		bannerAd.setAdListener(new BannerAdListener(this));
		bannerAd.loadAd();
	}

	public NativeBannerAd bannerAd;
	
	/**
	 * Opens the colour picker for the lyric background or text colour, applies the pick to the
	 * visible and hidden views together, and restarts rendering.
	 */
	public final void showColorPicker(int color, final boolean background) {
		ColorPickerDialog dialog = new ColorPickerDialog(context, false, color, new ColorPickerDialog.OnColorSelectedListener(){
		    public void onColorSelected(ColorPickerDialog dialog, int color) {
		        if(background) {
		        	// The hex string is cut to drop its alpha byte and "#ff" is put back, so the
		        	// shown background is opaque: 0x80FF0000 becomes "#ffFF0000", while bgColor
		        	// keeps the picked value.
		        	String bhex = Integer.toHexString(color).toUpperCase().substring(2);
		        	lyricsText.setBackgroundColor(android.graphics.Color.parseColor("#ff"+bhex));
					lyricsText2.setBackgroundColor(android.graphics.Color.parseColor("#ff"+bhex));
					bgColor = color;
					lyricsTextHidden.setBackgroundColor(android.graphics.Color.parseColor("#ff"+bhex));
					lyricsText2Hidden.setBackgroundColor(android.graphics.Color.parseColor("#ff"+bhex));
		        } else {
		        	lyricsText.setTextColor(color);
					lyricsText2.setTextColor(color);
					textColor = color;
					lyricsTextHidden.setTextColor(color);
					lyricsText2Hidden.setTextColor(color);
		        }
		        // Every frame already saved used the old colour, so the render chain restarts from
		        // frame 0.
		        changed = true;
		        restartCapture(0);
		        dialog.dialog.dismiss();
		    }
	    });
	
		dialog.dialog.show();
		if(background)
			bgColorButton.setImageResource(R.drawable.bucket);
		else
			textColorButton.setImageResource(R.drawable.fontcolor);

		// Whether a colour is picked or the dialog is closed, the button returns to its plain
		// image.
		dialog.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(background)
					bgColorButton.setImageResource(R.drawable.bucket);
				else
					textColorButton.setImageResource(R.drawable.fontcolor);
			}
		});
	}

	public void setRightAnimations() {
		lyricsAnimIn1 = AnimationUtils.loadAnimation(context, R.anim.slide_from_right);
		lyricsAnimIn2 = AnimationUtils.loadAnimation(context, R.anim.slide_from_right);
		lyricsAnimIn3 = AnimationUtils.loadAnimation(context, R.anim.slide_from_right);
		lyricsAnimIn4 = AnimationUtils.loadAnimation(context, R.anim.slide_from_right);
	}

	/**
	 * Starts capturing one batch at startIndex; when changed is set, it first cancels running
	 * tasks and wipes the temp frames and counters, whatever startIndex is.
	 */
	public void restartCapture(int startIndex) {
		if(changed) {
			if (captureTask != null)
				captureTask.cancel(true);
			if (saveTask != null)
				saveTask.cancel(true);

			File tempDir = new File(FileUtils.getAppDir(context), "temp");
			tempDir.mkdirs();
			FileUtils.clearDirectory(tempDir);
			savedCount = 0;
			frameCount = 0;
			changed = false;
			allSaved = false;

			FileUtils.logDebug("CCC", "All Reset...");
		}
		
		captureTask = null;
		saveTask = null;
		
		final File outDir = new File(FileUtils.getAppDir(context), "temp");

		outDir.mkdirs();
		
		captureTask = new CaptureTask(context, startIndex, new CaptureCallback() {
			@Override
			public void onCaptureDone(int startFrame, ArrayList<Bitmap> capturedBitmaps) {
				// Records where the next batch starts before saving, so SavedListener can continue
				// from there.
				frameCount = startFrame;
				saveTask = new SaveTask(context, outDir, capturedBitmaps, startFrame, new SavedListener());
				saveTask.execute();
			}
		});
		captureTask.execute();
	}
	
	/**
	 * Shows slide 0 straight away and then one slide every fps seconds, restarting the music if it
	 * is not playing; after the last slide it resets to 0 and stops.
	 */
	public void startPlayback() {
		currentIndex = 0;		
		// With fps 4 this is 4000 ms between slides.
		final int delay = Math.round(fps * 1000);
		handler = new Handler();
		playRunnable = new Runnable() {

			@Override
			public void run() {
				if (currentIndex < imagePaths.size()) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							lyricsText.clearAnimation();
							lyricsText2.clearAnimation();
							lyricsText2.setText("");
							lyricsText2.setVisibility(View.GONE);

							editImage.setImageURI(Uri.parse(blurDir.getAbsolutePath()+"/image"+currentIndex+".jpg"));
							String current = lyricLines.get(currentIndex);
							if(current.contains(".") && current.lastIndexOf(".")+1 != current.length()) {
								String string1 = current.substring(0, current.lastIndexOf(".")+1);
								String string2 = current.substring(current.lastIndexOf(".")+1, current.length());
								lyricsText.setText(string1);
								lyricsText2.setVisibility(View.VISIBLE);
								lyricsText2.setText(string2);
								lyricsText2.startAnimation(lyricsAnimIn2);
							} else {
								lyricsText.setText(current);
								lyricsText2.setVisibility(View.GONE) ;
							}

							lyricsText.startAnimation(lyricsAnimIn1);

							playButton.setImageResource(R.drawable.edit_pause);
						}
					});
					// The player built again by stopPlayback is started here on the first tick.
					if(!mediaPlayer.isPlaying())
						mediaPlayer.start();
					currentIndex++;
					playState = 1;
					Log.e("fps",""+fps);
					Log.e("1000fps",""+(delay));
					handler.postDelayed(this, (delay));

				} else {
					currentIndex=0;
					stopPlayback();
				}

			}
		};
		handler.postDelayed(playRunnable, 0);
		
	}
	
	/**
	 * Does nothing until startPlayback has created the handler and runnable.
	 */
	public void stopPlayback() {
		if (handler != null && playRunnable != null) {
            if(mediaPlayer.isPlaying()) {
            	mediaPlayer.stop();

            	// A stopped MediaPlayer cannot start again without being prepared, so it is
            	// rebuilt (create prepares it), and the next start plays from the beginning.
            	if(AppConfig.mediaSource != null) {
            	try {
            		mediaPlayer.release();
            		mediaPlayer = MediaPlayer.create(this, AppConfig.mediaResIds[AppConfig.selectedIndex]);
                } catch (Exception e) {
                	FileUtils.logDebug("EEE", e.toString());
                }
            	}
            }
            
            playState = 0;
            playButton.setImageResource(R.drawable.btn_editplay);
            
            handler.removeCallbacks(playRunnable);
            // Also drops any other pending posts on this handler, so no stale tick shows a slide
            // after the stop.
            handler.removeCallbacksAndMessages(null);
            
        }
		
	}
	
	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}


	public void back(View v) {
		stopPlayback();
		onBackPressed();
	}

	/**
	 * Shows the progress overlay; if rendering is not finished, SavedListener sees it visible and
	 * opens the player when the last batch saves.
	 */
	public void option(View v) {
		stopPlayback();
		blackView.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.VISIBLE);
		if(allSaved)
			openPlayer();

	}

	/**
	 * Toggles playback on playState: 1 stops it, anything else starts it from slide 0.
	 */
	public void play(View v) {
		if (playState == 1) {
			playButton.setImageResource(R.drawable.btn_editplay);
			stopPlayback();
			return;
		}
		playButton.setImageResource(R.drawable.edit_pause);
		startPlayback();
	}

	public void position(View v) {
		if (positionLayout.getVisibility() == View.VISIBLE)
			positionLayout.setVisibility(View.INVISIBLE);
		else
			positionLayout.setVisibility(View.VISIBLE);
		positionButton.setImageResource(R.drawable.position);
	}

	public void hidePositionLayout() {
		positionLayout.setVisibility(View.INVISIBLE);
		positionButton.setImageResource(R.drawable.position);
	}

	/**
	 * Lists AppConfig.fonts in a dialog; choosing a font, closing and dismissing the dialog are
	 * all handled by the listener classes given this activity and the dialog.
	 */
	public void font(View v) {
		hidePositionLayout();

		final LayoutInflater inflater = (LayoutInflater)
				context.getSystemService( LAYOUT_INFLATER_SERVICE );
		View fontDialogView = inflater.inflate(R.layout.font_dialog, null,false);

		Dialog font = new Dialog(context);
		font.setContentView(fontDialogView);
			
			ListView fontList = fontDialogView.findViewById(R.id.spinlist);
			ImageView closeButton = fontDialogView.findViewById(R.id.ivclose);
		FontAdapter fontAdapter = new FontAdapter(context, AppConfig.fonts);
			fontList.setAdapter(fontAdapter);
			
			closeButton.setOnClickListener(new CloseDialogListener(this, font));
			
			fontList.setOnItemClickListener(new FontItemClickListener(this, font));
			font.show();
			fontButton.setImageResource(R.drawable.font);
			
			font.setOnDismissListener(new FontDismissListener(this));
	}

	public void textcolor(View v) {
		hidePositionLayout();

		showColorPicker(textColor, false);
	}

	public void bgcolor(View v) {
		hidePositionLayout();

		showColorPicker(bgColor, true);
	}

	/**
	 * Hides the overlay, hands fps to the player screen through AppConfig and opens it from the
	 * first slide.
	 */
	public final void openPlayer() {

		blackView.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		AppConfig.fps = fps;

		// fps is a field set to 4 here, so this branch only runs if it is changed to 0.
		if (AppConfig.fps == 0) {
			FileUtils.showToast(context, "FPS can't be 0.");
			
		} else {
			AppConfig.startIndex = 0;
			Intent playa = new Intent(context, PlayaActivity.class);
			startActivity(playa);
			try {
				// Finishes the earlier screens through their static references; any exception is
				// caught and printed, so this activity still finishes.
				GalleryActivity.instance.finish();
				AudioList.activity.finish();
				SwapActivity.instance.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.finish();
		}
	}

	public void nothing(View v) {
	}

	/**
	 * The four corner handlers differ only in their alignment rules, gravity, animation side and
	 * button index.
	 */
	public void tleft(View v) {
		RelativeLayout.LayoutParams textLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,lyricsLayout.getLayoutParams().height);
		textLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		lyricsLayout.setLayoutParams(textLayoutParam);
		lyricsLayout.setHorizontalGravity(Gravity.START);
		lyricsLayout.setVerticalGravity(Gravity.TOP);

		// The hidden layout gets the same params, so captured frames put the lyrics in the same
		// corner as the preview.
		lyricsHiddenLayout.setLayoutParams(textLayoutParam);
		lyricsHiddenLayout.setHorizontalGravity(Gravity.START);
		lyricsHiddenLayout.setVerticalGravity(Gravity.TOP);

		setLeftAnimations();

		// Preview restarts from slide 0 in the new corner, and changed makes restartCapture redo
		// every frame.
		stopPlayback();
		startPlayback();
		changed = true;
		restartCapture(0);

		updateAlignmentButtons(0);
	}

	public void setLeftAnimations() {
		lyricsAnimIn1 = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
		lyricsAnimIn2 = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
		lyricsAnimIn3 = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
		lyricsAnimIn4 = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
	}

	public void tright(View v) {
		RelativeLayout.LayoutParams textLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,lyricsLayout.getLayoutParams().height);
		textLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		textLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		lyricsLayout.setLayoutParams(textLayoutParam);
		lyricsLayout.setHorizontalGravity(Gravity.END);
		lyricsLayout.setVerticalGravity(Gravity.TOP);

		lyricsHiddenLayout.setLayoutParams(textLayoutParam);
		lyricsHiddenLayout.setHorizontalGravity(Gravity.END);
		lyricsHiddenLayout.setVerticalGravity(Gravity.TOP);

		setRightAnimations();

		stopPlayback();
		startPlayback();
		changed = true;
		restartCapture(0);
		updateAlignmentButtons(1);
	}

	public void bleft(View v) {
		RelativeLayout.LayoutParams textLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,lyricsLayout.getLayoutParams().height);
		textLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		lyricsLayout.setLayoutParams(textLayoutParam);
		lyricsLayout.setHorizontalGravity(Gravity.START);
		lyricsLayout.setVerticalGravity(Gravity.BOTTOM);

		lyricsHiddenLayout.setLayoutParams(textLayoutParam);
		lyricsHiddenLayout.setHorizontalGravity(Gravity.START);
		lyricsHiddenLayout.setVerticalGravity(Gravity.BOTTOM);

		setLeftAnimations();

		stopPlayback();
		startPlayback();
		changed = true;
		restartCapture(0);
		updateAlignmentButtons(2);
	}

	public void bright(View v) {
		RelativeLayout.LayoutParams textLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,lyricsLayout.getLayoutParams().height);
		textLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		lyricsLayout.setLayoutParams(textLayoutParam);
		lyricsLayout.setHorizontalGravity(Gravity.END);
		lyricsLayout.setVerticalGravity(Gravity.BOTTOM);

		lyricsHiddenLayout.setLayoutParams(textLayoutParam);
		lyricsHiddenLayout.setHorizontalGravity(Gravity.END);
		lyricsHiddenLayout.setVerticalGravity(Gravity.BOTTOM);

		setRightAnimations();

		stopPlayback();
		startPlayback();
		changed = true;
		restartCapture(0);
		updateAlignmentButtons(3);
	}

	public void updateAlignmentButtons(int gravity) {
		// Values outside 0 to 3 are ignored. The chosen corner's button shows its pressed image
		// and the other three their plain one.
		if(gravity != 0 && gravity != 1 && gravity != 2 && gravity != 3)
			return;
		tLeftButton.setImageResource(gravity == 0 ? R.drawable.t_left_press : R.drawable.t_left);
		tRightButton.setImageResource(gravity == 1 ? R.drawable.t_rgt_press : R.drawable.t_rgt);
		bLeftButton.setImageResource(gravity == 2 ? R.drawable.b_left_press : R.drawable.b_left);
		bRightButton.setImageResource(gravity == 3 ? R.drawable.b_rgt_press : R.drawable.b_rgt);
	}

	/**
	 * Releases the music player and the ad when the activity goes away.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(bannerAd != null)
			bannerAd.destroy();
		if(mediaPlayer != null)
			mediaPlayer.release();
	}

	@Override
	public void onPause() {
		// Stops the slide timer and music while the screen is not shown.
		stopPlayback();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
