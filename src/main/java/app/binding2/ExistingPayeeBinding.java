/*
 * Holds typed, final references to the views of an existing-payee screen whose root is a
 * CoordinatorLayout, so callers read fields instead of searching the view tree. The static bind
 * method looks up seventeen child ids under a given root in a fixed order and stops at the first
 * one it cannot find. If all seventeen are found, it passes the root and every found view to the
 * constructor. The fields are set once, so an instance reflects the view tree it was bound from,
 * and a freshly inflated layout needs its own bind call.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ExistingPayeeBinding implements ViewBinding {
    /**
     * The view passed to bind, stored as the CoordinatorLayout it was cast to; getRoot returns
     * this same object.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * The field name differs from its layout id, divider_above_nick_name, so search for that id
     * when editing the layout.
     */
    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final PrimaryButton existingPayeeButton;

    @NonNull
    public final TextView existingPayeeDescription;

    @NonNull
    public final ImageView existingPayeeInfoIcon;

    @NonNull
    public final MessageView existingPayeeInfoMessageView;

    @NonNull
    public final LinearLayout existingPayeeLinearLayout;

    @NonNull
    public final TextView existingPayeeTitle;

    @NonNull
    public final TextView existingPayeeTv;

    /**
     * The five TableRow fields use the design-library TableRow imported above, not
     * android.widget.TableRow; bind requires all five to exist.
     */
    @NonNull
    public final TableRow payeeAccountNumberTableRow;

    @NonNull
    public final TableRow payeeNameTableRow;

    @NonNull
    public final TableRow payeeNickNameTableRow;

    @NonNull
    public final TableRow payeeReferenceTableRow;

    @NonNull
    public final TableRow payeeSortCodeTableRow;

    @NonNull
    public final NestedScrollView scrollLayout;

    @NonNull
    public final StatefulFrameLayout statefulLayout;

    @NonNull
    public final Toolbar toolbar;

    public ExistingPayeeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
                                @NonNull MaterialDivider divider, @NonNull PrimaryButton existingPayeeButton,
                                @NonNull TextView existingPayeeDescription, @NonNull ImageView existingPayeeInfoIcon,
                                @NonNull MessageView existingPayeeInfoMessageView,
                                @NonNull LinearLayout existingPayeeLinearLayout,
                                @NonNull TextView existingPayeeTitle, @NonNull TextView existingPayeeTv,
                                @NonNull TableRow payeeAccountNumberTableRow,
                                @NonNull TableRow payeeNameTableRow, @NonNull TableRow payeeNickNameTableRow,
                                @NonNull TableRow payeeReferenceTableRow, @NonNull TableRow payeeSortCodeTableRow,
                                @NonNull NestedScrollView scrollLayout,
                                @NonNull StatefulFrameLayout statefulLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.divider = divider;
        this.existingPayeeButton = existingPayeeButton;
        this.existingPayeeDescription = existingPayeeDescription;
        this.existingPayeeInfoIcon = existingPayeeInfoIcon;
        this.existingPayeeInfoMessageView = existingPayeeInfoMessageView;
        this.existingPayeeLinearLayout = existingPayeeLinearLayout;
        this.existingPayeeTitle = existingPayeeTitle;
        this.existingPayeeTv = existingPayeeTv;
        this.payeeAccountNumberTableRow = payeeAccountNumberTableRow;
        this.payeeNameTableRow = payeeNameTableRow;
        this.payeeNickNameTableRow = payeeNickNameTableRow;
        this.payeeReferenceTableRow = payeeReferenceTableRow;
        this.payeeSortCodeTableRow = payeeSortCodeTableRow;
        this.scrollLayout = scrollLayout;
        this.statefulLayout = statefulLayout;
        this.toolbar = toolbar;
    }

    /**
     * Meets the ViewBinding contract by returning the root that bind received, already typed as
     * CoordinatorLayout so callers need no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves every required child of rootView by id and builds a binding, or throws
     * NullPointerException naming the first id not found. For example, if only the toolbar is
     * absent, the sixteen earlier lookups succeed and id is left holding the toolbar id. The
     * message is then "Missing required view with ID: " followed by that id's full resource name.
     */
    @NonNull
    public static ExistingPayeeBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the value it last held survives a break and tells
        // the throw which lookup failed.
        int id;
        // Each break missingId leaves this block before the return and falls through to the throw
        // below. Reaching the return therefore means all seventeen lookups found a view.
        missingId: {
        id = R.id.app_bar_layout;
        // findChildViewById gives null when no view under rootView carries the id. Its generic
        // result is cast to the declared type on assignment, so a view with the right id but the
        // wrong class fails with ClassCastException rather than reaching the null check.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout == null) {
            break missingId;
        }

        // The order of these lookups decides which id is reported when several are missing: only
        // the first absent one in this sequence is named.
        id = R.id.divider_above_nick_name;
        MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            break missingId;
        }

        id = R.id.existing_payee_button;
        PrimaryButton existingPayeeButton = ViewBindings.findChildViewById(rootView, id);
        if (existingPayeeButton == null) {
            break missingId;
        }

        id = R.id.existing_payee_description;
        TextView existingPayeeDescription = ViewBindings.findChildViewById(rootView, id);
        if (existingPayeeDescription == null) {
            break missingId;
        }

        id = R.id.existing_payee_info_icon;
        ImageView existingPayeeInfoIcon = ViewBindings.findChildViewById(rootView, id);
        if (existingPayeeInfoIcon == null) {
            break missingId;
        }

        id = R.id.existing_payee_info_message_view;
        MessageView existingPayeeInfoMessageView = ViewBindings.findChildViewById(rootView, id);
        if (existingPayeeInfoMessageView == null) {
            break missingId;
        }

        id = R.id.existing_payee_linear_layout;
        LinearLayout existingPayeeLinearLayout = ViewBindings.findChildViewById(rootView, id);
        if (existingPayeeLinearLayout == null) {
            break missingId;
        }

        id = R.id.existing_payee_title;
        TextView existingPayeeTitle = ViewBindings.findChildViewById(rootView, id);
        if (existingPayeeTitle == null) {
            break missingId;
        }

        id = R.id.existing_payee_tv;
        TextView existingPayeeTv = ViewBindings.findChildViewById(rootView, id);
        if (existingPayeeTv == null) {
            break missingId;
        }

        id = R.id.payee_account_number_table_row;
        TableRow payeeAccountNumberTableRow = ViewBindings.findChildViewById(rootView, id);
        if (payeeAccountNumberTableRow == null) {
            break missingId;
        }

        id = R.id.payee_name_table_row;
        TableRow payeeNameTableRow = ViewBindings.findChildViewById(rootView, id);
        if (payeeNameTableRow == null) {
            break missingId;
        }

        id = R.id.payee_nick_name_table_row;
        TableRow payeeNickNameTableRow = ViewBindings.findChildViewById(rootView, id);
        if (payeeNickNameTableRow == null) {
            break missingId;
        }

        id = R.id.payee_reference_table_row;
        TableRow payeeReferenceTableRow = ViewBindings.findChildViewById(rootView, id);
        if (payeeReferenceTableRow == null) {
            break missingId;
        }

        id = R.id.payee_sort_code_table_row;
        TableRow payeeSortCodeTableRow = ViewBindings.findChildViewById(rootView, id);
        if (payeeSortCodeTableRow == null) {
            break missingId;
        }

        id = R.id.scroll_layout;
        NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
        if (scrollLayout == null) {
            break missingId;
        }

        id = R.id.stateful_layout;
        StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
        if (statefulLayout == null) {
            break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }

        // The cast requires the layout root to be a CoordinatorLayout; any other root type fails
        // with ClassCastException, and only after all child lookups have succeeded.
        return new ExistingPayeeBinding((CoordinatorLayout) rootView, appBarLayout, divider,
                existingPayeeButton, existingPayeeDescription, existingPayeeInfoIcon,
                existingPayeeInfoMessageView, existingPayeeLinearLayout, existingPayeeTitle,
                existingPayeeTv, payeeAccountNumberTableRow, payeeNameTableRow, payeeNickNameTableRow,
                payeeReferenceTableRow, payeeSortCodeTableRow, scrollLayout, statefulLayout, toolbar);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
