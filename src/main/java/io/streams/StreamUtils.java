/*
 * Stream helpers: copy pumps bytes from input to output until end of stream, readAllBytes collects
 * a whole stream in memory, and readFully fills an array as far as the stream allows. None of them
 * close the streams.
 */
package io.streams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utilities for input/output streams.
 *
 */
public final class StreamUtils
{
    /**
     * The buffer size used when reading streams.
     *
     */
    public static int bufferSize = 4096;

    public static void copy(InputStream in, OutputStream out) throws IOException
    {
        // The shared static value is read once, so the array size and the read length stay equal
        // even if bufferSize changes during the copy.
        final int bufferSize = StreamUtils.bufferSize;
        final byte[] buffer = new byte[bufferSize];
        for(;;)
        {
            int read;
            if ((read = in.read(buffer, 0, bufferSize)) < 0) break;
            out.write(buffer, 0, read);
        }
    }

    public static byte[] readAllBytes(InputStream in) throws IOException
    {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        StreamUtils.copy(in, buffer);
        return buffer.toByteArray();
    }

    public static int readFully(InputStream in, byte[] b) throws IOException
    {
        return readFullyAt(in, b, 0, b.length);
    }

    public static int readFullyAt(InputStream in, byte[] b, int offset, int length) throws IOException
    {
        int total = 0;
        // A single read may return fewer bytes than asked for, so this loops. Asking for 10 bytes
        // may take reads of 6 and 4; if the stream ends after 3 bytes, the result is 3.
        while(total < length)
        {
            int read;
            if ((read = in.read(b, offset + total, length - total)) < 0) break;
            total += read;
        }
        return total;
    }
}
