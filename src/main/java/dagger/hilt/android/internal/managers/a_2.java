package dagger.hilt.android.internal.managers;

import android.app.Activity;

/**
 * ActivityComponentManager under short names: z() is generatedComponent and b() the activity's
 * saved-state-handle holder.
 */
public class a_2 extends ActivityComponentManager {
    public a_2(Activity activity) {
        super(activity);
    }

    public Object z() {
        return generatedComponent();
    }

    public g b() {
        return new g(getSavedStateHandleHolder());
    }
}
