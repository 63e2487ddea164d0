package app.di.scope

import app.di3.DiContainer
import app.scope.Scope

/**
 * The container's root scope, where eager instances are created.
 */
class RootScope(container: DiContainer) : Scope("_root_", container)
