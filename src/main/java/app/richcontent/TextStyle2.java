package app.richcontent;

import android.graphics.Color;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The "style" object of a structured-content element: text, background and border colours
 * ("#rrggbb" and the other forms that Color.parseColor reads) and a border radius. A missing or
 * unreadable value is null, so the renderer keeps its default.
 */
public class TextStyle2 {
    @Nullable
    public final Integer color;
    @Nullable
    public final Integer backgroundColor;
    @Nullable
    public final Integer borderColor;
    @Nullable
    public final Integer borderRadius;

    public TextStyle2(@Nullable JSONObject style) {
        color = parseColor(style, "color");
        backgroundColor = parseColor(style, "background-color");
        borderColor = parseColor(style, "border-color");
        borderRadius = style != null && style.has("border-radius") ? style.optInt("border-radius") : null;
    }

    @Nullable
    private static Integer parseColor(@Nullable JSONObject style, String key) {
        String value = style == null ? "" : style.optString(key);
        if (value.isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Nullable
    public Integer getColor() {
        return color;
    }

    @Nullable
    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    @Nullable
    public Integer getBorderColor() {
        return borderColor;
    }

    @Nullable
    public Integer getBorderRadius() {
        return borderRadius;
    }
}
