/*
 * Lets the user pick a picture for a savings goal and then moves on to the next setup step. The
 * selection is held in a state flow that the UI reads through imageIndex and changes through
 * setSelectedImageIndex. On creation, the view model preselects the image already saved on the
 * goal for this account. confirmImage stores the chosen image id through the use case and only
 * then navigates, so the next screen finds the image already set.
 */
package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import navigation.Navigator
import savingsgoal.GoalImageCatalog
import app.usecases.SavingsGoalImageUseCase
import app.usecases.SetupSavingsGoalProvider
import javax.inject.Inject

class AddImageViewModel @Inject constructor(private val state: SavedStateHandle,
                        private val savingsGoalSetImageReference: SavingsGoalImageUseCase,
                        private val getSavingsGoalDetails: SetupSavingsGoalProvider,
                        private val navigator: Navigator
) : ViewModel() {


    /**
     * Holds a position in GoalImageCatalog.images, or null when no image is chosen; any non-null
     * value must be a valid position there, or confirmImage fails.
     */
    private val selectedImageIndex = MutableStateFlow<Int?>(null)
    val imageIndex: StateFlow<Int?> = selectedImageIndex.asStateFlow()

    init {
        val accountIndex = state.get<Int>("accountIndex")
        if (accountIndex != null) {
            val goalModel = getSavingsGoalDetails.getSetSavingsGoal(accountIndex)
            if (goalModel != null) {
                // The image is preselected only when the stored goal belongs to the same account;
                // a goal for another account, or no goal at all, leaves the selection null.
                selectedImageIndex.value = if (accountIndex == goalModel.accountIndex) {
                    GoalImageCatalog.indexOfImage(goalModel.imageReference)
                } else {
                    null
                }
            }
        }
    }

    fun setSelectedImageIndex(imageIndex: Int?) {
        selectedImageIndex.value = imageIndex
    }
    fun confirmImage(): Unit? {
        // Returns null and does nothing, neither saving nor navigating, when the screen had no
        // account index; otherwise it returns Unit after both steps.
        val accountIndex = state.get<Int>("accountIndex") ?: return null
        // -1 is passed when no image is selected
        val imageId = selectedImageIndex.value?.let { GoalImageCatalog.images[it].id } ?: -1
        savingsGoalSetImageReference.setSavingsGoalImage(imageId)
        // isNewGoal is passed on unchanged from this screen's own arguments, so the next screen
        // receives the same flag.
        navigator.navigateToNative(
            R.id.action_add_image_to_your_new_goal, bundleOf(
                "accountIndex" to accountIndex,
                "isNewGoal" to state.get<Any>("isNewGoal")
            )
        )
        return Unit
    }

}
