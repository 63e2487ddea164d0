/*
 * Holds typed references to the views of one screen, resolved once from an already inflated view
 * tree. bind looks up fourteen child views by id in a fixed order and stops at the first one that
 * is absent. Only when all are found does it cast the root to CoordinatorLayout and build the
 * immutable holder. getRoot returns that root to satisfy ViewBinding, so the binding can be used
 * wherever a root view is expected. Besides the constructor, bind is the only way this class
 * offers to create an instance, so the caller must supply the view.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class DailyLimitsBinding implements ViewBinding {

    /**
     * The same view that was passed to bind. Every other field is a view found by id beneath it.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * The lookup result is assigned to this design-module type, so a view of another class under
     * this id fails with ClassCastException rather than the missing-id error.
     */
    @NonNull
    public final PrimaryButton findOutMoreOnlineButton;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView paymentsDailyLimitOnPayees;

    @NonNull
    public final TextView paymentsDailyLimitOnPayeesDescription;

    @NonNull
    public final TextView paymentsDailyLimitsDescription;

    @NonNull
    public final TextView paymentsDailyLimitsPayMore;

    @NonNull
    public final TextView paymentsDailyLimitsPayMoreDescription;

    @NonNull
    public final TextView paymentsDailyLimitsSummary;

    @NonNull
    public final TextView paymentsOverallDailyLimit;

    @NonNull
    public final TextView paymentsOverallDailyLimitDescription;

    @NonNull
    public final TextView paymentsWhatAreDailyLimitsTitle;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores the references exactly as given, with no lookup or null check, so calling it directly
     * skips the checks that bind performs.
     */
    public DailyLimitsBinding(
            @NonNull CoordinatorLayout root,
            @NonNull AppBarLayout appBarLayout,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull PrimaryButton findOutMoreOnlineButton,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull TextView paymentsDailyLimitOnPayees,
            @NonNull TextView paymentsDailyLimitOnPayeesDescription,
            @NonNull TextView paymentsDailyLimitsDescription,
            @NonNull TextView paymentsDailyLimitsPayMore,
            @NonNull TextView paymentsDailyLimitsPayMoreDescription,
            @NonNull TextView paymentsDailyLimitsSummary,
            @NonNull TextView paymentsOverallDailyLimit,
            @NonNull TextView paymentsOverallDailyLimitDescription,
            @NonNull TextView paymentsWhatAreDailyLimitsTitle,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.constraintLayout = constraintLayout;
        this.findOutMoreOnlineButton = findOutMoreOnlineButton;
        this.nestedScrollView = nestedScrollView;
        this.paymentsDailyLimitOnPayees = paymentsDailyLimitOnPayees;
        this.paymentsDailyLimitOnPayeesDescription = paymentsDailyLimitOnPayeesDescription;
        this.paymentsDailyLimitsDescription = paymentsDailyLimitsDescription;
        this.paymentsDailyLimitsPayMore = paymentsDailyLimitsPayMore;
        this.paymentsDailyLimitsPayMoreDescription = paymentsDailyLimitsPayMoreDescription;
        this.paymentsDailyLimitsSummary = paymentsDailyLimitsSummary;
        this.paymentsOverallDailyLimit = paymentsOverallDailyLimit;
        this.paymentsOverallDailyLimitDescription = paymentsOverallDailyLimitDescription;
        this.paymentsWhatAreDailyLimitsTitle = paymentsWhatAreDailyLimitsTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static DailyLimitsBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id of the
        // lookup that failed.
        int id;
        // The labelled block is a single failure exit: each failed lookup breaks out of it, skips
        // the return, and reaches the throw. For example, if app_bar_layout is found but
        // constraint_layout is not, id is R.id.constraint_layout at the break, and the later ids
        // are never looked up.
        missingId: {
            id = R.id.app_bar_layout;
            // findChildViewById returns null when no view beneath rootView has this id. The
            // declared type of the local decides the cast applied to the result.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.constraint_layout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.find_out_more_online_button;
            PrimaryButton findOutMoreOnlineButton = ViewBindings.findChildViewById(rootView, id);
            if (findOutMoreOnlineButton == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.payments_daily_limit_on_payees;
            TextView paymentsDailyLimitOnPayees = ViewBindings.findChildViewById(rootView, id);
            if (paymentsDailyLimitOnPayees == null) {
                break missingId;
            }

            id = R.id.payments_daily_limit_on_payees_description;
            TextView paymentsDailyLimitOnPayeesDescription = ViewBindings.findChildViewById(rootView, id);
            if (paymentsDailyLimitOnPayeesDescription == null) {
                break missingId;
            }

            id = R.id.payments_daily_limits_description;
            TextView paymentsDailyLimitsDescription = ViewBindings.findChildViewById(rootView, id);
            if (paymentsDailyLimitsDescription == null) {
                break missingId;
            }

            id = R.id.payments_daily_limits_pay_more;
            TextView paymentsDailyLimitsPayMore = ViewBindings.findChildViewById(rootView, id);
            if (paymentsDailyLimitsPayMore == null) {
                break missingId;
            }

            id = R.id.payments_daily_limits_pay_more_description;
            TextView paymentsDailyLimitsPayMoreDescription = ViewBindings.findChildViewById(rootView, id);
            if (paymentsDailyLimitsPayMoreDescription == null) {
                break missingId;
            }

            id = R.id.payments_daily_limits_summary;
            TextView paymentsDailyLimitsSummary = ViewBindings.findChildViewById(rootView, id);
            if (paymentsDailyLimitsSummary == null) {
                break missingId;
            }

            id = R.id.payments_overall_daily_limit;
            TextView paymentsOverallDailyLimit = ViewBindings.findChildViewById(rootView, id);
            if (paymentsOverallDailyLimit == null) {
                break missingId;
            }

            id = R.id.payments_overall_daily_limit_description;
            TextView paymentsOverallDailyLimitDescription = ViewBindings.findChildViewById(rootView, id);
            if (paymentsOverallDailyLimitDescription == null) {
                break missingId;
            }

            id = R.id.payments_what_are_daily_limits_title;
            TextView paymentsWhatAreDailyLimitsTitle = ViewBindings.findChildViewById(rootView, id);
            if (paymentsWhatAreDailyLimitsTitle == null) {
                break missingId;
            }

            // toolbar is the last lookup, so a missing toolbar is reported only after all thirteen
            // earlier views have been found.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast runs only after every lookup has succeeded, so a root that is not a
            // CoordinatorLayout throws ClassCastException here instead of the missing-view error.
            return new DailyLimitsBinding((CoordinatorLayout) rootView, appBarLayout,
                    constraintLayout, findOutMoreOnlineButton, nestedScrollView,
                    paymentsDailyLimitOnPayees, paymentsDailyLimitOnPayeesDescription,
                    paymentsDailyLimitsDescription, paymentsDailyLimitsPayMore,
                    paymentsDailyLimitsPayMoreDescription, paymentsDailyLimitsSummary,
                    paymentsOverallDailyLimit, paymentsOverallDailyLimitDescription,
                    paymentsWhatAreDailyLimitsTitle, toolbar);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the view; when only the toolbar is absent, for example, it ends in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so a caller never receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
