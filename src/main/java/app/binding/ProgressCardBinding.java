/*
 * Binds a layout rooted in a ConstraintLayout with several texts, two MaterialCardViews, a
 * Barrier, a FrameLayout, a linear progress indicator and two spaces, looking up fourteen children
 * by ID under an already inflated root. The root itself fills both rootView and
 * progressCardLayout. Each lookup is nested inside the previous success, so the first missing ID
 * aborts the bind with an exception naming it. The getters return eleven of these views under the
 * names another class reads; barrier, frameLayout, detailView and spaceBottom are reachable only
 * through their public fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import co.uk.Nationwide.Mobile.R;

public final class ProgressCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Same object as rootView. bind casts the root for it instead of searching, because child
   * lookups never match the root view itself.
   */
  @NonNull
  public final ConstraintLayout progressCardLayout;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView amountView;

  /**
   * A constraint helper that is still a child view, so it is found by ID like the others and must
   * exist in the layout.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialCardView secondCardView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final Space spaceBottom;

  /**
   * Takes sixteen references, with the root appearing twice in the values bind supplies, and
   * checks none of them.
   */
  public ProgressCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull ConstraintLayout progressCardLayout,
      @NonNull TextView valueView, @NonNull TextView labelView, @NonNull MaterialCardView cardView,
      @NonNull TextView amountView, @NonNull Barrier barrier,
      @NonNull MaterialCardView secondCardView, @NonNull TextView statusView,
      @NonNull FrameLayout frameLayout, @NonNull TextView detailView,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull Space spaceTop,
      @NonNull Space spaceBottom) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.progressCardLayout = progressCardLayout;
    this.valueView = valueView;
    this.labelView = labelView;
    this.cardView = cardView;
    this.amountView = amountView;
    this.barrier = barrier;
    this.secondCardView = secondCardView;
    this.statusView = statusView;
    this.frameLayout = frameLayout;
    this.detailView = detailView;
    this.progressIndicator = progressIndicator;
    this.spaceTop = spaceTop;
    this.spaceBottom = spaceBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // The names AccountTile reads these views by.
  @NonNull public TextView getAccountName() { return titleView; }
  @NonNull public TextView getAccountSortCodeAccountNumber() { return subtitleView; }
  /**
   * Returns the root itself, since progressCardLayout and rootView are one object.
   */
  @NonNull public ConstraintLayout getContentLayout() { return progressCardLayout; }
  @NonNull public TextView getAccountBalance() { return valueView; }
  @NonNull public TextView getAccountBalanceText() { return labelView; }
  @NonNull public MaterialCardView getBadge() { return cardView; }
  @NonNull public TextView getBadgeText() { return amountView; }
  @NonNull public MaterialCardView getDisabledBadge() { return secondCardView; }
  @NonNull public TextView getDisabledBadgeText() { return statusView; }
  @NonNull public LinearProgressIndicator getLinearIndicator() { return progressIndicator; }
  @NonNull public Space getSlimSpacer() { return spaceTop; }

  @NonNull
  public static ProgressCardBinding bind(@NonNull final View rootView) {
    // Every lookup first stores its ID in id, so the throw at the end names the lookup that
    // failed. For example, if titleView through progressIndicator are present but spaceTop is
    // absent, id equals R.id.spaceTop at the throw. The message then reports a resource name
    // ending in id/spaceTop, and spaceBottom is never searched.
    int id = R.id.titleView;
    final TextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView != null) {
      id = R.id.subtitleView;
      final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView != null) {
        // The root cast sits between the second and third lookups. A missing titleView or
        // subtitleView is reported by ID, but once both exist, a root that is not a
        // ConstraintLayout throws ClassCastException before valueView is checked.
        final ConstraintLayout progressCardLayout = (ConstraintLayout) rootView;

        id = R.id.valueView;
        final TextView valueView = ViewBindings.findChildViewById(rootView, id);
        if (valueView != null) {
          id = R.id.labelView;
          final TextView labelView = ViewBindings.findChildViewById(rootView, id);
          if (labelView != null) {
            id = R.id.cardView;
            final MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView != null) {
              id = R.id.amountView;
              final TextView amountView = ViewBindings.findChildViewById(rootView, id);
              if (amountView != null) {
                id = R.id.barrier;
                final Barrier barrier = ViewBindings.findChildViewById(rootView, id);
                if (barrier != null) {
                  id = R.id.secondCardView;
                  final MaterialCardView secondCardView = ViewBindings.findChildViewById(rootView, id);
                  if (secondCardView != null) {
                    id = R.id.statusView;
                    final TextView statusView = ViewBindings.findChildViewById(rootView, id);
                    if (statusView != null) {
                      id = R.id.frameLayout;
                      final FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
                      if (frameLayout != null) {
                        id = R.id.detailView;
                        final TextView detailView = ViewBindings.findChildViewById(rootView, id);
                        if (detailView != null) {
                          id = R.id.progressIndicator;
                          // Each assignment casts the found view to the declared class. A view
                          // with the right ID but another type, such as a different progress
                          // indicator, fails with ClassCastException rather than the missing-view
                          // error.
                          final LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
                          if (progressIndicator != null) {
                            id = R.id.spaceTop;
                            final Space spaceTop = ViewBindings.findChildViewById(rootView, id);
                            if (spaceTop != null) {
                              id = R.id.spaceBottom;
                              final Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
                              if (spaceBottom != null) {
                                return new ProgressCardBinding((ConstraintLayout) rootView, titleView, subtitleView, progressCardLayout, valueView, labelView, cardView, amountView, barrier, secondCardView, statusView, frameLayout, detailView, progressIndicator, spaceTop, spaceBottom);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
