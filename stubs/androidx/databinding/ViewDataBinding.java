package androidx.databinding;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the data-binding runtime: the base of the generated binding classes. */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** The view with this id in the binding's own layout: the views under its includes (their ids given) are theirs. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T findOwn(View view, int id, int... includes) {
        if (view.getId() == id) {
            return (T) view;
        }
        for (int include : includes) {
            if (view.getId() == include) {
                return null;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findOwn(((ViewGroup) view).getChildAt(i), id, includes);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
