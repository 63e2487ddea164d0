/*
 * Suspending function that returns the Boolean it is given, unchanged.
 */
package app.util3

internal suspend fun BooleanSuspendLambda(
    value: Boolean
): Boolean {
    return value
}
