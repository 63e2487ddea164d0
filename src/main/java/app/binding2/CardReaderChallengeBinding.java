/*
 * Binds a card-reader passcode screen whose root is a StatefulFrameLayout and gives typed access
 * to its toolbar, scrollable content, passcode field, instructions and action button. bind looks
 * up each required child by id in a fixed order and throws naming the first one it cannot find.
 * The loading overlay is an included layout, so it gets its own nested binding instead of a plain
 * view reference. The root view is stored twice, as root and as statefulLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TextField;
import uk.co.zaldarix.mobile.core.design.Toolbar;
import uk.co.zaldarix.mobile.ui.widget.TextBulletListView;

public final class CardReaderChallengeBinding implements ViewBinding {
    /**
     * Same object as statefulLayout, because bind sets both from the view passed to it.
     */
    @NonNull
    public final StatefulFrameLayout root;

    /** A view group for card reader passcode. */
    @NonNull
    public final LinearLayoutCompat challengeView;

    /** A layout for card reader passcode input. */
    @NonNull
    public final TextField passcodeField;

    /** Card reader heading. */
    @NonNull
    public final TextView heading;

    /** A list of instructions for the card reader. */
    @NonNull
    public final TextBulletListView instructions;

    /** Loading Overlay. */
    @NonNull
    public final ProgressOverlayBinding loadingOverlay;

    /** Layout that hold the views that can be scrolled. */
    @NonNull
    public final NestedScrollView scrollLayout;

    /** Primary action button. */
    @NonNull
    public final PrimaryButton primaryButton;

    /** Card reader body content. */
    @NonNull
    public final ConstraintLayout screenContent;

    /** Root class layout. */
    @NonNull
    public final StatefulFrameLayout statefulLayout;

    /** Toolbar. */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Only stores the references. bind passes the root view as both the first and the tenth
     * argument.
     */
    public CardReaderChallengeBinding(@NonNull StatefulFrameLayout root,
                                      @NonNull LinearLayoutCompat challengeView,
                                      @NonNull TextField passcodeField,
                                      @NonNull TextView heading,
                                      @NonNull TextBulletListView instructions,
                                      @NonNull ProgressOverlayBinding loadingOverlay,
                                      @NonNull NestedScrollView scrollLayout,
                                      @NonNull PrimaryButton primaryButton,
                                      @NonNull ConstraintLayout screenContent,
                                      @NonNull StatefulFrameLayout statefulLayout,
                                      @NonNull Toolbar toolbar) {
        this.root = root;
        this.challengeView = challengeView;
        this.passcodeField = passcodeField;
        this.heading = heading;
        this.instructions = instructions;
        this.loadingOverlay = loadingOverlay;
        this.scrollLayout = scrollLayout;
        this.primaryButton = primaryButton;
        this.screenContent = screenContent;
        this.statefulLayout = statefulLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public StatefulFrameLayout getRoot() {
        return root;
    }

    /**
     * Builds the binding from a view tree that is already inflated. Unlike the sibling bindings,
     * the stateful layout is not searched for among the children: it is rootView itself, cast just
     * before the toolbar lookup, so a root of the wrong type throws ClassCastException there
     * rather than a missing-id error.
     */
    @NonNull
    public static CardReaderChallengeBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the throw below can report the id of the lookup that
        // failed.
        int id;
        missingId: {
            id = R.id.card_reader_challenge_view;
            LinearLayoutCompat challengeView = ViewBindings.findChildViewById(rootView, id);
            if (challengeView == null) {
                break missingId;
            }

            id = R.id.card_reader_enter_passcode_layout;
            TextField passcodeField = ViewBindings.findChildViewById(rootView, id);
            if (passcodeField == null) {
                break missingId;
            }

            id = R.id.card_reader_heading;
            TextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            id = R.id.card_reader_instructions;
            TextBulletListView instructions = ViewBindings.findChildViewById(rootView, id);
            if (instructions == null) {
                break missingId;
            }

            // The overlay is fetched as a plain View because it is handed to
            // ProgressOverlayBinding.bind, which builds a nested binding over it. That nested bind
            // runs at once, before the scroll, button, content and toolbar lookups, so any failure
            // it raises comes out ahead of theirs.
            id = R.id.loading_overlay;
            View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }
            ProgressOverlayBinding binding2 = ProgressOverlayBinding.bind(loadingOverlay);

            id = R.id.nested_scroll;
            NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollLayout == null) {
                break missingId;
            }

            id = R.id.primary_button;
            PrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.screen_content;
            ConstraintLayout screenContent = ViewBindings.findChildViewById(rootView, id);
            if (screenContent == null) {
                break missingId;
            }

            // Taken from rootView with no lookup, so it cannot be missing, and root and
            // statefulLayout end up as one view.
            StatefulFrameLayout statefulLayout = (StatefulFrameLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // statefulLayout fills both the root slot and the statefulLayout slot. binding2 is the
            // nested overlay binding, not the overlay view.
            return new CardReaderChallengeBinding(statefulLayout, challengeView, passcodeField, heading, instructions,
                    binding2, scrollLayout, primaryButton, screenContent, statefulLayout, toolbar);
        }
        // Reached only through a break. For example, if R.id.primary_button is absent while the
        // earlier lookups succeed, id holds R.id.primary_button and the message ends with that
        // id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
