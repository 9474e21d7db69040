package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorResolver {

    // the colour of a colour resource, as an ARGB int
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
