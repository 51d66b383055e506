package androidx.databinding;

import android.view.View;

/** Stand-in for the data-binding runtime: the base of the generated binding classes. */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
