/*
 * Shows the privacy policy page in a WebView under a title set in the medium font. The back button
 * and the Back key both step back through the page history before the screen closes.
 */
package com.brivebex.lovephotoframe.photoeditor;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {
    public TextView tv_frame;
    public ImageView tv_back;
    public WebView web_v = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
        tv_frame = findViewById(R.id._frame);
        Typeface face = Typeface.createFromAsset(
                getAssets(), "font/Poppins-Medium.otf");
        tv_frame.setTypeface(face);
        tv_back = findViewById(R.id.back_button);
        web_v = findViewById(R.id.webview);
        web_v.getSettings().getJavaScriptEnabled();
        // Keeps links that the user opens inside this WebView.
        web_v.setWebViewClient(new LinkWebViewClient());
        web_v.loadUrl("https://policy.example");
        tv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Handles only the Back key here; every other key goes to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and only leaves the screen once there is
        // none.
        if (keyCode != KeyEvent.KEYCODE_BACK || !web_v.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        web_v.goBack();
        return true;
    }

    /**
     * Loads every requested URL into the same WebView and returns true, so the WebView handles all
     * navigation itself.
     */
    public static class LinkWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
