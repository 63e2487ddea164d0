/*
 * Binds a screen whose CoordinatorLayout root holds a toolbar, a title text and three table rows.
 * bind looks up each child by id and returns a binding, or throws with the name of the first
 * missing id. The three getters expose the rows under shorter names. They return the same objects
 * as the public fields, so both access paths reach one view.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class GamblingSupportBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TableRow gamblingSupportChat;

  @NonNull
  public final TableRow gamblingSupportDescription;

  @NonNull
  public final TableRow gamblingSupportPhoneNumber;

  @NonNull
  public final TextView gamblingSupportTitle;

  @NonNull
  public final Toolbar toolbar;

  public GamblingSupportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TableRow gamblingSupportChat,
      @NonNull TableRow gamblingSupportDescription,
      @NonNull TableRow gamblingSupportPhoneNumber,
      @NonNull TextView gamblingSupportTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.gamblingSupportChat = gamblingSupportChat;
    this.gamblingSupportDescription = gamblingSupportDescription;
    this.gamblingSupportPhoneNumber = gamblingSupportPhoneNumber;
    this.gamblingSupportTitle = gamblingSupportTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  // The names GamblingSupportContactGamcareFragment reads these views by.
  @NonNull public TableRow getChatRow() { return gamblingSupportChat; }
  /**
   * Returns the very object stored in gamblingSupportDescription, not a copy or a fresh lookup.
   */
  @NonNull public TableRow getDescriptionRow() { return gamblingSupportDescription; }
  @NonNull public TableRow getPhoneNumberRow() { return gamblingSupportPhoneNumber; }

  @NonNull
  public static GamblingSupportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A miss breaks out of this block and falls through to the throw, with id still holding the
    // view that was not found.
    missingId: {
      // These layout ids carry a prefix that the field names drop. The layout must keep these
      // exact ids, or bind fails at run time.
      id = R.id.nationwide_gambling_support_chat;
      TableRow gamblingSupportChat = ViewBindings.findChildViewById(rootView, id);
      if (gamblingSupportChat == null) {
        break missingId;
      }

      id = R.id.nationwide_gambling_support_description;
      TableRow gamblingSupportDescription = ViewBindings.findChildViewById(rootView, id);
      if (gamblingSupportDescription == null) {
        break missingId;
      }

      id = R.id.nationwide_gambling_support_phone_number;
      TableRow gamblingSupportPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (gamblingSupportPhoneNumber == null) {
        break missingId;
      }

      id = R.id.nationwide_gambling_support_title;
      TextView gamblingSupportTitle = ViewBindings.findChildViewById(rootView, id);
      if (gamblingSupportTitle == null) {
        break missingId;
      }

      // The toolbar is checked last. A layout that lacks only the toolbar passes the four earlier
      // checks and then reports R.id.toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast after every child is found, so a non-CoordinatorLayout root gives
      // ClassCastException instead of the missing-view message.
      return new GamblingSupportBinding((CoordinatorLayout) rootView,
          gamblingSupportChat, gamblingSupportDescription,
          gamblingSupportPhoneNumber, gamblingSupportTitle, toolbar);
    }
    // For example, if the phone-number row were missing, the chat and description rows would pass
    // and the message would end with that row's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
