/*
 * Shows the files found in a fixed folder on external storage as swipeable pages, lets the user
 * share or delete the page on screen, and loads a banner ad sized to the screen width. onCreate
 * does all the setup: it lists the folder into imagePaths, hands that list to the pager adapter,
 * and attaches the button listeners. The share and delete listeners both use the pager's current
 * item as an index into imagePaths, so that list and the pager's position must stay in step.
 * Delete removes the entry from imagePaths and then calls notifyDataSetChanged on the adapter,
 * which was built with this same list.
 */
package com.brivebex.lovephotoframe.photoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import unnamed.AdManager;
import unnamed.PhotoPagerAdapter;
import unnamed.BannerAdLoader;
import unnamed.AdSizeHelper;

public class CreationActivitry extends Activity {

    /**
     * Absolute paths in the order listFiles returned them. Position i in the pager is read as
     * imagePaths.get(i) by the share and delete handlers.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public BannerAdLoader bannerAdLoader;
    /**
     * Folder under the external storage root. It is not created here, so if it is missing the list
     * stays empty.
     */
    public File photoDir = new File(Environment.getExternalStorageDirectory(), "GardenPhotoFrames");
    /**
     * Raw listing of the folder, with no filter on file type or subfolders.
     */
    public File[] imageFiles;
    public ViewPager viewPager;
    public PhotoPagerAdapter pagerAdapter;
    public ImageView deleteButton;
    public ImageView shareButton, backButton;
    public TextView frameText, deleteText, shareText, emptyText;
    public ImageView saveButton;
    public LinearLayout iconLayout;
    public View toolbarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, because Android requires window features
        // to be requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.creation_activity);



        bannerAdLoader = new BannerAdLoader(this);

        FrameLayout bannerContainer = findViewById(R.id.ad_view_container);
        LinearLayout facebookContainer = findViewById(R.id.facebook_banner);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts the screen width from pixels to dp for the ad size, truncating the result. For
        // example, 1080 px at density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (adWidthPixels / density);
        bannerAdLoader.load(facebookContainer, bannerContainer, AdSizeHelper.getAdSize(this, adWidth));

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        LinearLayout mPanel = findViewById(R.id.loder_layout);

        deleteButton = findViewById(R.id.delet);
        shareButton = findViewById(R.id.share);
        backButton = findViewById(R.id.back_button);
        frameText = findViewById(R.id._frame);
        deleteText = findViewById(R.id.delet_text);
        shareText = findViewById(R.id.share_text);
        emptyText = findViewById(R.id._de);
        iconLayout = findViewById(R.id.icon_layout);
        toolbarView = findViewById(R.id.view_);
        // Both are shown by default and hidden again below when no image is found.
        iconLayout.setVisibility(View.VISIBLE);
        toolbarView.setVisibility(View.VISIBLE);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Poppins-Medium.otf");
        frameText.setTypeface(typeface);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "font/Poppins-Regular.otf");
        deleteText.setTypeface(typeface1);
        shareText.setTypeface(typeface1);
        saveButton = findViewById(R.id.save_button);

        viewPager = findViewById(R.id.view_save);

        // The folder is listed only when the path exists and is a directory. Every entry is added,
        // including any subfolders.
        if (photoDir.isDirectory()) {
            imageFiles = photoDir.listFiles();
            // listFiles() returns null when the directory cannot be read
            if (imageFiles != null) {
                for (int i = 0; i < imageFiles.length; i++) {
                    imagePaths.add(imageFiles[i].getAbsolutePath());
                }
            }
        }
        // With no paths, the empty message replaces the action icons. The pager still gets an
        // adapter over the empty list.
        if (imagePaths.size() == 0) {

            emptyText.setVisibility(View.VISIBLE);
            iconLayout.setVisibility(View.INVISIBLE);
            toolbarView.setVisibility(View.INVISIBLE);
        }

        pagerAdapter = new PhotoPagerAdapter(CreationActivitry.this, imagePaths);

        viewPager.setAdapter(pagerAdapter);




        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // decodeFile returns null when the file cannot be decoded as an image.
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(viewPager.getCurrentItem()));

                // Shows the zero-based index of the current page.
                Toast.makeText(CreationActivitry.this, viewPager.getCurrentItem() + "", Toast.LENGTH_SHORT).show();


                    Uri uri;
                    // Each share inserts another copy of the bitmap into MediaStore and sends the
                    // returned content URI, not the original file path.
                    // insertImage returns null when the file is no image or the insert fails.
                    String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
                    if (inserted == null) {
                        Toast.makeText(CreationActivitry.this, "Cannot share this image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    uri = Uri.parse(inserted);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "share image using"));



            }

        });


        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imagePaths.size()==0){
                    Toast.makeText(CreationActivitry.this, "Image Not Pesent", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(CreationActivitry.this, "Delete", Toast.LENGTH_SHORT).show();
                    // Targets the file behind the page currently on screen.
                    File file = new File(imagePaths.get(viewPager.getCurrentItem()));
                    // The entry is kept while the file still stays on disk.
                    if (file.delete() || !file.exists()) {
                        // The index is read again before the pager moves, so it still points at
                        // the entry whose file was just deleted.
                        imagePaths.remove(viewPager.getCurrentItem());
                        pagerAdapter.notifyDataSetChanged();
                        // Images remain after the removal, so the pager is moved to a neighbouring
                        // page.
                        if (imagePaths.size() > 0) {
                            Random rnd = new Random();
                            // show an interstitial ad after roughly one in three deletions
                            if (rnd.nextInt(3) == 1) {
                                final ProgressDialog progressDialog = new ProgressDialog(CreationActivitry.this);
                                progressDialog.setMessage("Showing Ad....");

                                progressDialog.setCancelable(false);
                                progressDialog.show();

                                // The Handler posts to the main thread. After 3000 ms it closes
                                // the progress dialog and then shows the interstitial. Any
                                // exception, for example from a screen that has already closed, is
                                // caught and ignored.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            progressDialog.dismiss();
                                            AdManager.getInstance().showInterstitial(CreationActivitry.this);
                                        } catch (Exception e) {

                                        }
                                    }
                                }, 3000);
                            }

                            // From the first page it moves forward, otherwise back. For example,
                            // deleting a at 0 from [a, b, c] leaves [b, c] and moves to index 1,
                            // which is c. Deleting c at 2 from [a, b, c] leaves [a, b] and moves
                            // to index 1, which is b.
                            if (viewPager.getCurrentItem() == 0) {
                                pagerAdapter.notifyDataSetChanged();
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            } else {
                                pagerAdapter.notifyDataSetChanged();
                                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                            }
                        }
                        else {

                            // That was the last image, so the screen is closed.
                            onBackPressed();
                            finish();

                        }


                    }
            }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens StartActivity without finishing this screen, so this screen stays in the
                // back stack.
                Intent intent = new Intent(CreationActivitry.this, StartActivity.class);
                startActivity(intent);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same back behaviour as the system back button.
                onBackPressed();
            }
        });




    }
}
