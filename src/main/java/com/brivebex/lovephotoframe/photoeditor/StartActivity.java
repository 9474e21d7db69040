/*
 * Serves as the launcher's home screen and wires three buttons to other screens. The erase button
 * asks the system for any image under request code PICK_IMAGE. onActivityResult then decodes the
 * chosen content into the static BitmapHolder.bitmap. Only after that does it start
 * EraserActivity, which reads that field, so the order of those two steps matters. The saved and
 * privacy buttons open their screens directly.
 */
package com.brivebex.lovephotoframe.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import unnamed.BitmapHolder;

/**
 * The launcher's home screen: erase a picked photo, see the saved photos, or read the privacy
 * policy.
 */
public class StartActivity extends Activity {
    /**
     * Request code sent with the pick and checked again in onActivityResult; a result under any
     * other code is ignored there.
     */
    public static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        findViewById(R.id.erase_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        findViewById(R.id.saved_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, CreationActivitry.class));
            }
        });
        findViewById(R.id.privacy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, PrivacyPolicyActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the home screen as it was.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A Uri that cannot be opened throws FileNotFoundException, an IOException, so it lands in
        // the catch below; try-with-resources closes the stream either way.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream gives null for content that is not an image; that null is stored and
            // the eraser still opens.
            BitmapHolder.bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Toast.makeText(this, "Image not opened", Toast.LENGTH_SHORT).show();
            // Returns so the eraser is not opened for a photo that was never read.
            return;
        }
        startActivity(new Intent(this, EraserActivity.class));
    }
}
