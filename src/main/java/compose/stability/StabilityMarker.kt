/*
 * Declares an empty class with no members or behaviour.
 */
package compose.stability

class StabilityMarker {
}
