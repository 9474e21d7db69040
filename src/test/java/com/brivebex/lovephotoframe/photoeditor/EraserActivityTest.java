/*
 * Tests the eraser screen through Robolectric with native graphics. Each test starts from a 200 by
 * 300 red photo, placed in BitmapHolder before the activity is built. Touches go straight to the
 * view through dispatchTouchEvent. Frames are drawn by hand because the live stroke is applied
 * when the view draws. Pixels are read from resultBitmap by mapping view points back through the
 * inverse of the view's matrix.
 */
package com.brivebex.lovephotoframe.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import unnamed.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {
    /**
     * Expected colour of a highlighted label; it has to equal the app's color_amber resource for
     * the highlight checks to pass.
     */
    private static final int AMBER = 0xFFFFC107;
    /**
     * Expected colour of a label that is not highlighted, as setFont leaves it.
     */
    private static final int TEXT = 0xFF212121;
    private EraserActivity activity;
    private EraserActivity.EraserView view;

    /**
     * Runs before every test; BitmapHolder is static, so each test sets a new photo before opening
     * the activity.
     */
    @Before
    public void openOnRedPhoto() {
        BitmapHolder.bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        BitmapHolder.bitmap.eraseColor(Color.RED);
        open();
    }

    private void open() {
        activity = Robolectric.buildActivity(EraserActivity.class).setup().get();
        view = activity.eraserView;
    }

    /**
     * A one-pointer event of the given action at (x, y), with all times zero.
     */
    private void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Draws a frame, as Android does after each touch; the view applies the live stroke then. */
    private void frame() {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A short stroke whose brush starts at (x, y): the finger is cursorOffset below it. */
    private void stroke(float x, float y) {
        float fingerY = y + view.cursorOffset;
        touch(MotionEvent.ACTION_DOWN, x, fingerY);
        // The move goes 40 px right, so a brush starting at (100, 120) covers view x 100 to 140,
        // which includes the probed point (110, 120).
        touch(MotionEvent.ACTION_MOVE, x + 40, fingerY);
        // A frame between move and up, so the stroke is drawn while it is still live.
        frame();
        touch(MotionEvent.ACTION_UP, x + 40, fingerY);
        frame();
    }

    /** The result pixel shown at view point (x, y). */
    private int pixelAt(float x, float y) {
        return pixelAt(view.resultBitmap, x, y);
    }

    /**
     * The photo is drawn through view.matrix, so its inverse maps a view point to bitmap
     * coordinates: with a scale of 2 and a shift of 10, view x 30 becomes bitmap x 10. The result
     * is truncated to int.
     */
    private int pixelAt(Bitmap bitmap, float x, float y) {
        Matrix inverse = new Matrix();
        view.matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return bitmap.getPixel((int) point[0], (int) point[1]);
    }

    @Test
    public void opensInZoomModeWhereOneFingerPansAndTwoPinchAndRotate() {
        // A fresh view starts in zoom mode with the zoom tool highlighted.
        assertFalse(view.isToggle());
        assertNotNull(activity.image_zoom.getColorFilter());
        assertEquals(AMBER, activity.tv_zoom.getCurrentTextColor());
        float[] corner = {0, 0};
        view.matrix.mapPoints(corner);

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A one-finger drag of (30, 60) must shift the photo's mapped corner by exactly that
        // amount.
        touch(MotionEvent.ACTION_MOVE, 130, 160);
        touch(MotionEvent.ACTION_UP, 130, 160);
        float[] moved = {0, 0};
        view.matrix.mapPoints(moved);
        assertEquals(corner[0] + 30, moved[0], 0.01f);
        assertEquals(corner[1] + 60, moved[1], 0.01f);

        // mapRadius(1) gives the current scale, so the pinch check is made relative to it.
        float scale = view.matrix.mapRadius(1);
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        // The pointer index sits above the action bits: (1 << 8) marks the second finger, index 1,
        // as the one going down.
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 200, 200, 200));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 150, 150, 150, 350));
        // fingers twice as far apart, turned a quarter: the photo doubles and turns a quarter
        float[] unit = {1, 0};
        view.matrix.mapVectors(unit);
        assertEquals(0, unit[0], 0.01f);
        // The unit x vector ends up along y at twice the old scale, because the matrix had no
        // rotation before the pinch.
        assertEquals(2 * scale, unit[1], 0.01f);
    }

    /**
     * Pointer ids 0 and 1, with precision 1 and all other fields zero.
     */
    private static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void eraseClearsUnderTheBrushAlsoAfterAPan() {
        // A pan of 60 px up comes first, so the erase must follow the moved matrix rather than the
        // starting one.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 40);
        touch(MotionEvent.ACTION_UP, 100, 40);
        activity.imgErase.performClick();
        stroke(100, 120);
        assertEquals(0, Color.alpha(pixelAt(110, 120)));
        // the finger itself sat cursorOffset lower, where the photo is untouched
        assertEquals(Color.RED, pixelAt(110, 120 + view.cursorOffset));
    }

    @Test
    public void repairPaintsTheOriginalBack() {
        activity.imgErase.performClick();
        stroke(100, 120);
        // Repair over the same stroke has to bring the red back.
        activity.imgRepair.performClick();
        stroke(100, 120);
        assertEquals(Color.RED, pixelAt(110, 120));
    }

    @Test
    public void undoAndRedoStrokesAndANewStrokeEmptiesRedo() {
        activity.imgErase.performClick();
        stroke(100, 120);
        activity.undo.performClick();
        assertEquals(Color.RED, pixelAt(110, 120));
        activity.redo.performClick();
        assertEquals(0, Color.alpha(pixelAt(110, 120)));

        activity.undo.performClick();
        assertEquals(1, activity.redoStack.size());
        // The down alone, with no move, already empties the redo stack.
        touch(MotionEvent.ACTION_DOWN, 50, 300);
        assertTrue(activity.redoStack.isEmpty());
    }

    @Test
    public void seekBarsSetBrushSizeAndOffset() {
        // setProgress calls the listener from code, so no drag is needed.
        activity.seek1.setProgress(40);
        assertEquals(40, view.cursorSize, 0);
        assertEquals(80, view.drawPaint.getStrokeWidth(), 0);
        activity.seek2.setProgress(30);
        assertEquals(60, view.cursorOffset);
    }

    @Test
    public void chosenToolAloneIsHighlighted() {
        activity.imgErase.performClick();
        // isToggle is true in erase mode and false in zoom mode.
        assertTrue(view.isToggle());
        assertHighlighted(activity.image_erase, activity.tv_erase);
        assertNull(activity.image_zoom.getColorFilter());
        assertEquals(TEXT, activity.tv_zoom.getCurrentTextColor());

        activity.imgRepair.performClick();
        assertHighlighted(activity.image_repair, activity.imgRepair_text);
        assertNull(activity.image_erase.getColorFilter());
        assertEquals(TEXT, activity.tv_erase.getCurrentTextColor());

        activity.imgZoom.performClick();
        assertFalse(view.isToggle());
        assertHighlighted(activity.image_zoom, activity.tv_zoom);
        assertNull(activity.image_repair.getColorFilter());
        assertEquals(TEXT, activity.imgRepair_text.getCurrentTextColor());
    }

    private static void assertHighlighted(ImageView icon, TextView label) {
        assertNotNull(icon.getColorFilter());
        assertEquals(AMBER, label.getCurrentTextColor());
    }

    @Test
    public void saveWritesTransparentPngWhereSavedPhotosRead() {
        activity.imgErase.performClick();
        stroke(100, 120);
        activity.btn_save.performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "GardenPhotoFrames").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The PNG has the photo's width, not the view's, so pixelAt maps view points into it just
        // as into resultBitmap.
        assertEquals(200, png.getWidth());
        assertEquals(0, Color.alpha(pixelAt(png, 110, 120)));
        // View y 300 is far from the stroke at y 120, so that pixel keeps its red.
        assertEquals(Color.RED, pixelAt(png, 110, 300));
        assertEquals(CreationActivitry.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensWithNoPhotoAndBackLeaves() {
        BitmapHolder.bitmap = null;
        open();
        // Drawing a frame with no photo must not throw.
        frame();
        assertNull(view.resultBitmap);
        activity.tv_back.performClick();
        assertTrue(activity.isFinishing());
    }
}
