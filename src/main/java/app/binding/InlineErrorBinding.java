/*
 * Binds the inline_error views into a parent view. inflate adds the layout's contents to the given
 * parent and then binds the parent itself, so root is that parent, not a view defined by this
 * layout. bind needs three children, found in order. The first one absent raises a
 * NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class InlineErrorBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final View root;

    /**
     * The divider is typed as a plain View, so any view class with this ID is accepted.
     */
    @androidx.annotation.NonNull
    public final View divider;

    @androidx.annotation.NonNull
    public final TextView message;

    @androidx.annotation.NonNull
    public final ConstraintLayout content;

    public InlineErrorBinding(
            @androidx.annotation.NonNull View rootView,
            @androidx.annotation.NonNull View viewErrorDivider,
            @androidx.annotation.NonNull TextView viewErrorMessage,
            @androidx.annotation.NonNull ConstraintLayout viewErrorContent) {
        this.root = rootView;
        this.divider = viewErrorDivider;
        this.message = viewErrorMessage;
        this.content = viewErrorContent;
    }

    @Override
    @androidx.annotation.NonNull
    public View getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static InlineErrorBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.NonNull ViewGroup parent) {
        // An explicit check is needed because inflating with a null parent would not attach
        // anything, and bind must then search the parent for the new children.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the non-null parent and returns the parent. The
        // result is ignored because bind is called on parent directly.
        inflater.inflate(R.layout.inline_error, parent);
        return bind(parent);
    }

    @androidx.annotation.NonNull
    public static InlineErrorBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        id = R.id.errorDivider;
        View viewErrorDivider = ViewBindings.findChildViewById(rootView, id);
        if (viewErrorDivider != null) {
            id = R.id.errorMessage;
            TextView viewErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (viewErrorMessage != null) {
                id = R.id.errorContent;
                ConstraintLayout viewErrorContent = ViewBindings.findChildViewById(rootView, id);
                if (viewErrorContent != null) {
                    return new InlineErrorBinding(
                            rootView,
                            viewErrorDivider,
                            viewErrorMessage,
                            viewErrorContent);
                }
            }
        }
        // Resolves the integer ID of the first child not found into its resource name for the
        // message.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
