/*
 * Binds an account-details screen laid out in a CoordinatorLayout: a toolbar, a full-page loading
 * container, a message view, seven table rows and an included error section. The error section is
 * exposed as its own ErrorStateBinding, not as a raw view. bind looks up the ids in a fixed order
 * and builds the nested error binding as soon as its view is found. It then either returns an
 * instance with every field set or throws an exception naming the first id it could not find. bind
 * is the only factory, so the views must already be inflated.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.FullPageLoadingFrameLayout;
import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ShareAccountDetailsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds a nested binding built from the view with id error_layout, so the error section's own
   * views are reached through this object.
   */
  @NonNull
  public final ErrorStateBinding errorLayout;

  @NonNull
  public final MessageView highInformationalImv;

  @NonNull
  public final TableRow intermediaryBicTableRow;

  @NonNull
  public final TableRow internalBicTableRow;

  @NonNull
  public final TableRow internalIbanTableRow;

  @NonNull
  public final FullPageLoadingFrameLayout loadingContainer;

  @NonNull
  public final TableRow shareInternationalAccountDetailsTableRow;

  @NonNull
  public final TableRow shareUkAccountDetailsTableRow;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The two UK rows and the three international rows (intermediary BIC, internal BIC, internal
   * IBAN) are separate views with separate ids.
   */
  @NonNull
  public final TableRow ukAccountNumberTableRow;

  @NonNull
  public final TableRow ukSortCodeTableRow;

  public ShareAccountDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ErrorStateBinding errorLayout, @NonNull MessageView highInformationalImv,
      @NonNull TableRow intermediaryBicTableRow, @NonNull TableRow internalBicTableRow,
      @NonNull TableRow internalIbanTableRow,
      @NonNull FullPageLoadingFrameLayout loadingContainer,
      @NonNull TableRow shareInternationalAccountDetailsTableRow,
      @NonNull TableRow shareUkAccountDetailsTableRow, @NonNull Toolbar toolbar,
      @NonNull TableRow ukAccountNumberTableRow, @NonNull TableRow ukSortCodeTableRow) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.highInformationalImv = highInformationalImv;
    this.intermediaryBicTableRow = intermediaryBicTableRow;
    this.internalBicTableRow = internalBicTableRow;
    this.internalIbanTableRow = internalIbanTableRow;
    this.loadingContainer = loadingContainer;
    this.shareInternationalAccountDetailsTableRow = shareInternationalAccountDetailsTableRow;
    this.shareUkAccountDetailsTableRow = shareUkAccountDetailsTableRow;
    this.toolbar = toolbar;
    this.ukAccountNumberTableRow = ukAccountNumberTableRow;
    this.ukSortCodeTableRow = ukSortCodeTableRow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareAccountDetailsBinding bind(@NonNull View rootView) {
    // Records the id under test so the failure path can name whichever lookup came back empty.
    int id;
    missingId: {
      id = R.id.error_layout;
      // Fetched as a plain View with no cast, because it is handed straight to
      // ErrorStateBinding.bind.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, before any later id is checked.
      // It therefore runs even when a later lookup fails and this method ends up throwing.
      ErrorStateBinding binding_errorLayout = ErrorStateBinding.bind(errorLayout);

      // From here the id variable is overwritten, so a later failure reports its own id and not
      // error_layout.
      id = R.id.high_informational_imv;
      MessageView highInformationalImv = ViewBindings.findChildViewById(rootView, id);
      if (highInformationalImv == null) {
        break missingId;
      }

      id = R.id.intermediary_bic_table_row;
      TableRow intermediaryBicTableRow = ViewBindings.findChildViewById(rootView, id);
      if (intermediaryBicTableRow == null) {
        break missingId;
      }

      id = R.id.internal_bic_table_row;
      TableRow internalBicTableRow = ViewBindings.findChildViewById(rootView, id);
      if (internalBicTableRow == null) {
        break missingId;
      }

      id = R.id.internal_iban_table_row;
      TableRow internalIbanTableRow = ViewBindings.findChildViewById(rootView, id);
      if (internalIbanTableRow == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FullPageLoadingFrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.share_international_account_details_table_row;
      // This id is by far the longest, and a missing view here is reported under that full name.
      TableRow shareInternationalAccountDetailsTableRow = ViewBindings.findChildViewById(rootView, id);
      if (shareInternationalAccountDetailsTableRow == null) {
        break missingId;
      }

      id = R.id.share_uk_account_details_table_row;
      TableRow shareUkAccountDetailsTableRow = ViewBindings.findChildViewById(rootView, id);
      if (shareUkAccountDetailsTableRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.uk_account_number_table_row;
      TableRow ukAccountNumberTableRow = ViewBindings.findChildViewById(rootView, id);
      if (ukAccountNumberTableRow == null) {
        break missingId;
      }

      id = R.id.uk_sort_code_table_row;
      TableRow ukSortCodeTableRow = ViewBindings.findChildViewById(rootView, id);
      if (ukSortCodeTableRow == null) {
        break missingId;
      }

      // The nested binding object is stored, not the raw error_layout view. The root must be a
      // CoordinatorLayout, or this cast fails after every lookup has passed.
      return new ShareAccountDetailsBinding((CoordinatorLayout) rootView, binding_errorLayout,
          highInformationalImv, intermediaryBicTableRow, internalBicTableRow, internalIbanTableRow,
          loadingContainer, shareInternationalAccountDetailsTableRow, shareUkAccountDetailsTableRow,
          toolbar, ukAccountNumberTableRow, ukSortCodeTableRow);
    }
    // Only the first missing id in lookup order reaches the message. For example,
    // "<package>:id/loading_container" is reported even if the toolbar is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
