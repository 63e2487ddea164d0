/*
 * Resolves values for data identifiers by sending each one to the source that registered it, with
 * caching through an EvalContext taken from the coroutine context. registerProviders maps every id
 * to its source's registration. resolveData reuses cached results, groups the rest by source and
 * fetches each group concurrently while holding that source's mutex. It then stores the new
 * results back into the context and returns cached plus fresh. fetchValues wraps each raw value in
 * a CollectResult, coercing mismatched String, Int, Long and Boolean values and turning thrown
 * errors into failures.
 */
package app.di2

import app.model.DataIdentifier
import app.model.IdSource
import app.model.NoProvider
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DataResolver {
    data class ProviderRegistration(val provider: IdSource) {
        /**
         * One lock per registration, so overlapping resolveData calls never run two fetch batches
         * against the same source at once.
         */
        internal val mutex: Mutex = Mutex()
    }

    private val providers = mutableListOf<ProviderRegistration>()
    private val datumProviders = mutableMapOf<DataIdentifier<*>, ProviderRegistration>()

    fun registerProviders(providers: List<IdSource>) {
        for (provider in providers) {
            val registration = ProviderRegistration(provider)
            this.providers.add(registration)

            for (datum in provider.ids) {
                // If two sources list the same id, the later registration overwrites the earlier
                // one and answers that id.
                this.datumProviders[datum] = registration
            }
        }
    }

    suspend fun resolveData(ids: List<DataIdentifier<*>>): EvalResults = withContext(Dispatchers.Default) {
        // With no EvalContext in the coroutine context, nothing is read from or written to a cache
        // and every id is fetched.
        val context = coroutineContext[EvalContext.Key]

        val cached = context?.getAllEvals(ids) ?: emptyList()
        val cachedIds = cached.map { it.first }
        val uncachedIds = ids.filter { it !in cachedIds }

        // Ids with no registered source fall under a null key and become one group of their own.
        val grouped = uncachedIds.groupByTo(mutableMapOf()) { datumProviders[it] }

        val uncached = coroutineScope {
            grouped.map { (registration, ids) ->
                async {
                    // Ids without a registered provider are answered without a lookup
                    if (registration == null) {
                        ids.map { it to NoProvider }
                    } else {
                        // The lock covers the whole group, so all of a source's ids are fetched
                        // one after another under a single acquisition.
                        registration.mutex.withLock {
                            ids.fetchValues(registration.provider)
                        }
                    }
                }
            }.flatMap { it.await() }
        }
        // Everything fetched is cached, including failures and NoProvider answers, so later calls
        // in the same context return them without retrying.
        context?.putAllEvals(uncached)

        // Results come back as cached first, then fresh ones group by group, not in the order of
        // the requested ids.
        EvalResults(cached + uncached)
    }

    private suspend fun List<DataIdentifier<*>>.fetchValues(
        provider: IdSource,
    ): List<Pair<DataIdentifier<*>, CollectResult>> = this.map { datum ->
        val result = try {
            // A source may hand back a ready CollectResult, an Exception to report as failure, or
            // a raw value to check against the datum's type.
            when (val resolved = provider.resolve(datum)) {
                is CollectResult -> resolved
                is Exception -> CollectResult.failure(resolved)
                else -> {
                    val type = datum.type

                    val value: Any? = if (resolved == null) {
                        // A null is accepted only for a nullable datum type; otherwise check
                        // throws, and the catch below records a failure.
                        check(type.isMarkedNullable) { "DataProvider ${provider::class} produced a `null` value for for datum $datum, which cannot be null." }
                        null
                    } else if (type == stringType || type == nullableStringType) {
                        if (resolved is String) {
                            resolved // Passthrough
                        } else {
                            Logger.warn("DataProvider ${provider::class} produced a ${resolved::class} ($resolved) when a ${String::class} was required. Attempting coercion.")
                            resolved.toString()
                        }
                    } else if (type == intType || type == nullableIntType) {
                        if (resolved is Int) {
                            resolved // Passthrough
                        } else {
                            Logger.warn("DataProvider ${provider::class} produced a ${resolved::class} ($resolved) when a ${Int::class} was required. Attempting coercion.")

                            // Any throw here becomes a failure: "12" gives 12, "abc" fails to
                            // parse, 5_000_000_000L fails the check, and 2.9 truncates to 2.
                            when (resolved) {
                                is String -> resolved.toInt()
                                is Long -> {
                                    check(resolved < Int.MAX_VALUE)
                                    resolved.toInt()
                                }
                                is Float -> {
                                    check(resolved < Int.MAX_VALUE)
                                    resolved.toInt()
                                }
                                is Double -> {
                                    check(resolved < Int.MAX_VALUE)
                                    resolved.toInt()
                                }
                                else -> error("For $datum, DataProvider ${provider::class} produced a ${resolved::class} value ($resolved) when an ${Int::class} was required. Coercion is not possible.")
                            }
                        }
                    } else if (type == longType || type == nullableLongType) {
                        if (resolved is Long) {
                            resolved // Passthrough
                        } else {
                            Logger.warn("DataProvider ${provider::class} produced a ${resolved::class} value ($resolved) when a ${Long::class} was required. Attempting coercion.")

                            // Float and Double truncate toward zero, so 7.8 becomes 7L, while an
                            // unparsable String throws and ends as a failure.
                            when (resolved) {
                                is String -> resolved.toLong()
                                is Int -> resolved.toLong()
                                is Float -> resolved.toLong()
                                is Double -> resolved.toLong()
                                else -> error("For $datum, DataProvider ${provider::class} produced a ${resolved::class} value when an ${Long::class} was required. Coercion is not possible.")
                            }
                        }
                    } else if ((type == booleanType || type == nullableBooleanType) && resolved !is Boolean) {
                        Logger.warn("DataProvider ${provider::class} produced a ${resolved::class} value ($resolved) when a ${Boolean::class} was required. Attempting coercion.")

                        when (resolved) {
                            is String -> resolved.toBooleanStrict()
                            else -> error("For $datum, DataProvider ${provider::class} produced a ${resolved::class} value when an ${Boolean::class} was required. Coercion is not possible.")
                        }
                    } else {
                        // Types other than these four are returned without any check or coercion.
                        resolved // Passthrough
                    }

                    CollectResult.success(value)
                }
            }
        } catch (e: Throwable) {
            // Catching here gives each datum its own failure result instead of aborting the rest
            // of the group.
            CollectResult.failure(e)
        }
        datum to result
    }

    companion object {
        /**
         * Reflected types built once and compared with == against datum.type to pick a coercion
         * branch.
         */
        val stringType = typeOf<String>()
        val nullableStringType = typeOf<String?>()
        val intType = typeOf<Int>()
        val nullableIntType = typeOf<Int?>()
        val longType = typeOf<Long>()
        val nullableLongType = typeOf<Long?>()
        val booleanType = typeOf<Boolean>()
        val nullableBooleanType = typeOf<Boolean?>()
    }
}
