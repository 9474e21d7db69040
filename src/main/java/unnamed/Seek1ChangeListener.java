package unnamed;

import android.widget.SeekBar;

import com.brivebex.lovephotoframe.photoeditor.EraserActivity;

/**
 * Sets the brush radius; the stroke is as wide as the brush.
 */
public class Seek1ChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final EraserActivity activity;

    public Seek1ChangeListener(EraserActivity activity) {
        this.activity = activity;
    }

    /**
     * fromUser is ignored, so setProgress from code resizes the brush too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // cursorSize holds the radius, so the stroke width is twice it: progress 40 gives radius
        // 40 and width 80.
        activity.eraserView.cursorSize = progress;
        activity.eraserView.drawPaint.setStrokeWidth(progress * 2.0f);
        // Redraws so the new brush size shows at once.
        activity.eraserView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
