// Stand-in for the Android data binding library's DataBindingUtil (com.android.databinding:library,
// not served by Maven Central). The layout's root view carries the binding class name as its
// android:tag; inflate builds that binding from the inflated root.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        try {
            Class<?> type = Class.forName(String.valueOf(root.getTag()), true, inflater.getContext().getClassLoader());
            return (T) type.getConstructor(View.class).newInstance(root);
        } catch (Exception e) {
            throw new IllegalStateException("layout has no binding class tag: " + root.getTag(), e);
        }
    }
}
