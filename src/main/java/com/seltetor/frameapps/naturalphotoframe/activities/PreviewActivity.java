/*
 * Builds its layout in code as a single ImageView filling the content area and holding the decoded
 * file. A file that can't be decoded gives null and leaves the view empty.
 */
package com.seltetor.frameapps.naturalphotoframe.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

// Shows the saved image named by the extra "filepath".
public class PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("filepath")));
        setContentView(imageView);
    }
}
