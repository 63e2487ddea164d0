package uk.co.zaldarix.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * Binding for login_passnumber_fragment: the toolbar and its divider, the stateful layout that
 * shows the error state, and the scrolling content with the included passnumber keypad and the
 * FSCS image.
 */
public final class LoginPassnumberFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout screenContent;

  @NonNull
  public final LoginPassnumberKeypadBinding passnumberKeypad;

  @NonNull
  public final ImageView fscsImage;

  private LoginPassnumberFragmentBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull View toolbarDivider, @NonNull StatefulFrameLayout statefulLayout,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout screenContent,
      @NonNull LoginPassnumberKeypadBinding passnumberKeypad, @NonNull ImageView fscsImage) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.statefulLayout = statefulLayout;
    this.scrollView = scrollView;
    this.screenContent = screenContent;
    this.passnumberKeypad = passnumberKeypad;
    this.fscsImage = fscsImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPassnumberFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.screen_content;
      LinearLayout screenContent = ViewBindings.findChildViewById(rootView, id);
      if (screenContent == null) {
        break missingId;
      }

      id = R.id.passnumber_keypad;
      View passnumberKeypad = ViewBindings.findChildViewById(rootView, id);
      if (passnumberKeypad == null) {
        break missingId;
      }
      LoginPassnumberKeypadBinding binding_passnumberKeypad =
          LoginPassnumberKeypadBinding.bind(passnumberKeypad);

      id = R.id.fscs_image;
      ImageView fscsImage = ViewBindings.findChildViewById(rootView, id);
      if (fscsImage == null) {
        break missingId;
      }

      return new LoginPassnumberFragmentBinding((FrameLayout) rootView, toolbar, toolbarDivider,
          statefulLayout, scrollView, screenContent, binding_passnumberKeypad, fscsImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
