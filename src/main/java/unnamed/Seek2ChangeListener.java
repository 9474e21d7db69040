package unnamed;

import android.widget.SeekBar;

import com.brivebex.lovephotoframe.photoeditor.EraserActivity;

/**
 * Sets how far the brush sits above the finger: the bar's start, 70, stands for 140 px.
 */
public class Seek2ChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final EraserActivity activity;

    public Seek2ChangeListener(EraserActivity activity) {
        this.activity = activity;
    }

    /**
     * fromUser is ignored, so setProgress from code moves the brush as well.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset in px is twice the progress: 30 gives 60.
        activity.eraserView.cursorOffset = progress * 2;
        // Redraws so the brush cursor moves to the new offset at once.
        activity.eraserView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
