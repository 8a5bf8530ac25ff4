/*
 * Copies the data behind a content URI into a temporary JPEG in the app cache. Also makes new,
 * uniquely named JPEG files in a folder under the public Pictures directory.
 */
package com.seltetor.frameapps.naturalphotoframe.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static File from(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        File file = File.createTempFile("photo", ".jpg", context.getCacheDir());
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read reports the end of the stream with -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        return file;
    }

    // Null when it can't be made.
    public static File getNewFile(Context context, String folder) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        // The result is ignored, but if the folder is still missing, createTempFile throws and
        // null is returned.
        dir.mkdirs();
        try {
            // The random part that createTempFile adds to the name keeps each save from
            // overwriting an earlier one.
            return File.createTempFile("frame_", ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }
}
