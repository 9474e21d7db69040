/*
 * Writes the eraser view's result bitmap to shared storage on click and, if the write succeeds,
 * opens the saved-photos screen.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.brivebex.lovephotoframe.photoeditor.CreationActivitry;
import com.brivebex.lovephotoframe.photoeditor.EraserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the erased photo as a PNG, so erased pixels stay transparent, into the folder that
 * CreationActivitry pages through, then opens that screen.
 */
public class SaveClickListener implements View.OnClickListener {
    private final EraserActivity activity;

    public SaveClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This folder name must match the one CreationActivitry reads, or saved photos never
        // appear there.
        File dir = new File(Environment.getExternalStorageDirectory(), "GardenPhotoFrames");
        // The result of mkdirs is ignored; a folder that cannot be made surfaces as a
        // FileNotFoundException from the stream below.
        dir.mkdirs();
        // A millisecond timestamp gives each save its own file instead of replacing the last one.
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument.
            activity.eraserView.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(activity, CreationActivitry.class));
    }
}
