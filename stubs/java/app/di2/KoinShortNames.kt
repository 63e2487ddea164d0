// Stand-in for Koin's members under the short names the SDK code calls (koin-core): d() is the
// scope registry of a Koin container, b() its root scope, and b(class, qualifier, parameters) the
// look-up of a definition in a scope (Scope.get).
package app.di2

import kotlin.reflect.KClass
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
internal fun Koin.d(): ScopeRegistry = scopeRegistry

@OptIn(KoinInternalApi::class)
internal fun ScopeRegistry.b(): Scope = rootScope

internal fun <T> Scope.b(clazz: KClass<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
    get(clazz, qualifier, parameters)
