package app.capture;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

/**
 * Binding for the capture review layout (fragment_review): the captured image, and the buttons
 * that accept it or retake it.
 */
public final class FragmentReviewBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final ImageView reviewImage;

  @NonNull public final Button nextButton;

  @NonNull public final Button retakeButton;

  private FragmentReviewBinding(@NonNull View rootView, @NonNull ImageView reviewImage,
      @NonNull Button nextButton, @NonNull Button retakeButton) {
    this.rootView = rootView;
    this.reviewImage = reviewImage;
    this.nextButton = nextButton;
    this.retakeButton = retakeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Fails naming the first view that the layout lacks. */
  @NonNull
  public static FragmentReviewBinding bind(@NonNull View rootView) {
    int id = R.id.reviewImage;
    ImageView reviewImage = ViewBindings.findChildViewById(rootView, id);
    if (reviewImage != null) {
      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton != null) {
        id = R.id.retakeButton;
        Button retakeButton = ViewBindings.findChildViewById(rootView, id);
        if (retakeButton != null) {
          return new FragmentReviewBinding(rootView, reviewImage, nextButton, retakeButton);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
