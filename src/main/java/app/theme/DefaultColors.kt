/*
 * Defines one fixed palette as an object implementing ColorPalette, each entry a Color built from
 * a 32-bit ARGB literal whose leading 0xFF byte makes it fully opaque. Entries marked override
 * fill ColorPalette members, so code holding a ColorPalette reads them, while the unmarked entries
 * can be reached only through DefaultColors itself. Values are set once when the object
 * initializes and never change.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object DefaultColors : ColorPalette {
    /**
     * The same 0xFF011546 value also appears in swatch08, swatch12, swatch22 and swatch41; each is
     * its own literal, so editing one leaves the others unchanged.
     */
    override val swatch02: Color = Color(0xFF011546)
    override val swatch03: Color = Color(0xFF0059FF)
    /**
     * Not an override, so code typed as ColorPalette cannot see this entry or its other unmarked
     * peers.
     */
    val swatch04: Color = Color(0xFFBDD1FF)
    val swatch05: Color = Color(0xFF0026CC)
    val swatch06: Color = Color(0xFFE5EEFF)
    override val swatch07: Color = Color(0xFFF9383D)
    override val swatch08: Color = Color(0xFF011546)
    val swatch09: Color = Color(0xFF4D6AA2)
    val swatch10: Color = Color(0xFFFFFFFF)
    override val swatch11: Color = Color(0xFFF2E9DB)
    override val swatch12: Color = Color(0xFF011546)
    override val swatch13: Color = Color(0xFFFFFFFF)
    override val swatch14: Color = Color(0xFFF9F9F9)
    /**
     * swatch15 matches swatch18 and swatch21 at 0xFFE7E7E9, but only those two are exposed through
     * ColorPalette.
     */
    val swatch15: Color = Color(0xFFE7E7E9)
    override val swatch16: Color = Color(0xFFDCDCDC)
    override val swatch17: Color = Color(0xFFF1F1F1)
    override val swatch18: Color = Color(0xFFE7E7E9)
    override val swatch19: Color = Color(0xFF7C7C7C)
    override val swatch20: Color = Color(0xFF80838E)
    override val swatch21: Color = Color(0xFFE7E7E9)
    override val swatch22: Color = Color(0xFF011546)
    override val swatch23: Color = Color(0xFF02081E)
    override val swatch24: Color = Color(0xFF4E5262)
    override val swatch25: Color = Color(0xFF7C7C7C)
    override val swatch26: Color = Color(0xFF2952B2)
    override val swatch27: Color = Color(0xFFFFFFFF)
    override val swatch28: Color = Color(0xFFE6E8EC)
    override val swatch29: Color = Color(0xFF656565)
    override val swatch30: Color = Color(0xFF2952B2)
    override val swatch31: Color = Color(0xFFE3ECFF)
    val swatch32: Color = Color(0xFF91B1FF)
    override val swatch33: Color = Color(0xFFDA1E28)
    val swatch34: Color = Color(0xFFA70000)
    override val swatch35: Color = Color(0xFFFDF4F4)
    override val swatch36: Color = Color(0xFF308D4C)
    val swatch37: Color = Color(0xFF0DBC6D)
    override val swatch38: Color = Color(0xFFE8F2EB)
    val swatch39: Color = Color(0xFFF9A62B)
    override val swatch40: Color = Color(0xFFFEF6EA)
    override val swatch41: Color = Color(0xFF011546)
    override val swatch42: Color = Color(0xFFE6E8EC)
    val swatch43: Color = Color(0xFFF6C2DB)
    val swatch44: Color = Color(0xFFFBE8F1)
    val swatch45: Color = Color(0xFFA689FA)
    val swatch46: Color = Color(0xFFEDE9FE)
    val swatch47: Color = Color(0xFFFFD740)
    val swatch48: Color = Color(0xFFFFF5C6)
    val swatch49: Color = Color(0xFF759EFF)
    override val swatch50: Color = Color(0xFFF1F5FF)
    val swatch51: Color = Color(0xFFE3ECFF)
    val swatch52: Color = Color(0xFFFF7C32)
    val swatch53: Color = Color(0xFFFFE9D4)
    val swatch54: Color = Color(0xFF4CDB96)
    val swatch55: Color = Color(0xFFD0FBE0)
    val swatch56: Color = Color(0xFFE7B17E)
    val swatch57: Color = Color(0xFFF9EBDB)
}
