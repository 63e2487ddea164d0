/*
 * One launcher entry: label, destination, optional graph to set first, optional arguments.
 */
package zentevia

import android.os.Bundle
import androidx.annotation.NavigationRes

data class ZenteViaModel(
    val buttonText: String,
    val navDirection: Int,
    @NavigationRes val graphId: Int? = null,
    val bundle: Bundle? = null,
)
