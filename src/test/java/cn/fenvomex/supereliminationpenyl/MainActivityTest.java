/*
 * Checks that MainActivity opens on HomeFragment and that the dating, myself and home buttons each
 * bring up their fragment. shown returns the first visible fragment in the support fragment
 * manager. Each check polls with TestSupport.waitFor, because the switch may complete after the
 * click returns.
 */
package cn.fenvomex.supereliminationpenyl;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.fenvomex.supereliminationpenyl.fragment.HomeFragment;
import cn.fenvomex.supereliminationpenyl.fragment.MySelfFragment;
import cn.fenvomex.supereliminationpenyl.fragment.RecordFragment;
import cn.fenvomex.supereliminationpenyl.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        // The returned server is not kept; only the call is needed before the activity is built.
        TestSupport.server();
    }

    @Test
    public void startsOnHomeAndEachTabButtonShowsItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> shown(activity) instanceof HomeFragment);
        activity.findViewById(R.id.dating).performClick();
        TestSupport.waitFor(() -> shown(activity) instanceof RecordFragment);
        activity.findViewById(R.id.myself).performClick();
        TestSupport.waitFor(() -> shown(activity) instanceof MySelfFragment);
        activity.findViewById(R.id.home).performClick();
        TestSupport.waitFor(() -> shown(activity) instanceof HomeFragment);
    }

    private static Fragment shown(MainActivity activity) {
        // Returns null when no fragment is visible, so the instanceof checks stay false and
        // waitFor keeps polling.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
