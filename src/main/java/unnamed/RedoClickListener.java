/*
 * Forwards a click to the eraser view's redo; whether there is anything to redo is decided there.
 */
package unnamed;

import android.view.View;

import com.brivebex.lovephotoframe.photoeditor.EraserActivity;

public class RedoClickListener implements View.OnClickListener {
    private final EraserActivity activity;

    public RedoClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.eraserView.redo();
    }
}
