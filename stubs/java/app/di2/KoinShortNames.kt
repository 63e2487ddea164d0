// Stand-in for the SDK's DI members under the short names that its code calls: d() is the scope
// registry of the container (app/di3 DiContainer), b() its root scope, and
// b(class, qualifier, parameters) the look-up of a definition in a scope (app/scope Scope.get).
package app.di2

import app.di.definition.DefinitionParameters
import app.di.qualifier.Qualifier
import app.di.registry.ScopeRegistry
import app.di3.DiContainer
import app.scope.Scope
import kotlin.reflect.KClass

internal fun DiContainer.d(): ScopeRegistry = scopeRegistry

internal fun ScopeRegistry.b(): Scope = rootScope

internal fun <T> Scope.b(clazz: KClass<*>, qualifier: Qualifier?, parameters: (() -> DefinitionParameters)?): T =
    get(clazz, qualifier, parameters)
