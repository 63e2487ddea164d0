/*
 * Holds typed references to the six views of a home header layout under a LinearLayout root, so
 * callers can reach them without repeated id searches. bind looks up the ids in a fixed order and
 * stops at the first one that is absent. It then turns that id into its resource name for the
 * thrown NullPointerException. The hero prompt section is bound through its own HeroPromptBinding.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.MessageView;

public final class HomeHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final HeroPromptBinding heroPrompt;

  @NonNull
  public final MessageView inlineMessage;

  @NonNull
  public final MessageView serviceMessage;

  @NonNull
  public final TextView greeting;

  @NonNull
  public final TextView headerTitle;

  public HomeHeaderBinding(@NonNull LinearLayout rootView, @NonNull MaterialDivider divider,
      @NonNull HeroPromptBinding heroPrompt, @NonNull MessageView inlineMessage,
      @NonNull MessageView serviceMessage, @NonNull TextView greeting,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.heroPrompt = heroPrompt;
    this.inlineMessage = inlineMessage;
    this.serviceMessage = serviceMessage;
    this.greeting = greeting;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every missing view. Each lookup sets id before it
    // searches, so after any break the variable still names the view that failed.
    missingId: {
      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hero_prompt_in_account_list_new;
      View heroPromptView = ViewBindings.findChildViewById(rootView, id);
      if (heroPromptView == null) {
        break missingId;
      }
      // The nested layout is bound only after its container is found, so a missing container is
      // reported by this method under its own id.
      HeroPromptBinding heroPrompt = HeroPromptBinding.bind(heroPromptView);

      id = R.id.inline_message;
      MessageView inlineMessage = ViewBindings.findChildViewById(rootView, id);
      if (inlineMessage == null) {
        break missingId;
      }

      id = R.id.service_message;
      MessageView serviceMessage = ViewBindings.findChildViewById(rootView, id);
      if (serviceMessage == null) {
        break missingId;
      }

      id = R.id.tv_greeting;
      TextView greeting = ViewBindings.findChildViewById(rootView, id);
      if (greeting == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a view that is not a LinearLayout fails with
      // ClassCastException after all the children were found.
      return new HomeHeaderBinding((LinearLayout) rootView, divider, heroPrompt, inlineMessage,
          serviceMessage, greeting, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
