package unnamed;

import android.content.Context;

public class ColorResolver {

    // the colour of a colour resource, as an ARGB int
    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }
}
