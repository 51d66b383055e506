package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the support design library's AppBarLayout (not served). The served SmartRefreshLayout
 * names it when it looks for a CoordinatorLayout around its content, and the class must exist for that
 * code to load; no screen here has one, so no offset ever changes.
 */
public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
