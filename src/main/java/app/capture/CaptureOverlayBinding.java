package app.capture;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the capture overlay layout (capture_overlay), which has no child the code looks up:
 * it holds only its FrameLayout root.
 */
public final class CaptureOverlayBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  private CaptureOverlayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The view must be the overlay's FrameLayout root, or the cast throws.
   */
  @NonNull
  public static CaptureOverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CaptureOverlayBinding((FrameLayout) rootView);
  }
}
