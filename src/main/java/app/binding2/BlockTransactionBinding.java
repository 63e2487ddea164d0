/*
 * Holds typed references to a screen whose root is a CoordinatorLayout and whose ten required
 * children are a Toolbar, a MessageView and eight TextViews. bind takes an already inflated view,
 * resolves each child by id in a fixed order, and either builds the binding with every field set
 * or throws naming the first child it could not find. Callers then reach the views through the
 * public final fields and the root through getRoot.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class BlockTransactionBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView blockTransactionDescription1;

  @NonNull
  public final TextView blockTransactionDescription2;

  @NonNull
  public final TextView gamblingPendingTransactions;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView weBlockTransaction;

  @NonNull
  public final TextView weCantBlock;

  @NonNull
  public final TextView weCantBlockDescription1;

  @NonNull
  public final TextView weCantBlockDescription2;

  /**
   * A MessageView, not a TextView, so text-setting code for this field must use that type's own
   * API.
   */
  @NonNull
  public final MessageView whatWeDoBlockInfo;

  @NonNull
  public final TextView whatWeDoBlockTitle;

  public BlockTransactionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView blockTransactionDescription1,
      @NonNull TextView blockTransactionDescription2,
      @NonNull TextView gamblingPendingTransactions, @NonNull Toolbar toolbar,
      @NonNull TextView weBlockTransaction, @NonNull TextView weCantBlock,
      @NonNull TextView weCantBlockDescription1, @NonNull TextView weCantBlockDescription2,
      @NonNull MessageView whatWeDoBlockInfo, @NonNull TextView whatWeDoBlockTitle) {
    this.rootView = rootView;
    this.blockTransactionDescription1 = blockTransactionDescription1;
    this.blockTransactionDescription2 = blockTransactionDescription2;
    this.gamblingPendingTransactions = gamblingPendingTransactions;
    this.toolbar = toolbar;
    this.weBlockTransaction = weBlockTransaction;
    this.weCantBlock = weCantBlock;
    this.weCantBlockDescription1 = weCantBlockDescription1;
    this.weCantBlockDescription2 = weCantBlockDescription2;
    this.whatWeDoBlockInfo = whatWeDoBlockInfo;
    this.whatWeDoBlockTitle = whatWeDoBlockTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockTransactionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // naming the view that failed; the success path returns from inside and never reaches it.
    missingId: {
      id = R.id.block_transaction_description_1;
      // A view that has this id but is not a TextView throws ClassCastException here rather than
      // the missing-view NullPointerException.
      TextView blockTransactionDescription1 =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blockTransactionDescription1 == null) {
        break missingId;
      }

      id = R.id.block_transaction_description_2;
      TextView blockTransactionDescription2 =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blockTransactionDescription2 == null) {
        break missingId;
      }

      id = R.id.gambling_pending_transactions;
      TextView gamblingPendingTransactions =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gamblingPendingTransactions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.we_block_transaction;
      TextView weBlockTransaction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weBlockTransaction == null) {
        break missingId;
      }

      id = R.id.we_cant_block;
      TextView weCantBlock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weCantBlock == null) {
        break missingId;
      }

      id = R.id.we_cant_block_description_1;
      TextView weCantBlockDescription1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weCantBlockDescription1 == null) {
        break missingId;
      }

      id = R.id.we_cant_block_description_2;
      TextView weCantBlockDescription2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weCantBlockDescription2 == null) {
        break missingId;
      }

      id = R.id.what_we_do_block_info;
      MessageView whatWeDoBlockInfo = (MessageView) ViewBindings.findChildViewById(rootView, id);
      if (whatWeDoBlockInfo == null) {
        break missingId;
      }

      id = R.id.what_we_do_block_title;
      TextView whatWeDoBlockTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (whatWeDoBlockTitle == null) {
        break missingId;
      }

      // Built only after all ten lookups succeed, so a returned binding never holds a null field;
      // the root must itself be a CoordinatorLayout or this cast throws.
      return new BlockTransactionBinding((CoordinatorLayout) rootView, blockTransactionDescription1,
          blockTransactionDescription2, gamblingPendingTransactions, toolbar, weBlockTransaction,
          weCantBlock, weCantBlockDescription1, weCantBlockDescription2, whatWeDoBlockInfo,
          whatWeDoBlockTitle);
    }
    // Example: if we_cant_block is absent, the five lookups before it succeed, id is left at
    // R.id.we_cant_block, and the message ends in id/we_cant_block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
