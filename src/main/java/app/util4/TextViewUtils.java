/*
 * Static UI helpers: one sets a TextView's typeface from a font named in a styled attribute, one
 * counts emoji in short messages made only of emoji, and one starts an endless spin on an
 * ImageView. Each method stands alone and keeps no state.
 */
package app.util4;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.logging2.EvdeDexLog;

public class TextViewUtils {

    public static final String TAG = "c";

    public static void applyCustomFont(TextView customFontTextView, Context context, AttributeSet attrs, int[] styleable, int titleAttrIndex) {
        // The TypedArray is recycled in the finally block even if reading the attribute throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes (attrs, styleable, 0, 0);
        String customFont = "";
        try {
            // getString returns null when the attribute is not set; TextUtils.isEmpty below treats
            // that like an empty name.
            customFont = typedArray.getString(titleAttrIndex);
        } finally {
            typedArray.recycle ();
        }
        // In the layout editor's preview mode no font is loaded.
        if (!customFontTextView.isInEditMode()) {
            if (!TextUtils.isEmpty(customFont)) {
                try {
                    Typeface tf;
                    // A name containing a dot, such as "fonts/body.ttf", is loaded as an asset
                    // file; a name without one, such as "sans-serif-medium", is taken as a family
                    // name with the view's current style.
                    if (customFont.toLowerCase().contains(".")) {
                        tf = Typeface.createFromAsset(context.getAssets(), customFont);
                    } else {
                        tf = Typeface.create(customFont, customFontTextView.getTypeface().getStyle());
                    }
                    customFontTextView.setTypeface(tf, customFontTextView.getTypeface().getStyle());
                } catch (Exception ex) {
                    EvdeDexLog.instance.warning(TAG, "applyCustomFont: Error setting custom font: " + customFont, ex);
                }
            }
        }
    }

    /**
     * Length counts UTF-16 units, so a message of two emoji that each take a surrogate pair has
     * length 4 and passes, while three such emoji have length 6 and return 0.
     */
    public static int countEmoji(final String message) {
        final int length = message.length();

        // only emoji-only messages shorter than 5 chars are counted
        if (isEmoji(message) && length < 5) {

            int count = 0;

            for(int i=0 ;i<length; i++) {
                // A lone surrogate never matches the pattern, so an emoji stored as a pair fails
                // here and is counted by the next branch. In the length-4 example, i=0 pairs,
                // jumps to 2, then 2 pairs again, giving 2.
                if(isEmoji(message.charAt(i) + "")) {
                    count++;
                } else if(i< length-1 && Character.isSurrogatePair(message.charAt(i),message.charAt(i+1))) {
                    i++; // continue after Emoji
                    count++;
                }
            }

            return count;
        }

        return 0;
    }

    /**
     * True only when the whole string is one or more of the listed sequences; the empty string
     * gives false. The pattern is compiled again on every call.
     */
    public static boolean isEmoji (final String message) {
        return message.matches("(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|" +
                "[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|" +
                "[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|" +
                "[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|" +
                "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|" +
                "[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|" +
                "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|" +
                "[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|" +
                "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|" +
                "[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|" +
                "[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)+");
    }

    public static void startSpinning(final ImageView imageView, final @DrawableRes int imageIconRes) {
        // It turns a full circle around the view's own center, once a second, at constant speed,
        // repeating until cleared.
        RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        // The image is set before the animation starts, so the new drawable is what spins.
        imageView.setImageResource(imageIconRes);
        imageView.startAnimation(rotateAnimation);
    }
}
