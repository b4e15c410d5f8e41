/*
 * setup drives the launcher activity through create, start and resume. If a dialog was shown, its
 * window becomes a second root. printTexts walks each root and skips hidden branches. The picture
 * draws the activity's decor first, then the dialog centred over it on the same canvas. NATIVE
 * graphics mode makes drawing onto the Bitmap produce real pixels.
 */
package com.weldeza.sports;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.weldeza.sports.main.EnterAppActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app from its launcher activity, through the real WalkApplication, and shows what the
 * first screen holds: its visible texts on the console and a picture in target/first-screen.png.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(EnterAppActivity.class).setup().get();
        // When a dialog has been shown, its decor view is the root to print and draw as well.
        View root = ShadowDialog.getLatestDialog() != null
                ? ShadowDialog.getLatestDialog().getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        System.out.println("First screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        if (root != activity.getWindow().getDecorView()) {
            System.out.println("Dialog:");
            printTexts(root);
        }
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws IllegalArgumentException if the decor has zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (root != decor) {
            // Shifting by half the size difference centres the dialog. For example, a 1080 px
            // decor and an 880 px dialog give a 100 px offset.
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
        }
        // The path is relative to the working directory, and FileOutputStream fails if target/
        // does not exist.
        File out = new File("target/first-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Returning here skips an invisible or gone view's whole subtree, so texts inside hidden
        // containers are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels print too. Views with empty text are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
