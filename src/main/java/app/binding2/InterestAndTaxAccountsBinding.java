/*
 * Holds the views of one account's interest and tax summary: its title and number texts, its rows
 * of interest and tax figures, and the header and summary containers that group them. inflate
 * turns the layout resource into a view tree and passes its root to bind. bind looks up the eight
 * children in a fixed order and builds the binding only when all are present. The first absent
 * child stops the search and is the ID named in the thrown NullPointerException. The root itself
 * is only cast, never searched for.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.TableRow;

public final class InterestAndTaxAccountsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TableRow accountGrossInterest;

  @NonNull
  public final TableRow accountNetInterest;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final TableRow accountTaxDeducted;

  @NonNull
  public final TableRow accountTaxStatus;

  @NonNull
  public final TextView accountTitleText;

  @NonNull
  public final ConstraintLayout itpAccountHeader;

  /**
   * Found under R.id.itp_account_summary_layout, so the field name and the layout ID differ.
   */
  @NonNull
  public final LinearLayout itpAccountSummary;

  public InterestAndTaxAccountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableRow accountGrossInterest, @NonNull TableRow accountNetInterest,
      @NonNull TextView accountNumberText, @NonNull TableRow accountTaxDeducted,
      @NonNull TableRow accountTaxStatus, @NonNull TextView accountTitleText,
      @NonNull ConstraintLayout itpAccountHeader, @NonNull LinearLayout itpAccountSummary) {
    this.rootView = rootView;
    this.accountGrossInterest = accountGrossInterest;
    this.accountNetInterest = accountNetInterest;
    this.accountNumberText = accountNumberText;
    this.accountTaxDeducted = accountTaxDeducted;
    this.accountTaxStatus = accountTaxStatus;
    this.accountTitleText = accountTitleText;
    this.itpAccountHeader = itpAccountHeader;
    this.itpAccountSummary = itpAccountSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterestAndTaxAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach the view itself, so attachToParent true with a null
    // parent fails at the addView below.
    View root = inflater.inflate(R.layout.interest_and_tax_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterestAndTaxAccountsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null, and id keeps that lookup's ID for
    // the message. A layout lacking both account_net_interest and account_tax_status therefore
    // reports only account_net_interest.
    missingId: {
      id = R.id.account_gross_interest;
      TableRow accountGrossInterest = ViewBindings.findChildViewById(rootView, id);
      if (accountGrossInterest == null) {
        break missingId;
      }

      id = R.id.account_net_interest;
      TableRow accountNetInterest = ViewBindings.findChildViewById(rootView, id);
      if (accountNetInterest == null) {
        break missingId;
      }

      id = R.id.account_number_text;
      TextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = R.id.account_tax_deducted;
      TableRow accountTaxDeducted = ViewBindings.findChildViewById(rootView, id);
      if (accountTaxDeducted == null) {
        break missingId;
      }

      id = R.id.account_tax_status;
      TableRow accountTaxStatus = ViewBindings.findChildViewById(rootView, id);
      if (accountTaxStatus == null) {
        break missingId;
      }

      id = R.id.account_title_text;
      TextView accountTitleText = ViewBindings.findChildViewById(rootView, id);
      if (accountTitleText == null) {
        break missingId;
      }

      id = R.id.itp_account_header;
      ConstraintLayout itpAccountHeader = ViewBindings.findChildViewById(rootView, id);
      if (itpAccountHeader == null) {
        break missingId;
      }

      id = R.id.itp_account_summary_layout;
      LinearLayout itpAccountSummary = ViewBindings.findChildViewById(rootView, id);
      if (itpAccountSummary == null) {
        break missingId;
      }

      // Reached only once all eight lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new InterestAndTaxAccountsBinding((ConstraintLayout) rootView, accountGrossInterest,
          accountNetInterest, accountNumberText, accountTaxDeducted, accountTaxStatus,
          accountTitleText, itpAccountHeader, itpAccountSummary);
    }
    // getResourceName turns the numeric ID into package:type/name text for the message. It throws
    // Resources.NotFoundException if the root's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
