/*
 * Binds a screen with an app bar and toolbar, a confirm button, a cookie-preference row, two
 * switches, a message view and a preview image. Only bind is provided, so callers pass an already
 * inflated tree whose root is a ConstraintLayout. bind looks up the eight children in order and
 * returns an immutable binding, or throws naming the first one absent.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.materialswitch.MaterialSwitch;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class TorroVoBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final PrimaryButton confirmButton;

  @NonNull
  public final TableRow cookiePrefRow;

  /**
   * headerSwitch and largeTileSwitch share a type, so only their IDs keep them apart. Swapping the
   * two IDs in bind would still compile but bind each field to the other switch.
   */
  @NonNull
  public final MaterialSwitch headerSwitch;

  @NonNull
  public final MessageView headerSwitchDisabledMessage;

  @NonNull
  public final MaterialSwitch largeTileSwitch;

  @NonNull
  public final ShapeableImageView previewImage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the nine references as given. The binding is consistent only when all of them come from
   * the tree under rootView, which bind ensures.
   */
  public TorroVoBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull PrimaryButton confirmButton,
      @NonNull TableRow cookiePrefRow, @NonNull MaterialSwitch headerSwitch,
      @NonNull MessageView headerSwitchDisabledMessage, @NonNull MaterialSwitch largeTileSwitch,
      @NonNull ShapeableImageView previewImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.confirmButton = confirmButton;
    this.cookiePrefRow = cookiePrefRow;
    this.headerSwitch = headerSwitch;
    this.headerSwitchDisabledMessage = headerSwitchDisabledMessage;
    this.largeTileSwitch = largeTileSwitch;
    this.previewImage = previewImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorroVoBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resolved from the appbar ID, the same one TransferIsaBinding uses for its app bar.
      id = R.id.appbar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      PrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cookie_pref_row;
      TableRow cookiePrefRow = ViewBindings.findChildViewById(rootView, id);
      if (cookiePrefRow == null) {
        break missingId;
      }

      id = R.id.header_switch;
      MaterialSwitch headerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (headerSwitch == null) {
        break missingId;
      }

      id = R.id.header_switch_disabled_message;
      MessageView headerSwitchDisabledMessage = ViewBindings.findChildViewById(rootView, id);
      if (headerSwitchDisabledMessage == null) {
        break missingId;
      }

      id = R.id.large_tile_switch;
      MaterialSwitch largeTileSwitch = ViewBindings.findChildViewById(rootView, id);
      if (largeTileSwitch == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ShapeableImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise, after
      // every lookup has already succeeded.
      return new TorroVoBinding2((ConstraintLayout) rootView, appBarLayout, confirmButton,
          cookiePrefRow, headerSwitch, headerSwitchDisabledMessage, largeTileSwitch, previewImage,
          toolbar);
    }
    // For example, if every view up to the preview image is found but the toolbar is not, id is
    // still R.id.toolbar and the message names that resource in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
