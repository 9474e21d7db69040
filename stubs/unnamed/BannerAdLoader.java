/*
 * Every argument is ignored.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the banner ad loader: there is no ad service here, so it loads and shows no ad and
 * leaves both containers empty.
 */
public class BannerAdLoader {

    public BannerAdLoader(Activity activity) {
    }

    public void load(LinearLayout facebookContainer, FrameLayout bannerContainer, int adSize) {
    }
}
