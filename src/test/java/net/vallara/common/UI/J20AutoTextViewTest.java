/*
 * Measures, lays out and draws the auto-sizing text views at a fixed width of 300 and a chosen
 * height, then checks the text size and maximum lines worked out from that height. A plain
 * Application runs the test.
 */
package net.vallara.common.UI;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View.MeasureSpec;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class J20AutoTextViewTest {
  private static void drawAt(TextView view, int height) {
    // EXACTLY specs force the view to exactly 300 by height, whatever it would ask for.
    view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    view.layout(0, 0, 300, height);
    // Drawing completes the measure, layout and draw pass, so any sizing done at draw time has run
    // before the checks.
    view.draw(new Canvas(Bitmap.createBitmap(300, height, Bitmap.Config.ARGB_8888)));
  }

  @Test
  public void j20TextSizeAndLinesFitTheHeight() {
    AcbAutoTextView view = new AcbAutoTextView(RuntimeEnvironment.getApplication(), null);
    view.setAutoTextSize(0.25f, 2f);
    drawAt(view, 200);
    // At height 200, the size is 0.25 × 200 = 50 plus 2 dp in pixels, e.g. 52 at density 1.
    assertEquals(0.25f * 200 + 2 * view.getResources().getDisplayMetrics().density, view.getTextSize(), 0.01f);
    // The expected maximum is the whole number of line heights that fit in 200, using integer
    // division.
    assertEquals(200 / view.getLineHeight(), view.getMaxLines());
    AcbAutoLinesTextView low = new AcbAutoLinesTextView(RuntimeEnvironment.getApplication(), null);
    drawAt(low, 5);
    // Even at a height of 5, below one line height, the maximum stays at 1 line.
    assertEquals(1, low.getMaxLines());
  }
}
