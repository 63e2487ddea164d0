/*
 * Binds a layout whose ConstraintLayout root holds an app bar, a toolbar, a scroll view, a
 * RecyclerView, two text views, three dividers and a confirm button. The one-argument inflate
 * delegates to the three-argument one with no parent. That version inflates the layout resource,
 * attaches it to the parent only on request, and passes the result to bind. bind resolves the ten
 * child views by id in a fixed order and throws with the first missing view's resource name;
 * otherwise it builds the holder.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class TorroVoBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final PrimaryButton confirmButton;

    @NonNull
    public final MaterialDivider confirmDivider;

    @NonNull
    public final TextView cookieMoreInfo;

    @NonNull
    public final TextView cookiesPrefIntro;

    @NonNull
    public final MaterialDivider cookiesPrefIntroDividerline;

    @NonNull
    public final MaterialDivider divider;

    /**
     * Held as a plain view reference; bind attaches no adapter or layout manager to it.
     */
    @NonNull
    public final RecyclerView rvCookies;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Toolbar toolbar;

    public TorroVoBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppBarLayout appBar,
            @NonNull PrimaryButton confirmButton,
            @NonNull MaterialDivider confirmDivider,
            @NonNull TextView cookieMoreInfo,
            @NonNull TextView cookiesPrefIntro,
            @NonNull MaterialDivider cookiesPrefIntroDividerline,
            @NonNull MaterialDivider divider,
            @NonNull RecyclerView rvCookies,
            @NonNull NestedScrollView scrollView,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.confirmButton = confirmButton;
        this.confirmDivider = confirmDivider;
        this.cookieMoreInfo = cookieMoreInfo;
        this.cookiesPrefIntro = cookiesPrefIntro;
        this.cookiesPrefIntroDividerline = cookiesPrefIntroDividerline;
        this.divider = divider;
        this.rvCookies = rvCookies;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent with attachToParent false, so the inflated root gets no layout params
     * from a parent and is returned detached.
     */
    @NonNull
    public static TorroVoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TorroVoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent, and that view is what reaches bind. Attaching, when asked for, is done by
        // addView below.
        View root = inflater.inflate(R.layout.cookie_preferences_details_fragment, parent, false);
        // attachToParent true with a null parent fails at addView, so a parent must be supplied
        // whenever attaching is requested.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TorroVoBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the failure path knows which lookup returned
        // null.
        int id;
        missingId: {
            // The ten lookups run in this order. For example, if both divider and rv_cookies are
            // missing, divider is reported because it is checked first.
            id = R.id.appbar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.button_confirm;
            PrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.button_confirm_divider;
            MaterialDivider confirmDivider = ViewBindings.findChildViewById(rootView, id);
            if (confirmDivider == null) {
                break missingId;
            }

            id = R.id.cookie_more_info;
            TextView cookieMoreInfo = ViewBindings.findChildViewById(rootView, id);
            if (cookieMoreInfo == null) {
                break missingId;
            }

            id = R.id.cookies_pref_intro;
            TextView cookiesPrefIntro = ViewBindings.findChildViewById(rootView, id);
            if (cookiesPrefIntro == null) {
                break missingId;
            }

            id = R.id.cookies_pref_intro_dividerline;
            MaterialDivider cookiesPrefIntroDividerline = ViewBindings.findChildViewById(rootView, id);
            if (cookiesPrefIntroDividerline == null) {
                break missingId;
            }

            id = R.id.divider;
            MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.rv_cookies;
            RecyclerView rvCookies = ViewBindings.findChildViewById(rootView, id);
            if (rvCookies == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Runs only when all ten lookups have succeeded. The root must be a ConstraintLayout,
            // or this cast throws.
            return new TorroVoBinding((ConstraintLayout) rootView, appBar, confirmButton,
                    confirmDivider, cookieMoreInfo, cookiesPrefIntro, cookiesPrefIntroDividerline,
                    divider, rvCookies, scrollView, toolbar);
        }
        // Converts the id that failed into its resource name so the exception names the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
