package formatting

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows a card number in groups of four digits, "1234 5678 9012", while the field's value stays the
 * digits alone; the cursor moves over the added spaces.
 */
class CreditCardNumberTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text
        val grouped = digits.chunked(4).joinToString(" ")
        val offsets = object : OffsetMapping {
            // A space follows each full group, so an offset gains one place per group before it.
            override fun originalToTransformed(offset: Int): Int =
                (if (offset > 0) offset + (offset - 1) / 4 else 0).coerceAtMost(grouped.length)

            override fun transformedToOriginal(offset: Int): Int =
                (offset - offset / 5).coerceIn(0, digits.length)
        }
        return TransformedText(AnnotatedString(grouped), offsets)
    }
}
