/*
 * Holds typed references to the views of a card-reader challenge screen whose root is a
 * CoordinatorLayout. The static bind method looks up each required child by resource id in a fixed
 * order. Only when all six are found does it pass them, with the cast root, to the constructor;
 * otherwise it throws, naming the first id that was not found. Callers then read the views through
 * the public final fields and getRoot.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class CardReaderChallengeBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout cardReaderChallengeView;

  @NonNull
  public final TextView cardReaderHeading;

  @NonNull
  public final RecyclerView cardsList;

  @NonNull
  public final MessageView highInformationalDismissibleImv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each view as given without checking it; bind is the path that rejects null lookups
   * before this runs.
   */
  public CardReaderChallengeBinding2(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout cardReaderChallengeView, @NonNull TextView cardReaderHeading,
      @NonNull RecyclerView cardsList, @NonNull MessageView highInformationalDismissibleImv,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.cardReaderChallengeView = cardReaderChallengeView;
    this.cardReaderHeading = cardReaderHeading;
    this.cardsList = cardsList;
    this.highInformationalDismissibleImv = highInformationalDismissibleImv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Each lookup writes its resource id into id before searching, so when a search returns null the
   * break leaves id holding the id of the view that failed.
   */
  @NonNull
  public static CardReaderChallengeBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.card_reader_challenge_view;
      LinearLayout cardReaderChallengeView = ViewBindings.findChildViewById(rootView, id);
      if (cardReaderChallengeView == null) {
        break missingId;
      }

      id = R.id.card_reader_heading;
      TextView cardReaderHeading = ViewBindings.findChildViewById(rootView, id);
      if (cardReaderHeading == null) {
        break missingId;
      }

      id = R.id.cards_list;
      RecyclerView cardsList = ViewBindings.findChildViewById(rootView, id);
      if (cardsList == null) {
        break missingId;
      }

      id = R.id.high_informational_dismissible_imv;
      MessageView highInformationalDismissibleImv = ViewBindings.findChildViewById(rootView, id);
      if (highInformationalDismissibleImv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a CoordinatorLayout; any other root type
      // fails here with a ClassCastException rather than the missing-view error.
      return new CardReaderChallengeBinding2((CoordinatorLayout) rootView, appBar,
          cardReaderChallengeView, cardReaderHeading, cardsList, highInformationalDismissibleImv,
          toolbar);
    }
    // Turns the numeric id into its full resource name; for example, a missing toolbar gives a
    // message ending in the package name followed by :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
