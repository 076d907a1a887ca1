// Stand-in for the Android support library's Fragment (shortened name kept): the framework one.
package android.support.v4.b;

import android.app.Fragment;

public class p extends Fragment {
    public p() {
    }
}
