/*
 * Lets the user choose between the gallery and the camera, then starts the matching activity for a
 * result that the given Activity receives.
 */
package com.seltetor.frameapps.naturalphotoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

// Results: request 1, the gallery's image in the data; 2, the camera's in getOutputFileUri().
public class ImagePicker {

    private final Activity activity;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void showImagePickDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("Add a photo")
                .setItems(new String[]{"Gallery", "Camera"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item: 0 is Gallery, and anything else
                        // is Camera.
                        if (which == 0) {
                            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
                        } else {
                            // The camera saves its photo to the file named in EXTRA_OUTPUT.
                            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                    .putExtra(MediaStore.EXTRA_OUTPUT, getOutputFileUri()), 2);
                        }
                    }
                })
                .show();
    }

    public Uri getOutputFileUri() {
        // This is always the same camera.jpg in the external cache directory. Each shot overwrites
        // the last one, and the caller can rebuild the same URI when the result arrives.
        return Uri.fromFile(new File(activity.getExternalCacheDir(), "camera.jpg"));
    }
}
