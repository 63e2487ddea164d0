package uk.co.zaldarix.mobile.ui

/**
 * The shared state (uiState, mutableUiState, errorMessage, navigationEvent and their mutable
 * twins) lives in BaseViewModelFields, so that view models with their own state of the same name
 * keep theirs.
 */
open class BaseViewModel : BaseViewModelFields()
