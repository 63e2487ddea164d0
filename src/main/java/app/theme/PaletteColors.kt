/*
 * Defines one fixed ColorPalette whose every token is a constant colour built from a Long in ARGB
 * order, where the leading 0xFF alpha makes each fully opaque. Values are set once when the object
 * is first used and never change. Several tokens reuse another token's value or repeat the same
 * literal, so a change to one may need matching changes elsewhere.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object PaletteColors : ColorPalette {

    override val brandAccent: Color = Color(0xFFF9383D)

    override val brandBackground: Color = Color(0xFFFFFFFF)

    override val brandBackgroundMid: Color = Color(0xFF9EBBFF)

    override val brandBackgroundSecondary: Color = Color(0xFFF2E9DB)

    override val brandBorder: Color = Color(0xFFF3F3F5)

    override val brandPromptHero: Color = Color(0xFFF1F5FF)

    override val feedbackFeedback: Color = Color(0xFF759EFF)

    override val feedbackFeedbackWeak: Color = Color(0xFF00004D)

    override val informationInformation: Color = Color(0xFF011546)

    /**
     * Initialised from informationInformation, which is declared just above; object properties
     * initialise in declaration order, so this line, like palettePlaqueBlue10 and textReverse,
     * must stay below it. Changing informationInformation changes all three.
     */
    override val informationInformationWeak: Color = informationInformation

    override val negativeNegative: Color = Color(0xFFE14B53)

    override val negativeNegativeWeak: Color = Color(0xFF340001)

    override val neutralBackground: Color = Color(0xFF00002D)

    /**
     * neutralBorderWeak repeats this literal as a separate constant, so the two only stay equal if
     * edited together.
     */
    override val neutralBackgroundDisabled: Color = Color(0xFF676B78)

    override val neutralBackgroundDisabledWeak: Color = Color(0xFF35394B)

    override val neutralBackgroundInactive: Color = Color(0xFF35394B)

    override val neutralBackgroundInactiveStrong: Color = Color(0xFFE6E6E8)

    /**
     * Same literal as informationInformation but written out, not referenced, so it will not
     * follow a change to that token.
     */
    override val neutralBackgroundMid: Color = Color(0xFF011546)

    override val neutralBorder: Color = Color(0xFFE6E6E8)

    override val neutralBorderWeak: Color = Color(0xFF676B78)

    override val palettePlaqueBlue10: Color = informationInformation

    override val positivePositive: Color = Color(0xFF308D4C)

    override val positivePositiveWeak: Color = Color(0xFF001A00)

    override val textDisabled: Color = Color(0xFFCCD0DA)

    override val textInactive: Color = Color(0xFFB3B9C7)

    /**
     * Same literal as feedbackFeedback, set independently of it.
     */
    override val textInteraction: Color = Color(0xFF759EFF)

    override val textReverse: Color = informationInformation

    override val textReverseWeak: Color = Color(0xFF34446B)

    override val textStrong: Color = Color(0xFFFFFFFF)

    override val textText: Color = Color(0xFFFFFFFF)

    override val textWeak: Color = Color(0xFFEBEBED)

    override val warningWarningWeak: Color = Color(0xFF2D1B00)

    // Palette colours not exposed through ColorPalette

    private val reserve1: Color = Color(0xFF9EBBFF)

    private val reserve2: Color = Color(0xFF1A2C59)

    private val reserve3: Color = Color(0xFFFF00B7)

    private val reserve4: Color = Color(0xFF35394B)

    private val reserve5: Color = Color(0xFFFFFFFF)

    private val reserve6: Color = Color(0xFF0F3899)

    private val reserve7: Color = Color(0xFFDE353E)

    private val reserve8: Color = Color(0xFF80838E)

    private val reserve9: Color = Color(0xFF19A863)

    private val reserve10: Color = Color(0xFFF9A62B)

    private val reserve11: Color = Color(0xFFFF7C32)

    private val reserve12: Color = Color(0xFFFFF2EA)

    private val reserve13: Color = Color(0xFFA689FA)

    private val reserve14: Color = Color(0xFFEDE7FE)

    private val reserve15: Color = Color(0xFFF6C2DB)

    private val reserve16: Color = Color(0xFFFDF3F8)

    private val reserve17: Color = Color(0xFFE7B17E)

    private val reserve18: Color = Color(0xFFFDF7F2)

    private val reserve19: Color = Color(0xFF4CDB96)

    private val reserve20: Color = Color(0xFFEDFBF5)

    /**
     * reserve21 matches informationInformation's literal and reserve2 matches reserve22, yet each
     * is its own constant, so none of them tracks the others.
     */
    private val reserve21: Color = Color(0xFF011546)

    private val reserve22: Color = Color(0xFF1A2C59)

    private val reserve23: Color = Color(0xFFFFDB53)

    private val reserve24: Color = Color(0xFFFFFBEC)

}
