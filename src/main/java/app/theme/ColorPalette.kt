package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The colours a theme gives its screens (read through ColorTokens). A palette either names each
 * token itself (PaletteColors) or sets the swatches that the light design system numbers, and the
 * tokens are then taken from those swatches (DefaultColors). A swatch it leaves unset is unspecified.
 */
interface ColorPalette {
    val swatch02: Color get() = Color.Unspecified
    val swatch03: Color get() = Color.Unspecified
    val swatch07: Color get() = Color.Unspecified
    val swatch08: Color get() = Color.Unspecified
    val swatch11: Color get() = Color.Unspecified
    val swatch12: Color get() = Color.Unspecified
    val swatch13: Color get() = Color.Unspecified
    val swatch14: Color get() = Color.Unspecified
    val swatch16: Color get() = Color.Unspecified
    val swatch17: Color get() = Color.Unspecified
    val swatch18: Color get() = Color.Unspecified
    val swatch19: Color get() = Color.Unspecified
    val swatch20: Color get() = Color.Unspecified
    val swatch21: Color get() = Color.Unspecified
    val swatch22: Color get() = Color.Unspecified
    val swatch23: Color get() = Color.Unspecified
    val swatch24: Color get() = Color.Unspecified
    val swatch25: Color get() = Color.Unspecified
    val swatch26: Color get() = Color.Unspecified
    val swatch27: Color get() = Color.Unspecified
    val swatch28: Color get() = Color.Unspecified
    val swatch29: Color get() = Color.Unspecified
    val swatch30: Color get() = Color.Unspecified
    val swatch31: Color get() = Color.Unspecified
    val swatch33: Color get() = Color.Unspecified
    val swatch35: Color get() = Color.Unspecified
    val swatch36: Color get() = Color.Unspecified
    val swatch38: Color get() = Color.Unspecified
    val swatch40: Color get() = Color.Unspecified
    val swatch41: Color get() = Color.Unspecified
    val swatch42: Color get() = Color.Unspecified
    val swatch50: Color get() = Color.Unspecified

    val brandAccent: Color get() = swatch07
    val brandBackground: Color get() = swatch02
    val brandBackgroundMid: Color get() = swatch03
    val brandBackgroundSecondary: Color get() = swatch11
    val brandBorder: Color get() = swatch14
    val brandPromptHero: Color get() = swatch50
    val feedbackFeedback: Color get() = swatch26
    val feedbackFeedbackWeak: Color get() = swatch29
    val informationInformation: Color get() = swatch08
    val informationInformationWeak: Color get() = swatch41
    val negativeNegative: Color get() = swatch33
    val negativeNegativeWeak: Color get() = swatch35
    val neutralBackground: Color get() = swatch13
    val neutralBackgroundDisabled: Color get() = swatch16
    val neutralBackgroundDisabledWeak: Color get() = swatch17
    val neutralBackgroundInactive: Color get() = swatch18
    val neutralBackgroundInactiveStrong: Color get() = swatch19
    val neutralBackgroundMid: Color get() = swatch12
    val neutralBorder: Color get() = swatch21
    val neutralBorderWeak: Color get() = swatch42
    val palettePlaqueBlue10: Color get() = swatch31
    val positivePositive: Color get() = swatch36
    val positivePositiveWeak: Color get() = swatch38
    val textDisabled: Color get() = swatch25
    val textInactive: Color get() = swatch20
    val textInteraction: Color get() = swatch30
    val textReverse: Color get() = swatch27
    val textReverseWeak: Color get() = swatch28
    val textStrong: Color get() = swatch23
    val textText: Color get() = swatch22
    val textWeak: Color get() = swatch24
    val warningWarningWeak: Color get() = swatch40
}
