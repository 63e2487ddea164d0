/*
 * Collects typed references to the views of a cards-management layout, resolving each one once
 * from a tree the caller has already inflated. bind walks a fixed list of IDs inside a labeled
 * block and keeps the ID it is trying in a local, so a failed lookup can be reported by name. Only
 * when every lookup succeeds does it call the constructor. Two entries are included layouts, which
 * are wrapped in their own binding classes before being stored. getRoot then returns the root so
 * the caller can place the tree on screen.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.PrimaryButtonBinding;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;
import uk.co.zaldarix.mobile.core.design.quickactions.QuickActionsContainer;
import uk.co.zaldarix.mobile.core.design.quickactions.QuickActionsView;

/**
 * Every public field is final and set once by the constructor. Two of them hold nested bindings
 * rather than views, so their children are reached one level deeper.
 */
public final class ManageCardsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView badge;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final TextView cardDesc;

  @NonNull
  public final QuickActionsView cardDetailsQuickAction;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final LinearLayout cardsLayout;

  @NonNull
  public final NestedScrollView contentLayout;

  /**
   * The dividers come in Top and Bottom pairs for three row groups, while dividerLostStolenTop has
   * no Bottom partner in this binding.
   */
  @NonNull
  public final MaterialDivider dividerAddToGoogleWalletBottom;

  @NonNull
  public final MaterialDivider dividerAddToGoogleWalletTop;

  @NonNull
  public final MaterialDivider dividerContactlessBottom;

  @NonNull
  public final MaterialDivider dividerContactlessTop;

  @NonNull
  public final MaterialDivider dividerGamblingBottom;

  @NonNull
  public final MaterialDivider dividerGamblingTop;

  @NonNull
  public final MaterialDivider dividerLostStolenTop;

  @NonNull
  public final QuickActionsView freezeCardQuickAction;

  @NonNull
  public final TextView linkStoppedCardAdvice;

  /**
   * Binding of an included layout: bind finds its root as a plain View and wraps it with
   * ContactReportBinding.bind, so the views inside it are reached through this object.
   */
  @NonNull
  public final ContactReportBinding manageCardsContactLayout;

  @NonNull
  public final MessageView msgViewError;

  @NonNull
  public final MessageView msgViewInfo;

  /**
   * Also a nested binding: its root is wrapped with PrimaryButtonBinding.bind rather than being
   * stored as a view.
   */
  @NonNull
  public final PrimaryButtonBinding noCardsLayout;

  @NonNull
  public final LinearLayout pagedContent;

  @NonNull
  public final QuickActionsContainer quickActionsContainer;

  @NonNull
  public final TableRow rowAddToGoogleWallet;

  @NonNull
  public final TableRow rowAddedToGoogleWallet;

  @NonNull
  public final TableRow rowContactless;

  @NonNull
  public final TableRow rowGambling;

  @NonNull
  public final TableRow rowLostStolen;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final MaterialSwitch switchFreeze;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerManageCards;

  @NonNull
  public final QuickActionsView viewPinQuickAction;

  /**
   * Stores each argument unchanged and checks none of them for null. bind is the path that ensures
   * every argument was found, so a direct caller must supply non-null views itself.
   */
  public ManageCardsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView badge,
      @NonNull TextView badgeText, @NonNull LinearLayout cardContent, @NonNull TextView cardDesc,
      @NonNull QuickActionsView cardDetailsQuickAction, @NonNull TextView cardType,
      @NonNull LinearLayout cardsLayout, @NonNull NestedScrollView contentLayout,
      @NonNull MaterialDivider dividerAddToGoogleWalletBottom,
      @NonNull MaterialDivider dividerAddToGoogleWalletTop,
      @NonNull MaterialDivider dividerContactlessBottom,
      @NonNull MaterialDivider dividerContactlessTop,
      @NonNull MaterialDivider dividerGamblingBottom,
      @NonNull MaterialDivider dividerGamblingTop,
      @NonNull MaterialDivider dividerLostStolenTop,
      @NonNull QuickActionsView freezeCardQuickAction, @NonNull TextView linkStoppedCardAdvice,
      @NonNull ContactReportBinding manageCardsContactLayout, @NonNull MessageView msgViewError,
      @NonNull MessageView msgViewInfo, @NonNull PrimaryButtonBinding noCardsLayout,
      @NonNull LinearLayout pagedContent,
      @NonNull QuickActionsContainer quickActionsContainer,
      @NonNull TableRow rowAddToGoogleWallet, @NonNull TableRow rowAddedToGoogleWallet,
      @NonNull TableRow rowContactless, @NonNull TableRow rowGambling,
      @NonNull TableRow rowLostStolen, @NonNull StatefulFrameLayout statefulLayout,
      @NonNull MaterialSwitch switchFreeze, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPagerManageCards, @NonNull QuickActionsView viewPinQuickAction) {
    this.rootView = rootView;
    this.badge = badge;
    this.badgeText = badgeText;
    this.cardContent = cardContent;
    this.cardDesc = cardDesc;
    this.cardDetailsQuickAction = cardDetailsQuickAction;
    this.cardType = cardType;
    this.cardsLayout = cardsLayout;
    this.contentLayout = contentLayout;
    this.dividerAddToGoogleWalletBottom = dividerAddToGoogleWalletBottom;
    this.dividerAddToGoogleWalletTop = dividerAddToGoogleWalletTop;
    this.dividerContactlessBottom = dividerContactlessBottom;
    this.dividerContactlessTop = dividerContactlessTop;
    this.dividerGamblingBottom = dividerGamblingBottom;
    this.dividerGamblingTop = dividerGamblingTop;
    this.dividerLostStolenTop = dividerLostStolenTop;
    this.freezeCardQuickAction = freezeCardQuickAction;
    this.linkStoppedCardAdvice = linkStoppedCardAdvice;
    this.manageCardsContactLayout = manageCardsContactLayout;
    this.msgViewError = msgViewError;
    this.msgViewInfo = msgViewInfo;
    this.noCardsLayout = noCardsLayout;
    this.pagedContent = pagedContent;
    this.quickActionsContainer = quickActionsContainer;
    this.rowAddToGoogleWallet = rowAddToGoogleWallet;
    this.rowAddedToGoogleWallet = rowAddedToGoogleWallet;
    this.rowContactless = rowContactless;
    this.rowGambling = rowGambling;
    this.rowLostStolen = rowLostStolen;
    this.statefulLayout = statefulLayout;
    this.switchFreeze = switchFreeze;
    this.toolbar = toolbar;
    this.viewPagerManageCards = viewPagerManageCards;
    this.viewPinQuickAction = viewPinQuickAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The declared return type is narrowed to ConstraintLayout, so callers of this class need no
    // cast when they use the root.
    return rootView;
  }

  /**
   * Unlike the other bindings here, this class has no inflate method, so the view passed in must
   * already be an inflated tree of the matching layout.
   */
  @NonNull
  public static ManageCardsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after any break, it still holds the ID
    // whose lookup failed. The error message after the block depends on this.
    int id;
    // Each step sets id first and breaks out of missingId on a null result. The first absent view
    // in this fixed order is therefore the one reported, and the views after it are never
    // searched.
    missingId: {
      id = R.id.badge;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result is
      // assigned to the declared type, so a view of a different class carrying this ID fails with
      // ClassCastException instead of the missing-view error.
      MaterialCardView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.card_content;
      LinearLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      // Example: if badge, badge_text and card_content are present but card_desc is not, id equals
      // R.id.card_desc when the break happens, and the exception names card_desc.
      id = R.id.card_desc;
      TextView cardDesc = ViewBindings.findChildViewById(rootView, id);
      if (cardDesc == null) {
        break missingId;
      }

      id = R.id.card_details_quick_action;
      QuickActionsView cardDetailsQuickAction = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsQuickAction == null) {
        break missingId;
      }

      id = R.id.card_type;
      TextView cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.cards_layout;
      LinearLayout cardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardsLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The seven divider lookups run in a row and follow the same rule: any one missing stops the
      // method before the quick-action views are checked.
      id = R.id.divider_add_to_google_wallet_bottom;
      MaterialDivider dividerAddToGoogleWalletBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerAddToGoogleWalletBottom == null) {
        break missingId;
      }

      id = R.id.divider_add_to_google_wallet_top;
      MaterialDivider dividerAddToGoogleWalletTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerAddToGoogleWalletTop == null) {
        break missingId;
      }

      id = R.id.divider_contactless_bottom;
      MaterialDivider dividerContactlessBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerContactlessBottom == null) {
        break missingId;
      }

      id = R.id.divider_contactless_top;
      MaterialDivider dividerContactlessTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerContactlessTop == null) {
        break missingId;
      }

      id = R.id.divider_gambling_bottom;
      MaterialDivider dividerGamblingBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerGamblingBottom == null) {
        break missingId;
      }

      id = R.id.divider_gambling_top;
      MaterialDivider dividerGamblingTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerGamblingTop == null) {
        break missingId;
      }

      id = R.id.divider_lost_stolen_top;
      MaterialDivider dividerLostStolenTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerLostStolenTop == null) {
        break missingId;
      }

      id = R.id.freeze_card_quick_action;
      QuickActionsView freezeCardQuickAction = ViewBindings.findChildViewById(rootView, id);
      if (freezeCardQuickAction == null) {
        break missingId;
      }

      id = R.id.link_stopped_card_advice;
      TextView linkStoppedCardAdvice = ViewBindings.findChildViewById(rootView, id);
      if (linkStoppedCardAdvice == null) {
        break missingId;
      }

      id = R.id.manage_cards_contact_layout;
      // This view is fetched as a plain View because it is the root of an included layout. Its
      // finer type and children are handled by the nested binding on the next step.
      View manageCardsContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageCardsContactLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Anything ContactReportBinding.bind
      // throws therefore ends this method with that exception, not the missing-view message below.
      ContactReportBinding binding_manageCardsContactLayout = ContactReportBinding.bind(manageCardsContactLayout);

      id = R.id.msg_view_error;
      MessageView msgViewError = ViewBindings.findChildViewById(rootView, id);
      if (msgViewError == null) {
        break missingId;
      }

      id = R.id.msg_view_info;
      MessageView msgViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (msgViewInfo == null) {
        break missingId;
      }

      id = R.id.no_cards_layout;
      // This is the second included root, again looked up only as a View.
      View noCardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noCardsLayout == null) {
        break missingId;
      }
      // As with the contact layout, PrimaryButtonBinding.bind runs at once, so its outcome decides
      // whether the lookups from paged_content onward happen at all.
      PrimaryButtonBinding binding_noCardsLayout = PrimaryButtonBinding.bind(noCardsLayout);

      id = R.id.paged_content;
      LinearLayout pagedContent = ViewBindings.findChildViewById(rootView, id);
      if (pagedContent == null) {
        break missingId;
      }

      id = R.id.quick_actions_container;
      QuickActionsContainer quickActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsContainer == null) {
        break missingId;
      }

      // Two separate TableRow IDs are bound here, row_add_to_google_wallet and
      // row_added_to_google_wallet, and both must exist even if only one is shown at a time.
      id = R.id.row_add_to_google_wallet;
      TableRow rowAddToGoogleWallet = ViewBindings.findChildViewById(rootView, id);
      if (rowAddToGoogleWallet == null) {
        break missingId;
      }

      id = R.id.row_added_to_google_wallet;
      TableRow rowAddedToGoogleWallet = ViewBindings.findChildViewById(rootView, id);
      if (rowAddedToGoogleWallet == null) {
        break missingId;
      }

      id = R.id.row_contactless;
      TableRow rowContactless = ViewBindings.findChildViewById(rootView, id);
      if (rowContactless == null) {
        break missingId;
      }

      id = R.id.row_gambling;
      TableRow rowGambling = ViewBindings.findChildViewById(rootView, id);
      if (rowGambling == null) {
        break missingId;
      }

      id = R.id.row_lost_stolen;
      TableRow rowLostStolen = ViewBindings.findChildViewById(rootView, id);
      if (rowLostStolen == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.switch_freeze;
      MaterialSwitch switchFreeze = ViewBindings.findChildViewById(rootView, id);
      if (switchFreeze == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager_manage_cards;
      ViewPager2 viewPagerManageCards = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerManageCards == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all 33 lookups succeeded: 31 views and 2
      // included-layout roots.
      id = R.id.view_pin_quick_action;
      QuickActionsView viewPinQuickAction = ViewBindings.findChildViewById(rootView, id);
      if (viewPinQuickAction == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child was found. A root of
      // another type therefore throws ClassCastException only once all lookups pass.
      return new ManageCardsBinding((ConstraintLayout) rootView, badge, badgeText, cardContent,
          cardDesc, cardDetailsQuickAction, cardType, cardsLayout, contentLayout,
          dividerAddToGoogleWalletBottom, dividerAddToGoogleWalletTop, dividerContactlessBottom,
          dividerContactlessTop, dividerGamblingBottom, dividerGamblingTop, dividerLostStolenTop,
          freezeCardQuickAction, linkStoppedCardAdvice, binding_manageCardsContactLayout,
          msgViewError, msgViewInfo, binding_noCardsLayout, pagedContent, quickActionsContainer,
          rowAddToGoogleWallet, rowAddedToGoogleWallet, rowContactless, rowGambling, rowLostStolen,
          statefulLayout, switchFreeze, toolbar, viewPagerManageCards, viewPinQuickAction);
    }
    // This line is reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, matching the null that the failed lookup
    // returned. Callers learn only the first missing ID, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
