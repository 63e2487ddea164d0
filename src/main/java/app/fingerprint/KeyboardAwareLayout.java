package app.fingerprint;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

/**
 * Custom layout that detects keyboard presence/absence via window size change.
 * Displayed inside CordovaFragment WebView container.
 */
public class KeyboardAwareLayout extends LinearLayout {
    public CordovaFragment host;
    public int lastHeight;
    public boolean keyboardVisible = false;

    /** Minimum height difference in pixels to determine keyboard visibility */
    public final int keyboardThreshold = 320;

    /**
     * Create a new keyboard-aware layout for a fragment.
     */
    public KeyboardAwareLayout(Context ctx, CordovaFragment fragment) {
        super(ctx);
        host = fragment;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                0.0f
        ));
        setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * Get the screen height from the current window metrics (API 30+).
     *
     * @return The screen height in pixels
     */
    @RequiresApi(30)
    private int getScreenHeight() {
        // This is the bottom edge of the window bounds. It equals the window height only when the
        // bounds start at zero.
        int height = host.requireActivity()
                .getWindowManager()
                .getCurrentWindowMetrics()
                .getBounds()
                .bottom;

        return height;
    }

    private int getScreenHeightLegacy() {
        Display display = host.requireActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Shown when the visible height falls more than 320 px short, e.g. screen 2400, visible 1900
     * gives 500, so shown; 2400 and 2200 gives 200, so hidden.
     */
    public final boolean isKeyboardShown(int visibleHeight) {
        int screenHeight = Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? getScreenHeightLegacy() : getScreenHeight();
        return ((screenHeight - visibleHeight) > keyboardThreshold);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        int currentHeight = MeasureSpec.getSize(heightSpec);
        // Skips the first measure (lastHeight 0) and unchanged heights. Callbacks fire only when
        // both the height and the computed state change.
        if (lastHeight != 0 && currentHeight != lastHeight) {

            boolean isVisible = isKeyboardShown(currentHeight);
            if (isVisible != keyboardVisible) {
                // Keyboard state changed
                if (isVisible) {
                    host.onKeyboardShown();
                } else {
                    host.onKeyboardHidden();
                }
                keyboardVisible = isVisible;
            }
        }
        lastHeight = currentHeight;
    }
}
