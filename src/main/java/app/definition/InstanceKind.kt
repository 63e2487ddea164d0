package app.definition

/** Available types for instance factories. */
internal enum class InstanceKind {
    Singleton,
    Factory,
    Scoped
}
