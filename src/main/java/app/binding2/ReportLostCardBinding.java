/*
 * Binds the nine required children of a lost or damaged card screen under a ConstraintLayout root:
 * a continue button, title and subtitle text, three TableRows, a content LinearLayout, a stateful
 * layout and a toolbar. bind resolves them by id in a fixed order. It either builds the binding or
 * throws NullPointerException for the first id that is absent.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ReportLostCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PrimaryButton continueButton;

    @NonNull
    public final TextView damagedCardSubtitle;

    @NonNull
    public final TextView damagedCardTitle;

    /**
     * The field shares the camelCase name of its id, lostOrStolenBankCardTile. Like the other two
     * TableRow fields, it must be present or bind throws.
     */
    @NonNull
    public final TableRow lostOrStolenBankCardTile;

    @NonNull
    public final LinearLayout reportLostOrStolenContent;

    @NonNull
    public final StatefulFrameLayout statefulLayout;

    @NonNull
    public final TableRow tableRowAddress;

    @NonNull
    public final TableRow tableRowStopCard;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Assigns each argument to its field unchanged. Callers must pass views in exactly this order,
     * because several neighbouring parameters share a type.
     */
    public ReportLostCardBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull PrimaryButton continueButton,
                                 @NonNull TextView damagedCardSubtitle,
                                 @NonNull TextView damagedCardTitle,
                                 @NonNull TableRow lostOrStolenBankCardTile,
                                 @NonNull LinearLayout reportLostOrStolenContent,
                                 @NonNull StatefulFrameLayout statefulLayout,
                                 @NonNull TableRow tableRowAddress,
                                 @NonNull TableRow tableRowStopCard,
                                 @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.damagedCardSubtitle = damagedCardSubtitle;
        this.damagedCardTitle = damagedCardTitle;
        this.lostOrStolenBankCardTile = lostOrStolenBankCardTile;
        this.reportLostOrStolenContent = reportLostOrStolenContent;
        this.statefulLayout = statefulLayout;
        this.tableRowAddress = tableRowAddress;
        this.tableRowStopCard = tableRowStopCard;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * If only tableRowStopCard is missing, the first six lookups succeed. The seventh sets id to
     * tableRowAddress and succeeds, and the eighth sets id to tableRowStopCard and breaks. The
     * message therefore names tableRowStopCard, and the toolbar is never searched.
     */
    @NonNull
    public static ReportLostCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.continue_button;
        PrimaryButton continueButton = ViewBindings.findChildViewById(rootView, id);
        if (continueButton == null) {
            break missingId;
        }

        id = R.id.damaged_card_subtitle;
        TextView damagedCardSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (damagedCardSubtitle == null) {
            break missingId;
        }

        id = R.id.damaged_card_title;
        TextView damagedCardTitle = ViewBindings.findChildViewById(rootView, id);
        if (damagedCardTitle == null) {
            break missingId;
        }

        // Ids in this method mix camelCase and snake_case. Each R.id name must match the layout
        // exactly, or the lookup returns null and bind throws.
        id = R.id.lostOrStolenBankCardTile;
        TableRow lostOrStolenBankCardTile = ViewBindings.findChildViewById(rootView, id);
        if (lostOrStolenBankCardTile == null) {
            break missingId;
        }

        id = R.id.reportLostOrStolenContent;
        LinearLayout reportLostOrStolenContent = ViewBindings.findChildViewById(rootView, id);
        if (reportLostOrStolenContent == null) {
            break missingId;
        }

        id = R.id.stateful_layout;
        StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
        if (statefulLayout == null) {
            break missingId;
        }

        id = R.id.tableRowAddress;
        TableRow tableRowAddress = ViewBindings.findChildViewById(rootView, id);
        if (tableRowAddress == null) {
            break missingId;
        }

        id = R.id.tableRowStopCard;
        TableRow tableRowStopCard = ViewBindings.findChildViewById(rootView, id);
        if (tableRowStopCard == null) {
            break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }

        // The root must be a ConstraintLayout for this cast to succeed; any other root type throws
        // ClassCastException.
        return new ReportLostCardBinding((ConstraintLayout) rootView, continueButton,
                damagedCardSubtitle, damagedCardTitle, lostOrStolenBankCardTile,
                reportLostOrStolenContent, statefulLayout, tableRowAddress, tableRowStopCard,
                toolbar);
        }
        // Reached only through a break, with id holding the lookup that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
