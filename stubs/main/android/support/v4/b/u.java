// Stand-in for the Android support library's FragmentManager (shortened name kept): wraps the
// framework FragmentManager.
package android.support.v4.b;

import android.app.FragmentManager;

public class u {
    final FragmentManager manager;

    public u(FragmentManager manager) {
        this.manager = manager;
    }
}
