/*
 * Holds pre-built composable lambdas for a search icon and a search field, kept in an object so
 * the same lambda instances are reused.
 */
package design.textfield

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.ColorTokens
import co.uk.Nationwide.Mobile.R

internal object NbsSearchFieldSingletons {
    val searchIconLambda: @Composable () -> Unit = { NbsSearchIcon() }
    val searchFieldLambda: @Composable () -> Unit = { NbsSearchField() }

    @Composable
    private fun NbsSearchIcon() {
        Icon(
            painter = painterResource(R.drawable.search_icon),
            contentDescription = null,
            tint = ColorTokens.getTextWeak()
        )
    }

    @Composable
    private fun NbsSearchField() {
        // The query is fixed at empty and changes are discarded, so typing never updates the shown
        // text.
        SearchField(
            searchQuery = "",
            placeHolderText = "Search here",
            onSearchQueryChange = {
                // Just ignore
            },
        )
    }
}
