/*
 * Holds typed references to the views of an info screen whose root is a LinearLayout: a config
 * table, a copy button, and text views for login count, stubbed state, version and device details.
 * The static bind method looks up each child by ID below a given root and stops at the first one
 * it cannot find. It then either builds an instance holding all of them or throws, naming the
 * absent ID. Fields are final, so an instance never changes after bind returns it.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class AppInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TableLayout configTable;

    @NonNull
    public final TextView loginCountText;

    @NonNull
    public final TextView stubbedText;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final Button copyButton;

    @NonNull
    public final TextView manufacturerText;

    @NonNull
    public final TextView modelText;

    @NonNull
    public final TextView osVersionText;

    @NonNull
    public final TextView platformText;

    public AppInfoBinding(@NonNull LinearLayout rootLayout, @NonNull TableLayout configTable,
            @NonNull TextView loginCountText, @NonNull TextView stubbedText,
            @NonNull TextView versionText, @NonNull Button copyButton,
            @NonNull TextView manufacturerText, @NonNull TextView modelText,
            @NonNull TextView osVersionText, @NonNull TextView platformText) {
        this.rootLayout = rootLayout;
        this.configTable = configTable;
        this.loginCountText = loginCountText;
        this.stubbedText = stubbedText;
        this.versionText = versionText;
        this.copyButton = copyButton;
        this.manufacturerText = manufacturerText;
        this.modelText = modelText;
        this.osVersionText = osVersionText;
        this.platformText = platformText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Pass the inflated root of the matching layout, not its parent. The lookups search below the
     * given view, and that same view is cast to LinearLayout.
     */
    @NonNull
    public static AppInfoBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below; reaching the
        // return means all nine children were found.
        missingId: {
            id = R.id.app_config_table;
            // If the view under this ID is of another class, the cast throws ClassCastException
            // instead of taking the missing-view path.
            TableLayout configTable = (TableLayout) ViewBindings.findChildViewById(view, id);
            if (configTable == null) {
                break missingId;
            }

            id = R.id.app_login_count;
            TextView loginCountText = (TextView) ViewBindings.findChildViewById(view, id);
            if (loginCountText == null) {
                break missingId;
            }

            id = R.id.app_stubbed;
            TextView stubbedText = (TextView) ViewBindings.findChildViewById(view, id);
            if (stubbedText == null) {
                break missingId;
            }

            id = R.id.app_version;
            TextView versionText = (TextView) ViewBindings.findChildViewById(view, id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.copy_to_clipboard_button;
            Button copyButton = (Button) ViewBindings.findChildViewById(view, id);
            if (copyButton == null) {
                break missingId;
            }

            id = R.id.manufacturer;
            TextView manufacturerText = (TextView) ViewBindings.findChildViewById(view, id);
            if (manufacturerText == null) {
                break missingId;
            }

            id = R.id.model;
            TextView modelText = (TextView) ViewBindings.findChildViewById(view, id);
            if (modelText == null) {
                break missingId;
            }

            id = R.id.os_version;
            TextView osVersionText = (TextView) ViewBindings.findChildViewById(view, id);
            if (osVersionText == null) {
                break missingId;
            }

            id = R.id.platorm;
            TextView platformText = (TextView) ViewBindings.findChildViewById(view, id);
            if (platformText == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed, so a missing child is reported
            // before a root of the wrong type would be.
            return new AppInfoBinding((LinearLayout) view, configTable, loginCountText, stubbedText,
                    versionText, copyButton, manufacturerText, modelText, osVersionText,
                    platformText);
        }
        // For example, if app_config_table is found but app_login_count is not, id still holds
        // R.id.app_login_count here. getResourceName turns that int into its package-qualified
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
