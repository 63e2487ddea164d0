package app.tint;

import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Applies the theme's colour resources to views: the text colour and the link colour of a text
 * view.
 */
public final class ThemeTinter {

    private ThemeTinter() {
    }

    public static void applyTextColor(TextView view, @ColorRes int colorRes) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    public static void applyLinkColor(TextView view, @ColorRes int colorRes) {
        view.setLinkTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }
}
