package app.di.definition

/**
 * Creates empty <code>DefinitionParameters</code>
 */
fun createEmpty(): DefinitionParameters {
    // Each call makes a new instance whose read position starts unset.
    return DefinitionParameters()
}
