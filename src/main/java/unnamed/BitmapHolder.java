/*
 * A static field, so it outlives the activities; null until set.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Hands the picked photo from the start screen to EraserActivity.
 */
public class BitmapHolder {
    public static Bitmap bitmap;
}
