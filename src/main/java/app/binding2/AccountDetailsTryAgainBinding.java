/*
 * Gives typed access to a try-again layout rooted in a LinearLayout, with a button and a message
 * view. inflate builds the tree from the layout resource, optionally attaches it, then passes it
 * to bind. bind looks up each required child by ID and either returns a binding or throws naming
 * the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;

/**
 * A view binding of the R.layout.account_details_try_again layout file.
 */
public final class AccountDetailsTryAgainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TertiaryButton tryAgainButton;
    @NonNull
    public final MessageView tryAgainMessageView;

    public AccountDetailsTryAgainBinding(@NonNull LinearLayout root, @NonNull TertiaryButton tryAgainButton,
                                          @NonNull MessageView tryAgainMessageView) {
        this.root = root;
        this.tryAgainButton = tryAgainButton;
        this.tryAgainMessageView = tryAgainMessageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AccountDetailsTryAgainBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent.
        // When attachToParent is true, parent must be non-null, since addView is then called on
        // it.
        View root = inflater.inflate(R.layout.account_details_try_again, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AccountDetailsTryAgainBinding.bind(root);
    }

    @NonNull
    public static AccountDetailsTryAgainBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the view that was not found.
        missingId: {
            id = R.id.try_again;
            TertiaryButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainButton == null) {
                break missingId;
            }

            id = R.id.try_again_message_view;
            MessageView tryAgainMessageView = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainMessageView == null) {
                break missingId;
            }

            return new AccountDetailsTryAgainBinding((LinearLayout) rootView, tryAgainButton,
                    tryAgainMessageView);
        }
        // getResourceName turns the numeric ID into its package:type/entry name. For example, when
        // the button is absent this gives <package>:id/try_again.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
