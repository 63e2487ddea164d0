package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

/**
 * The calls that code written in the compiler's lowered shape makes (the help screens'
 * ComposableSingletons objects): a composable run under the Composer handed in. Change and default
 * bits are the lowered call's own; the content composes each time it is run.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.runComposable(content: @Composable () -> T): T =
    (content as (Composer, Int) -> T)(this, 0)

/**
 * A composable lambda under the function type that its holder declares. A plain cast to a
 * function type checks the arity, and a composable lambda answers 2 however many parameters it
 * takes, so this casts without that check.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.asFunction(): T = this as T

@Suppress("UNUSED_PARAMETER")
internal fun bodyText(text: AnnotatedString, modifier: Modifier, textAlign: TextAlign?, composer: Composer, changed: Int, defaults: Int) =
    composer.runComposable { bodyText(text, modifier, textAlign) }

@Suppress("UNUSED_PARAMETER")
fun htmlToAnnotatedString(html: String, ignoreBreaks: Boolean, composer: Composer, changed: Int, defaults: Int): AnnotatedString =
    composer.runComposable { htmlToAnnotatedString(html, ignoreBreaks) }
