/*
 * Puts the eraser view in repair mode, where strokes paint the original photo back, and highlights
 * the repair icon and label.
 */
package unnamed;

import android.view.View;

import com.brivebex.lovephotoframe.photoeditor.EraserActivity;

public class RepairClickListener implements View.OnClickListener {
    private final EraserActivity activity;

    public RepairClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.eraserView.setRepairMode();
        EraseClickListener.highlight(activity, activity.image_repair, activity.imgRepair_text);
    }
}
