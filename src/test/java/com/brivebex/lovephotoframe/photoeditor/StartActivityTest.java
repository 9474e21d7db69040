/*
 * Tests the home screen through Robolectric. It checks that the manifest launches this screen and
 * that each button starts the right screen. It also checks that a picked image is decoded into
 * BitmapHolder before EraserActivity opens, while a cancelled pick changes nothing.
 */
package com.brivebex.lovephotoframe.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Brings up the manifest's launcher as Android does; the README's start command runs this. */
    @Test
    public void launcherOpensHomeWhoseButtonsOpenEachScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager answers from the manifest's launcher entry, so this fails if a
        // different activity is marked as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Each click records one started intent, and getNextStartedActivity takes them off in
        // click order.
        activity.findViewById(R.id.saved_button).performClick();
        assertEquals(CreationActivitry.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.privacy_button).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.erase_button).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    /**
     * Native graphics make the PNG below real, so decodeStream returns a bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedImageOpensEraserAndCancelledPickOpensNothing() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // A 7 by 5 PNG in the cache folder serves as the picked file; its odd size shows that the
        // decode used this file.
        File png = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared first, because the static field may hold a bitmap from another test.
        BitmapHolder.bitmap = null;

        activity.findViewById(R.id.erase_button).performClick();
        Intent pick = shadow.getNextStartedActivity();
        // A cancelled result with no data must start nothing and leave the holder null.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertNull(BitmapHolder.bitmap);

        // openInputStream accepts a file Uri, so the OK result decodes the PNG and opens the
        // eraser.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(EraserActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(7, BitmapHolder.bitmap.getWidth());
        assertEquals(5, BitmapHolder.bitmap.getHeight());
    }
}
