/*
 * Runs the photo editing screen: a picked and cropped photo is shown under a chosen frame, with
 * stickers layered on top and filters picked from a thumbnail strip. Three horizontal lists hold
 * stickers, frames and filters, and the buttons switch between them by hiding the others. The
 * unfiltered photo lives in the shared static Filters.bitmapMain while effectBmp holds what is on
 * screen, so filters and flips keep both in step. Menu actions go through an interstitial ad when
 * one is loaded: the clicked id is kept in viewId and replayed once the ad closes. Saving captures
 * the whole edit layout as a JPEG and opens the preview screen.
 */
package com.seltetor.frameapps.naturalphotoframe.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seltetor.frameapps.naturalphotoframe.FilterModel.ThumbnailCallback;
import com.seltetor.frameapps.naturalphotoframe.FilterModel.ThumbnailItem;
import com.seltetor.frameapps.naturalphotoframe.FilterModel.ThumbnailsAdapter;
import com.seltetor.frameapps.naturalphotoframe.FilterModel.ThumbnailsManager;
import com.seltetor.frameapps.naturalphotoframe.Filters;
import com.seltetor.frameapps.naturalphotoframe.ImagePicker;
import com.seltetor.frameapps.naturalphotoframe.MultiTouchListener;
import com.seltetor.frameapps.naturalphotoframe.R;
import com.seltetor.frameapps.naturalphotoframe.StickerView.StickerView;
import com.seltetor.frameapps.naturalphotoframe.adapters.FrameAdapter;
import com.seltetor.frameapps.naturalphotoframe.adapters.StickerAdapter;
import com.seltetor.frameapps.naturalphotoframe.ads.AdsConfig;
import com.seltetor.frameapps.naturalphotoframe.interfaces.ItemClickListener;
import com.seltetor.frameapps.naturalphotoframe.utils.FileUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.Filter;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        // Runs once when the class is initialized, before onCreate builds any filter, so the
        // native code used by the image processing is loaded before a filter is applied.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Static and public, so these hold the size of the last EditActivity created; set in onCreate
     * from the default display.
     */
    public static int screenWidth, screenHeight;
    RecyclerView stickerRecyclerView, frameRecyclerView, filterRecyclerView;
    /**
     * Each array lines up with its name array: entry i was decoded from the asset file named at
     * index i.
     */
    Drawable[] stickerDrawables, frameDrawables;
    String[] stickerNames, frameNames;
    /**
     * Reused for every asset opened in onCreate; each stream is closed before the next one opens.
     */
    InputStream assetStream;
    AssetManager assets;
    private ImageView imageFrame, touchImageview;
    private RelativeLayout stickerLayout, mainLayout;
    /**
     * Stickers in stacking order, with the last entry treated as the top; onTop moves a sticker to
     * the end.
     */
    private ArrayList<View> mViews;
    /**
     * The one sticker in edit mode, or null until the first sticker is added.
     */
    private StickerView mCurrentView;
    private ImagePicker imagePicker;
    /**
     * The bitmap now shown in the photo view, possibly filtered or flipped; Filters.bitmapMain
     * keeps the unfiltered source that each filter starts from.
     */
    private Bitmap effectBmp;
    /**
     * Id of the last clicked button or menu item, kept so the ad close listener can replay that
     * action; -1 until the first click.
     */
    private int viewId = -1;

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Width and height of the default display in pixels, stored in the static fields above.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        try {
            assets = getAssets();

            stickerNames = assets.list("stickers");
            frameNames = assets.list("frames");

            stickerDrawables = new Drawable[stickerNames.length];
            frameDrawables = new Drawable[frameNames.length];

            // All stickers and frames are decoded up front, so the lists later only hand out
            // drawables already in memory.
            for (int i = 0; i < stickerNames.length; i++) {
                assetStream = getAssets().open("stickers/" + stickerNames[i]);
                Drawable d = Drawable.createFromStream(assetStream, null);
                assetStream.close();
                stickerDrawables[i] = d;
            }

            for (int i = 0; i < frameNames.length; i++) {
                assetStream = getAssets().open("frames/" + frameNames[i]);
                Drawable d = Drawable.createFromStream(assetStream, null);
                assetStream.close();
                frameDrawables[i] = d;
            }

        } catch (IOException e) {
            Log.e("Error ", e.getMessage());
        }

        imageFrame = findViewById(R.id.imageFrame);
        // The first frame in asset listing order is shown until the user picks another.
        imageFrame.setImageDrawable(frameDrawables[0]);
        // Touching the frame area takes the current sticker out of edit mode. Returning false
        // leaves the touch unconsumed, so it still goes on to other handlers.
        imageFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }
                }
                return false;
            }
        });

        stickerRecyclerView = findViewById(R.id.sticker_recycler_view);
        frameRecyclerView = findViewById(R.id.frame_recycler_view);
        filterRecyclerView = findViewById(R.id.filter_recycler_view);

        stickerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        FrameAdapter frameAdapter = new FrameAdapter(EditActivity.this, frameDrawables);
        frameRecyclerView.setAdapter(frameAdapter);
        frameAdapter.setOnItemClick(new ItemClickListener() {
            @Override
            public void onClickRecyclerViewItem(int pos) {
                // Clicks count only while the frame list is shown; pos indexes frameDrawables, the
                // same array the adapter was built from.
                if (frameRecyclerView.getVisibility() == View.VISIBLE) {
                    if (frameDrawables.length > 0) {
                        Log.e("Frame Pos", "" + pos);
                        imageFrame.setImageDrawable(frameDrawables[pos]);
                    }
                }


            }
        });

        // The filter strip is built in a posted task after onCreate returns, not inline here.
        bindFilterDataToAdapter(this);


        StickerAdapter stickerAdapter = new StickerAdapter(this, stickerDrawables);
        stickerRecyclerView.setAdapter(stickerAdapter);
        stickerAdapter.setOnItemClick(new ItemClickListener() {
            @Override
            public void onClickRecyclerViewItem(int pos) {
                if (stickerRecyclerView.getVisibility() == View.VISIBLE) {
                    if (stickerDrawables.length > 0) {
                        Log.e("Sticker Pos", "" + pos);
                        // Stickers are held as Drawables, but StickerView takes a Bitmap, so each
                        // one is converted first.
                        addStickerView(drawableToBitmap(stickerDrawables[pos]));
                    }
                }
            }
        });

        mViews = new ArrayList<>();

        mainLayout = findViewById(R.id.alleffect);
        stickerLayout = findViewById(R.id.stickerLayout);
        touchImageview = findViewById(R.id.touch_imageview);

        // A photo left in the shared Filters.bitmapMain by an earlier screen becomes both the
        // shown image and the starting effect image; otherwise the view starts empty until a photo
        // is picked.
        if (Filters.bitmapMain != null) {
            effectBmp = Filters.bitmapMain;
            touchImageview.setImageBitmap(Filters.bitmapMain);
        }

        touchImageview.setOnTouchListener(new MultiTouchListener(this, touchImageview, imageFrame));

        imagePicker = new ImagePicker(this);

        findViewById(R.id.addImageButton).setOnClickListener(this);
        findViewById(R.id.frameButton).setOnClickListener(this);
        findViewById(R.id.effectButton).setOnClickListener(this);
        findViewById(R.id.swapButton).setOnClickListener(this);
        findViewById(R.id.stickerButton).setOnClickListener(this);

        loadAd();

        // The banner is requested only when a network is connected or connecting; the interstitial
        // above is set up either way.
        if (isNetworkAvailable()) {
            ViewGroup adContainer = findViewById(R.id.banner_container);
            AdsConfig.getInstance(this).setAdmobBannerAds(AdSize.SMART_BANNER, adContainer);
        }
    }

    /**
     * Creates the interstitial only once. When an ad closes, the next ad is requested right away
     * and the action whose id is in viewId runs, so the action happens after the ad and is not
     * lost.
     */
    private void loadAd() {
        if (interstitial == null) {
            interstitial = AdsConfig.getInstance(this).setAdMobInterstitialAds();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    getClickOnView(viewId);
                }
            });
        }
    }

    /**
     * False when there is no active network; true when the active one is connected or still
     * connecting.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * An interstitial is shown once, so a new request is needed after each close before isLoaded
     * can be true again.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitial.loadAd(adRequest);
    }

    /**
     * The Handler is created on the calling thread, here the main thread, so the task runs on that
     * thread after onCreate finishes and the list is filled a moment later.
     */
    private void bindFilterDataToAdapter(final Context context) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // All thumbnails share this one decoded sample image as their preview source.
                Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.filter_photo);
                // The first six entries carry Filter objects, the first an empty Filter labelled
                // as the original; the ten after them pass a null filter.
                ThumbnailItem thumbnailItem = new ThumbnailItem(image, "Original", new Filter());
                ThumbnailsManager.addThumb(thumbnailItem);
                thumbnailItem = new ThumbnailItem(image, "StarLit", SampleFilters.getStarLitFilter());
                ThumbnailsManager.addThumb(thumbnailItem);
                thumbnailItem = new ThumbnailItem(image, "BlueMess", SampleFilters.getBlueMessFilter());
                ThumbnailsManager.addThumb(thumbnailItem);
                thumbnailItem = new ThumbnailItem(image, "AweStruckVibe", SampleFilters.getAweStruckVibeFilter());
                ThumbnailsManager.addThumb(thumbnailItem);
                thumbnailItem = new ThumbnailItem(image, "LimeStutter", SampleFilters.getLimeStutterFilter());
                ThumbnailsManager.addThumb(thumbnailItem);
                thumbnailItem = new ThumbnailItem(image, "NightWhisper", SampleFilters.getNightWhisperFilter());
                ThumbnailsManager.addThumb(thumbnailItem);

                // Image Editor

                thumbnailItem = new ThumbnailItem(image, "Gray", null);
                ThumbnailsManager.addThumb(thumbnailItem);

                thumbnailItem = new ThumbnailItem(image, "Neon", null);
                ThumbnailsManager.addThumb(thumbnailItem);

                thumbnailItem = new ThumbnailItem(image, "Tv", null);
                ThumbnailsManager.addThumb(thumbnailItem);

                thumbnailItem = new ThumbnailItem(image, "Block", null);
                ThumbnailsManager.addThumb(thumbnailItem);

                thumbnailItem = new ThumbnailItem(image, "Sharpen", null);
                ThumbnailsManager.addThumb(thumbnailItem);

                thumbnailItem = new ThumbnailItem(image, "Light", null);
                ThumbnailsManager.addThumb(thumbnailItem);

                thumbnailItem = new ThumbnailItem(image, "Lomo", null);
                ThumbnailsManager.addThumb(thumbnailItem);

                thumbnailItem = new ThumbnailItem(image, "Soft Glow", null);
                ThumbnailsManager.addThumb(thumbnailItem);

                thumbnailItem = new ThumbnailItem(image, "Sketch", null);
                ThumbnailsManager.addThumb(thumbnailItem);

                thumbnailItem = new ThumbnailItem(image, "Gotham", null);
                ThumbnailsManager.addThumb(thumbnailItem);

                // Turns the queued thumbnail items into the list the adapter shows, using the
                // context passed in.
                List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context);

                ThumbnailsAdapter adapter = new ThumbnailsAdapter(thumbs, new ThumbnailCallback() {
                    @Override
                    public void onThumbnailClick(Filter filter) {
                        // Width and height differ from the source by 2 pixels, so this always
                        // yields a new bitmap and the filter never touches Filters.bitmapMain;
                        // 1000x800 becomes 998x798. Each click starts again from the unfiltered
                        // image, so filters do not stack. Does nothing until Filters.bitmapMain is
                        // set; needs both sides above 2 pixels.
                        if (Filters.bitmapMain == null) return;
                        Bitmap effect = Bitmap.createScaledBitmap(Filters.bitmapMain, Filters.bitmapMain.getWidth() - 2,
                                Filters.bitmapMain.getHeight() - 2, true);
                        touchImageview.setImageBitmap(effectBmp = filter.processFilter(effect));
                    }

                    @Override
                    public void onThumbnailClick(int filterId) {
                        if (Filters.bitmapMain == null) return;
                        touchImageview.setImageBitmap(effectBmp = ThumbnailsManager.getFilterBitmap(filterId + 1, Filters.bitmapMain));
                    }
                });

                filterRecyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stored before the switch so a later ad close can replay this click through
        // getClickOnView.
        viewId = v.getId();
        switch (viewId) {
            case R.id.swapButton:
                // effectBmp is null until a photo is present; whenever it is set,
                // Filters.bitmapMain is set too, so both are there to flip.
                if (effectBmp == null) break;
                effectBmp = flipImage(effectBmp);
                // The source is mirrored as well, so filters applied later start from the flipped
                // photo and match what is shown.
                Filters.bitmapMain = flipImage(Filters.bitmapMain);
                touchImageview.setImageBitmap(effectBmp);
                break;

            case R.id.stickerButton:
                // At most one list stays visible: the other lists are hidden first. Pressing the
                // same button again leaves its list shown.
                if (frameRecyclerView.getVisibility() == View.VISIBLE || filterRecyclerView.getVisibility() == View.VISIBLE) {
                    removeAllLayoutView();
                }
                if (stickerRecyclerView.getVisibility() != View.VISIBLE) {
                    stickerRecyclerView.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.frameButton:
                if (stickerRecyclerView.getVisibility() == View.VISIBLE || filterRecyclerView.getVisibility() == View.VISIBLE) {
                    removeAllLayoutView();
                }
                if (frameRecyclerView.getVisibility() != View.VISIBLE) {
                    frameRecyclerView.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.effectButton:
                if (stickerRecyclerView.getVisibility() == View.VISIBLE || frameRecyclerView.getVisibility() == View.VISIBLE) {
                    removeAllLayoutView();
                }
                if (filterRecyclerView.getVisibility() != View.VISIBLE) {
                    filterRecyclerView.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.addImageButton:
                imagePicker.showImagePickDialog();
                break;

            default:
                // The ad is shown only when it is loaded and AdsConfig.getCount() agrees; the
                // close listener then runs the action. Otherwise the action runs at once.
                if (interstitial != null && interstitial.isLoaded() && AdsConfig.getCount()) {
                    interstitial.show();
                } else {
                    getClickOnView(viewId);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        viewId = item.getItemId();
        // Save and home take the same ad gate as above. Returning true when the ad shows marks the
        // item as handled, and the action runs only after the ad closes.
        if (interstitial != null && interstitial.isLoaded() && AdsConfig.getCount()) {
            interstitial.show();
            return true;
        } else {
            getClickOnView(viewId);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the action for a stored id; ids other than save and home do nothing here.
     */
    private void getClickOnView(int viewId) {
        switch (viewId) {
            case R.id.action_save:
                // Takes the active sticker out of edit mode before the capture, so it is saved in
                // its non-editing state.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                doneSelect();
                break;

            case android.R.id.home:
                finish();
                break;
        }
    }

    /**
     * Scaling x by -1 mirrors the image left to right; the result keeps the source size, e.g.
     * 800x600 stays 800x600.
     */
    private Bitmap flipImage(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    private void doneSelect() {
        // If no file can be made, nothing is saved and no message is shown.
        File file = FileUtil.getNewFile(this, getString(R.string.folder_path));
        if (file != null) {
            try {
                Bitmap bitmap = getScreenShotBitmap();
                OutputStream opStream = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting. The media scan broadcast makes the new
                // file visible to gallery apps, and the preview screen gets its path under the key
                // "filepath".
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, opStream);
                opStream.flush();
                opStream.close();
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(this, "Saved image successfully.", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, PreviewActivity.class).putExtra("filepath", file.getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not save the image.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the layout's drawing cache, makes a bitmap from it and then releases the cache; the
     * result shows the photo, frame and stickers as laid out in mainLayout.
     */
    private Bitmap getScreenShotBitmap() {
        mainLayout.postInvalidate();
        mainLayout.setDrawingCacheEnabled(true);
        mainLayout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
        mainLayout.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Hides all three lists; callers then show the one they want.
     */
    private void removeAllLayoutView() {
        if (stickerRecyclerView.getVisibility() == View.VISIBLE) {
            stickerRecyclerView.setVisibility(View.GONE);
        }
        if (frameRecyclerView.getVisibility() == View.VISIBLE) {
            frameRecyclerView.setVisibility(View.GONE);
        }
        if (filterRecyclerView.getVisibility() == View.VISIBLE) {
            filterRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A BitmapDrawable that holds a bitmap gives back its own bitmap, not a copy. Any other
     * drawable is drawn into a new ARGB_8888 bitmap at its intrinsic size, e.g. a 64x48 shape
     * gives a 64x48 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap
            // will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Each new sticker is sized against the frame view's current size, fills and is centered in
     * the sticker layer, is added last in mViews so it counts as the top, and becomes the one
     * being edited.
     */
    private void addStickerView(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(bitmap, imageFrame.getWidth(), imageFrame.getHeight());
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both the list and the layout, so the two stay
                // in step.
                mViews.remove(stickerView);
                stickerLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Moves edit mode to the touched sticker and raises its view above the others in
                // the layout.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
                mCurrentView.bringToFront();
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews, e.g. [a, b, c] becomes [b, c, a] for a.
                // A sticker not in the list gives -1, the remove throws, and the error is logged.
                int position = mViews.indexOf(stickerView);
                if (position != mViews.size() - 1) {
                    try {
                        View addStickerView = mViews.remove(position);
                        mViews.add(mViews.size(), addStickerView);
                    } catch (Exception e) {
                        Log.e("Error IndexOfOutB", e.getMessage());
                    }
                }
            }

        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerLayout.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps a single sticker in edit mode: the previous one is switched off before the new one is
     * switched on.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Request code 1 takes the image from the returned intent's data, and code 2 from the
        // picker's output file; both go to the crop screen, whose result comes back under the
        // cropper's own request code.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            CropImage.activity(imageReturnedIntent.getData()).start(this);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            CropImage.activity(imagePicker.getOutputFileUri()).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri resultUri = CropImage.getActivityResult(imageReturnedIntent).getUri();
            File file = null;
            Bitmap bitmap = null;
            try {
                // The cropped image is copied to a file and compressed to a bitmap; if either step
                // throws, bitmap stays null and the screen is left as it was.
                file = FileUtil.from(this, resultUri);
                bitmap = new Compressor(this).compressToBitmap(file);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                // A new photo replaces both the shown image and the shared source, so earlier
                // filters and flips are dropped.
                touchImageview.setImageBitmap(bitmap);
                Filters.bitmapMain = bitmap;
                effectBmp = bitmap;
            }
        }
    }

}
