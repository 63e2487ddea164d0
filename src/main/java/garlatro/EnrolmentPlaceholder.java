/*
 * Empty marker class with no members, state or behaviour.
 */
package garlatro;

public final class EnrolmentPlaceholder {
}
