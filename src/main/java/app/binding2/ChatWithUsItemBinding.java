/*
 * Wraps a list item layout whose LinearLayout root holds one TableRow; it is created either by
 * inflating the layout or by binding an existing root view.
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

import uk.co.zaldarix.mobile.core.design.TableRow;

public final class ChatWithUsItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TableRow itemRow;

    public ChatWithUsItemBinding(@NonNull LinearLayout rootLayout, @NonNull TableRow itemRow) {
        this.rootLayout = rootLayout;
        this.itemRow = itemRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false, so the returned view is the item root, which bind casts to
     * LinearLayout; passing true would return the parent instead. The parent still supplies layout
     * parameters. If attachToParent is true and parent is null, addView throws
     * NullPointerException.
     */
    @NonNull
    public static ChatWithUsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.transaction_details_chat_with_us_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming item_table_row when that row is absent below rootView.
     */
    @NonNull
    public static ChatWithUsItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.item_table_row;
            TableRow itemRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
            if (itemRow == null) {
                break missingId;
            }

            return new ChatWithUsItemBinding((LinearLayout) rootView, itemRow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
