/*
 * The context argument is ignored.
 */
package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad size look-up: with no ad service, the size of a banner is just its width in
 * density-independent pixels.
 */
public class AdSizeHelper {

    public static int getAdSize(Context context, int adWidth) {
        return adWidth;
    }
}
