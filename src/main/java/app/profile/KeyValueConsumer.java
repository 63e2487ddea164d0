/*
 * Receives key and value string pairs, one pair per call.
 */
package app.profile;

@FunctionalInterface
public interface KeyValueConsumer {
    void accept(String key, String value);
}
