/*
 * Binds the views of a selfie capture screen whose root is a RenbeDexView: a guide view, help
 * text, a hint view, a vignette, a countdown timer, a hint canvas and image, and a toolbar. bind
 * looks up children by id in order and casts the root partway through to fill renbeDexView. It
 * throws a NullPointerException naming the first id it cannot find. An extra accessor returns the
 * root view under a second name.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.lanlazo.renbedex.workflow.view.CountdownTimerView;
import com.lanlazo.renbedex.workflow.view.HintView;
import com.lanlazo.renbedex.workflow.view.RenbeDexView;

import uk.co.zaldarix.mobile.core.design.Toolbar;
import uk.co.zaldarix.mobile.ui.synetra.widget.SyneTraSelfieGuideView;

/**
 * Binding whose root is a RenbeDexView. The renbeDexView field and rootView refer to the same object.
 */
public final class SyneTraSelfieCaptureBinding implements ViewBinding {
  @NonNull
  public final RenbeDexView rootView;

  /**
   * Typed as the app's own guide widget, so the view under auth_uplift_selfie_guide_view must be
   * that class for the assignment to succeed.
   */
  @NonNull
  public final SyneTraSelfieGuideView guideView;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final HintView hintView;

  /**
   * Looked up as a ConstraintLayout, so the vignette id must refer to one.
   */
  @NonNull
  public final ConstraintLayout vignette;

  @NonNull
  public final RenbeDexView renbeDexView;

  @NonNull
  public final CountdownTimerView countdownTimer;

  @NonNull
  public final ConstraintLayout selfieHintCanvas;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final Toolbar toolbar;

  public SyneTraSelfieCaptureBinding(@NonNull RenbeDexView rootView,
      @NonNull SyneTraSelfieGuideView guideView, @NonNull TextView helpText,
      @NonNull HintView hintView, @NonNull ConstraintLayout vignette, @NonNull RenbeDexView renbeDexView,
      @NonNull CountdownTimerView countdownTimer, @NonNull ConstraintLayout selfieHintCanvas,
      @NonNull ImageView hintImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.helpText = helpText;
    this.hintView = hintView;
    this.vignette = vignette;
    this.renbeDexView = renbeDexView;
    this.countdownTimer = countdownTimer;
    this.selfieHintCanvas = selfieHintCanvas;
    this.hintImage = hintImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RenbeDexView getRoot() {
    return rootView;
  }

  // The names SelfieFragment reads these views by.
  @NonNull public RenbeDexView getMitekCameraView() { return renbeDexView; }

  @NonNull
  public static SyneTraSelfieCaptureBinding bind(@NonNull View rootView) {
    // id is set before each lookup; after a break it names the missing view, which the code after
    // the block reports.
    int id;
    missingId: {
      id = R.id.auth_uplift_selfie_guide_view;
      // These four lookups run before the root cast, so a view missing here is reported by name
      // even if the root has the wrong type.
      SyneTraSelfieGuideView guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.auth_uplift_selfie_help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.auth_uplift_selfie_hint_view;
      HintView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.auth_uplift_selfie_vignette;
      ConstraintLayout vignette = ViewBindings.findChildViewById(rootView, id);
      if (vignette == null) {
        break missingId;
      }

      // The root view itself is the RenbeDex view
      RenbeDexView renbeDexView = (RenbeDexView) rootView;

      // The root cast above runs before this lookup. A root that is not a RenbeDexView throws
      // ClassCastException even when this or a later id is also missing.
      id = R.id.mitek_countdown_timer_view;
      CountdownTimerView countdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (countdownTimer == null) {
        break missingId;
      }

      id = R.id.selfie_hint_canvas;
      ConstraintLayout selfieHintCanvas = ViewBindings.findChildViewById(rootView, id);
      if (selfieHintCanvas == null) {
        break missingId;
      }

      id = R.id.selfie_hint_image;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found among the root's descendants like the others. Only the root itself is
      // taken without a lookup, because child lookups never match the root.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The earlier cast already succeeded, so this second cast cannot fail, and rootView and
      // renbeDexView get the same instance.
      return new SyneTraSelfieCaptureBinding((RenbeDexView) rootView, guideView, helpText,
          hintView, vignette, renbeDexView, countdownTimer, selfieHintCanvas, hintImage, toolbar);
    }
    // Reached only via a break; id holds the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
