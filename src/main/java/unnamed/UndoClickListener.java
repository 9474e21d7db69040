/*
 * Forwards a click to the eraser view's undo, which takes back the last stroke.
 */
package unnamed;

import android.view.View;

import com.brivebex.lovephotoframe.photoeditor.EraserActivity;

public class UndoClickListener implements View.OnClickListener {
    private final EraserActivity activity;

    public UndoClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.eraserView.undo();
    }
}
