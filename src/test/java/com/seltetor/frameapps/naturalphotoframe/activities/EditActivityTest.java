/*
 * Drives EditActivity under Robolectric through startup, picking and cropping a photo, choosing
 * frames, stickers, filters, mirroring, dragging, saving and previewing, the ad counter, and
 * leaving. The helpers start the editor and run the main looper, send touches to the editing area,
 * write solid-colour JPEGs and read the bitmap an ImageView shows. Filters.bitmapMain and the ad
 * counter are static, so tests set the photo before start, and the ad test accepts any starting
 * count.
 */
package com.seltetor.frameapps.naturalphotoframe.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.seltetor.frameapps.naturalphotoframe.FilterModel.ThumbnailsManager;
import com.seltetor.frameapps.naturalphotoframe.Filters;
import com.seltetor.frameapps.naturalphotoframe.R;
import com.seltetor.frameapps.naturalphotoframe.ads.AdsConfig;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private EditActivity activity;

    private void start() {
        // setup() runs create, start and resume and makes the activity visible, and idle then runs
        // what it posted to the main looper.
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs the tasks now queued on the main looper. Without it, work posted by a click has not
        // happened yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private static Bitmap shown(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    private void touch(int action, float x, float y) {
        // Events go to R.id.alleffect in that view's own coordinates, with a down time and event
        // time of 0.
        view(R.id.alleffect).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private static File jpeg(File file, int color) throws IOException {
        // Writes a 40 × 30 solid JPEG at quality 100. JPEG is still lossy, so colours read back
        // are checked within 8.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    private IntentForResult pick(int item, int requestCode) {
        view(R.id.addImageButton).performClick();
        // In ImagePicker's dialog, item 0 is Gallery and item 1 is Camera, and the request code
        // must match its 1 or 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    // Runs the cropper stand-in on what EditActivity started and hands its result back.
    private void assertCroppedPhotoShown(int color) {
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Picking leads straight to the cropper, started with CropImage's request code.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The cropper's own result code and data go back to the editor as if it had finished.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertSame(Filters.bitmapMain, shown(view(R.id.touch_imageview)));
        // Shifts of 0, 8 and 16 compare blue, green and red at (20, 15), the centre of the 40 × 30
        // photo.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(color >> shift & 255, Filters.bitmapMain.getPixel(20, 15) >> shift & 255, 8);
        }
    }

    @Test
    public void startShowsToolbarWithSaveFirstFrameHiddenListsAndBanner() {
        start();
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Save", ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.action_save).getTitle());
        // frameDrawables is read straight from the activity, and the first frame shows without a
        // tap.
        assertSame(activity.frameDrawables[0], ((ImageView) view(R.id.imageFrame)).getDrawable());
        assertTrue(((ViewGroup) view(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void galleryAndCameraPhotosAreCroppedAndShown() throws IOException {
        start();
        // Below SDK 30 the platform hands a camera's file:// output to the device's media provider,
        // which the host lacks; the URI is kept as it is from SDK 30 on.
        activity.getApplicationInfo().targetSdkVersion = 30;
        IntentForResult gallery = pick(0, 1);
        File picked = jpeg(new File(activity.getCacheDir(), "picked.jpg"), Color.RED);
        // For Gallery, the result's data is a file URI pointing to a red JPEG.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertCroppedPhotoShown(Color.RED);

        IntentForResult camera = pick(1, 2);
        // For Camera, the blue JPEG is written at the path named by the intent's EXTRA_OUTPUT, and
        // the result carries no data.
        jpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.BLUE);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertCroppedPhotoShown(Color.BLUE);
    }

    @Test
    public void aTapInTheFrameListShowsThatFrame() {
        start();
        view(R.id.frameButton).performClick();
        // Lets the list lay out its rows, so that getChildAt(1) is the second frame.
        idle();
        ((RecyclerView) view(R.id.frame_recycler_view)).getChildAt(1).performClick();
        assertSame(activity.frameDrawables[1], ((ImageView) view(R.id.imageFrame)).getDrawable());
    }

    // A down on a delete corner removes a sticker only when it is in edit; else it starts edit.
    @Test
    public void stickersAreAddedEditedDeletedAndLeftByAFrameTouch() {
        start();
        view(R.id.stickerButton).performClick();
        idle();
        RecyclerView list = (RecyclerView) view(R.id.sticker_recycler_view);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        idle();
        ViewGroup stickers = (ViewGroup) view(R.id.stickerLayout);
        assertEquals(2, stickers.getChildCount());
        // Both square stickers start centred, a third of the shorter side wide.
        float w = stickers.getWidth(), h = stickers.getHeight(), s = Math.min(w, h) / 3, x = w / 2, y = h / 2;
        // The down lands in both rects. A ViewGroup tries its later child first, so that sticker
        // takes the down, and the move then shifts it s to the right, centring it at (x + s, y).
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + s, y);
        // This tap lands 4 px in from the untouched sticker's top-left corner, and hypot(4, 4) ≈
        // 5.7 is within DELETE_RADIUS 16. The first tap only puts that sticker in edit, and the
        // second deletes it.
        tap(x - s / 2 + 4, y - s / 2 + 4);
        assertEquals(2, stickers.getChildCount());
        tap(x - s / 2 + 4, y - s / 2 + 4);
        assertEquals(1, stickers.getChildCount());
        // Tapping the moved sticker's centre puts it in edit.
        tap(x + s, y);
        // This tap lands outside both stickers, so it falls through to the views below.
        tap(5, 5);
        // This tap lands 4 px inside the moved sticker's delete corner. The sticker survives, so
        // the tap at (5, 5) took it out of edit.
        tap(x + s / 2 + 4, y - s / 2 + 4);
        assertEquals(1, stickers.getChildCount());
    }

    @Test
    public void filterListHas16ThumbnailsAndTapsFilterThePhoto() {
        // The photo must exist before start, and the colour (200, 60, 30) has a luminance of 98.
        Filters.bitmapMain = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Filters.bitmapMain.eraseColor(Color.rgb(200, 60, 30));
        start();
        // With two starts, the count of 16 below holds only if nothing from the first editor's
        // list shows up in the second's.
        start();
        view(R.id.effectButton).performClick();
        RecyclerView list = (RecyclerView) view(R.id.filter_recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The six library filters come first, then the ten own effects in getFilterBitmap's order,
        // 1 to 10.
        String[] names = {"Original", "StarLit", "BlueMess", "AweStruckVibe", "LimeStutter", "NightWhisper", "Gray",
                "Neon", "Tv", "Block", "Sharpen", "Light", "Lomo", "Soft Glow", "Sketch", "Gotham"};
        assertEquals(names.length, adapter.getItemCount());
        RecyclerView.ViewHolder[] holders = new RecyclerView.ViewHolder[names.length];
        for (int i = 0; i < names.length; i++) {
            // Holders are made and bound through the adapter, so each of the 16 can be clicked
            // whatever the list has laid out.
            holders[i] = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holders[i], i);
            assertEquals(names[i], ((TextView) holders[i].itemView.findViewById(R.id.name)).getText());
        }
        View photo = view(R.id.touch_imageview);
        // StarLit carries a library Filter, so the tap passes that Filter.
        holders[1].itemView.performClick();
        assertEquals(38 * 28, shown(photo).getWidth() * shown(photo).getHeight());
        assertNotEquals(Color.rgb(200, 60, 30), shown(photo).getPixel(5, 5));
        // Gray is the first item without a filter, so the adapter reports 0, and Gray sets all
        // three channels to the luminance 98.
        holders[6].itemView.performClick();
        int gray = shown(photo).getPixel(5, 5);
        assertEquals(40, shown(photo).getWidth());
        assertTrue(Color.red(gray) == Color.blue(gray) && Color.red(gray) < 200);
        // Swap keeps the filter; with no photo, swap and filter taps leave the editor as it is.
        view(R.id.swapButton).performClick();
        // The photo is a single colour, so the mirrored pixel at (5, 5) equals the filtered one
        // only if Gray is still applied.
        assertEquals(gray, shown(photo).getPixel(5, 5));
        Filters.bitmapMain = null;
        // These taps use holders bound for the earlier editor. With no photo, the test passes as
        // long as none of them throws.
        start();
        view(R.id.swapButton).performClick();
        holders[1].itemView.performClick();
        holders[6].itemView.performClick();
    }

    @Test
    public void eachOwnEffectMakesADistinctNewBitmapAndKeepsTheSource() {
        Bitmap source = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(90, 120, 160));
        // A flat colour with one white pixel at (6, 6), so the edge-based effects have an edge to
        // find.
        source.setPixel(6, 6, Color.WHITE);
        int[] before = new int[144], after = new int[144];
        source.getPixels(before, 0, 12, 0, 0, 12, 12);
        // The set is seeded with the source, so no effect may return it unchanged.
        Set<String> results = new HashSet<>(Arrays.asList(Arrays.toString(before)));
        for (int id = 1; id <= 10; id++) {
            ThumbnailsManager.getFilterBitmap(id, source).getPixels(after, 0, 12, 0, 0, 12, 12);
            // add is false on a repeat, so all ten results must also differ from each other.
            assertTrue(results.add(Arrays.toString(after)));
        }
        source.getPixels(after, 0, 12, 0, 0, 12, 12);
        assertArrayEquals(before, after);
    }

    @Test
    public void swapMirrorsThePhoto() {
        Filters.bitmapMain = Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.BLUE, Color.BLUE}, 4, 1, Bitmap.Config.ARGB_8888);
        start();
        view(R.id.swapButton).performClick();
        // Mirroring puts blue at x 0 and red at x 3, and also replaces Filters.bitmapMain with the
        // mirrored bitmap.
        assertEquals(Color.BLUE, shown(view(R.id.touch_imageview)).getPixel(0, 0));
        assertEquals(Color.RED, shown(view(R.id.touch_imageview)).getPixel(3, 0));
        assertEquals(Color.BLUE, Filters.bitmapMain.getPixel(0, 0));
    }

    @Test
    public void oneFingerDragMovesThePhoto() {
        start();
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 50, 60);
        // With no stickers, the drag moves the photo by the step, 50 − 20 = 30 and 60 − 20 = 40.
        assertEquals(30, view(R.id.touch_imageview).getTranslationX(), 0.01);
        assertEquals(40, view(R.id.touch_imageview).getTranslationY(), 0.01);
    }

    // Three saves: one of them passes through the interstitial.
    @Test
    public void saveWritesTheFramedPhotoAndPreviewShowsIt() {
        start();
        Set<File> saved = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            shadowOf(activity).clickMenuItem(R.id.action_save);
            Intent preview = shadowOf(activity).getNextStartedActivity();
            assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
            File file = new File(preview.getStringExtra("filepath"));
            // The file lies in a folder named by R.string.folder_path.
            assertEquals(activity.getString(R.string.folder_path), file.getParentFile().getName());
            Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
            assertEquals(view(R.id.alleffect).getWidth(), jpeg.getWidth());
            assertEquals(view(R.id.alleffect).getHeight(), jpeg.getHeight());
            saved.add(file);
            PreviewActivity shown = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
            // The first child of PreviewActivity's content is its ImageView, and sameAs compares
            // it pixel by pixel with the decoded file.
            assertTrue(shown(((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).sameAs(jpeg));
        }
        assertEquals(3, saved.size());
        assertEquals("Saved image successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adGateOpensOnEveryThirdCall() {
        String gate = "";
        // Other tests may already have called getCount, so the starting count is unknown. Each of
        // the three patterns has one true in every three calls.
        for (int i = 0; i < 6; i++) {
            gate += AdsConfig.getCount() ? "x" : "-";
        }
        assertTrue(gate, gate.matches("--x--x|-x--x-|x--x--"));
    }

    @Test
    public void upFinishesTheEditor() {
        start();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
