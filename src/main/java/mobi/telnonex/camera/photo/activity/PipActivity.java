/*
 * Places a cropped photo inside a decorative frame over a blurred copy of itself, lets the user
 * apply one of seventeen GPU color filters, and saves the composed screen as a JPEG. onCreate
 * takes the bitmap from AppConstant.cropBmp and blurs a screen-sized thumbnail of it. setupViews
 * then draws frame 0: the blur, with the frame's mask cut out, goes behind the frame image. The
 * two galleries swap mask and frame pairs, and the effect strip is filled once, asynchronously;
 * its clicks replace the movable image with a filtered copy of mainBit. Saving renders mainLayout
 * to a file, then opens FinalActivity either directly or after an interstitial is dismissed, and
 * onResume loads that interstitial according to stored ad and consent flags.
 */
package mobi.telnonex.camera.photo.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IF1977Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFAmaroFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFBrannanFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFEarlybirdFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFHefeFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFHudsonFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFInkwellFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFLomoFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFLordKelvinFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFNashvilleFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFRiseFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFSierraFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFSutroFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFToasterFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFValenciaFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFWaldenFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFXprollFilter;

import mobi.telnonex.camera.photo.R;
import mobi.telnonex.camera.photo.adapter.CameraFrameAdapter;
import mobi.telnonex.camera.photo.adapter.FrameAdapter;
import mobi.telnonex.camera.photo.classes.AppConstant;
import mobi.telnonex.camera.photo.classes.MultiTouch;
import mobi.telnonex.camera.photo.classes.RimanClass;
import mobi.telnonex.camera.photo.classes.RimanHelper;
import mobi.telnonex.camera.photo.classes.Utils;

/**
 * Static fields are shared beyond this instance. pip_activity is set in onCreate and cleared in
 * onDestroy only when it still points here.
 */
@SuppressLint("NewApi")
public class PipActivity extends Activity {

	public static int count;

	HorizontalScrollView frames;
	RelativeLayout frameLayout;
	RelativeLayout masklayout;
	Gallery commonGallery;
	Gallery cameraFrameGallery;
	Bitmap maskBitmap;
	Bitmap frameBitmap;

	public Bitmap blurredBitmap;
	private Bitmap mainBit;
	private RelativeLayout mainlayout;

	private TextView conform_dialog_txt_header;
	private TextView conform_dialog_txt_message;
	private String conform_dialog_header, conform_dialog_message;
	private Dialog conform_dialog;
	private Button conform_dialog_btn_yes, conform_dialog_btn_no;

	/**
	 * Absolute path of the last saved JPEG, or null when saveImg failed; FinalScreen passes it to
	 * FinalActivity as the "path" extra.
	 */
	public static String path;
	/**
	 * Also used as the context for the interstitial and for the consent process.
	 */
	public static Activity pip_activity;
	Button ivSave;
	Button btn_effect;
	/**
	 * Folder that saveImg writes into: a folder on external storage when it is mounted, otherwise
	 * one under this app's private directory.
	 */
	File destination;
	Bitmap bitBlur;
	boolean isPresent;
	private File savedFile;
	AVLoadingIndicatorView avLoadingIndicatorView;

	private Dialog rateDialog;

	RelativeLayout linearscroll;
	private ImageView imageview;
	Bitmap sourceBitmap = null;
	/**
	 * Touch bounds handed to MultiTouch, each a sixth of the matching screen side.
	 */
	int x, y;
	private Matrix imageMatrix = new Matrix();
	private Display display;
	private int width;
	private int height;
	LinearLayout llHsList;
	HorizontalScrollView HsList;
	/**
	 * Holds the parent FrameLayout of each effect thumbnail, in the order the thumbnails are
	 * added.
	 */
	ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<FrameLayout>();

	/**
	 * Gate checked twice in the response listener; while it stays true, every filtered thumbnail
	 * that arrives is added to the strip.
	 */
	boolean addEffectThumbsAsync = true;
	private Point screenSize;

	View.OnClickListener onclickSave = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			saveDialog();
		}
	};

	GPUImage mGpuImage;
	private InterstitialAd interstitialAd;

	/**
	 * Labels for the effect thumbnails, in the same order as the filters addFilters puts in fList;
	 * both have seventeen entries.
	 */
	String[] thumbName = { "1977", "Amaro", "Brannan", "Earlybird", "Hefe",
			"Hudson", "Inkwell", "Lomo", "Lord Kelvin", "Nashville", "Rise",
			"Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll" };

	/**
	 * Counts filtered thumbnails added so far. It picks each label and, after the increment, the
	 * tag, so the first filtered thumbnail gets the label "1977" and tag 1.
	 */
	int thumbIndex;

	/**
	 * Receives each filtered bitmap from GPUImage.getBitmapForMultipleFilters. The view work is
	 * posted with runOnUiThread because it creates and adds views.
	 */
	GPUImage.ResponseListener<Bitmap> reponse_listener = new GPUImage.ResponseListener<Bitmap>() {

		@Override
		public void response(final Bitmap item) {
			if (addEffectThumbsAsync) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						LinearLayout Thumb_Lay = new LinearLayout(
								getApplicationContext());
						Thumb_Lay.setLayoutParams(lp);
						Thumb_Lay.setGravity(Gravity.CENTER);

						int ivSCPadding = (int) getResources().getDimension(
								R.dimen.effect_thumb_padding);
						int ivSCPaddingleft = (int) getResources()
								.getDimension(R.dimen.effect_thumb_paddingleft);
						Thumb_Lay.setPadding(ivSCPaddingleft,
								ivSCPadding, ivSCPaddingleft,
								ivSCPadding);

						@SuppressLint("InflateParams")
						View thumbView = getLayoutInflater().inflate(
								R.layout.lay_thumb, null);

						LinearLayout llThumb = (LinearLayout) thumbView
								.findViewById(R.id.llThumb);
						ImageView ivThumb = (ImageView) thumbView
								.findViewById(R.id.ivThumb);
						ivThumb.setImageBitmap(item);
						TextView tvEffectName = (TextView) thumbView
								.findViewById(R.id.tvEffectName);
						// Labels follow arrival order: the nth response gets thumbName[n-1], so
						// labels match fList only if responses arrive in filter order.
						tvEffectName.setText(thumbName[thumbIndex]);
						tvEffectName.setTextColor(Color.WHITE);
						thumbIndex++;
						llThumb.setTag(thumbIndex);
						llThumb.setOnClickListener(onclickFilterApply);
						if (addEffectThumbsAsync) {

							// After the "Original" entry at index 0, the nth filtered thumbnail
							// lands at index n of ivFilterEffect, which is the position
							// onclickFilterApply uses to pick filter n-1.
							ivFilterEffect.add(llThumb);
							Thumb_Lay.addView(thumbView);
							hsViewsFilterList.add((FrameLayout) ivThumb
									.getParent());
							llHsList.addView(Thumb_Lay);
						}

					}
				});

			}

		}
	};

	/**
	 * Builds the effect strip. onPreExecute resets ivFilterEffect and adds the "Original" entry on
	 * the UI thread. doInBackground makes a 120 by 120 thumbnail of mainBit and hands it with
	 * fList to GPUImage. onPostExecute sets thumbIndex back to 0.
	 */
	private class AddThumbToHsTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ivFilterEffect = new ArrayList<LinearLayout>();

			addDefaultThumb();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			thumbIndex = 0;
		}

		@Override
		protected Bitmap doInBackground(Void... arg0) {
			try {
				// extractThumbnail center-crops to the target shape, so a 1200 by 800 photo gives
				// its middle 800 by 800 area scaled to 120 by 120.
				Bitmap thumbnail = ThumbnailUtils.extractThumbnail(mainBit,
						120, 120);

				GPUImage.getBitmapForMultipleFilters(thumbnail, fList,
						reponse_listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The filtered bitmaps arrive through reponse_listener, so the result passed to
			// onPostExecute is always null.
			return null;
		}
	}

	/**
	 * Finds the clicked view's position in ivFilterEffect by identity, and position i maps to
	 * filter fList[i-1]. The loop begins at 1, so the "Original" entry at index 0 never matches
	 * here; its image is restored by its own ImageView listener instead.
	 */
	View.OnClickListener onclickFilterApply = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			for (int i = 1; i < ivFilterEffect.size(); i++) {
				if (v == ivFilterEffect.get(i)) {
					Bitmap tempbitmap = mainBit;
					Utils.filterIndex = i - 1;
					if (i != 0) {
						Utils.tempbitmap = mainBit;
					} else {
						Utils.tempbitmap = tempbitmap;
					}
					// Each filter starts from the unfiltered mainBit, so picking effects in turn
					// replaces the previous one instead of stacking them.
					mGpuImage.setFilter(fList.get(Utils.filterIndex));
					mGpuImage.setImage(Utils.tempbitmap);

					Utils.tempbitmap = mGpuImage
							.getBitmapWithFilterApplied();

					Utils.rotbitmap = Utils.tempbitmap;
					imageview.setImageBitmap(Utils.tempbitmap);
				}
			}
		}
	};
	private int defaultState = 1;

	/**
	 * Clickable llThumb views of the strip, in add order; recreated empty by AddThumbToHsTask
	 * before the "Original" entry goes in.
	 */
	ArrayList<LinearLayout> ivFilterEffect;

	/**
	 * tempFile is set by initTempFile; shareImage refuses to share while shareFile is null.
	 */
	public File tempFile = null, shareFile = null;

	@Override
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_pip);
			pip_activity = this;
			// addFilters runs first so fList is complete before the strip can ask for thumbnails.
			addFilters();
			mGpuImage = new GPUImage(this);
			Display defaultDisplay = getWindowManager().getDefaultDisplay();
			int widthPixels = defaultDisplay.getWidth();
			int heightPixels = defaultDisplay.getHeight();
			// Example: on a 1080 by 1920 display, x is 180 and y is 320.
			x = widthPixels / 6;
			y = heightPixels / 6;
			// mainBit stays the unfiltered source for every filter and thumbnail; both fields
			// refer to the same AppConstant.cropBmp instance.
			mainBit = AppConstant.cropBmp;
			sourceBitmap = AppConstant.cropBmp;

			WindowManager w = (WindowManager) getBaseContext()
					.getSystemService(Context.WINDOW_SERVICE);
			display = w.getDefaultDisplay();
			// width and height are the scale target for every mask and the size of the blurred
			// backdrop, so masks line up with the blur pixel for pixel in applyMask.
			width = display.getWidth();
			height = display.getHeight();

			screenSize = new Point();
			// Display.getSize exists only above HONEYCOMB_MR1; on older devices screenSize stays 0
			// by 0.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
				display.getSize(screenSize);
			}

			isPresent = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (isPresent) {
				destination = new File(Environment.getExternalStorageDirectory()
						+ "/" + RimanHelper.folder_name + "/"
						+ RimanHelper.save_folder_name);
				if (!destination.exists()) {
					destination.mkdirs();
				}
			} else {
				// Without external storage, saved images go to a private app directory named by
				// R.string.account_name, in a subfolder named by R.string.Folder_name.
				destination = new File(getDir(getString(R.string.account_name), Context.MODE_PRIVATE),
						getString(R.string.Folder_name));
				destination.mkdirs();
			}

			llHsList = (LinearLayout) findViewById(R.id.llhsList);
			HsList = (HorizontalScrollView) findViewById(R.id.hsFilterList);
			HsList.bringToFront();

			View view = findViewById(R.id.topbar);
			view.bringToFront();

			masklayout = (RelativeLayout) findViewById(R.id.masklayout);
			frameLayout = (RelativeLayout) findViewById(R.id.frameLayout);
			mainlayout = (RelativeLayout) findViewById(R.id.mainLayout);

			commonGallery = (Gallery) findViewById(R.id.commonGallery);
			commonGallery
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
												View v, int position, long id) {
							try {

								// position indexes both AppConstant.all_frame_mask and
								// AppConstant.all_frame, so the two arrays must stay paired and be
								// at least as long as the gallery's item count.
								maskBitmap = BitmapFactory.decodeResource(
										getResources(),
										AppConstant.all_frame_mask[position]);
								// Scaled to the screen size so the mask covers the same area as
								// blurredBitmap; the scaled mask sets the size of the image
								// applyMask returns.
								maskBitmap = Bitmap.createScaledBitmap(maskBitmap, width, height,
										false);


								frameBitmap = BitmapFactory.decodeResource(
										getResources(),
										AppConstant.all_frame[position]);

								findViewById(R.id.masklayout)
										.setBackgroundDrawable(
												new BitmapDrawable(applyMask(
														blurredBitmap,
														maskBitmap)));
								findViewById(R.id.frameLayout)
										.setBackgroundDrawable(
												new BitmapDrawable(frameBitmap));
								mainlayout.setBackgroundDrawable(new BitmapDrawable(
										bitBlur));

							} catch (Exception e) {
								// Any failure here, such as a missing resource, is swallowed and
								// leaves the previous frame in place.
								e.toString();
							}
						}
					});

			cameraFrameGallery = (Gallery) findViewById(R.id.cameraFrameGallery);
			cameraFrameGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {
					try {
						// Same steps as the common gallery, but using the camera_frame_mask and
						// camera_frame arrays.
						maskBitmap = BitmapFactory
								.decodeResource(getResources(),
										AppConstant.camera_frame_mask[position]);
						maskBitmap = Bitmap.createScaledBitmap(maskBitmap, width, height,
								false);

						frameBitmap = BitmapFactory.decodeResource(
								getResources(),
								AppConstant.camera_frame[position]);
						findViewById(R.id.masklayout).setBackgroundDrawable(
								new BitmapDrawable(applyMask(blurredBitmap,
										maskBitmap)));
						findViewById(R.id.frameLayout).setBackgroundDrawable(
								new BitmapDrawable(frameBitmap));
						mainlayout.setBackgroundDrawable(new BitmapDrawable(
								bitBlur));
					} catch (Exception e) {
						e.toString();
					}

				}
			});

			// The blurred backdrop is built from a screen-sized center crop of the source, so it
			// fills the screen as applyMask expects.
			Bitmap thumbnail = ThumbnailUtils.extractThumbnail(sourceBitmap,
					width, height);
			// Must run before setupViews, which applies the first mask to blurredBitmap.
			blurredBitmap = blurRenderScript(thumbnail, 20);

			setupViews();

			initTempFile();
		}

		catch (Exception e) {
			// A half-built editor would fail on its first click, so the screen closes instead.
			e.toString();
			RimanClass.ShowErrorToast(PipActivity.this,
					"There is Some Problem..Try Again!");
			finish();
		}

	}

	/**
	 * Blurs a copy with RenderScript's intrinsic Gaussian blur and returns a new ARGB_8888 bitmap
	 * of the same size; the input bitmap is left unchanged.
	 */
	@SuppressLint("NewApi")
	private Bitmap blurRenderScript(Bitmap smallBitmap, int radius) {

		try {
			// The blur works on U8_4 elements, four bytes per pixel, so the input is first turned
			// into ARGB_8888. If that conversion fails, the bitmap is used as it is.
			smallBitmap = RGB565toARGB888(smallBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bitmap bitmap = Bitmap.createBitmap(smallBitmap.getWidth(),
				smallBitmap.getHeight(), Bitmap.Config.ARGB_8888);

		RenderScript renderScript = RenderScript.create(getApplicationContext());

		Allocation blurInput = Allocation.createFromBitmap(renderScript,
				smallBitmap);
		Allocation blurOutput = Allocation.createFromBitmap(renderScript,
				bitmap);

		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript,
				Element.U8_4(renderScript));
		blur.setInput(blurInput);
		blur.setRadius(radius); // radius must be 0 < r <= 25
		blur.forEach(blurOutput);

		blurOutput.copyTo(bitmap);
		// The RenderScript context is destroyed once the result is copied out, so every call
		// creates a new one.
		renderScript.destroy();

		return bitmap;

	}

	/**
	 * Makes an ARGB_8888 copy by reading every pixel into one int array, which costs four bytes
	 * per pixel on top of the new bitmap. A 1080 by 1920 image needs about 8.3 MB for the array.
	 */
	private Bitmap RGB565toARGB888(Bitmap img) throws Exception {
		int numPixels = img.getWidth() * img.getHeight();
		int[] pixels = new int[numPixels];

		// Get the source pixels. Each int is the color values for one pixel.
		img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(),
				img.getHeight());

		// Create a Bitmap of the appropriate format.
		Bitmap result = Bitmap.createBitmap(img.getWidth(), img.getHeight(),
				Bitmap.Config.ARGB_8888);

		// Set RGB pixels.
		result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(),
				result.getHeight());
		return result;
	}

	/**
	 * Builds a new confirmation dialog on each call. Yes renders mainlayout, saves it under a
	 * timestamp name, asks the media scanner to index it, and sends INTENT_ACTION_FINISH whether
	 * or not the save worked; No only dismisses the dialog.
	 */
	public void saveDialog() {
		conform_dialog = new Dialog(this, R.style.TransparentBackground);
		conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		conform_dialog.setContentView(R.layout.dialog_rate);

		conform_dialog_btn_yes = (Button) conform_dialog
				.findViewById(R.id.dialog_conform_btn_yes);
		conform_dialog_btn_no = (Button) conform_dialog
				.findViewById(R.id.dialog_conform_btn_no);

		conform_dialog_txt_header = (TextView) conform_dialog
				.findViewById(R.id.dialog_conform_txt_header);
		conform_dialog_txt_message = (TextView) conform_dialog
				.findViewById(R.id.dialog_conform_txt_message);
		Typeface type = Typeface.createFromAsset(getAssets(),
				RimanHelper.roboto_font_path);
		conform_dialog_btn_yes.setTypeface(type);
		conform_dialog_btn_no.setTypeface(type);
		conform_dialog_txt_message.setTypeface(type);

		conform_dialog_btn_yes.setText("Yes");
		conform_dialog_btn_no.setText("No");

		conform_dialog_header = "Save";
		conform_dialog_message = "Do you want to save this image?";

		conform_dialog_txt_header.setText(conform_dialog_header);
		conform_dialog_txt_message.setText(conform_dialog_message);

		conform_dialog_btn_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap savebmp = loadBitmapFromView(mainlayout);
				// The yyyyMMdd_HHmmss name has one-second resolution, so two saves within the same
				// second get the same file name.
				String name = new SimpleDateFormat("yyyyMMdd_HHmmss")
						.format(new Date());

				path = saveImg(savebmp, name);
				if (path != null) {
					Uri uri = Uri.fromFile(new File(path));
					getApplicationContext()
							.sendBroadcast(
									new Intent(
											Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
											uri));
				}
				// This broadcast goes out on failure as well as on success.
				getApplicationContext().sendBroadcast(
						new Intent(INTENT_ACTION_FINISH));

				if (path != null) {

					conform_dialog.dismiss();

					// When the ad is shown, FinalScreen is reached from the listener's
					// onInterstitialDismissed instead of from here.
					if (interstitialAd != null && interstitialAd.isAdLoaded()) {
						interstitialAd.show();
					}

					else {
						FinalScreen();
					}

				} else {
					RimanClass.ShowErrorToast(PipActivity.this,
							"There is Some Problem..Try Again!");
					conform_dialog.dismiss();
				}

			}
		});
		conform_dialog_btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				conform_dialog.dismiss();
			}
		});

		conform_dialog.show();
	}

	/**
	 * Opens FinalActivity with the saved path and finishes this screen. FLAG_ACTIVITY_CLEAR_TOP
	 * closes activities above an existing FinalActivity in the task.
	 */
	protected void FinalScreen() {
		try {
			Intent i = new Intent(PipActivity.this, FinalActivity.class);
			i.putExtra("path", path);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a bitmap the size of mask, holding bitmap drawn at the origin with the mask's opaque
	 * parts cut away. DST_OUT scales the destination by one minus the mask's alpha: mask alpha 255
	 * clears the pixel, alpha 0 keeps it, and alpha 128 keeps about half its alpha. Any part of
	 * bitmap beyond the mask's size is dropped.
	 */
	private Bitmap applyMask(Bitmap bitmap, Bitmap mask) {
		Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		// The source goes down first and becomes the destination that the mask then erases;
		// swapping the two draws would give a different image.
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(mask, 0, 0, paint);

		paint.setXfermode(null);
		return result;
	}

	/**
	 * Action string for the broadcast that saveDialog sends after each save attempt.
	 */
	private static final String INTENT_ACTION_FINISH = "com.mct.app.savefinsh";

	/**
	 * Copies until read returns -1. A read or write that fails ends the copy with its
	 * IOException, and neither stream is closed here.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead = 0;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}

	}

	/**
	 * The temp folder under external storage is created even when storage is not mounted. Only
	 * tempFile's location depends on that check; without mounted storage it falls back to the
	 * app's files directory.
	 */
	private void initTempFile() {
		File tempDir = null;
		String extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString();
		tempDir = new File(extStorageDirectory + "/" + getString(R.string.app_name)
				+ "/temp");
		tempDir.mkdirs();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempFile = new File(extStorageDirectory + "/" + getString(R.string.app_name)
					+ "/temp/", "Image_1.jpg");
		} else {
			tempFile = new File(getFilesDir(), "Image_1.jpg");
		}
	}

	/**
	 * Hides the other two pickers, sets a fresh FrameAdapter on each click, then toggles the
	 * common gallery.
	 */
	public void Frame_Click(View v) {
		cameraFrameGallery.setVisibility(View.GONE);
		HsList.setVisibility(View.GONE);
		commonGallery.setAdapter(new FrameAdapter(this));
		if (commonGallery.getVisibility() == View.GONE) {
			commonGallery.setVisibility(View.VISIBLE);
		} else
			commonGallery.setVisibility(View.GONE);

	}

	/**
	 * Same toggle as Frame_Click, for the camera frame gallery with a fresh CameraFrameAdapter.
	 */
	public void CameraFrame_Click(View v) {
		commonGallery.setVisibility(View.GONE);
		HsList.setVisibility(View.GONE);
		cameraFrameGallery.setAdapter(new CameraFrameAdapter(this));
		if (cameraFrameGallery.getVisibility() == View.GONE) {
			cameraFrameGallery.setVisibility(View.VISIBLE);
		} else
			cameraFrameGallery.setVisibility(View.GONE);
	}

	/**
	 * Toggles the effect strip; thumbnails are built only the first time it opens, while llHsList
	 * still has no children.
	 */
	public void Effect_Main(View v) {
		cameraFrameGallery.setVisibility(View.GONE);
		commonGallery.setVisibility(View.GONE);
		if (HsList.getVisibility() == View.GONE) {
			HsList.setVisibility(View.VISIBLE);
			if (llHsList.getChildCount() < 1) {
				new AddThumbToHsTask().execute();
			}
		} else {
			HsList.setVisibility(View.GONE);
		}

	}

	/**
	 * The seventeen filters in label order. addFilters fills it once; onclickFilterApply reads it
	 * by index, and AddThumbToHsTask passes it whole.
	 */
	List<GPUImageFilter> fList = new ArrayList<GPUImageFilter>();

	/**
	 * Adds the "Original" entry, always first in ivFilterEffect, with tag 0 and an unfiltered 120
	 * by 120 thumbnail of mainBit. It adds views, so it must run on the UI thread;
	 * AddThumbToHsTask calls it from onPreExecute.
	 */
	public void addDefaultThumb() {

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout Thumb_Lay = new LinearLayout(getApplicationContext());
		Thumb_Lay.setLayoutParams(lp);
		Thumb_Lay.setGravity(Gravity.CENTER);

		int ivSCPadding = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
		int ivSCPaddingleft = (int) getResources().getDimension(
				R.dimen.effect_thumb_paddingleft);
		Thumb_Lay.setPadding(ivSCPaddingleft, ivSCPadding, ivSCPaddingleft,
				ivSCPadding);

		@SuppressLint("InflateParams")
		View thumbView = getLayoutInflater().inflate(R.layout.lay_thumb, null);

		LinearLayout llThumb = (LinearLayout) thumbView
				.findViewById(R.id.llThumb);
		ImageView ivThumb = (ImageView) thumbView.findViewById(R.id.ivThumb);
		ivThumb.setImageBitmap(ThumbnailUtils.extractThumbnail(mainBit, 120,
				120));
		TextView tvEffectName = (TextView) thumbView
				.findViewById(R.id.tvEffectName);
		tvEffectName.setText("Original");
		tvEffectName.setTextColor(Color.WHITE);
		// Tapping the image itself restores mainBit. Tapping the rest of the entry reaches
		// onclickFilterApply, which skips index 0.
		ivThumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				imageview.setImageBitmap(mainBit);

			}
		});

		llThumb.setTag(0);
		llThumb.setOnClickListener(onclickFilterApply);
		ivFilterEffect.add(llThumb);
		Thumb_Lay.addView(thumbView);
		// lay_thumb must wrap ivThumb in a FrameLayout, or this cast throws.
		hsViewsFilterList.add((FrameLayout) ivThumb.getParent());
		llHsList.addView(Thumb_Lay);
	}

	public void addFilters() {
		fList.add(new IF1977Filter(getApplicationContext()));
		fList.add(new IFAmaroFilter(getApplicationContext()));
		fList.add(new IFBrannanFilter(getApplicationContext()));
		fList.add(new IFEarlybirdFilter(getApplicationContext()));
		fList.add(new IFHefeFilter(getApplicationContext()));
		fList.add(new IFHudsonFilter(getApplicationContext()));
		fList.add(new IFInkwellFilter(getApplicationContext()));
		fList.add(new IFLomoFilter(getApplicationContext()));
		fList.add(new IFLordKelvinFilter(getApplicationContext()));
		fList.add(new IFNashvilleFilter(getApplicationContext()));
		fList.add(new IFRiseFilter(getApplicationContext()));
		fList.add(new IFSierraFilter(getApplicationContext()));
		fList.add(new IFSutroFilter(getApplicationContext()));
		fList.add(new IFToasterFilter(getApplicationContext()));
		fList.add(new IFValenciaFilter(getApplicationContext()));
		fList.add(new IFWaldenFilter(getApplicationContext()));
		fList.add(new IFXprollFilter(getApplicationContext()));
		// thumbIndex starts at 0 so the first filtered thumbnail takes the first label.
		thumbIndex = 0;
	}

	/**
	 * Renders v into a new ARGB_8888 bitmap. A view with a positive measured height is drawn at
	 * its current width and height. Otherwise it is measured and laid out at its measured size
	 * first, and a zero measured size makes createBitmap throw.
	 */
	public static Bitmap loadBitmapFromView(View v) {
		if (v.getMeasuredHeight() <= 0) {
			v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(),
					v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

			v.draw(c);
			return b;
		} else {
			Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			v.draw(c);
			return b;
		}
	}

	/**
	 * Compresses bitmap to a full-quality JPEG in memory, writes it into destination as fileNam
	 * plus ".jpg", and asks for a media scan. Returns the absolute path, or null on any
	 * IOException. createNewFile keeps an existing file, which FileOutputStream then truncates and
	 * overwrites.
	 */
	public String saveImg(Bitmap bitmap, String fileNam) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// A null name becomes "null.jpg".
		savedFile = new File(destination, fileNam + ".jpg");

		try {
			savedFile.createNewFile();
			// The stream is closed after the write, whether it succeeds or fails.
			try (FileOutputStream fileOut = new FileOutputStream(savedFile)) {
				fileOut.write(bytes.toByteArray());
			}
			// From KITKAT on, the single file is scanned through MediaScannerConnection; older
			// versions get an ACTION_MEDIA_MOUNTED broadcast with the file's URI.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				sendUpdateBroadCast();
			} else {
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_MOUNTED,
						Uri.fromFile(savedFile)));
			}
			return savedFile.getAbsolutePath();
		}

		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Scans only savedFile, so it must run after saveImg has set it. The completion listener does
	 * nothing, and errors are swallowed.
	 */
	private void sendUpdateBroadCast() {

		try {
			String[] paths = new String[1];
			paths[0] = savedFile.toString();

			MediaScannerConnection.OnScanCompletedListener scanListener = new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String scannedPath, Uri uri) {
				}
			};
			MediaScannerConnection.scanFile(this, paths, null,
					scanListener);
		} catch (Exception e) {
			e.toString();
		}

	}

	/**
	 * Must run after blurredBitmap, width and height are set. It binds the save button, gives the
	 * photo a matrix scale type so MultiTouch can move and scale it, and shows frame 0 of the
	 * common set.
	 */
	public void setupViews() {
		ivSave = (Button) findViewById(R.id.btnSave);
		ivSave.setOnClickListener(onclickSave);

		btn_effect = (Button) findViewById(R.id.btneffect);

		linearscroll = (RelativeLayout) findViewById(R.id.linearscroll);

		imageview = (ImageView) findViewById(R.id.imageView1);
		imageview.setOnTouchListener(new MultiTouch(PipActivity.this,
				imageview, x, y));
		imageview.setImageBitmap(sourceBitmap);
		imageview.setScaleType(ImageView.ScaleType.MATRIX);

		findViewById(R.id.frameLayout).setEnabled(false);
		findViewById(R.id.masklayout).setEnabled(false);
		mainlayout = (RelativeLayout) findViewById(R.id.mainLayout);

		maskBitmap = BitmapFactory.decodeResource(getResources(),
				AppConstant.all_frame_mask[0]);
		maskBitmap = Bitmap.createScaledBitmap(maskBitmap, width, height, false);

		frameBitmap = BitmapFactory.decodeResource(getResources(),
				AppConstant.all_frame[0]);
		findViewById(R.id.masklayout).setBackgroundDrawable(
				new BitmapDrawable(applyMask(blurredBitmap, maskBitmap)));
		findViewById(R.id.frameLayout).setBackgroundDrawable(
				new BitmapDrawable(frameBitmap));
	}

	/**
	 * Copies src into dst, replacing any earlier content of dst.
	 */
	public void copyFile(File src, File dst) throws IOException {
		try (FileInputStream in = new FileInputStream(src);
				FileOutputStream out = new FileOutputStream(dst)) {
			byte[] buffer = new byte[1024];
			int bytesRead;
			// This loop stops when read returns 0 or -1. A failure ends the copy with its
			// IOException, and both streams are closed either way.
			while ((bytesRead = in.read(buffer)) > 0) {
				out.write(buffer, 0, bytesRead);
			}
		}

	}

	public void shareImage() {
		if (shareFile != null) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(shareFile));
			startActivity(Intent.createChooser(shareIntent,
					"Share Image!"));
		} else {
			RimanClass.ShowErrorToast(PipActivity.this,"Save image first!");
		}
	}

	/*--------------------- Resume ----------------------*/

	@Override
	protected void onResume() {
		super.onResume();

		// onResume already runs on the UI thread, where runOnUiThread runs the Runnable at once.
		runOnUiThread(new Runnable() {
			public void run() {

				// Load the interstitial according to the stored ad and consent settings

				AdMobConsent();

			}
		});
	}

	/*------------------------------------------------------------------------------------*/
	//ADMOB CONSENT
	/*------------------------------------------------------------------------------------*/
	private void AdMobConsent() {
		//Check Remove Ads Done Or Not
		if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
		{
			//Check # 1 Active Internet Connection
			if (RimanClass.isOnline(PipActivity.this))
			{
				//Check EU User : IF EU USER THEN CHECK CONSENT FORM SET OR NOT
				if (FastSave.getInstance().getBoolean(RimanHelper.EEA_USER_KEY,false))
				{
					//Consent Form Set Then Show Ads OR Not As Per Google Play Stored Users Only
					if (FastSave.getInstance().getBoolean(RimanHelper.ADS_CONSENT_SET_KEY,false))
					{
						// The interstitial loads only when ads are not removed, the device is
						// online and the stored Play Store flag is set. EEA users also need the
						// consent flag; without it, the consent process runs instead of any ad
						// decision.
						if (FastSave.getInstance().getBoolean(RimanHelper.GOOGLE_PLAY_STORE_USER_KEY,false))
						{
							LoadFBInterstial();
						}
						else {
							Hide_Ad_Layout();
						}
					}
					else
					{
						//We Need To Ask Consent Form
						RimanClass.DoConsentProcess(this,pip_activity);
					}
				}
				else {
					//User Is Not EU
					if (FastSave.getInstance().getBoolean(RimanHelper.GOOGLE_PLAY_STORE_USER_KEY,false))
					{
						LoadFBInterstial();
					}
					else {
						Hide_Ad_Layout();
					}
				}
			}
			else
			{
				//No Internet Connection
				Hide_Ad_Layout();
			}
		}
		else
		{
			//Remove Ads Done
			Hide_Ad_Layout();
		}
	}


	/**
	 * A loaded interstitial is kept on a resume; otherwise a new InterstitialAd replaces the
	 * previous one, which is destroyed. saveDialog shows it only once isAdLoaded is true.
	 */
	private void LoadFBInterstial() {
		if (interstitialAd != null) {
			if (interstitialAd.isAdLoaded()) {
				return;
			}
			interstitialAd.destroy();
		}
		// Created with pip_activity, which onCreate sets to this instance.
		interstitialAd = new InterstitialAd(pip_activity, RimanHelper.fb_interstitial_id);

		// Load a new interstitial.
		interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));

		// Dismissing the ad continues to FinalScreen, which is how the save flow ends when
		// saveDialog showed the ad.
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial displayed callback
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
				FinalScreen();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
			}
		});

	}

	/**
	 * Plain back behavior: the screen closes without saving.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Destroys the interstitial and lets go of the static reference to this screen.
	 */
	@Override
	protected void onDestroy() {
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		if (pip_activity == this) {
			pip_activity = null;
		}
		super.onDestroy();
	}

	/**
	 * Has no body, so every branch that calls it leaves the screen unchanged.
	 */
	private void Hide_Ad_Layout() {
	}
}
