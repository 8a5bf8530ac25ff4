package com.seltetor.frameapps.naturalphotoframe;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

// Moves the photo with one finger; scales and rotates it with two.
public class MultiTouchListener implements View.OnTouchListener {

    private final ImageView photo;
    private float lastX, lastY, lastSpan, lastAngle;
    private boolean pinched;

    public MultiTouchListener(Activity activity, ImageView photo, ImageView frame) {
        this.photo = photo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinched = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinched = true;
                lastSpan = span(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event), angle = angle(event);
                    photo.setScaleX(photo.getScaleX() * span / lastSpan);
                    photo.setScaleY(photo.getScaleY() * span / lastSpan);
                    photo.setRotation(photo.getRotation() + angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    // After a pinch the finger left starts a new drag from where it is.
                    if (!pinched) {
                        photo.setTranslationX(photo.getTranslationX() + event.getRawX() - lastX);
                        photo.setTranslationY(photo.getTranslationY() + event.getRawY() - lastY);
                    }
                    pinched = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    // The event is in the photo's own, scaled and rotated, coordinates: these give the fingers'
    // distance and angle on screen.
    private float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)) * photo.getScaleX();
    }

    private float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0))) + photo.getRotation();
    }
}
