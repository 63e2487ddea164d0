/*
 * Declares an interface with no members, which any class can implement.
 */
package app.util2

interface Marker2
