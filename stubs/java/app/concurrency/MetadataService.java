// Stand-in for the chat SDK's time and id source (the SDK class is not in the project; the SDK is
// not served by any registry). currentTime() is the SDK's request clock: milliseconds since the
// SDK's classes were loaded, made strictly increasing, so that no two socket requests share the
// time that keys their response handler and the id fits the int that the service's answers carry
// back ("reqId"); a() is a fresh name made from it, for files the SDK writes.
package app.concurrency;

public final class MetadataService {

    private static final long START = System.currentTimeMillis();
    private static long last;

    private MetadataService() {
    }

    public static synchronized long currentTime() {
        long now = System.currentTimeMillis() - START + 1;
        last = Math.max(now, last + 1);
        return last;
    }

    public static String a() {
        return START + "_" + currentTime();
    }
}
