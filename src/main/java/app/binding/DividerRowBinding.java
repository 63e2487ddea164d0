/*
 * Binds a row whose root is a ConstraintLayout holding a divider, a Group, an icon and a label.
 * bind first casts the root. It then looks up the four children in order and stops at the first
 * one missing with a NullPointerException naming that ID. The root is passed twice, so root and
 * container are one view. There is no inflate, so the row is bound from a view that already
 * exists, as CardContentBinding does for its header row.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import co.uk.Nationwide.Mobile.R;

public final class DividerRowBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout root;

    /**
     * container is the same object as root, so changing one changes the other.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout container;

    @androidx.annotation.NonNull
    public final MaterialDivider divider;

    /**
     * A ConstraintLayout Group holds no children of its own. Its visibility and elevation are
     * applied to the views it references.
     */
    @androidx.annotation.NonNull
    public final Group group;

    @androidx.annotation.NonNull
    public final AppCompatImageView icon;

    @androidx.annotation.NonNull
    public final TextView label;

    public DividerRowBinding(
            @androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull ConstraintLayout container,
            @androidx.annotation.NonNull MaterialDivider viewRowDivider,
            @androidx.annotation.NonNull Group groupContent,
            @androidx.annotation.NonNull AppCompatImageView viewRowIcon,
            @androidx.annotation.NonNull TextView viewRowLabel) {
        this.root = rootView;
        this.container = container;
        this.divider = viewRowDivider;
        this.group = groupContent;
        this.icon = viewRowIcon;
        this.label = viewRowLabel;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    // The names AccountTile reads these views by.
    @androidx.annotation.NonNull public Group getCtaGroup() { return group; }
    @androidx.annotation.NonNull public TextView getCtaText() { return label; }
    /**
     * Returns the row's root, so hiding this section hides the whole row, divider included.
     */
    @androidx.annotation.NonNull public ConstraintLayout getBottomCtaSection() { return container; }

    @androidx.annotation.NonNull
    public static DividerRowBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The cast comes before any lookup, so a root of the wrong class fails with
        // ClassCastException even if every child exists.
        ConstraintLayout currentRoot = (ConstraintLayout) rootView;
        id = R.id.rowDivider;
        MaterialDivider viewRowDivider = ViewBindings.findChildViewById(rootView, id);
        if (viewRowDivider != null) {
            id = R.id.rowGroup;
            Group groupContent = ViewBindings.findChildViewById(rootView, id);
            if (groupContent != null) {
                id = R.id.rowIcon;
                AppCompatImageView viewRowIcon = ViewBindings.findChildViewById(rootView, id);
                if (viewRowIcon != null) {
                    id = R.id.rowLabel;
                    TextView viewRowLabel = ViewBindings.findChildViewById(rootView, id);
                    if (viewRowLabel != null) {
                        return new DividerRowBinding(
                                currentRoot,
                                currentRoot,
                                viewRowDivider,
                                groupContent,
                                viewRowIcon,
                                viewRowLabel);
                    }
                }
            }
        }
        // id names the first of rowDivider, rowGroup, rowIcon and rowLabel that was not found; any
        // later ones are not checked.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
