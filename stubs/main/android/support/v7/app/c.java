// Stand-in for the Android support library's AppCompatActivity helpers (shortened name kept):
// toolbar as action bar, fragment manager and action bar, all from the framework Activity.
package android.support.v7.app;

import android.support.v4.b.u;
import android.support.v7.widget.Toolbar;

public class c extends AppCompatActivity {
    /** Makes the toolbar the action bar; the app shows its own title view inside it. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
        getActionBar().setDisplayShowTitleEnabled(false);
    }

    public u e() {
        return new u(getFragmentManager());
    }

    public a f() {
        return new a(getActionBar());
    }
}
