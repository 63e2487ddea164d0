/*
 * Binds a menu list screen whose root is a LinearLayout. bind looks up the app bar, divider,
 * RecyclerView, stateful layout and toolbar by id, in that order, and builds an instance only when
 * all five exist. A missing view ends the search and raises NullPointerException naming that id.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class MenusBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Bound from the plain divider id, whereas the existing-payee binding fills a field of the
     * same name from a different id.
     */
    @NonNull
    public final MaterialDivider divider;

    /**
     * Only located by this class; nothing here attaches an adapter to it.
     */
    @NonNull
    public final RecyclerView menusRecycleView;

    @NonNull
    public final StatefulFrameLayout statefulLayout;

    @NonNull
    public final Toolbar toolbar;

    public MenusBinding2(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
                         @NonNull MaterialDivider divider, @NonNull RecyclerView menusRecycleView,
                         @NonNull StatefulFrameLayout statefulLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.divider = divider;
        this.menusRecycleView = menusRecycleView;
        this.statefulLayout = statefulLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * For example, if the app bar and divider are present but menus_recycle_view is not, id holds
     * that id when the break fires. The stateful layout and toolbar are then never looked up, and
     * the error names menus_recycle_view.
     */
    @NonNull
    public static MenusBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = R.id.app_bar_layout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout == null) {
            break missingId;
        }

        id = R.id.divider;
        MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            break missingId;
        }

        id = R.id.menus_recycle_view;
        RecyclerView menusRecycleView = ViewBindings.findChildViewById(rootView, id);
        if (menusRecycleView == null) {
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

        // Requires the layout root to be a LinearLayout, otherwise this cast throws
        // ClassCastException.
        return new MenusBinding2((LinearLayout) rootView, appBarLayout, divider, menusRecycleView,
                statefulLayout, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
