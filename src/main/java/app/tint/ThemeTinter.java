package app.tint;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

/**
 * Applies the theme's colour resources to views: the text, link and hint colours of a text view,
 * a text appearance, the tint of an icon, and a bubble's background and border.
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

    public static void tintText(TextView view, @ColorRes int colorRes) {
        applyTextColor(view, colorRes);
    }

    public static void tintLinks(TextView view, @ColorRes int colorRes) {
        applyLinkColor(view, colorRes);
    }

    public static void applyHintColor(TextView view, @ColorRes int colorRes) {
        view.setHintTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    /** A text view's text colour, an icon's tint; any other view's background colour. */
    public static void applyColor(View view, @ColorRes int colorRes) {
        int color = ContextCompat.getColor(view.getContext(), colorRes);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /** The text appearance first, then the colour, so the colour wins over the style's. */
    public static void applyTextStyle(TextView view, @ColorRes int colorRes, @StyleRes int styleRes) {
        view.setTextAppearance(styleRes);
        applyTextColor(view, colorRes);
    }

    public static void tintWithStyle(View view, @ColorRes int colorRes, @StyleRes int styleRes) {
        if (view instanceof TextView) {
            applyTextStyle((TextView) view, colorRes, styleRes);
        } else {
            applyColor(view, colorRes);
        }
    }

    public static void tintBackground(View view, @ColorRes int colorRes) {
        bubble(view).setColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    public static void tintBackground(View view, @ColorRes int colorRes, @DimenRes int cornerRadiusRes) {
        GradientDrawable background = bubble(view);
        background.setColor(ContextCompat.getColor(view.getContext(), colorRes));
        background.setCornerRadius(view.getResources().getDimension(cornerRadiusRes));
    }

    /** A one-pixel border in the colour. */
    public static void tintBorder(View view, @ColorRes int colorRes) {
        bubble(view).setStroke(1, ContextCompat.getColor(view.getContext(), colorRes));
    }

    /** The view's own shape background, or a new one in its place. */
    private static GradientDrawable bubble(View view) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            return (GradientDrawable) background.mutate();
        }
        GradientDrawable shape = new GradientDrawable();
        view.setBackground(shape);
        return shape;
    }
}
