package design.textfield

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.ColorTokens
import app.res.z_2

/**
 * Each lambda is created once here, so callers receive the same instance on every recomposition.
 */
internal object NbsSearchFieldSingletons {
    val searchIconLambda: @Composable () -> Unit = { NbsSearchIcon() }
    val searchFieldLambda: @Composable () -> Unit = { NbsSearchField() }

    @Composable
    private fun NbsSearchIcon() {
        Icon(
            painter = painterResource(z_2.searchIcon),
            contentDescription = null,
            tint = ColorTokens.getTextWeak()
        )
    }

    @Composable
    private fun NbsSearchField() {
        // Typed text is discarded, so this field never triggers a search.
        searchField(
            placeHolder = "Search here",
            onImeAction = "Search",
            onSearchBoxText = {
                // Just ignore
            },
        )
    }
}
