/*
 * Defines a fixed catalogue of Compose TextStyle values, grouped by role from display down to
 * label, which composables read directly as properties of one singleton. Every style sets a font
 * size, a font family loaded from a font resource, zero letter spacing, a line height above that
 * size, and the same shared line-height style. Styles step down in size within a group, and styles
 * of equal size may load different font resources. A few styles are also exposed through
 * getter-named functions whose JVM names are changed so they do not clash with the property
 * getters Kotlin already generates.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp
import co.uk.Nationwide.Mobile.R

/**
 * As a Kotlin object there is a single instance, and its properties are built together the first
 * time any member is accessed. Each style and its FontFamily is therefore created once and then
 * reused by reference.
 */
object AppTypography {
    /**
     * Every style below shares this value, so vertical placement is uniform across the catalogue.
     * Center spreads the space a line height adds beyond the font's own height evenly above and
     * below the glyphs. Trim.None keeps that space at the top of the first line and the bottom of
     * the last line, so even single-line text fills the full line height.
     */
    private val lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None
    )

    /**
     * The line height here is the size plus 4sp. A 48sp text on a 52sp line gets that extra
     * spacing spread roughly evenly above and below the glyphs by lineHeightStyle.
     */
    val displayLarge = TextStyle(
        fontSize = 48.sp,
        fontFamily = FontFamily(Font(R.font.device_default_dark)),
        letterSpacing = 0.sp,
        lineHeight = 52.sp,
        lineHeightStyle = lineHeightStyle
    )
    val displayLargeEmphasized = TextStyle(
        fontSize = 48.sp,
        fontFamily = FontFamily(Font(R.font.device_default_dark)),
        letterSpacing = 0.sp,
        lineHeight = 52.sp,
        lineHeightStyle = lineHeightStyle
    )
    val headlineLarge = TextStyle(
        fontSize = 36.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 40.sp,
        lineHeightStyle = lineHeightStyle
    )
    val headlineLargeEmphasized = TextStyle(
        fontSize = 36.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 40.sp,
        lineHeightStyle = lineHeightStyle
    )
    val headlineMedium = TextStyle(
        fontSize = 32.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 36.sp,
        lineHeightStyle = lineHeightStyle
    )
    val headlineMediumEmphasized = TextStyle(
        fontSize = 32.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 36.sp,
        lineHeightStyle = lineHeightStyle
    )
    val headlineSmall = TextStyle(
        fontSize = 24.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 28.sp,
        lineHeightStyle = lineHeightStyle
    )
    val headlineSmallEmphasized = TextStyle(
        fontSize = 24.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 28.sp,
        lineHeightStyle = lineHeightStyle
    )
    /**
     * From here to the body group the gap between size and line height is not fixed. Here 20sp on
     * 24sp leaves 4sp, while the 16sp body styles on 24sp leave 8sp, giving body copy more room
     * between lines.
     */
    val titleLarge = TextStyle(
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )
    val titleLargeEmphasized = TextStyle(
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )
    /**
     * Unlike most of its neighbours this is declared with an explicit TextStyle type, but the
     * resulting type is the same either way. It shares 18sp on 24sp with titleSmall, so swapping
     * one for the other changes only the font resource loaded.
     */
    val titleMedium: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontFamily = FontFamily(Font(R.font.device_default_medium)),
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )
    val titleMediumEmphasized = TextStyle(
        fontSize = 18.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )
    val titleSmall = TextStyle(
        fontSize = 18.sp,
        fontFamily = FontFamily(Font(R.font.device_default_light)),
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )
    val titleSmallEmphasized = TextStyle(
        fontSize = 18.sp,
        fontFamily = FontFamily(Font(R.font.device_default_medium)),
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )
    val bodyLarge: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.device_default_light)),
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )
    val bodyLargeEmphasized = TextStyle(
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.device_default_medium)),
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )
    val bodyMedium = TextStyle(
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.device_default_light)),
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )
    val bodyMediumEmphasized = TextStyle(
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.device_default_light)),
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )
    /**
     * All four body styles use 16sp on a 24sp line, so the only setting that can tell them apart
     * is the font resource.
     */
    val bodySmall = TextStyle(
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.device_default_medium)),
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )
    // ==================== Label 系列 ====================
    val labelLarge = TextStyle(
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 18.sp,
        lineHeightStyle = lineHeightStyle
    )
    /**
     * Every label style, down to labelExtraSmall, is 14sp on an 18sp line. No style derives from
     * another, so changing a tier means editing each declaration separately.
     */
    val labelLargeEmphasized = TextStyle(
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 18.sp,
        lineHeightStyle = lineHeightStyle
    )
    val labelMedium = TextStyle(
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 18.sp,
        lineHeightStyle = lineHeightStyle
    )
    val labelMediumEmphasized = TextStyle(
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 18.sp,
        lineHeightStyle = lineHeightStyle
    )
    val labelSmall = TextStyle(
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 18.sp,
        lineHeightStyle = lineHeightStyle
    )
    val labelSmallEmphasized = TextStyle(
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 18.sp,
        lineHeightStyle = lineHeightStyle
    )
    val labelExtraSmall = TextStyle(
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.device_default_regular)),
        letterSpacing = 0.sp,
        lineHeight = 18.sp,
        lineHeightStyle = lineHeightStyle
    )
    /**
     * This is the largest tier: 50sp on a 58sp line, an 8sp gap against the 4sp of displayLarge.
     * The remaining display styles below repeat these same values.
     */
    val displayHero = TextStyle(
        fontSize = 50.sp,
        fontFamily = FontFamily(Font(R.font.device_default_dark)),
        letterSpacing = 0.sp,
        lineHeight = 58.sp,
        lineHeightStyle = lineHeightStyle
    )
    val displayHeroEmphasized = TextStyle(
        fontSize = 50.sp,
        fontFamily = FontFamily(Font(R.font.device_default_dark)),
        letterSpacing = 0.sp,
        lineHeight = 58.sp,
        lineHeightStyle = lineHeightStyle
    )
    val displayTitle = TextStyle(
        fontSize = 50.sp,
        fontFamily = FontFamily(Font(R.font.device_default_dark)),
        letterSpacing = 0.sp,
        lineHeight = 58.sp,
        lineHeightStyle = lineHeightStyle
    )
    val displayTitleEmphasized = TextStyle(
        fontSize = 50.sp,
        fontFamily = FontFamily(Font(R.font.device_default_dark)),
        letterSpacing = 0.sp,
        lineHeight = 58.sp,
        lineHeightStyle = lineHeightStyle
    )
    val displayFlagship = TextStyle(
        fontSize = 50.sp,
        fontFamily = FontFamily(Font(R.font.device_default_dark)),
        letterSpacing = 0.sp,
        lineHeight = 58.sp,
        lineHeightStyle = lineHeightStyle
    )

    // The styles in the getter form some callers read them by.
    @JvmName("titleSmallOf") fun getTitleSmall(): TextStyle = titleSmall
    @JvmName("titleMediumOf") fun getTitleMedium(): TextStyle = titleMedium
    @JvmName("titleLargeEmphasizedOf") fun getTitleLargeEmphasized(): TextStyle = titleLargeEmphasized
    @JvmName("headlineMediumEmphasizedOf") fun getHeadlineMediumEmphasized(): TextStyle = headlineMediumEmphasized
    @JvmName("bodyLargeOf") fun getBodyLarge(): TextStyle = bodyLarge
    @JvmName("bodyLargeEmphasizedOf") fun getBodyLargeEmphasized(): TextStyle = bodyLargeEmphasized
    /**
     * Each of these functions returns the same instance as its property, so callers get identical
     * results whichever form they read.
     */
    @JvmName("bodyMediumOf") fun getBodyMedium(): TextStyle = bodyMedium
}
