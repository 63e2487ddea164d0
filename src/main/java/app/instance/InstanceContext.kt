/*
 * Bundles the logger, scope and optional parameters that instance factories read.
 */
package app.instance

import app.di.definition.DefinitionParameters
import app.logging.Logger
import app.scope.Scope

class InstanceContext(val logger: Logger, val scope: Scope, val parameters: DefinitionParameters? = null)
