/*
 * Binds a manage-cards contact screen rooted in a CoordinatorLayout: an app bar, a toolbar, a
 * title text and an included contact layout that gets its own nested ContactReportBinding. bind
 * looks up the four children in order and binds the nested one as soon as its root view is found.
 * The outer binding is built only when all four succeed, and a second getter exposes the nested
 * binding under another name.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ManageCardsBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ContactReportBinding manageCardsContactLayout;

  @NonNull
  public final TextView manageCardsContactUsTitle;

  @NonNull
  public final Toolbar toolbar;

  public ManageCardsBinding2(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ContactReportBinding manageCardsContactLayout,
      @NonNull TextView manageCardsContactUsTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.manageCardsContactLayout = manageCardsContactLayout;
    this.manageCardsContactUsTitle = manageCardsContactUsTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  // The names ManageCardsContactUsFragment reads these views by.
  @NonNull public ContactReportBinding getManageCardsCardTypeLayout() { return manageCardsContactLayout; }

  @NonNull
  public static ManageCardsBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.manage_cards_contact_layout;
      // This is looked up as a plain View because only the included layout's root is needed here.
      // ContactReportBinding.bind resolves its children on the next line, and any failure raised
      // there comes from that call, not from this method's missing-id path.
      View manageCardsContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageCardsContactLayout == null) {
        break missingId;
      }
      ContactReportBinding binding_manageCardsContactLayout = ContactReportBinding.bind(manageCardsContactLayout);

      id = R.id.manage_cards_contact_us_title;
      TextView manageCardsContactUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (manageCardsContactUsTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ManageCardsBinding2((CoordinatorLayout) rootView, appBar,
          binding_manageCardsContactLayout, manageCardsContactUsTitle, toolbar);
    }
    // Only ids checked in this method reach here, tried in the order app_bar,
    // manage_cards_contact_layout, manage_cards_contact_us_title, toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
