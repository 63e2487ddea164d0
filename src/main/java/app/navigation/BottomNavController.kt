package app.navigation

/**
 * The bottom-navigation controller that fragments inject to show and hide it, under the name
 * they import: the same class as app.di.MainActivityOverlay.
 */
typealias BottomNavController = app.di.MainActivityOverlay
