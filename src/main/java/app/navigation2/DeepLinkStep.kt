/*
 * One step in a deep-link chain: a destination id plus optional arguments and nav options.
 */
package app.navigation2

import androidx.annotation.IdRes
import androidx.navigation.NavOptions

data class DeepLinkStep(
    @IdRes val destinationId: Int,
    val arguments: Map<String, Any>? = null,
    val navOptions: NavOptions? = null,
)
