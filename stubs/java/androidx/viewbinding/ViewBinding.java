// Stand-in for androidx.viewbinding (the registry serves no version of androidx.databinding:viewbinding):
// the interface that the project's binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
