// Stand-in for the Android support library's ActionBar (shortened name kept): the framework one.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void a(int resId) {
        bar.setHomeAsUpIndicator(resId);
    }

    public void a(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }

    public void b(boolean show) {
        bar.setDisplayShowHomeEnabled(show);
    }
}
