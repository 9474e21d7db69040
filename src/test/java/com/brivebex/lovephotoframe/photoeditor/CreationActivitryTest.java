/*
 * Tests the saved-photos screen through Robolectric against real PNG files in the folder
 * SaveClickListener writes to. Each test fills the folder first, if at all, and only then builds
 * the activity, since the images are listed while it is set up. The checks cover paging, the empty
 * state, sharing, deleting and the two navigation buttons.
 */
package com.brivebex.lovephotoframe.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Native graphics make Bitmap compress and decode produce real image data, which the pager and
 * share code then decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationActivitryTest {

    /**
     * Writes count blank 3 by 3 PNGs named photo0.png, photo1.png and so on, and returns the
     * folder for direct checks.
     */
    private static File savePngs(int count) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "GardenPhotoFrames");
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return dir;
    }

    @Test
    public void pagesEverySavedImage() throws IOException {
        savePngs(2);
        CreationActivitry activity = Robolectric.buildActivity(CreationActivitry.class).setup().get();
        assertEquals(2, activity.pagerAdapter.getCount());
        // Two child views means both pages were built, since the pager's default offscreen limit
        // of one keeps the neighbouring page alive.
        assertEquals(2, activity.viewPager.getChildCount());
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        assertEquals(View.VISIBLE, activity.iconLayout.getVisibility());
    }

    @Test
    public void emptyFolderShowsMessageHidesIconsAndRefusesDelete() {
        CreationActivitry activity = Robolectric.buildActivity(CreationActivitry.class).setup().get();
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        // INVISIBLE, not GONE, is expected for the icons and the toolbar.
        assertEquals(View.INVISIBLE, activity.iconLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.toolbarView.getVisibility());
        activity.deleteButton.performClick();
        // The toast text is matched exactly as the app spells it.
        assertEquals("Image Not Pesent", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareSendsTheImageAsContentUri() throws IOException {
        savePngs(1);
        CreationActivitry activity = Robolectric.buildActivity(CreationActivitry.class).setup().get();
        activity.shareButton.performClick();
        // The share is wrapped in a chooser whose EXTRA_INTENT carries the actual ACTION_SEND.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme is required, since handing a file Uri to another app throws on newer
        // Android.
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());

        // A file that is no image gives no gallery copy: a toast, no crash and nothing sent.
        try (FileOutputStream out = new FileOutputStream(activity.imagePaths.get(0))) {
            out.write("not an image".getBytes());
        }
        activity.shareButton.performClick();
        assertEquals("Cannot share this image", ShadowToast.getTextOfLatestToast());
        // Nothing started means the failed share stopped before the chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deleteRemovesFileAndPageAndLeavesAfterTheLast() throws IOException {
        File dir = savePngs(2);
        CreationActivitry activity = Robolectric.buildActivity(CreationActivitry.class).setup().get();
        // Read before the delete, because the list shrinks afterwards.
        String shown = activity.imagePaths.get(activity.viewPager.getCurrentItem());
        activity.deleteButton.performClick();
        assertFalse(new File(shown).exists());
        assertEquals(1, dir.list().length);
        assertEquals(1, activity.pagerAdapter.getCount());
        assertEquals(1, activity.viewPager.getChildCount());
        assertFalse(activity.isFinishing());

        activity.deleteButton.performClick();
        assertEquals(0, dir.list().length);
        // Removing the last image finishes the screen instead of showing the empty message.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeOpensStartAndBackLeaves() {
        CreationActivitry activity = Robolectric.buildActivity(CreationActivitry.class).setup().get();
        activity.saveButton.performClick();
        // The button held as saveButton opens StartActivity, the home screen.
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
