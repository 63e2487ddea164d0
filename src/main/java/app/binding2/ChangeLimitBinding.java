/*
 * Binds the seven required child views of the change-limit layout to typed final fields. bind
 * looks each one up under a ConstraintLayout root in a fixed order. It either builds the binding
 * with all of them or throws a NullPointerException naming the first ID it could not find.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TextField;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ChangeLimitBinding implements ViewBinding {
  /**
   * Comes from casting the view passed to bind, so the root of the layout must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MessageView changeLimitMessageView;

  @NonNull
  public final LinearLayoutCompat contactlessContent;

  /**
   * Unlike most IDs here, this one and textField are camelCase resource names, so the R.id
   * constants used in bind keep that spelling.
   */
  @NonNull
  public final TextView limitChangeRange;

  @NonNull
  public final PrimaryButton saveButton;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final TextField textField;

  @NonNull
  public final Toolbar toolbar;

  public ChangeLimitBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessageView changeLimitMessageView, @NonNull LinearLayoutCompat contactlessContent,
      @NonNull TextView limitChangeRange, @NonNull PrimaryButton saveButton,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull TextField textField,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.changeLimitMessageView = changeLimitMessageView;
    this.contactlessContent = contactlessContent;
    this.limitChangeRange = limitChangeRange;
    this.saveButton = saveButton;
    this.statefulLayout = statefulLayout;
    this.textField = textField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step writes id before searching, so after a null result breaks out of the labelled block,
   * id names the absent view; a complete set skips the throw through the return inside the block.
   * For example, if only save_button is missing, the first three lookups succeed, the fourth
   * breaks out, and the message ends in id/save_button.
   */
  @NonNull
  public static ChangeLimitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_limit_message_view;
      MessageView changeLimitMessageView = ViewBindings.findChildViewById(rootView, id);
      if (changeLimitMessageView == null) {
        break missingId;
      }

      id = R.id.contactless_content;
      LinearLayoutCompat contactlessContent = ViewBindings.findChildViewById(rootView, id);
      if (contactlessContent == null) {
        break missingId;
      }

      id = R.id.limitChangeRange;
      TextView limitChangeRange = ViewBindings.findChildViewById(rootView, id);
      if (limitChangeRange == null) {
        break missingId;
      }

      id = R.id.save_button;
      PrimaryButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.textField;
      TextField textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The seven child views and the root go to the constructor in its parameter order; the cast
      // throws ClassCastException if the root is another layout type.
      return new ChangeLimitBinding((ConstraintLayout) rootView, changeLimitMessageView,
          contactlessContent, limitChangeRange, saveButton, statefulLayout, textField, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
