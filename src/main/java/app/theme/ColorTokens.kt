/*
 * Gives composables one named entry point per palette colour, each resolved at read time from
 * whichever ColorPalette localColors currently holds. Every property getter reads
 * localColors.current, and the getX() functions, the text-field functions and the bare X()
 * functions all delegate to those properties, so a palette supplied higher in the tree reaches
 * every form at once. Because localColors is a static composition local, providing a different
 * palette recomposes the whole subtree under that provider rather than only the readers. All
 * members must be called inside composition, since they read a composition local.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * Holds no state of its own: the same token read under two different palette providers returns two
 * different colours.
 */
object ColorTokens {

    val textReverse: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.textReverse

    val textReverseWeak: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.textReverseWeak

    val textStrong: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.textStrong

    val textText: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.textText

    val textWeak: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.textWeak

    /**
     * warningWarningWeak is the only warning token read here, and it has no getX() or text-field
     * form.
     */
    val warningWarningWeak: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.warningWarningWeak

    val brandAccent: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.brandAccent

    val brandBackground: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.brandBackground

    val brandBackgroundMid: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.brandBackgroundMid

    val brandBackgroundSecondary: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.brandBackgroundSecondary

    val brandBorder: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.brandBorder

    val brandPromptHero: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.brandPromptHero

    val feedbackFeedback: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.feedbackFeedback

    val feedbackFeedbackWeak: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.feedbackFeedbackWeak

    val informationInformation: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.informationInformation

    val informationInformationWeak: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.informationInformationWeak

    /**
     * negativeNegative and negativeNegativeWeak also feed getBorderError and getContainerError
     * further down, so a palette change to either restyles those too.
     */
    val negativeNegative: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.negativeNegative

    val negativeNegativeWeak: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.negativeNegativeWeak

    val neutralBackground: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.neutralBackground

    val neutralBackgroundDisabled: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.neutralBackgroundDisabled

    val neutralBackgroundDisabledWeak: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.neutralBackgroundDisabledWeak

    val neutralBackgroundInactive: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.neutralBackgroundInactive

    val neutralBackgroundInactiveStrong: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.neutralBackgroundInactiveStrong

    val neutralBackgroundMid: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.neutralBackgroundMid

    /**
     * neutralBorder doubles as getBorderDefault, just as neutralBackground doubles as
     * getContainerBackground.
     */
    val neutralBorder: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.neutralBorder

    val neutralBorderWeak: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.neutralBorderWeak

    val palettePlaqueBlue10: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.palettePlaqueBlue10

    val positivePositive: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.positivePositive

    val positivePositiveWeak: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.positivePositiveWeak

    val textDisabled: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.textDisabled

    val textInactive: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.textInactive

    val textInteraction: Color
        @Composable
        @ReadOnlyComposable
        get() = localColors.current.textInteraction

    /** The weak text colour, under the name that detail rows give their hint labels. */
    val textHint: Color
        /**
         * Delegates to textWeak rather than to localColors directly, so it can never differ from
         * textWeak under any palette.
         */
        @Composable
        @ReadOnlyComposable
        get() = textWeak

    // The same tokens in the other forms that callers read them by: ColorTokens.instance,
    // getX() and X().
    val instance: ColorTokens get() = this

    @Composable @ReadOnlyComposable @JvmName("brandAccentOf") fun getBrandAccent(): Color = brandAccent
    @Composable @ReadOnlyComposable @JvmName("brandBackgroundOf") fun getBrandBackground(): Color = brandBackground
    @Composable @ReadOnlyComposable @JvmName("feedbackFeedbackOf") fun getFeedbackFeedback(): Color = feedbackFeedback
    @Composable @ReadOnlyComposable @JvmName("negativeNegativeOf") fun getNegativeNegative(): Color = negativeNegative
    @Composable @ReadOnlyComposable @JvmName("neutralBackgroundOf") fun getNeutralBackground(): Color = neutralBackground
    @Composable @ReadOnlyComposable @JvmName("neutralBackgroundInactiveOf") fun getNeutralBackgroundInactive(): Color = neutralBackgroundInactive
    @Composable @ReadOnlyComposable @JvmName("neutralBorderOf") fun getNeutralBorder(): Color = neutralBorder
    @Composable @ReadOnlyComposable @JvmName("neutralBorderWeakOf") fun getNeutralBorderWeak(): Color = neutralBorderWeak
    @Composable @ReadOnlyComposable @JvmName("palettePlaqueBlue10Of") fun getPalettePlaqueBlue10(): Color = palettePlaqueBlue10
    @Composable @ReadOnlyComposable @JvmName("textDisabledOf") fun getTextDisabled(): Color = textDisabled
    @Composable @ReadOnlyComposable @JvmName("textInactiveOf") fun getTextInactive(): Color = textInactive
    @Composable @ReadOnlyComposable @JvmName("textInteractionOf") fun getTextInteraction(): Color = textInteraction
    @Composable @ReadOnlyComposable @JvmName("textReverseOf") fun getTextReverse(): Color = textReverse
    @Composable @ReadOnlyComposable @JvmName("textReverseWeakOf") fun getTextReverseWeak(): Color = textReverseWeak
    @Composable @ReadOnlyComposable @JvmName("textStrongOf") fun getTextStrong(): Color = textStrong
    @Composable @ReadOnlyComposable @JvmName("textTextOf") fun getTextText(): Color = textText
    /**
     * Only these seventeen tokens have a getX() form; the remaining palette properties, such as
     * warningWarningWeak and brandPromptHero, are reachable only as properties.
     */
    @Composable @ReadOnlyComposable @JvmName("textWeakOf") fun getTextWeak(): Color = textWeak

    // Text-field container and border tokens, drawn from the palette above.
    @Composable @ReadOnlyComposable fun getContainerBackground(): Color = neutralBackground
    @Composable @ReadOnlyComposable fun getContainerError(): Color = negativeNegativeWeak
    @Composable @ReadOnlyComposable fun getContainerDisabled(): Color = neutralBackgroundDisabled
    @Composable @ReadOnlyComposable fun getBorderDefault(): Color = neutralBorder
    /**
     * Focus follows textInteraction, so restyling interactive text also recolours focused borders.
     */
    @Composable @ReadOnlyComposable fun getBorderFocused(): Color = textInteraction
    @Composable @ReadOnlyComposable fun getBorderError(): Color = negativeNegative

    @Composable @ReadOnlyComposable fun neutralBackground(): Color = neutralBackground
    @Composable @ReadOnlyComposable fun neutralBorderWeak(): Color = neutralBorderWeak
    @Composable @ReadOnlyComposable fun textStrong(): Color = textStrong
    @Composable @ReadOnlyComposable fun textText(): Color = textText
}
