package navigation

/**
 * The app's navigator under the name that the view models import: the same class as
 * app.navigation2.Navigator2.
 */
typealias Navigator = app.navigation2.Navigator2
