/*
 * Binds the views of a list item: two primary buttons, a close image, description and amount text,
 * two separators and an inner ConstraintLayout. inflate builds the layout without attaching it,
 * optionally adds it to the parent, then passes the new root to bind. bind finds each child by id
 * in a fixed order. It either returns a binding that holds all eight children plus the root, or
 * throws naming the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;

public final class AccountDetailsRoundUpsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButton accountDetailsSaveItButtonBlue;

  /**
   * This field and the other two SolvaVik fields are looked up under impulse_saver ids, so
   * renaming a field does not change the layout id it needs, and the reverse holds too.
   */
  @NonNull
  public final PrimaryButton accountSetupSolvaVikButton;

  @NonNull
  public final AppCompatImageView closeSolvaVikButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialDivider footerSeparator;

  @NonNull
  public final MaterialDivider headerSeparator;

  @NonNull
  public final ConstraintLayout roundupsSolvaVikLayout;

  @NonNull
  public final TextView spareAmount;

  public AccountDetailsRoundUpsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButton accountDetailsSaveItButtonBlue,
      @NonNull PrimaryButton accountSetupSolvaVikButton,
      @NonNull AppCompatImageView closeSolvaVikButton, @NonNull TextView description,
      @NonNull MaterialDivider footerSeparator, @NonNull MaterialDivider headerSeparator,
      @NonNull ConstraintLayout roundupsSolvaVikLayout,
      @NonNull TextView spareAmount) {
    this.rootView = rootView;
    this.accountDetailsSaveItButtonBlue = accountDetailsSaveItButtonBlue;
    this.accountSetupSolvaVikButton = accountSetupSolvaVikButton;
    this.closeSolvaVikButton = closeSolvaVikButton;
    this.description = description;
    this.footerSeparator = footerSeparator;
    this.headerSeparator = headerSeparator;
    this.roundupsSolvaVikLayout = roundupsSolvaVikLayout;
    this.spareAmount = spareAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailsRoundUpsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means the returned view is the layout's root and not parent; parent is
    // used only for layout params here. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.account_details_round_ups_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailsRoundUpsItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A miss breaks out of this block and lands on the throw below, with id still holding the view
    // that was not found.
    missingId: {
      id = R.id.account_details_save_it_button_blue;
      PrimaryButton accountDetailsSaveItButtonBlue = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsSaveItButtonBlue == null) {
        break missingId;
      }

      // The id name here differs from the field name. A layout that renames this id makes bind
      // throw at run time, not at compile time.
      id = R.id.account_setup_impulse_saver_button;
      PrimaryButton accountSetupSolvaVikButton = ViewBindings.findChildViewById(rootView, id);
      if (accountSetupSolvaVikButton == null) {
        break missingId;
      }

      id = R.id.close_impulse_saver_button;
      AppCompatImageView closeSolvaVikButton = ViewBindings.findChildViewById(rootView, id);
      if (closeSolvaVikButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.footer_separator;
      MaterialDivider footerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerSeparator == null) {
        break missingId;
      }

      id = R.id.header_separator;
      MaterialDivider headerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparator == null) {
        break missingId;
      }

      id = R.id.roundups_impulse_saver_layout;
      ConstraintLayout roundupsSolvaVikLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundupsSolvaVikLayout == null) {
        break missingId;
      }

      id = R.id.spare_amount;
      TextView spareAmount = ViewBindings.findChildViewById(rootView, id);
      if (spareAmount == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException.
      return new AccountDetailsRoundUpsItemBinding((ConstraintLayout) rootView,
          accountDetailsSaveItButtonBlue, accountSetupSolvaVikButton, closeSolvaVikButton,
          description, footerSeparator, headerSeparator, roundupsSolvaVikLayout,
          spareAmount);
    }
    // If description were the first view absent, id would still hold R.id.description and the
    // message would end with id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
