/*
 * Shows a submenu, chosen by the view model's menuId, as a titled list with a loading state that
 * hides the content. The title resource is resolved once when the view is created and is used for
 * both the toolbar and screen tracking. Each uiState emission rebuilds the list adapter and
 * switches between the loading and content layouts. Item clicks pass only the navigation target to
 * the view model. The bottom navigation is shown on resume, on view creation and after loading
 * finishes, and hidden on pause and while loading.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.removeWhitespace
import app.binding2.MenusBinding2
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.di.MainActivityOverlay
import javax.inject.Inject
import app.menu.HiltProfileAndSettingsSubMenuFragment

@AndroidEntryPoint
class ProfileAndSettingsSubMenuFragment :
    HiltProfileAndSettingsSubMenuFragment(R.layout.fragment_profile_and_settings_sub_menus) {

    private val viewModel: ProfileAndSettingsSubMenuViewModel by viewModels()
    private val binding by ViewBindingDelegate(MenusBinding2::class.java, this)

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onPause() {
        super.onPause()

        // Together with onResume, this keeps the bar hidden whenever this screen is not in the
        // foreground and shows it again when the screen returns.
        bottomNavController.hide()
    }

    override fun onResume() {
        super.onResume()

        bottomNavController.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomNavController.show()

        val title =
            viewModel.menuId?.let { resId ->
                getString(resId)
            }

        // The screen is tracked under the normalised menu title
        title?.let {
            // Nothing is tracked when menuId is null, because title is then null as well.
            viewModel.trackScreen(it.removeWhitespace().lowercase())
        }

        binding.apply {

            toolbar.apply {

                // Here title is null when the view model has no menuId.
                setTitle(title)
                setNavigationOnClickListener {
                    navigateUp(it)
                }
            }

            collectInFragment(
                this@ProfileAndSettingsSubMenuFragment,
                viewModel.uiState
            ) { changed ->
                menusRecycleView.apply {

                    // The layout manager and adapter are recreated on every emission, so the list
                    // always reflects the latest menuList.
                    layoutManager = LinearLayoutManager(requireContext())

                    adapter = ProfileAndSettingsSubMenuAdapter(
                        menus = changed.menuList,
                        onClick = { analytics, navigation ->
                            viewModel.handleNavigation(navigation)
                        }
                    )
                }

                // While loading, the toolbar, divider, list and bottom bar are all hidden, leaving
                // only the stateful layout's loading state; the else branch restores all four.
                if (changed.isLoading) {
                    statefulLayout.setLoadingState(true)
                    appBarLayout.isVisible = false
                    divider.isVisible = false
                    menusRecycleView.isVisible = false
                    bottomNavController.hide()
                } else {
                    statefulLayout.setLoadingState(false)
                    appBarLayout.isVisible = true
                    divider.isVisible = true
                    menusRecycleView.isVisible = true
                    bottomNavController.show()
                }
            }
        }
    }

    private fun navigateUp(view: View) {
        // Like the top-level menu, up navigation is routed through the back dispatcher, and the
        // view argument is ignored.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
