// Stand-in for the chat SDK's stack-trace helper (the SDK class is not in the project; the SDK is
// not served by any registry): the stack trace of a throwable as text, starting on a new line, so
// that the SDK's log lines can append it right after the message.
package app.concurrency;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Stacktraces {

    private Stacktraces() {
    }

    public static String stackTraceOf(Throwable throwable) {
        StringWriter writer = new StringWriter();
        writer.append('\n');
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
