/*
 * Binds a filter bar whose LinearLayoutCompat root contains three toggle buttons, a button toggle
 * group, a LinearLayoutCompat, two text views and an arrow image. inflate builds the layout from
 * its resource, adds it to the parent only on request, and passes it to bind. bind looks up the
 * eight child views by id and throws with the first missing view's resource name; otherwise it
 * returns the holder with every reference set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.button.MaterialButtonToggleGroup;

import uk.co.zaldarix.mobile.core.design.ToggleButton;

public final class TransactionsFilterBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final ToggleButton btnTxnTypeAll;

    @NonNull
    public final ToggleButton btnTxnTypeIn;

    @NonNull
    public final ToggleButton btnTxnTypeOut;

    @NonNull
    public final AppCompatTextView date;

    /**
     * Has the same type as the root but is a separate view, found by R.id.date_filter.
     */
    @NonNull
    public final LinearLayoutCompat dateFilter;

    /**
     * Filled from R.id.date_tv, while the date field uses R.id.date, so the two are distinct
     * views.
     */
    @NonNull
    public final AppCompatTextView dateText;

    /**
     * Bound alongside the buttons; bind only resolves references and sets no checked state or
     * listeners.
     */
    @NonNull
    public final MaterialButtonToggleGroup toggleTxnType;

    @NonNull
    public final AppCompatImageView transactionDetailsArrow;

    public TransactionsFilterBinding(
            @NonNull LinearLayoutCompat root,
            @NonNull ToggleButton btnTxnTypeAll,
            @NonNull ToggleButton btnTxnTypeIn,
            @NonNull ToggleButton btnTxnTypeOut,
            @NonNull AppCompatTextView date,
            @NonNull LinearLayoutCompat dateFilter,
            @NonNull AppCompatTextView dateText,
            @NonNull MaterialButtonToggleGroup toggleTxnType,
            @NonNull AppCompatImageView transactionDetailsArrow) {
        this.root = root;
        this.btnTxnTypeAll = btnTxnTypeAll;
        this.btnTxnTypeIn = btnTxnTypeIn;
        this.btnTxnTypeOut = btnTxnTypeOut;
        this.date = date;
        this.dateFilter = dateFilter;
        this.dateText = dateText;
        this.toggleTxnType = toggleTxnType;
        this.transactionDetailsArrow = transactionDetailsArrow;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static TransactionsFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand, so bind always receives the layout's own root.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.transactions_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransactionsFilterBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so the message after the block can name it.
        int id;
        missingId: {
            // The three toggle buttons are checked first, so a missing button is reported ahead of
            // any missing date view.
            id = R.id.btn_txn_type_all;
            ToggleButton btnTxnTypeAll = ViewBindings.findChildViewById(rootView, id);
            if (btnTxnTypeAll == null) {
                break missingId;
            }

            id = R.id.btn_txn_type_in;
            ToggleButton btnTxnTypeIn = ViewBindings.findChildViewById(rootView, id);
            if (btnTxnTypeIn == null) {
                break missingId;
            }

            id = R.id.btn_txn_type_out;
            ToggleButton btnTxnTypeOut = ViewBindings.findChildViewById(rootView, id);
            if (btnTxnTypeOut == null) {
                break missingId;
            }

            id = R.id.date;
            AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.date_filter;
            LinearLayoutCompat dateFilter = ViewBindings.findChildViewById(rootView, id);
            if (dateFilter == null) {
                break missingId;
            }

            id = R.id.date_tv;
            AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.toggle_txn_type;
            MaterialButtonToggleGroup toggleTxnType = ViewBindings.findChildViewById(rootView, id);
            if (toggleTxnType == null) {
                break missingId;
            }

            id = R.id.transaction_details_arrow;
            AppCompatImageView transactionDetailsArrow = ViewBindings.findChildViewById(rootView, id);
            if (transactionDetailsArrow == null) {
                break missingId;
            }

            // Reached only when all eight lookups have succeeded; the cast requires the root to be
            // a LinearLayoutCompat.
            return new TransactionsFilterBinding((LinearLayoutCompat) rootView, btnTxnTypeAll,
                    btnTxnTypeIn, btnTxnTypeOut, date, dateFilter, dateText, toggleTxnType,
                    transactionDetailsArrow);
        }
        // Turns the failing id into its resource name for the message, so the exception identifies
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
