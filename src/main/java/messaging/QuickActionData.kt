package messaging

/**
 * Four states, each carrying a fixed integer code from 0 to 3.
 */
enum class QuickActionData(val code: Int) {
    CREATED(0),
    STARTED(1),
    SUCCESS(2),
    FAILURE(3)
}
