package app.result

import uk.co.zaldarix.mobile.domain.ChallengeDomainModel

/**
 * Like Kotlin's Result but with a different naming.
 *
 * Additionally it is possible to differentiate between different error states.
 */
sealed class DataState<out T> {

    /**
     * Error prints only its code and leaves out details. With no else branch, adding a new
     * subclass fails to compile until it is handled here.
     */
    override fun toString(): String = when (this) {
        is Success -> "Success[data=$data]"
        is Error -> "Error[code=$code]"
        is Challenge -> "Challenge[data=$data]"
        // Loading is a single object, so it is matched by equality rather than by a type check.
        Loading -> "Loading"
    }

    /** Stores no data and describes an ongoing IO operation. */
    object Loading : DataState<Nothing>()

    /** Stores some kind of data from a successful IO operation. */
    data class Success<T : Any?>(val data: T) : DataState<T>()



    /** Stores an error which originated from a failed IO operation. */
    data class Error(val code: String = "M011", val details: String? = null) : DataState<Nothing>()

    /** Stores a challenge returned by an IO operation. */
    data class Challenge(val data: ChallengeDomainModel?) : DataState<Nothing>()
}
