/*
 * Tests the privacy screen: its WebView loads the policy page and keeps links inside itself. The
 * back key walks back through the WebView's history before it closes the screen.
 */
package com.brivebex.lovephotoframe.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void loadsPolicyFollowsLinksInPlaceAndBackKeyStepsBackBeforeLeaving() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        ShadowWebView web = shadowOf(activity.web_v);
        assertEquals("https://policy.example", web.getLastLoadedUrl());

        // A true result from the client means the link was handled by loading it in web_v itself,
        // which the original URL then shows.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.web_v, "https://policy.example/terms"));
        assertEquals("https://policy.example/terms", activity.web_v.getOriginalUrl());
        // Robolectric's WebView keeps no history of its own: the two pages visited are entered.
        web.pushEntryToHistory("https://policy.example");
        web.pushEntryToHistory("https://policy.example/terms");

        // With two pages in history, the first back key goes back one page and leaves the screen
        // open.
        pressBackKey(activity);
        assertEquals("https://policy.example", activity.web_v.getOriginalUrl());
        assertFalse(activity.isFinishing());
        pressBackKey(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonLeaves() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        activity.tv_back.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends both down and up, as a real key press does.
     */
    private static void pressBackKey(PrivacyPolicyActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
