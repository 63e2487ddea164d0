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
import androidx.viewpager2.widget.ViewPager2;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.tabs.TabLayout;

public final class TourDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowBack;

  @NonNull
  public final AppCompatImageView arrowForward;

  @NonNull
  public final TextView close;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  public TourDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowBack, @NonNull AppCompatImageView arrowForward,
      @NonNull TextView close, @NonNull View divider, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.arrowForward = arrowForward;
    this.close = close;
    this.divider = divider;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // The names the tour dialog and its page callback read the arrows by.
  @NonNull public AppCompatImageView getTourDialogArrowBack() { return arrowBack; }
  /**
   * Returns the arrowForward field itself, so the getter and the field always refer to the same
   * view.
   */
  @NonNull public AppCompatImageView getTourDialogArrowForward() { return arrowForward; }

  @NonNull
  public static TourDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attachToRoot false, the inflater sizes the root using the parent's
    // layout params without attaching it. The branch below attaches it when requested.
    View root = inflater.inflate(R.layout.fragment_tour_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tour_dialog_arrow_back;

      AppCompatImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.tour_dialog_arrow_forward;

      AppCompatImageView arrowForward = ViewBindings.findChildViewById(rootView, id);
      if (arrowForward == null) {
        break missingId;
      }

      id = R.id.tour_dialog_close;

      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tour_dialog_divider;

      // divider is bound as a plain View, so any view type at this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tour_dialog_pager;

      // The ViewPager2 and the TabLayout are both required. The pager is checked first, so if both
      // are absent only tour_dialog_pager is named.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tour_dialog_tab_layout;

      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tour_dialog_title;

      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only once all seven lookups have succeeded. The ConstraintLayout cast on the root
      // is the last step that can fail.
      return new TourDialogBinding((ConstraintLayout) rootView, arrowBack, arrowForward, close,
          divider, pager, tabLayout, title);
    }
    // For instance, a missing tour_dialog_close stops the search at the third lookup, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
