package app.util2

import android.text.Spanned

/** This HTML text as styled text, as toSpanned(text) builds it. */
fun String.toSpanned(): Spanned = toSpanned(this)
