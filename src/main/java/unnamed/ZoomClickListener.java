/*
 * Puts the eraser view in zoom mode, where one finger pans and two fingers pinch and rotate, and
 * highlights the zoom icon and label.
 */
package unnamed;

import android.view.View;

import com.brivebex.lovephotoframe.photoeditor.EraserActivity;

public class ZoomClickListener implements View.OnClickListener {
    private final EraserActivity activity;

    public ZoomClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.eraserView.setZoomMode();
        EraseClickListener.highlight(activity, activity.image_zoom, activity.tv_zoom);
    }
}
