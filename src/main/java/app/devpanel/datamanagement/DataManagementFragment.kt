/*
 * Shows the data-management developer screen as Compose content inside the fragment, themed by
 * AppTheme, with the reset-tooltips action routed to the view model's clearSeenFlags.
 */
package app.devpanel.datamanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.theme.AppTheme
import uk.co.zaldarix.mobile.ui.devpanel.dataManagement.DataManagementViewModel

class DataManagementFragment : DataManagementFragmentBase() {
    /**
     * Created lazily on first access, which happens when the Compose content is first composed,
     * and scoped to this fragment.
     */
    private val viewModel: DataManagementViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    DataManagementScreen(
                        resetAllTooltipsAction = viewModel::clearSeenFlags,
                    )
                }
            }
        }
    }
}
