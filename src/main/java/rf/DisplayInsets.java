package rf;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Window inset sizes that the analytics session reports with the screen size.
 */
public final class DisplayInsets {

    private DisplayInsets() {
    }

    /** The status bar height in pixels: the top of the visible frame, else the framework size. */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        if (activity.getWindow() != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            if (frame.top > 0) {
                return frame.top;
            }
        }
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
