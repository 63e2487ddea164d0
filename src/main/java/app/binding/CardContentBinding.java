/*
 * Binds the card_content layout, a MaterialCardView, to typed references to its children so
 * callers need no ID lookups. inflate builds the view tree and hands its root to bind. bind looks
 * up seven children in a fixed order. Five of them are nested layouts, and each one is wrapped by
 * its own binding's bind: the header, details, summary, status and footer rows. The other two are
 * plain views: the content ConstraintLayout and the action LinearLayout. The first child that is
 * not found stops the lookup with a NullPointerException that names the missing resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import co.uk.Nationwide.Mobile.R;

/**
 * Holds only references to views. It creates no listeners and no state of its own, so it lives as
 * long as the caller keeps it.
 */
public final class CardContentBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final MaterialCardView root;

    @androidx.annotation.NonNull
    public final DividerRowBinding headerRow;

    @androidx.annotation.NonNull
    public final ButtonsBinding detailsRow;

    @androidx.annotation.NonNull
    public final ProgressCardBinding summaryRow;

    @androidx.annotation.NonNull
    public final DividerButtonBinding statusRow;

    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;

    @androidx.annotation.NonNull
    public final CardImageBinding footerRow;

    @androidx.annotation.NonNull
    public final LinearLayout actionRow;

    /**
     * cardRoot is the same object as root, because bind passes the root view for both constructor
     * arguments.
     */
    @androidx.annotation.NonNull
    public final MaterialCardView cardRoot;

    /**
     * Assigns each argument directly, without checks. Code calling this constructor directly must
     * supply views that really belong to this layout.
     */
    public CardContentBinding(
            @androidx.annotation.NonNull MaterialCardView rootView,
            @androidx.annotation.NonNull DividerRowBinding bindingSlotHeaderRow,
            @androidx.annotation.NonNull ButtonsBinding bindingSlotDetailsRow,
            @androidx.annotation.NonNull ProgressCardBinding bindingSlotSummaryRow,
            @androidx.annotation.NonNull DividerButtonBinding bindingSlotStatusRow,
            @androidx.annotation.NonNull ConstraintLayout contentLayout,
            @androidx.annotation.NonNull CardImageBinding bindingSlotFooterRow,
            @androidx.annotation.NonNull LinearLayout actionRow,
            @androidx.annotation.NonNull MaterialCardView cardRoot) {
        this.root = rootView;
        this.headerRow = bindingSlotHeaderRow;
        this.detailsRow = bindingSlotDetailsRow;
        this.summaryRow = bindingSlotSummaryRow;
        this.statusRow = bindingSlotStatusRow;
        this.contentLayout = contentLayout;
        this.footerRow = bindingSlotFooterRow;
        this.actionRow = actionRow;
        this.cardRoot = cardRoot;
    }

    @Override
    @androidx.annotation.NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static CardContentBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the inflater returns the card itself rather than the
        // parent. The parent is still used to resolve layout parameters. This keeps bind looking
        // up children under the card.
        View root = inflater.inflate(R.layout.card_content, parent, false);
        // Attachment happens here instead, so parent must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CardContentBinding bind(@androidx.annotation.NonNull View rootView) {
        // id always holds the most recent lookup's ID, so the failure path below can report
        // exactly which view was absent.
        int id;
        id = R.id.headerRow;
        // findChildViewById searches the descendants of rootView by ID and returns null when none
        // matches.
        View bindingSlotHeaderRow = ViewBindings.findChildViewById(rootView, id);
        if (bindingSlotHeaderRow != null) {
            // Each nested bind checks its own children and can throw its own missing-view
            // exception before the outer lookups continue.
            DividerRowBinding bindingHeaderRow = DividerRowBinding.bind(bindingSlotHeaderRow);
            id = R.id.detailsRow;
            View bindingSlotDetailsRow = ViewBindings.findChildViewById(rootView, id);
            if (bindingSlotDetailsRow != null) {
                ButtonsBinding bindingDetailsRow = ButtonsBinding.bind(bindingSlotDetailsRow);
                id = R.id.summaryRow;
                View bindingSlotSummaryRow = ViewBindings.findChildViewById(rootView, id);
                if (bindingSlotSummaryRow != null) {
                    ProgressCardBinding bindingSummaryRow = ProgressCardBinding.bind(bindingSlotSummaryRow);
                    id = R.id.statusRow;
                    View bindingSlotStatusRow = ViewBindings.findChildViewById(rootView, id);
                    if (bindingSlotStatusRow != null) {
                        DividerButtonBinding bindingStatusRow = DividerButtonBinding.bind(bindingSlotStatusRow);
                        id = R.id.contentLayout;
                        // The generic lookup casts to the declared type, so a view with this ID
                        // but a different class fails with ClassCastException rather than the
                        // missing-ID error.
                        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                            id = R.id.footerRow;
                            View bindingSlotFooterRow = ViewBindings.findChildViewById(rootView, id);
                            if (bindingSlotFooterRow != null) {
                                CardImageBinding bindingFooterRow = CardImageBinding.bind(bindingSlotFooterRow);
                                id = R.id.actionRow;
                                LinearLayout viewActionRow = ViewBindings.findChildViewById(rootView, id);
                                if (viewActionRow != null) {
                                    // rootView must be a MaterialCardView, otherwise this cast
                                    // throws.
                                    MaterialCardView currentRoot = (MaterialCardView) rootView;
                                    return new CardContentBinding(
                                            (MaterialCardView) rootView,
                                            bindingHeaderRow,
                                            bindingDetailsRow,
                                            bindingSummaryRow,
                                            bindingStatusRow,
                                            contentLayout,
                                            bindingFooterRow,
                                            viewActionRow,
                                            currentRoot);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if headerRow and detailsRow are
        // found but summaryRow is not, id is R.id.summaryRow and the message ends with its full
        // resource name in the form package:id/summaryRow.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
