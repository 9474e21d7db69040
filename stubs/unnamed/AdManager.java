/*
 * Shared instance; showInterstitial returns at once.
 */
package unnamed;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad manager: there is no ad service here, so it shows no ad.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showInterstitial(Activity activity) {
    }
}
