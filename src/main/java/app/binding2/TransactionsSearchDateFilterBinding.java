/*
 * Binds the date-filter dialog of transaction search under a CoordinatorLayout root: a toolbar,
 * from and to date sections, an info panel with icon, title and body, and an apply button. inflate
 * builds the tree from the dialog layout and passes its root to bind. bind resolves twelve
 * children one by one and stops at the first missing one, throwing with its ID. The root is
 * exposed twice, as rootView and as the layout field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class TransactionsSearchDateFilterBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButton applyButton;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final TextView fromDate;

  @NonNull
  public final LinearLayoutCompat fromSection;

  @NonNull
  public final ImageView iconInfo;

  @NonNull
  public final TextView infoBody;

  @NonNull
  public final ConstraintLayout infoSection;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final ConstraintLayout scrollableContent;

  @NonNull
  public final TextView toDate;

  @NonNull
  public final LinearLayoutCompat toSection;

  @NonNull
  public final Toolbar toolbar;

  public TransactionsSearchDateFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButton applyButton, @NonNull CoordinatorLayout layout,
      @NonNull LinearLayoutCompat content, @NonNull TextView fromDate,
      @NonNull LinearLayoutCompat fromSection, @NonNull ImageView iconInfo,
      @NonNull TextView infoBody, @NonNull ConstraintLayout infoSection,
      @NonNull TextView infoTitle, @NonNull ConstraintLayout scrollableContent,
      @NonNull TextView toDate, @NonNull LinearLayoutCompat toSection, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.layout = layout;
    this.content = content;
    this.fromDate = fromDate;
    this.fromSection = fromSection;
    this.iconInfo = iconInfo;
    this.infoBody = infoBody;
    this.infoSection = infoSection;
    this.infoTitle = infoTitle;
    this.scrollableContent = scrollableContent;
    this.toDate = toDate;
    this.toSection = toSection;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionsSearchDateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the inflater from attaching the view, and the parent is used only
    // for layout params. The addView below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_transactions_search_date_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsSearchDateFilterBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so the throw after the block can name the one that failed. A
    // root missing from_section, with apply_button, content and from_date present, reports
    // from_section.
    missingId: {
      id = R.id.apply_button;
      PrimaryButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // This cast runs after only applyButton has been checked. A root of another type therefore
      // throws ClassCastException even if later views would also be missing.
      CoordinatorLayout layout = (CoordinatorLayout) rootView;

      // This ID is the app R's id.content. The lookup depends on the layout's content view
      // carrying it.
      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.from_date;
      TextView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.from_section;
      LinearLayoutCompat fromSection = ViewBindings.findChildViewById(rootView, id);
      if (fromSection == null) {
        break missingId;
      }

      id = R.id.icon_info;
      ImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.info_body;
      TextView infoBody = ViewBindings.findChildViewById(rootView, id);
      if (infoBody == null) {
        break missingId;
      }

      id = R.id.info_section;
      ConstraintLayout infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.scrollable_content;
      ConstraintLayout scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.to_date;
      TextView toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      id = R.id.to_section;
      LinearLayoutCompat toSection = ViewBindings.findChildViewById(rootView, id);
      if (toSection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and layout receive the same root: one from the cast here and one from the earlier
      // cast.
      return new TransactionsSearchDateFilterBinding((CoordinatorLayout) rootView, applyButton,
          layout, content, fromDate, fromSection, iconInfo, infoBody, infoSection, infoTitle,
          scrollableContent, toDate, toSection, toolbar);
    }
    // Only reached by break. The message prefix is fixed, and the name comes from the root's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
