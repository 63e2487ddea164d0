/*
 * Collects typed references to the views of a hint variant of the capture screen, which has a
 * title and a hint view but no middle guideline or countdown. bind looks up each id in a fixed
 * order and leaves the labelled block at the first null, with that id still set. It then throws a
 * NullPointerException carrying the view's resource name; otherwise it binds the overlay through
 * CaptureOverlayBinding and passes all views to the constructor.
 */
package app.capture;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.lanlazo.renbedex.workflow.view.GuideView;
import com.lanlazo.renbedex.workflow.view.HintView;
import com.lanlazo.renbedex.workflow.view.RenbeDexView;
import com.lanlazo.renbedex.workflow.view.RecordingIconView;
import com.lanlazo.renbedex.workflow.view.SuccessView;
import com.lanlazo.renbedex.workflow.view.TorchView;

import co.uk.Nationwide.Mobile.R;

public final class RenbeDexHintBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final LinearLayout buttonBar;

  @NonNull public final AppCompatImageView backIcon;

  @NonNull public final AppCompatImageView flashIcon;

  @NonNull public final Guideline guidelineBottom;

  @NonNull public final Guideline guidelineTop;

  @NonNull public final AppCompatImageView closeIcon;

  @NonNull public final RenbeDexView renbedexView;

  @NonNull public final GuideView guide;

  /**
   * The hint view appears here and in the countdown layout but not in RenbeDexBinding.
   */
  @NonNull public final HintView hintView;

  @NonNull public final RecordingIconView recordingIcon;

  @NonNull public final SuccessView successView;

  /**
   * The field keeps the name title although bind finds it under a different id than the base
   * layout, so code using either binding reads it the same way.
   */
  @NonNull public final MaterialTextView title;

  @NonNull public final TorchView torchView;

  @NonNull public final CaptureOverlayBinding overlay;

  /**
   * The parameter order differs from the field order, with title fourth and hintView ninth, so
   * arguments must be passed in exactly this order.
   */
  public RenbeDexHintBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout buttonBar,
      @NonNull AppCompatImageView backIcon, @NonNull MaterialTextView title,
      @NonNull GuideView guide, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull AppCompatImageView flashIcon,
      @NonNull HintView hintView, @NonNull AppCompatImageView closeIcon,
      @NonNull CaptureOverlayBinding overlay, @NonNull RenbeDexView renbedexView,
      @NonNull RecordingIconView recordingIcon, @NonNull SuccessView successView,
      @NonNull TorchView torchView) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.backIcon = backIcon;
    this.flashIcon = flashIcon;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.closeIcon = closeIcon;
    this.renbedexView = renbedexView;
    this.guide = guide;
    this.hintView = hintView;
    this.recordingIcon = recordingIcon;
    this.successView = successView;
    this.title = title;
    this.torchView = torchView;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was cast and stored at construction.
    return rootView;
  }

  @NonNull
  public static RenbeDexHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Unlike RenbeDexBinding, the title is looked up third, after the back icon, so a layout
    // missing both title and buttonBar reports buttonBar.
    missingId: {
      id = R.id.buttonBar;
      LinearLayout buttonBar = rootView.findViewById(id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.backIcon;
      AppCompatImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      // The title here is found under R.id.titleText, not R.id.title.
      id = R.id.titleText;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.guide;
      GuideView guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = rootView.findViewById(id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = rootView.findViewById(id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.flashIcon;
      AppCompatImageView flashIcon = rootView.findViewById(id);
      if (flashIcon == null) {
        break missingId;
      }

      id = R.id.hintView;
      HintView hintView = rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.overlay;
      // A plain View lookup, since only the overlay's nested binding is kept.
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }
      // Binding the overlay here, between closeIcon and renbedexView, means anything it throws
      // comes before the later views are checked.
      CaptureOverlayBinding binding_overlay = CaptureOverlayBinding.bind(overlay);

      id = R.id.renbedexView;
      RenbeDexView renbedexView = rootView.findViewById(id);
      if (renbedexView == null) {
        break missingId;
      }

      id = R.id.recordingIcon;
      RecordingIconView recordingIcon = rootView.findViewById(id);
      if (recordingIcon == null) {
        break missingId;
      }

      id = R.id.successView;
      SuccessView successView = rootView.findViewById(id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.torchView;
      TorchView torchView = rootView.findViewById(id);
      if (torchView == null) {
        break missingId;
      }

      // Every lookup found a view; the cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
      return new RenbeDexHintBinding((ConstraintLayout) rootView, buttonBar, backIcon, title,
          guide, guidelineBottom, guidelineTop, flashIcon, hintView, closeIcon, binding_overlay,
          renbedexView, recordingIcon, successView, torchView);
    }
    // A name such as "package:id/titleText" puts the layout id in the message, and for the title
    // that id differs from the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
