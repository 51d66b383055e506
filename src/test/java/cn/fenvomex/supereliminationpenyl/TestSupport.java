package cn.fenvomex.supereliminationpenyl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.com.fenvomex.feedbacklib.base.FbConfig;
import cn.fenvomex.supereliminationpenyl.ui.MainActivity;

/** Shared by the tests: one backend stand-in per test JVM, waiting for replies on the main looper, and reaching into screens. */
public final class TestSupport {
    private static BackendServer server;

    private TestSupport() {
    }

    /** Starts the backend stand-in once and points both base URLs at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        App.BaseUrl = server.url();
        FbConfig.Url = server.url();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays a view out at 1080 px wide, as tall as it wants up to 1920. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Fails unless the laid-out view has a width and lies in the right half of the screen, where a user can tap it. */
    public static void assertAtRightOfScreen(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int screen = view.getResources().getDisplayMetrics().widthPixels;
        assertTrue("left " + at[0] + ", width " + view.getWidth(), view.getWidth() > 0 && at[0] >= screen / 2 && at[0] + view.getWidth() <= screen);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until MainActivity shows a fragment of this type. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.isVisible()) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }
}
