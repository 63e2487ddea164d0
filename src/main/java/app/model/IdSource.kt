package app.model

/**
 * Source of values for a fixed set of [ids]. [resolve] returns null for an id it has no value for.
 */
interface IdSource {
    val ids: List<DataIdentifier<*>>
    /**
     * The result is Any?, so callers must cast it to the store's own type.
     */
    suspend fun resolve(preference: DataIdentifier<*>): Any?
}
