/*
 * An editing screen where the user erases parts of a photo and paints them back, with undo, redo,
 * pan, zoom and rotate. The photo comes from BitmapHolder.bitmap and goes to EraserView.
 * EraserView keeps an offscreen copy, resultBitmap, and shows it through `matrix`. Brush strokes
 * are drawn into that copy through the inverse of `matrix`, so they land in bitmap coordinates.
 * Each finished stroke is pushed onto undoStack; undo and redo move records between the two stacks
 * and replay the rest over the original. The `toggle` flag decides whether a touch draws a stroke
 * or moves the photo, and the screen starts in zoom mode.
 */
package com.brivebex.lovephotoframe.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import unnamed.BackClickListener;
import unnamed.BitmapHolder;
import unnamed.EraseClickListener;
import unnamed.PathRecord;
import unnamed.RedoClickListener;
import unnamed.RepairClickListener;
import unnamed.SaveClickListener;
import unnamed.Seek1ChangeListener;
import unnamed.Seek2ChangeListener;
import unnamed.UndoClickListener;
import unnamed.ZoomClickListener;

/**
 * Views, stacks and the eraser view are public fields, and each click and seek listener set in
 * onCreate is built with this activity.
 */
public class EraserActivity extends AppCompatActivity {
    public static Bitmap cachedBitmap;
    public LinearLayout canvas_ln;
    /**
     * Finished strokes in the order drawn; redrawPaths replays them all, and undo takes the last
     * one.
     */
    public ArrayList<PathRecord> undoStack = new ArrayList<>();
    /**
     * Strokes taken off by undo, newest last; emptied when a new stroke starts and when setBitmap
     * runs.
     */
    public ArrayList<PathRecord> redoStack = new ArrayList<>();
    public Bitmap bitmap;
    public ImageView image_erase;
    public ImageView image_undo;
    public ImageView image_redo;
    public ImageView image_repair;
    public ImageView image_zoom;
    public TextView tv_erase;
    public TextView tv_undo;
    public TextView tv_redo;
    public TextView tv_zoom;
    public TextView tv_frame;
    public ImageView btn_save;
    public ImageView tv_back;
    public SeekBar seek1;
    public SeekBar seek2;
    public LinearLayout imgErase;
    public LinearLayout undo;
    public LinearLayout redo;
    public LinearLayout imgRepair;
    public TextView imgRepair_text;
    public LinearLayout imgZoom;
    public EraserView eraserView;

    /**
     * Holds the edited bitmap and its screen transform, and handles touch either as brush strokes
     * or as pan, zoom and rotate gestures.
     */
    public class EraserView extends View {
        /**
         * Brush centre on screen, recomputed in each onDraw as the touch point moved up by
         * cursorOffset.
         */
        public float oldX;
        public float oldY;
        public Shader brushShader;
        /**
         * Unedited source; redrawPaths repaints from it and repair mode samples it.
         */
        public Bitmap originalBitmap;
        /**
         * Returned by spacing when reading the second pointer throws; lastRotation plays the same
         * part for rotation.
         */
        public float lastSpacing;
        public float lastRotation;
        /**
         * View size from onSizeChanged, used for the fit scale and the touch-dot radius.
         */
        public int width;
        public int height;
        /**
         * Last accepted brush point in screen coordinates, used as the control point of the next
         * curve segment.
         */
        public float lastX;
        public float lastY;
        public Canvas drawCanvas;
        public Bitmap resultBitmap;
        /**
         * Maps screen coordinates to bitmap coordinates, so a stroke drawn on screen lands on the
         * right pixels.
         */
        public Matrix inverseMatrix;
        public final EraserActivity activity;
        /**
         * True: touches draw brush strokes and the cursor is shown. False: touches pan, zoom and
         * rotate.
         */
        public boolean toggle;
        /**
         * Bitmap-to-screen transform; savedMatrix is its copy at gesture start, and each move
         * rebuilds from that copy so changes don't pile up.
         */
        public Matrix matrix;
        public Matrix savedMatrix;
        /**
         * 1 = one-finger pan, 2 = pinch, set once a second finger lands more than 10 px from the
         * first.
         */
        public int mode;
        public PointF start;
        public PointF mid;
        /**
         * Finger distance when the second finger landed; a pinch scales by current distance
         * divided by this.
         */
        public float oldDist;
        /**
         * Null until a second finger first lands; once set, pinch moves also rotate.
         */
        public float[] imgCoordinates;
        public float oldRotation;
        public float newRotation;
        /**
         * Vertical gap in pixels between the finger and the brush.
         */
        public int cursorOffset;
        /**
         * Brush radius in pixels; the stroke width is twice this.
         */
        public float cursorSize;
        public Bitmap sourceBitmap;
        public float thumbScale;
        /**
         * Latest touch position; the starting 50,100 places the cursor before the first touch.
         */
        public float movX;
        public float movY;
        public Paint drawPaint;
        public Paint cursorPaint;
        /**
         * Stroke in progress, in screen coordinates.
         */
        public Path path;
        public Bitmap thumbBitmap;
        public Matrix thumbMatrix;

        /**
         * Only stores the source bitmap; the offscreen copy is built in onSizeChanged, once the
         * view has a size.
         */
        public EraserView(EraserActivity eraserActivity, Context context, Bitmap bitmap) {
            super(context);
            this.activity = eraserActivity;
            this.toggle = true;
            this.matrix = new Matrix();
            this.savedMatrix = new Matrix();
            this.mode = 0;
            this.start = new PointF();
            this.mid = new PointF();
            this.oldDist = 1.0f;
            this.imgCoordinates = null;
            this.oldRotation = 0.0f;
            this.newRotation = 0.0f;
            this.cursorOffset = 140;
            this.cursorSize = 25.0f;
            this.sourceBitmap = bitmap;
            this.thumbScale = 0.0f;
            this.movX = 50.0f;
            this.movY = 100.0f;
            this.drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.drawPaint.setStyle(Paint.Style.STROKE);
            this.drawPaint.setColor(ContextCompat.getColor(EraserActivity.this.getApplicationContext(), R.color.color_amber));
            this.drawPaint.setDither(true);
            this.drawPaint.setStrokeJoin(Paint.Join.ROUND);
            // A width of 2 × 25 = 50 makes the stroke as wide as the cursor circle.
            this.drawPaint.setStrokeWidth(this.cursorSize * 2.0f);
            // CLEAR makes every pixel under the stroke fully transparent, whatever the paint
            // colour.
            this.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            this.cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.cursorPaint.setStyle(Paint.Style.FILL);
            this.cursorPaint.setStrokeWidth(5.0f);
            this.cursorPaint.setColor(ContextCompat.getColor(EraserActivity.this.getApplicationContext(), R.color.color_amber));
            this.path = new Path();
            this.thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.eraser_thumb);
            this.thumbMatrix = new Matrix();
        }

        /**
         * Copies the bitmap into resultBitmap and scales it to the view. Example: a 1080×1920 view
         * and a 540×1280 bitmap give ratios 2.0 and 1.5, so the scale is 2.0 and the image is
         * 1080×2560. If bitmap is null on the first call, the exception is swallowed, resultBitmap
         * stays null, and onDraw shows the placeholder text.
         */
        private void setBitmap(Bitmap bitmap) {
            try {
                originalBitmap = bitmap;
                this.resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                float widthRatio = (float) width / bitmap.getWidth();
                float heightRatio = (float) height / bitmap.getHeight();
                // fill the view: take the larger of the two ratios
                float ratio = widthRatio > heightRatio ? widthRatio : heightRatio;
                this.matrix.setScale(ratio, ratio);
                this.drawCanvas = new Canvas(this.resultBitmap);
                this.inverseMatrix = new Matrix();
                // The inverse is taken after the scale is set, so strokes map into bitmap
                // coordinates from the start.
                this.matrix.invert(this.inverseMatrix);
                this.drawCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

                brushShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // The local matrix is a copy, so later pans and zooms of `matrix` don't move this
                // shader.
                brushShader.setLocalMatrix(new Matrix(matrix));
            } catch (Exception e) {
            }
            // Old stroke records refer to the previous image, so both histories are dropped.
            activity.undoStack.clear();
            activity.redoStack.clear();
            invalidate();
        }

        public void setEraseMode() {
            setToggle(true);
            this.drawPaint.setColor(Color.TRANSPARENT);
            this.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Removing repair's shader lets the CLEAR paint erase again.
            this.drawPaint.setShader(null);
        }

        public boolean isToggle() {
            return this.toggle;
        }

        // rebuilds the result bitmap from the original and the recorded strokes
        public void redrawPaths() {
            // Identity, so the original lands at bitmap pixel 0,0.
            this.drawCanvas.setMatrix(new Matrix());
            this.drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            this.drawCanvas.drawBitmap(originalBitmap, 0.0f, 0.0f, null);
            for (PathRecord next : activity.undoStack) {
                // Each record's own saved matrix maps its screen-space path into the bitmap.
                this.drawCanvas.setMatrix(next.matrix);
                this.drawCanvas.drawPath(next.path, next.paint);
            }
        }

        /**
         * Moves the most recently undone stroke back onto undoStack and replays everything; does
         * nothing when redoStack is empty.
         */
        public void redo() {
            if (!activity.redoStack.isEmpty()) {
                activity.undoStack.add(activity.redoStack.remove(activity.redoStack.size() - 1));
                redrawPaths();
                invalidate();
            }
        }

        // paints the original image back in with a bitmap shader
        public void setRepairMode() {
            setToggle(true);

            brushShader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The canvas draws through inverseMatrix and the shader through a copy of `matrix`.
            // While `matrix` is unchanged the two cancel, so each stroke pixel copies the same
            // pixel of the original.
            brushShader.setLocalMatrix(new Matrix(matrix));

            this.drawPaint.setShader(brushShader);

            // Opaque white makes the shader's colours come through at full alpha; a null xfermode
            // means normal source-over drawing.
            this.drawPaint.setColor(Color.WHITE);
            this.drawPaint.setXfermode(null);
        }

        /**
         * Moves the newest stroke to redoStack and rebuilds the image from the original; does
         * nothing when undoStack is empty.
         */
        public void undo() {
            if (!activity.undoStack.isEmpty()) {
                activity.redoStack.add(activity.undoStack.remove(activity.undoStack.size() - 1));
                redrawPaths();
                invalidate();
            }
        }

        /**
         * Touches now move the photo, and onDraw stops drawing the cursor and the live stroke.
         */
        public void setZoomMode() {
            setToggle(false);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldW, int oldH) {
            super.onSizeChanged(w, h, oldW, oldH);
            this.width = w;
            this.height = h;
            // Runs on every size change, which resets the scale to fit and clears both stacks.
            setBitmap(sourceBitmap);
        }

        public void setToggle(boolean toggle) {
            this.toggle = toggle;
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (resultBitmap != null) {
                canvas.drawBitmap(resultBitmap, this.matrix, null);

                if (toggle) {
                    oldX = movX;
                    oldY = movY - cursorOffset;

                    // Example: brush radius 25 and a 100 px wide thumb give a scale of 0.5, a 50
                    // px thumb the size of the circle. The translate puts its top-left corner at
                    // centre minus radius.
                    thumbScale = cursorSize * 2.0f / thumbBitmap.getWidth();
                    thumbMatrix.setScale(thumbScale, thumbScale);
                    thumbMatrix.postTranslate(oldX - cursorSize, oldY - cursorSize);

                    canvas.drawCircle(oldX, oldY, cursorSize, cursorPaint);
                    canvas.drawBitmap(thumbBitmap, thumbMatrix, null);

                    // Small dot at the finger itself, radius width/40 by integer division (27 at
                    // width 1080).
                    canvas.drawCircle(movX, movY, (width / 40), cursorPaint);

                    // Inverted from the matrix in effect now, so the stroke lands under the
                    // brush also after the photo was panned or zoomed.
                    this.matrix.invert(this.inverseMatrix);
                    drawCanvas.setMatrix(inverseMatrix);
                    drawCanvas.drawPath(path, drawPaint);
                }
                return;
            }
            drawPaint.setTextSize(50.0f);
            // Shown only when setBitmap failed to build resultBitmap.
            canvas.drawText("No image", width / 4, height / 2, drawPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            movX = motionEvent.getX();
            movY = motionEvent.getY();

            // the brush works above the finger so the touched area stays visible
            float touchX = movX;
            float touchY = movY - cursorOffset;

            // Masking drops the pointer index, so a second finger going down matches
            // ACTION_POINTER_DOWN.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (!toggle) {
                        // Snapshot of the transform; each move then adds the whole offset from
                        // `start`.
                        savedMatrix.set(matrix);
                        this.start.set(motionEvent.getX(), motionEvent.getY());
                        this.mode = 1;
                    } else {
                        // A new stroke discards the redo history.
                        if (!activity.redoStack.isEmpty()) {
                            activity.redoStack.clear();
                        }
                        this.path.reset();
                        this.path.moveTo(touchX, touchY);
                        this.lastX = touchX;
                        this.lastY = touchY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (toggle) {
                        // quadTo segments stop at midpoints, so this line closes the stroke at the
                        // last real point before it is recorded with the current inverseMatrix and
                        // paint.
                        this.path.lineTo(this.lastX, this.lastY);
                        EraserActivity.this.undoStack.add(new PathRecord(path, inverseMatrix, drawPaint));
                        this.path.reset();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!toggle) {
                        if (this.mode == 2) {
                            float spacing = spacing(motionEvent);
                            Log.d("TAG", "onTouchEvent: " + spacing);
                            // Readings of 10 px or less are skipped. Example: oldDist 200 and
                            // current 300 scale by 1.5 around the midpoint.
                            if (spacing > 10.0f) {
                                this.matrix.set(this.savedMatrix);
                                float scale = spacing / this.oldDist;
                                this.matrix.postScale(scale, scale, this.mid.x, this.mid.y);
                            }
                            if (imgCoordinates != null) {
                                this.newRotation = rotation(motionEvent);
                                // Rotates about the view centre by the angle change since the
                                // second finger landed.
                                matrix.postRotate(newRotation - this.oldRotation, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
                            } else {
                                this.matrix.set(this.savedMatrix);
                                this.matrix.postTranslate(motionEvent.getX() - start.x, motionEvent.getY() - start.y);
                            }
                        } else {
                            // One-finger pan. Example: start (100,200) and touch (130,180) move
                            // savedMatrix by (30,−20).
                            this.matrix.set(this.savedMatrix);
                            this.matrix.postTranslate(motionEvent.getX() - start.x, motionEvent.getY() - start.y);
                        }
                    } else {
                        float dx = Math.abs(touchX - this.lastX);
                        float dy = Math.abs(touchY - this.lastY);

                        // Moves under 4 px on both axes are skipped. Otherwise the curve runs to
                        // the midpoint: last (100,100) and touch (110,104) end the segment at
                        // (105,102) with (100,100) as control.
                        if (dx >= 4.0f || dy >= 4.0f) {
                            this.path.quadTo(this.lastX, this.lastY, (this.lastX + touchX) / 2.0f, (this.lastY + touchY) / 2.0f);
                            this.lastX = touchX;
                            this.lastY = touchY;
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (!toggle) {
                        this.oldDist = spacing(motionEvent);

                        // Fingers 10 px apart or less leave the gesture in mode 1.
                        if (this.oldDist > 10.0f) {
                            savedMatrix.set(matrix);
                            this.mid.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
                            this.mode = 2;
                        }

                        // Setting this array also makes later pinch moves rotate.
                        imgCoordinates = new float[4];
                        imgCoordinates[0] = motionEvent.getX(0);
                        imgCoordinates[1] = motionEvent.getX(1);
                        imgCoordinates[2] = motionEvent.getY(0);
                        imgCoordinates[3] = motionEvent.getY(1);
                        oldRotation = rotation(motionEvent);
                    }
                    break;
            }
            invalidate();
            return true;
        }

        // distance between the first two pointers
        @SuppressLint("FloatMath")
        public final float spacing(MotionEvent motionEvent) {
            // Example: pointers 3 px apart on x and 4 px on y give 5. If reading pointer 1 throws,
            // the last good distance is returned instead.
            double sqrt;
            try {
                float dx = motionEvent.getX(0) - motionEvent.getX(1);
                float dy = motionEvent.getY(0) - motionEvent.getY(1);
                double squared = dy * dy + dx * dx;
                Log.d("TAG", "spacing: " + Math.sqrt(squared));
                this.lastSpacing = (float) Math.sqrt(squared);
                sqrt = Math.sqrt(squared);
            } catch (Exception e2) {
                return this.lastSpacing;
            }
            return (float) sqrt;
        }

        // angle in degrees of the line between the first two pointers
        public final float rotation(MotionEvent motionEvent) {
            // atan2 of the pointer-0-minus-pointer-1 offset, in −180..180. Example: pointer 0
            // directly right of pointer 1 gives 0.
            double degrees;
            try {
                Log.d("TAG", "rotation: " + (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1))));
                this.lastRotation = (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
                degrees = Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
            } catch (Exception e2) {
                return this.lastRotation;
            }
            return (float) degrees;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.errage_activity);
        getSupportActionBar().hide();

        // If the holder is empty, the view gets null and shows its "No image" text.
        bitmap = BitmapHolder.bitmap;

        imgErase = findViewById(R.id.imgErase);
        redo = findViewById(R.id.redo);
        undo = findViewById(R.id.undo);
        imgRepair = findViewById(R.id.imgRepair);
        imgZoom = findViewById(R.id.imgZoom);

        image_erase = findViewById(R.id.image_erase);
        image_redo = findViewById(R.id.image_redo);
        image_undo = findViewById(R.id.image_undo);
        image_repair = findViewById(R.id.image_repair);
        image_zoom = findViewById(R.id.image_zoom);
        tv_frame = findViewById(R.id._frame);

        btn_save = findViewById(R.id.save_button);
        tv_back = findViewById(R.id.back_button);
        tv_erase = findViewById(R.id.txt_erase);
        tv_redo = findViewById(R.id.txt_redo);
        tv_undo = findViewById(R.id.txt_undo);
        imgRepair_text = findViewById(R.id.txt_repair);
        tv_zoom = findViewById(R.id.txt_zoom);
        tv_frame = findViewById(R.id._frame);
        seek1 = findViewById(R.id.seek1);
        seek2 = findViewById(R.id.seek2);
        seek1.setProgress(25);
        seek2.setProgress(70);
        canvas_ln = findViewById(R.id.ln1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        eraserView = new EraserView(EraserActivity.this, getApplicationContext(), bitmap);
        canvas_ln.addView(eraserView, layoutParams);

        // setFont first resets every label to the normal text colour, so the zoom label's amber
        // tint has to come after it.
        setFont();
        image_zoom.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_amber));
        tv_zoom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_amber));
        eraserView.setZoomMode();

        tv_back.setOnClickListener(new BackClickListener(this));
        btn_save.setOnClickListener(new SaveClickListener(this));

        imgErase.setOnClickListener(new EraseClickListener(this));
        undo.setOnClickListener(new UndoClickListener(this));
        redo.setOnClickListener(new RedoClickListener(this));
        imgRepair.setOnClickListener(new RepairClickListener(this));
        imgZoom.setOnClickListener(new ZoomClickListener(this));
        seek1.setOnSeekBarChangeListener(new Seek1ChangeListener(this));
        seek2.setOnSeekBarChangeListener(new Seek2ChangeListener(this));
    }

    /**
     * Gives the tool labels the normal colour and the regular typeface, and gives the title the
     * medium typeface.
     */
    public void setFont() {
        Log.d("TAG", "setColor: " + image_erase);
        tv_erase.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
        tv_undo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
        tv_redo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
        tv_zoom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
        imgRepair_text.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
        Typeface regular = Typeface.createFromAsset(
                getAssets(), "font/Poppins-Regular.otf"
        );
        tv_erase.setTypeface(regular);
        tv_undo.setTypeface(regular);
        tv_redo.setTypeface(regular);
        tv_zoom.setTypeface(regular);
        imgRepair_text.setTypeface(regular);
        Typeface face = Typeface.createFromAsset(
                getAssets(), "font/Poppins-Medium.otf"
        );

        tv_frame.setTypeface(face);
    }
}
