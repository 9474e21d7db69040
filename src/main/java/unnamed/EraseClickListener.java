/*
 * Puts the eraser view in erase mode and highlights its tool on click. Its static highlight is
 * shared with the repair and zoom listeners, so all three reset the same icons and labels.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivebex.lovephotoframe.photoeditor.EraserActivity;
import com.brivebex.lovephotoframe.photoeditor.R;

public class EraseClickListener implements View.OnClickListener {
    private final EraserActivity activity;

    public EraseClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.eraserView.setEraseMode();
        highlight(activity, activity.image_erase, activity.tv_erase);
    }

    /**
     * Highlights the chosen tool alone: setFont resets every label, the tool icons lose their
     * colour filters, then the chosen icon and label turn amber.
     */
    static void highlight(EraserActivity activity, ImageView icon, TextView label) {
        activity.setFont();
        activity.image_erase.clearColorFilter();
        activity.image_repair.clearColorFilter();
        activity.image_zoom.clearColorFilter();
        // Set after setFont and clearColorFilter, so the reset does not undo the chosen tool's
        // colour.
        int amber = ContextCompat.getColor(activity.getApplicationContext(), R.color.color_amber);
        icon.setColorFilter(amber);
        label.setTextColor(amber);
    }
}
