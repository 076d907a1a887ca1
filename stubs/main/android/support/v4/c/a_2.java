// Stand-in for the Android support library's ContextCompat (shortened name kept).
package android.support.v4.c;

import android.content.Context;

public class a_2 {
    /** The colour of a resource id. */
    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
