/*
 * TextView that, outside the layout editor, loads a font from a raw resource at construction and
 * applies it if loading succeeds. The resource is copied to a time-stamped file in the cache
 * directory, a Typeface is created from that file, and the file is then deleted. Any failure
 * returns null, and the default typeface stays.
 */
package net.vallara.common.UI;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ihs.appframework.R;
import com.weldeza.sports.cn.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TypefacedTextView extends TextView {
    private static String TAG = "TypedfacedTextView";

    public TypefacedTextView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // The editor preview skips resource and file access and keeps the default font.
        if (isInEditMode()) {
            return;
        }
        Typeface font = loadTypeface(getContext(), R.raw.acb_dincond_medium);
        if (font != null) {
            setTypeface(font);
        }
    }

    private Typeface loadTypeface(Context context, int resourceID) {
        InputStream in;
        try {
            in = context.getResources().openRawResource(resourceID);
        } catch (Resources.NotFoundException e) {
            Logger.log(TAG, "Could not find font in resources!");
            return null;
        }

        String outPath = context.getCacheDir() + "/acb_typeface_tmp" + System.currentTimeMillis() + ".raw";

        // Both streams are closed however the copy ends.
        try (in; BufferedOutputStream bOut = new BufferedOutputStream(new FileOutputStream(outPath))) {
            // The buffer is sized from available(), and the loop keeps copying until read reports
            // no more bytes.
            byte[] buffer = new byte[in.available()];
            int l;
            while ((l = in.read(buffer)) > 0) {
                bOut.write(buffer, 0, l);
            }

            // Closed here before the file is read so the buffered bytes reach disk; the later
            // close by try-with-resources has nothing left to do.
            bOut.close();
            Typeface tf = Typeface.createFromFile(outPath);
            // clean up
            new File(outPath).delete();
            Logger.log(TAG, "Successfully loaded font.");
            return tf;

        } catch (IOException e) {
            Logger.log(TAG, "Error reading in font!");
            // Removes any partial file left by a failed copy.
            new File(outPath).delete();
            return null;
        }
    }
}
