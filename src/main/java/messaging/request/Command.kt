/*
 * Defines a single-method contract for runnable requests, whose arguments default to an empty hash
 * map.
 */
package messaging.request

interface Command{
    fun execute(args: Map<String, Any?> = hashMapOf()  )
}
