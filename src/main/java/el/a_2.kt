package el

/**
 * The DI container's definition parameters (app.di.definition.DefinitionParameters) under the
 * short name that the SDK's definition factories take them by.
 */
typealias a_2 = app.di.definition.DefinitionParameters
