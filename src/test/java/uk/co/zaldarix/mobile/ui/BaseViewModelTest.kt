package uk.co.zaldarix.mobile.ui

import app.fingerprint.DataLoadingState
import app.navigation2.NavigationCommand
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import uk.co.zaldarix.mobile.ui.payments.gambling.GamblingSupportViewModel

class BaseViewModelTest {

    /** The app's own shape: a view model with its own uiState and mutableUiState. */
    private class OwnStateViewModel : BaseViewModel() {
        private val mutableUiState = MutableStateFlow("idle")
        val uiState = mutableUiState.asStateFlow()

        fun start() {
            mutableUiState.value = "started"
        }
    }

    @Test
    fun viewModelWithoutOwnStateDrivesTheSharedLoadingStateAndNavigation() {
        val viewModel = GamblingSupportViewModel()

        assertFalse(viewModel.uiState.value.isLoading)

        viewModel.navigateToGamcare()
        val command = viewModel.navigationEvent.value.getContentIfNotHandled()
        assertTrue(command is NavigationCommand.ToNative)
        // An event is handed out once: the fragment that observes it does not navigate twice.
        assertNull(viewModel.navigationEvent.value.getContentIfNotHandled())
    }

    @Test
    fun ownStateOfTheSameNameStaysApartFromTheSharedLoadingState() {
        val viewModel = OwnStateViewModel()

        viewModel.start()

        assertEquals("started", viewModel.uiState.value)
        val shared: BaseViewModel = viewModel
        assertEquals(DataLoadingState(true), shared.uiState.value)
        assertNull(shared.errorMessage.value.getContentIfNotHandled())
    }

    @Test
    fun sharedUiStateIsTheFlowThatMutableUiStateSets() {
        val viewModel = BaseViewModel()

        viewModel.mutableUiState.value = DataLoadingState(false, "Checking")

        assertEquals("Checking", viewModel.uiState.value.message)
        assertFalse(viewModel.uiState.value.isLoading)
    }
}
