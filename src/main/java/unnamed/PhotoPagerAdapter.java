/*
 * Backs a ViewPager with one decoded image per path and reads the caller's list live on every
 * call.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * A page for each image path, showing that image. The list is the caller's: after it removes a
 * path and calls notifyDataSetChanged, every page is rebuilt from the shorter list.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> paths;

    public PhotoPagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Decodes the file at full size each time a page is created; decodeFile gives null for an
        // unreadable file, which leaves the page blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
