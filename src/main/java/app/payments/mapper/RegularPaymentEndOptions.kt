/*
 * Two fixed English labels for how a regular payment ends.
 */
package app.payments.mapper

val endOptions = listOf("I stop it", "A certain date")
