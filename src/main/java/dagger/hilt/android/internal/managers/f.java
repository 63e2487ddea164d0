package dagger.hilt.android.internal.managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * FragmentComponentManager under short names: z() is generatedComponent, b() and c()
 * createContextWrapper for a context and for an inflater, d() findActivity.
 */
public class f extends FragmentComponentManager {
    public f(Fragment fragment) {
        super(fragment);
    }

    public Object z() {
        return generatedComponent();
    }

    public static ContextWrapper b(Context base, Fragment fragment) {
        return createContextWrapper(base, fragment);
    }

    public static ContextWrapper c(LayoutInflater baseInflater, Fragment fragment) {
        return createContextWrapper(baseInflater, fragment);
    }

    public static Context d(Context context) {
        return findActivity(context);
    }
}
