package app.concurrency;

import java.util.UUID;

/**
 * Makes the event ids that the device gives its own messages: random UUIDs.
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }

    public static String next() {
        return newId();
    }
}
