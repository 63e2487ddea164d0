/*
 * Binds the views of the change_passnumber_fragment layout under a
 * TouchInterceptingCoordinatorLayout root. Eleven children are required; the app bar and the
 * toolbar divider may be absent and are then stored as null. The view found under the saved ID is
 * passed to SuccessBinding.bind, and that result is kept in place of the raw view. inflate builds
 * the hierarchy and calls bind, which throws with the resource name of the first required view it
 * cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.common.TouchInterceptingCoordinatorLayout;
import uk.co.zaldarix.mobile.core.design.Keypad;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.Toolbar;
import uk.co.zaldarix.mobile.ui.widget.ZaltaNexView;

public final class ZaltaNexFragmentBinding implements ViewBinding {
  @NonNull
  public final TouchInterceptingCoordinatorLayout root;

  /**
   * Null whenever the bound layout lacks app_bar_layout, so callers must test it before use.
   */
  @Nullable
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView zaltaNexContent;

  @NonNull
  public final PrimaryButton continueButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Keypad keypad;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final ZaltaNexView passnumberView;

  /**
   * Not a direct lookup: it is whatever SuccessBinding.bind returns for the view found under
   * R.id.saved.
   */
  @NonNull
  public final SuccessBinding savedBinding;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView showHideText;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null whenever the bound layout lacks toolbar_divider.
   */
  @Nullable
  public final MaterialDivider toolbarDivider;

  public ZaltaNexFragmentBinding(@NonNull TouchInterceptingCoordinatorLayout root,
      @Nullable AppBarLayout appBarLayout, @NonNull TextView zaltaNexContent,
      @NonNull PrimaryButton continueButton, @NonNull TextView headerText, @NonNull Keypad keypad,
      @NonNull LinearLayout mainContent, @NonNull ZaltaNexView passnumberView,
      @NonNull SuccessBinding savedBinding, @NonNull NestedScrollView scrollView,
      @NonNull TextView showHideText, @NonNull StatefulFrameLayout statefulLayout,
      @NonNull Toolbar toolbar, @Nullable MaterialDivider toolbarDivider) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.zaltaNexContent = zaltaNexContent;
    this.continueButton = continueButton;
    this.headerText = headerText;
    this.keypad = keypad;
    this.mainContent = mainContent;
    this.passnumberView = passnumberView;
    this.savedBinding = savedBinding;
    this.scrollView = scrollView;
    this.showHideText = showHideText;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public TouchInterceptingCoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ZaltaNexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout parameters apply; attaching happens
    // explicitly and then needs a non-null parent.
    View root = inflater.inflate(R.layout.change_passnumber_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZaltaNexFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional view, may be absent in some layout variants
      id = R.id.app_bar_layout;
      // There is no null check here, and id is overwritten on the next lookup, so app_bar_layout
      // can never be the ID named in the error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.change_passnumber_content;
      // zaltaNexContent is filled from change_passnumber_content; the field name and the ID
      // differ.
      TextView zaltaNexContent = ViewBindings.findChildViewById(rootView, id);
      if (zaltaNexContent == null) {
        break missingId;
      }

      id = R.id.change_passnumber_continue_btn;
      PrimaryButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.change_passnumber_header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.keypad;
      Keypad keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.passnumber_view;
      ZaltaNexView passnumberView = ViewBindings.findChildViewById(rootView, id);
      if (passnumberView == null) {
        break missingId;
      }

      id = R.id.saved;
      // Looked up as a plain View, so any widget with this ID passes and the typed work is left to
      // SuccessBinding.bind.
      View savedView = ViewBindings.findChildViewById(rootView, id);
      if (savedView == null) {
        break missingId;
      }
      // Runs before the scroll view, text, layout and toolbar lookups, so SuccessBinding.bind is
      // called even when one of those later views is missing and bind ends in the error.
      SuccessBinding savedBinding = SuccessBinding.bind(savedView);

      // Only a view whose ID equals this constant matches.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.show_and_hide_text;
      TextView showHideText = ViewBindings.findChildViewById(rootView, id);
      if (showHideText == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      // The same shared R.id.toolbar constant appears in another binding here; only views beneath
      // rootView are searched.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants
      id = R.id.toolbar_divider;
      // Looked up after the last required check, so its absence never reaches the error path; the
      // constructor simply receives null.
      MaterialDivider toolbarDivider = ViewBindings.findChildViewById(rootView, id);

      // The root is cast only after all required lookups pass, so a root of another type throws
      // ClassCastException here.
      return new ZaltaNexFragmentBinding((TouchInterceptingCoordinatorLayout) rootView,
          appBarLayout, zaltaNexContent, continueButton, headerText, keypad, mainContent,
          passnumberView, savedBinding, scrollView, showHideText, statefulLayout, toolbar,
          toolbarDivider);
    }
    // For example, if keypad is absent, id holds R.id.keypad when the break happens, and that
    // resource name is reported; only required IDs can end up here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
