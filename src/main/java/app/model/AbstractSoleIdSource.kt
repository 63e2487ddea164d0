package app.model

/**
 * Source that contributes exactly one id, [soleId]. A value from [resolver] takes precedence
 * for any requested id; otherwise [fetchValue] supplies the value for [soleId] and any other
 * id resolves to null.
 */
abstract class AbstractSoleIdSource<T : Any>(
    val soleId: DataIdentifier<T>,
    val resolver: app.di2.DisclosureResolver? = null,
) : IdSource {
    /**
     * This list always has exactly one element.
     */
    override val ids: List<DataIdentifier<*>> = listOf(soleId)

    override suspend fun resolve(preference: DataIdentifier<*>): Any? {
        // The cached disclosure is checked before the id, so it is returned for any id, and
        // fetchValue is then skipped.
        val cached = resolver?.cachedDisclosure()
        return when {
            cached != null -> cached
            preference == soleId -> fetchValue()
            else -> null
        }
    }

    /**
     * A null result is passed through unchanged by resolve.
     */
    abstract suspend fun fetchValue(): T?
}
