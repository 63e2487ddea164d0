package fl

/**
 * The DI container's qualifier (app.di.qualifier.Qualifier) under the short name that the SDK's
 * look-ups take it by.
 */
typealias a_2 = app.di.qualifier.Qualifier
