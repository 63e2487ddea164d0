/*
 * Wraps a screen whose root is a CoordinatorLayout and hands out typed references to sixteen of
 * its descendants, each found by resource id. Callers get an instance through bind, which looks up
 * every view once, in a fixed order, and either builds the binding or throws naming the first id
 * it could not find. After that the binding only holds references: every field is final, getRoot
 * exposes the outer layout, and two extra getters return the content layout and the talk-us row
 * under other names. Instances share no state, and each bind call does its own lookups.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import uk.co.zaldarix.mobile.core.design.TertiaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class BririDorBinding implements ViewBinding {
    /**
     * Outermost view of the bound layout. bind sets it by casting the view it was given, so it is
     * the same object the caller passed in.
     */
    @NonNull
    public final CoordinatorLayout root;

    /** App bar with collapsing toolbar. */
    @NonNull
    public final AppBarLayout appBar;

    /** Container for screen content. */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /** Linear layout that contains the cancel and accept button. */
    @NonNull
    public final LinearLayout ctaButtonsLayout;

    /** Divider above Talk Us Row View. */
    @NonNull
    public final MaterialDivider talkUsTopDivider;

    /** Divider below Talk Us Row View. */
    @NonNull
    public final MaterialDivider talkUsBottomDivider;

    /** Accept button. */
    @NonNull
    public final TertiaryButton acceptButton;

    /** Cancel button. */
    @NonNull
    public final PrimaryButton cancelButton;

    /** Scrollable layout wrapping the screen content. */
    @NonNull
    public final NestedScrollView contentLayout;

    /** Scam challenge image. */
    @NonNull
    public final AppCompatImageView image;

    /** Scam challenge message. */
    @NonNull
    public final MessageView messageView;

    /** Scam challenge note. */
    @NonNull
    public final TextView note;

    /** Talk to us now TableRow View. */
    @NonNull
    public final TableRow talkUsRow;

    /** Title text for screen. */
    @NonNull
    public final TextView title;

    /** Stateful layout class. */
    @NonNull
    public final StatefulFrameLayout statefulLayout;

    /** Header to navigate back and display the title. */
    @NonNull
    public final Toolbar toolbar;

    /** Space below the toolbar. */
    @NonNull
    public final Space toolbarSpace;

    /**
     * Only stores the seventeen references in field order. Nothing here checks them, because the
     * NonNull annotations are not enforced at runtime, so a caller that builds the binding
     * directly instead of through bind must supply real views itself.
     */
    public BririDorBinding(@NonNull CoordinatorLayout root,
                                @NonNull AppBarLayout appBar,
                                @NonNull ConstraintLayout constraintLayout,
                                @NonNull LinearLayout ctaButtonsLayout,
                                @NonNull MaterialDivider talkUsTopDivider,
                                @NonNull MaterialDivider talkUsBottomDivider,
                                @NonNull TertiaryButton acceptButton,
                                @NonNull PrimaryButton cancelButton,
                                @NonNull NestedScrollView contentLayout,
                                @NonNull AppCompatImageView image,
                                @NonNull MessageView messageView,
                                @NonNull TextView note,
                                @NonNull TableRow talkUsRow,
                                @NonNull TextView title,
                                @NonNull StatefulFrameLayout statefulLayout,
                                @NonNull Toolbar toolbar,
                                @NonNull Space toolbarSpace) {
        this.root = root;
        this.appBar = appBar;
        this.constraintLayout = constraintLayout;
        this.ctaButtonsLayout = ctaButtonsLayout;
        this.talkUsTopDivider = talkUsTopDivider;
        this.talkUsBottomDivider = talkUsBottomDivider;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
        this.contentLayout = contentLayout;
        this.image = image;
        this.messageView = messageView;
        this.note = note;
        this.talkUsRow = talkUsRow;
        this.title = title;
        this.statefulLayout = statefulLayout;
        this.toolbar = toolbar;
        this.toolbarSpace = toolbarSpace;
    }

    /**
     * Meets the ViewBinding contract by returning the CoordinatorLayout that bind received, with
     * no lookup or copy.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    // The names BririDorFragment reads these views by.
    @NonNull public NestedScrollView getBririDorContentLayout() { return contentLayout; }
    /**
     * Like the getter above it, this returns the object already held in a field, here talkUsRow,
     * so a change made through either name shows through the other.
     */
    @NonNull public TableRow getBririDorTalkUsRow() { return talkUsRow; }

    /**
     * Looks up each required child of rootView by id in the order below and returns a binding only
     * when all sixteen are present. rootView itself is not looked up but cast to CoordinatorLayout
     * at the end, so a root of another type fails with a ClassCastException only after every
     * lookup has succeeded.
     */
    @NonNull
    public static BririDorBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup just failed and the throw below can name it.
        int id;
        // Each failed lookup breaks out of this block, and the only normal exit is the return at
        // its end, so reaching the throw means a view was missing. Because the checks run one at a
        // time, only the first missing id is reported even when several are absent.
        missingId: {
            // id is reassigned before every lookup to keep it in step with the view being sought.
            // Moving a lookup without its assignment would make the error name the wrong view.
            id = R.id.app_bar_layout;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.constraint_layout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.cta_buttons_layout;
            LinearLayout ctaButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (ctaButtonsLayout == null) {
                break missingId;
            }

            id = R.id.divider_above_talk_us_row;
            MaterialDivider talkUsTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (talkUsTopDivider == null) {
                break missingId;
            }

            id = R.id.divider_below_talk_us_row;
            MaterialDivider talkUsBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (talkUsBottomDivider == null) {
                break missingId;
            }

            id = R.id.scam_challenge_accept_button;
            TertiaryButton acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.scam_challenge_cancel_button;
            PrimaryButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.scam_challenge_content_layout;
            NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.scam_challenge_image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.scam_challenge_message_view;
            MessageView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.scam_challenge_note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.scam_challenge_talk_us_row;
            TableRow talkUsRow = ViewBindings.findChildViewById(rootView, id);
            if (talkUsRow == null) {
                break missingId;
            }

            id = R.id.scam_challenge_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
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

            id = R.id.toolbar_space;
            Space toolbarSpace = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSpace == null) {
                break missingId;
            }

            // All lookups succeeded. The argument order must match the constructor's parameter
            // order exactly, because several neighbours share a type (two MaterialDividers, and
            // note and title are both TextViews), so a swap would still compile.
            return new BririDorBinding((CoordinatorLayout) rootView, appBar, constraintLayout,
                    ctaButtonsLayout, talkUsTopDivider, talkUsBottomDivider, acceptButton, cancelButton,
                    contentLayout, image, messageView, note, talkUsRow, title, statefulLayout, toolbar,
                    toolbarSpace);
        }
        // Reached only through a break. For example, if every view before the toolbar is present
        // but R.id.toolbar is not, id equals R.id.toolbar here and the message is the fixed prefix
        // followed by the full name getResourceName returns for it, in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
