/*
 * Shows the images in the app's save folder on external storage as a grid where each can be
 * viewed, shared or deleted, and shows ads on this screen. setview builds the views and starts
 * GetSDImagesTask, which lists and decodes the folder's files on a worker thread into
 * array_folder_images. The task then posts a message to listHandler, which binds that same list to
 * a FolderImagesAdapter on the main thread. Row clicks store the row index in selected_position
 * and the file path in save_image_path, which ShareImage and the delete dialog then read. onResume
 * uses stored flags to decide whether to load a native banner and an interstitial, and
 * onBackPressed may show that interstitial as the screen closes.
 */
package mobi.telnonex.camera.photo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.telnonex.camera.photo.R;
import mobi.telnonex.camera.photo.classes.FolderImagesClass;
import mobi.telnonex.camera.photo.classes.RimanClass;
import mobi.telnonex.camera.photo.classes.RimanHelper;

/**
 * Screen state lives in fields shared by the background task, the handler, the adapter's click
 * listeners and the dialogs, so these must stay in step: selected_position is read as an index
 * into array_folder_images, and the path in save_image_path should belong to that same row.
 */
public class MyCreationActivity extends AppCompatActivity {

    String TAG = "MyCreationActivity ::";

    Typeface font_type;
    AVLoadingIndicatorView av_loadingview;
    ActionBar actionBar;
    TextView txt_actionTitle, txt_no_images;
    GridView folder_gridview;
    FolderImagesAdapter folder_adapter;
    /**
     * Filled by GetSDImagesTask and handed by reference to FolderImagesAdapter, so a removal here
     * also removes the row from the adapter's list before notifyDataSetChanged is called.
     */
    ArrayList<FolderImagesClass> array_folder_images = new ArrayList<>();
    FolderImagesClass folder_images_data;
    /**
     * save_location is the folder scanned for images. save_image_path is overwritten every time a
     * row is bound or clicked, so it is only meaningful right after a share or delete click sets
     * it.
     */
    String save_location, save_image_path;
    /**
     * Set from save_location in GetSDImagesTask.onPreExecute, which runs before doInBackground
     * lists it.
     */
    public static File imagesFolder;
    GetSDImagesTask get_sd_images_task;
    int selected_position;
    /**
     * Set to this activity in setview and passed on to the consent process in AdMobConsent.
     */
    public static Activity my_work_activity;
    Button btn_delete_yes, btn_delete_no;
    Dialog delete_dialog, show_image_dialog;
    TextView txt_delete_header, txt_delete_message;
    String delete_header, delete_message;
    ImageView dialog_image;
    /**
     * Stops the inflated banner view from being added to the ad layout a second time if the native
     * ad reports loaded again.
     */
    private boolean isAdViewAdded;
    /* Facebook AD*/
    @Nullable
    private NativeBannerAd fb_banner_ad_view;
    private RelativeLayout mAdChoicesContainer;
    @Nullable
    private AdChoicesView mAdChoicesView;
    private LinearLayout mAdView;
    private RelativeLayout fb_ad_layout;
    LayoutInflater fb_inflater;
/* Admob AD*/
    InterstitialAd admob_interstitial;
    AdRequest interstitial_adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setview();
    }

    private void setview() {
        try {
            setContentView(R.layout.activity_mycreation);

            // Stored before any ad code runs, because AdMobConsent passes it to the consent
            // process.
            my_work_activity = this;

            // Loaded before setupActionbar and the dialogs run, since they all apply this
            // typeface.
            font_type = Typeface.createFromAsset(getAssets(), RimanHelper.app_font_path);

            av_loadingview = (AVLoadingIndicatorView) findViewById(R.id.av_loading);
            av_loadingview.setVisibility(View.GONE);
            setupActionbar();
            txt_no_images = (TextView) findViewById(R.id.folder_txt_noimages);
            txt_no_images.setVisibility(View.GONE);
            txt_no_images.setTypeface(font_type);
            txt_no_images.setText("No Images in Folder");
            folder_gridview = (GridView) findViewById(R.id.folder_images_gridview);

            // Builds the absolute folder path as external storage root, then folder_name, then
            // save_folder_name, joined with the platform separator.
            save_location = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + RimanHelper.folder_name + File.separator + RimanHelper.save_folder_name;

            get_sd_images_task = new GetSDImagesTask();
            // Runs asynchronously, so the grid stays empty and the loading indicator stays visible
            // until listHandler receives the task's message.
            get_sd_images_task.execute();

            // Clicks on the grid itself do nothing; each row's own layouts get click listeners in
            // getView.
            folder_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                }
            });



        } catch (Exception e) {
            // A failure while building the screen is only printed, and the activity stays open
            // with whatever views were set up.
            e.printStackTrace();
        }

    }

    /**
     * Hides the default title in favour of the toolbar's own TextView and shows the up arrow. The
     * arrow arrives as android.R.id.home in onOptionsItemSelected.
     */
    private void setupActionbar() {

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = (TextView) findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        txt_actionTitle.setText("My Creation");
        setSupportActionBar(myToolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so it follows the same
                // interstitial-then-finish path as the back key.
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgressBar() {
        av_loadingview.setVisibility(View.VISIBLE);
    }

    public void dismissProgressBar() {
        av_loadingview.setVisibility(View.GONE);
    }

    /**
     * Lists and decodes the saved images off the main thread. Its outcome reaches the UI through
     * listHandler, not onPostExecute, which is empty.
     */
    public class GetSDImagesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            showProgressBar();
            imagesFolder = new File(save_location);

        }

        @Override
        public String doInBackground(String... sUrl) {

            try {
                // Cleared first so that a second run does not append duplicates to the list the
                // adapter shows.
                array_folder_images.clear();

                // listFiles returns null when the folder is missing or is not a directory. That
                // case skips the loop, message 0 is still sent, and the screen shows "No Images in
                // Folder".
                File[] listFile = imagesFolder.listFiles();
                List<String> fileNames = new ArrayList<>();
                if (listFile != null) {

                    for (File f : listFile) {
                        if (!f.isDirectory()) {
                            fileNames.add(f.getPath());
                        }
                    }

                    // Sorts the paths in ascending string order and then walks them backwards. For
                    // example, a.jpg, b.jpg and c.jpg end up in the grid as c, b, a.
                    Collections.sort(fileNames);
                    for (int i = fileNames.size() - 1; i >= 0; i--) {

                        folder_images_data = new FolderImagesClass();

                        folder_images_data.image_path = fileNames.get(i).trim();

                        Bitmap original_bitmap;

                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        // RGB_565 takes two bytes per pixel instead of four for ARGB_8888, which
                        // halves the memory each decoded image needs. A bounds-only pass comes
                        // first: the sample size then halves the image while both sides stay at
                        // least 340 pixels, as for a picked photo, so a folder of camera photos
                        // fits in memory.
                        bmOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                        bmOptions.inDither = false;
                        bmOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(fileNames.get(i), bmOptions);
                        bmOptions.inJustDecodeBounds = false;
                        bmOptions.inSampleSize = 1;
                        while (Math.min(bmOptions.outWidth, bmOptions.outHeight) / bmOptions.inSampleSize / 2 >= 340) {
                            bmOptions.inSampleSize *= 2;
                        }
                        bmOptions.inPurgeable = true;
                        bmOptions.inInputShareable = true;
                        bmOptions.inTempStorage = new byte[16 * 1024];

                        // Returns null for a file that is not a decodable image. The entry is
                        // still added, with a null bitmap.
                        original_bitmap = BitmapFactory.decodeFile(fileNames.get(i), bmOptions);

                        // The same bitmap serves as both the grid thumbnail and the enlarged
                        // dialog image.
                        folder_images_data.big_image = original_bitmap;
                        folder_images_data.thumb = original_bitmap;

                        array_folder_images.add(folder_images_data);
                    }


                }
                // The Handler was created on the main thread, so this message is handled there,
                // which is where the grid and labels must be touched.
                listHandler.sendMessage(listHandler.obtainMessage(0));

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while listing or decoding sends code 99, which only hides the
                // loading indicator and binds nothing.
                listHandler.sendMessage(listHandler.obtainMessage(99));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }

    }

    /**
     * Dispatches on the task's message code: 0 binds the list or shows the empty label, and 99 or
     * 1 only hides the loading indicator.
     */
    private Handler listHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 0:

                    Log.e("List Handler Download:-", "Download Success !");

                    // An empty list shows the no-images label and creates no adapter. Later delete
                    // code assumes an adapter exists, which is only reached through a row click.
                    if (array_folder_images.size() == 0) {
                        txt_no_images.setVisibility(View.VISIBLE);
                    } else {
                        // Passes array_folder_images itself, so the adapter and the activity share
                        // one list.
                        folder_adapter = new FolderImagesAdapter(MyCreationActivity.this, R.layout.folder_row_layout, array_folder_images);
                        folder_gridview.setAdapter(folder_adapter);
                    }
                    dismissProgressBar();
                    break;

                case 99:

                    dismissProgressBar();

                    break;


                case 1:

                    Log.e("List Handler Download:-", "Download Failed !");

                    dismissProgressBar();

                    break;

            }
        }
    };

    /**
     * Serves FolderImagesClass rows to the grid. Each row has an image, a share button and a
     * delete button, and each one writes the row's position into the activity's shared fields when
     * clicked.
     */
    public class FolderImagesAdapter extends BaseAdapter {

        private Context context;
        FolderImagesClass thumb_data;
        public LayoutInflater mInflater;
        ArrayList<FolderImagesClass> array_thumb = new ArrayList<>();

        public FolderImagesAdapter(Context context, int layout_id, ArrayList<FolderImagesClass> thumbs) {
            try {
                this.context = context;
                // Keeps the caller's list rather than a copy, so changes the activity makes show
                // up after notifyDataSetChanged.
                array_thumb = thumbs;
                mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return array_thumb.size();
        }

        @Override
        public FolderImagesClass getItem(int position) {
            return array_thumb.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            try {
                FolderViewHolder holder;

                // Inflates a row only when the grid has no recycled view to offer, and caches its
                // child views in the tag so recycled rows skip the findViewById calls.
                if (convertView == null) {
                    holder = new FolderViewHolder();
                    convertView = mInflater.inflate(R.layout.folder_row_layout, null);

                    holder.rel_main_layout = (RelativeLayout) convertView.findViewById(R.id.folder_row_main_layout);
                    holder.imgView = (ImageView) convertView.findViewById(R.id.mywork_row_listImage);
                    holder.rel_share = (RelativeLayout) convertView.findViewById(R.id.mywork_row_rel_share);
                    holder.rel_delete = (RelativeLayout) convertView.findViewById(R.id.mywork_row_rel_delete);
                    holder.img_share = (ImageView) convertView.findViewById(R.id.mywork_row_img_share);
                    holder.img_delete = (ImageView) convertView.findViewById(R.id.mywork_row_img_delete);

                    convertView.setTag(holder);
                } else {
                    holder = (FolderViewHolder) convertView.getTag();
                }

                thumb_data = getItem(position);

                Bitmap thumb = thumb_data.thumb;

                holder.imgView.setImageBitmap(thumb);
                holder.img_share.setBackgroundResource(R.drawable.icon_share_selector);
                holder.img_delete.setBackgroundResource(R.drawable.icon_delete_selector);
                // Overwritten on every bind, so it ends up holding whichever row was bound last.
                // The click listeners below set it again before using it.
                save_image_path = thumb_data.image_path.trim();

                holder.rel_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // position is final and captured per bind, so a recycled row view gets
                        // fresh listeners carrying its current position.
                        selected_position = position;
                        save_image_path = array_thumb.get(selected_position).image_path.trim();
                        ShareImage();

                    }
                });

                holder.rel_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selected_position = position;
                        save_image_path = array_thumb.get(selected_position).image_path.trim();
                        ConformDeleteImageDialog();

                    }
                });

                holder.rel_main_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bitmap dialog_image_bitmap;
                        selected_position = position;
                        // Opens the bitmap decoded for this row; it is the same object shown in
                        // the grid.
                        dialog_image_bitmap = array_thumb.get(selected_position).big_image;
                        ShowImageDialog(dialog_image_bitmap);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        public class FolderViewHolder {

            ImageView imgView, img_share, img_delete;
            RelativeLayout rel_delete, rel_share, rel_main_layout;

        }
    }

    protected void ShareImage() {
        // Reads the path again from array_folder_images at selected_position, which the share
        // click has just set.
        save_image_path = array_folder_images.get(selected_position).image_path.trim();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file:///" + save_image_path));
        // Wraps the send intent in a chooser so the user picks the receiving app each time.
        startActivity(Intent.createChooser(intent, "Share Image via"));
    }

    /**
     * Builds a confirmation dialog from the dialog_rate layout, filling in its header and message,
     * and uses save_image_path and selected_position as set by the row's delete click.
     */
    public void ConformDeleteImageDialog() {

        delete_dialog = new Dialog(MyCreationActivity.this, R.style.TransparentBackground);
        delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        delete_dialog.setContentView(R.layout.dialog_rate);
        btn_delete_yes = (Button) delete_dialog.findViewById(R.id.dialog_conform_btn_yes);
        btn_delete_no = (Button) delete_dialog.findViewById(R.id.dialog_conform_btn_no);
        txt_delete_header = (TextView) delete_dialog.findViewById(R.id.dialog_conform_txt_header);
        txt_delete_message = (TextView) delete_dialog.findViewById(R.id.dialog_conform_txt_message);

        btn_delete_yes.setTypeface(font_type);
        btn_delete_no.setTypeface(font_type);
        txt_delete_header.setTypeface(font_type);
        txt_delete_message.setTypeface(font_type);

        delete_header = "Delete";
        delete_message = "Do you want to delete this image?";
        txt_delete_header.setText(delete_header);
        txt_delete_message.setText(delete_message);

        btn_delete_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Deletes the file on disk first, then removes the entry at selected_position.
                // That index must still match the row whose path is in save_image_path; the delete
                // click set both together. A file that stays on disk keeps its row.
                File file = new File(save_image_path);
                if (!file.delete() && file.exists()) {
                    RimanClass.ShowErrorToast(MyCreationActivity.this, "Image could not be deleted!");
                    delete_dialog.dismiss();
                    return;
                }
                array_folder_images.remove(selected_position);
                // The adapter shares array_folder_images, so this refresh is enough for the
                // removed row to disappear from the grid.
                folder_adapter.notifyDataSetChanged();

                // Shows the empty label once the last image is deleted, matching the state
                // listHandler shows for an empty folder.
                if (array_folder_images.size() == 0) {
                    txt_no_images.setVisibility(View.VISIBLE);
                }
                delete_dialog.dismiss();
            }
        });

        btn_delete_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete_dialog.dismiss();
            }
        });

        delete_dialog.show();

    }

    /**
     * Shows the bitmap in a cancelable dialog. A null bitmap, from a file that failed to decode,
     * leaves the layout's default image in place.
     */
    public void ShowImageDialog(Bitmap dialog_bitmap) {

        show_image_dialog = new Dialog(MyCreationActivity.this, R.style.TransparentBackground);
        show_image_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        show_image_dialog.setContentView(R.layout.dialog_show_image);
        show_image_dialog.setCancelable(true);

        dialog_image = (ImageView) show_image_dialog.findViewById(R.id.dialog_show_image);

        if (dialog_bitmap != null) {
            dialog_image.setImageBitmap(dialog_bitmap);
        }

        show_image_dialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the screen returns to the foreground, so the ad decision and
        // loading below repeat on every return.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /* Ad Consent */
                AdMobConsent();
            }
        });

    }

    /**
     * Ads load only when REMOVE_ADS is false, the device is online and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true. EEA users also need ADS_CONSENT_SET, or the consent
     * process runs instead. For example, an online EEA user with consent set but the store flag
     * false gets the ad layout hidden.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (RimanClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean(RimanHelper.EEA_USER_KEY, false)) {
                    if (FastSave.getInstance().getBoolean(RimanHelper.ADS_CONSENT_SET_KEY, false)) {
                        if (FastSave.getInstance().getBoolean(RimanHelper.GOOGLE_PLAY_STORE_USER_KEY, false)) {
                            LoadFBNativeBannerAd();
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        RimanClass.DoConsentProcess(this, my_work_activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean(RimanHelper.GOOGLE_PLAY_STORE_USER_KEY, false)) {
                        LoadFBNativeBannerAd();
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }

    /**
     * Looks up the ad container each time it is called, because the field is otherwise only set
     * when the banner loads.
     */
    private void Hide_Ad_Layout() {
        fb_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);

    }

    /*Admob Interstitial Ad*/
    private void LoadAd() {
        // A loaded interstitial is kept for the way out, so a resume asks for no other.
        if (admob_interstitial != null && admob_interstitial.isLoaded()) {
            return;
        }
        try {
            Bundle extras = new Bundle();
            // The npa extra set to 1 asks AdMob for non-personalized ads. It is attached only when
            // SHOW_NON_PERSONALIZE_ADS is stored as true.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean(RimanHelper.SHOW_NON_PERSONALIZE_ADS_KEY, false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder()
                        .build();
            }

            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(RimanHelper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            // The listener is attached right after loadAd is called. Closing a shown interstitial
            // finishes the screen through BackScreen, which is how the back path ends when an ad
            // is shown.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* FB Banner AD */
    private void LoadFBNativeBannerAd() {
        // A banner already in the ad layout stays on a resume; only an ad that has not loaded is
        // replaced, and released first.
        if (isAdViewAdded) {
            return;
        }
        if (fb_banner_ad_view != null) {
            fb_banner_ad_view.destroy();
        }
        fb_inflater = this.getLayoutInflater();
        fb_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        // Inflated with attachToRoot false, so the banner view only joins the ad layout once an ad
        // has actually loaded.
        mAdView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_banner_ad_unit, fb_ad_layout, false);
        mAdChoicesContainer = (RelativeLayout) mAdView.findViewById(R.id.ad_choices_container);

        fb_banner_ad_view = new NativeBannerAd(this, RimanHelper.fb_native_banner_id);

        fb_banner_ad_view.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks for an ad other than the current one
                if (fb_banner_ad_view == null || fb_banner_ad_view != ad) {
                    return;
                } else {
                    if (!isAdViewAdded) {
                        isAdViewAdded = true;

                        fb_ad_layout.addView(mAdView);
                    }
                }
                // Unregister last ad
                fb_banner_ad_view.unregisterView();

                // The AdChoices view is created once and inserted at index 0 of its container, so
                // later loads reuse it.
                if (mAdChoicesView == null) {
                    mAdChoicesView = new AdChoicesView(MyCreationActivity.this, fb_banner_ad_view, true);
                    mAdChoicesContainer.addView(mAdChoicesView, 0);
                }
                NativeBannerInflateAd(fb_banner_ad_view, mAdView, MyCreationActivity.this);

                // Adding a touch listener
                fb_banner_ad_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        int action = motionEvent.getAction();
                        if (action == MotionEvent.ACTION_DOWN) {
                            //view.getId() is the ID of the component clicked
                            switch (view.getId()) {
                                case R.id.native_ad_call_to_action:
                                    Log.d("TAG_FB", "Call to action button clicked");
                                    break;
                                case R.id.native_icon_view:
                                    Log.d("TAG_FB", "Main image clicked");
                                    break;
                                default:
                                    Log.d("TAG_FB", "Other ad component clicked");
                            }
                        }
                        // Returning false leaves the touch unconsumed, so the ad's own click
                        // handling still receives it; the listener only logs which part was
                        // touched.
                        return false;
                    }
                });

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad was clicked

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression was logged

            }


        });

        // Request an ad
        fb_banner_ad_view.loadAd(NativeAdBase.MediaCacheFlag.ALL);

    }

    /**
     * Fills the banner's title, social context and sponsored label from the loaded ad. Only the
     * call-to-action button is registered as clickable, with the icon view passed for the ad icon.
     */
    private void NativeBannerInflateAd(NativeBannerAd ad, View adView, Context context) {
        TextView advertiser = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView sponsored = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsored_label = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView native_icon = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // Setting the Text
        advertiser.setText(ad.getAdvertiserName());

        sponsored.setText(ad.getAdSocialContext());
        sponsored_label.setText(ad.getSponsoredTranslation());
        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(adView, native_icon, clickableViews);
    }

    @Override
    public void onDestroy() {
        // Releases the ad's view registration, destroys it and clears the field, which also makes
        // late onAdLoaded callbacks return early; then lets go of the static reference.
        if (fb_banner_ad_view != null) {
            fb_banner_ad_view.unregisterView();
            fb_banner_ad_view.destroy();
            fb_banner_ad_view =null;
        }
        if (my_work_activity == this) {
            my_work_activity = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The screen stays until the code below shows an interstitial, which calls BackScreen when
        // it closes, or calls BackScreen itself. When is_from_start is true, no ad is shown.
        /* Interstitial Ad Show here*/
        if (!RimanHelper.is_from_start) {
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                ShowInterstitialAd();
            } else {
                BackScreen();
            }
        } else {
            if (RimanHelper.is_from_start) {
                BackScreen();
            }
        }
    }

    /**
     * Shows the interstitial only if one was created and has finished loading; otherwise it
     * finishes at once. A shown ad finishes the screen from onAdClosed.
     */
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            /*Admob Ad*/
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * The single exit point that every back path ends in, whether or not an ad was shown.
     */
    private void BackScreen() {
        finish();
    }

}
