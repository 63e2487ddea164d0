/*
 * Binds an already inflated error screen whose root is a NestedScrollView, finding the message
 * text, icon, log-in button and title beneath that root and keeping them as final fields. bind
 * checks each required child in a fixed order and either returns a complete binding or throws for
 * the first child it cannot find. getRoot hands back the same root view the binding was built
 * from.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;

public final class CardReaderChallengeErrorBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView firstMessage;

  /**
   * Holds the same object as rootView, because bind casts the root rather than searching for a
   * child, so both fields point at one view.
   */
  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final PrimaryButton logInButton;

  @NonNull
  public final TextView errorTitle;

  public CardReaderChallengeErrorBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView firstMessage, @NonNull NestedScrollView scrollLayout,
      @NonNull AppCompatImageView errorIcon, @NonNull PrimaryButton logInButton,
      @NonNull TextView errorTitle) {
    this.rootView = rootView;
    this.firstMessage = firstMessage;
    this.scrollLayout = scrollLayout;
    this.errorIcon = errorIcon;
    this.logInButton = logInButton;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardReaderChallengeErrorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view,
    // so the code after the block runs only on failure. A successful pass returns from inside the
    // block.
    missingId: {
      id = R.id.cad_reader_challenge_error_first_message;
      TextView firstMessage = ViewBindings.findChildViewById(rootView, id);
      if (firstMessage == null) {
        break missingId;
      }

      // The root is cast after the first lookup, so a missing first message is reported before a
      // root that is not a NestedScrollView fails here with ClassCastException.
      NestedScrollView scrollLayout = (NestedScrollView) rootView;

      id = R.id.card_reader_challenge_error_icon;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.card_reader_challenge_error_log_in_button;
      PrimaryButton logInButton = ViewBindings.findChildViewById(rootView, id);
      if (logInButton == null) {
        break missingId;
      }

      id = R.id.card_reader_challenge_error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      return new CardReaderChallengeErrorBinding((NestedScrollView) rootView, firstMessage,
          scrollLayout, errorIcon, logInButton, errorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
