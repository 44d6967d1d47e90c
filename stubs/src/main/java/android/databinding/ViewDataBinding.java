// Stand-in for the Android data binding library's ViewDataBinding (com.android.databinding:library,
// not served by Maven Central): a binding holds the root view of its layout.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
