/*
 * Draws a sticker bitmap scaled into rect and moves rect with a finger. While in edit, it also
 * draws a border and a red delete dot at the top-left corner. Taps go to an OperationListener,
 * while the view itself only draws, hit-tests and moves rect. setBitmap must run before the first
 * draw.
 */
package com.seltetor.frameapps.naturalphotoframe.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

// One sticker over the photo. The view fills the sticker layout; the sticker is drawn in rect.
public class StickerView extends View {

    /**
     * Radius in pixels of the drawn delete dot, and of the area a down must land in to count as a
     * delete.
     */
    private static final float DELETE_RADIUS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * Position of the previous event, so that each move shifts the sticker by the finger's step.
     */
    private float lastX, lastY;
    /**
     * Called without a null check, so it must be set before the first down lands on the sticker.
     */
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        paint.setStrokeWidth(3);
    }

    // The sticker is a third of the frame's shorter side wide, keeps its aspect and starts centred.
    public void setBitmap(Bitmap bitmap, int frameWidth, int frameHeight) {
        this.bitmap = bitmap;
        float width = Math.min(frameWidth, frameHeight) / 3f;
        // A 900 × 600 frame and a 100 × 50 bitmap give width 200, height 100 and rect (350, 250,
        // 550, 350).
        float height = width * bitmap.getHeight() / bitmap.getWidth();
        rect.set((frameWidth - width) / 2, (frameHeight - height) / 2, (frameWidth + width) / 2, (frameHeight + height) / 2);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, rect, paint);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(rect, paint);
            // paint is shared, so its style goes back to FILL for the dot.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(rect.left, rect.top, DELETE_RADIUS, paint);
        }
    }

    // A down outside the sticker is not taken, so it reaches the views below.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The delete test comes first, so in edit a down on the corner deletes the sticker
            // even though the corner lies inside rect.
            if (inEdit && Math.hypot(x - rect.left, y - rect.top) <= DELETE_RADIUS) {
                operationListener.onDeleteClick();
            } else if (rect.contains(x, y)) {
                operationListener.onTop(this);
                // onTop is called on every down inside rect, but onEdit only for a sticker not
                // already in edit.
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
            } else {
                return false;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && inEdit) {
            // The sticker moves only in edit. lastX and lastY are still updated below, so the
            // first move after a down is measured from that down.
            rect.offset(x - lastX, y - lastY);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
