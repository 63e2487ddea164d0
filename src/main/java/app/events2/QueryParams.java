/*
 * Builds URL query strings from app, device, user and input-event values by appending name=value
 * pairs to a StringBuilder owned by the caller. buildParams drives the flow. It appends fixed keys
 * in a fixed order through appendParam, which percent-encodes each value via encodeValue and
 * urlEncode. It then adds two slash-delimited paths from buildPath and optional touch and sensor
 * readings from appendEvents. One SHA-256 MessageDigest, created at class load and shared by all
 * callers, backs sha256Bytes and toHex, which maskOrHash uses to return a digest instead of raw
 * text when its flags ask for it.
 */
package app.events2;

import android.hardware.SensorEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class QueryParams {
    public static final @Nullable
    MessageDigest digest;

    static {
        // If SHA-256 is unavailable, the exception goes to the Tracker listener and digest stays
        // null for the life of the class.
        MessageDigest temp = null;
        try {
            temp = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            Tracker.getListener().report(e);
        }
        digest = temp;
    }

    public static void appendDouble(@NonNull StringBuilder sb, CharSequence name, double value) {
        appendParam(sb, name, String.valueOf(value));
    }

    public static void appendLong(@NonNull StringBuilder sb, CharSequence name, long value) {
        appendParam(sb, name, String.valueOf(value));
    }

    public static void appendParam(@NonNull StringBuilder sb, CharSequence name, @Nullable CharSequence value) {
        // A null value adds nothing at all: no separator, no name and no '='.
        if (value == null) return;
        // The '&' goes in only when the builder already has content, so the first pair has no
        // leading separator. For example, an empty builder with name "an" and value "x y" becomes
        // "an=x%20y".
        if (sb.length() > 0) {
            sb.append("&");
        }
        // The name is not URL-encoded; only each 'q' in it is replaced, so names must already be
        // safe for a query string.
        sb.append(AppHelper.toText(name).replaceAll("q", "%71"));
        sb.append("=");
        sb.append(encodeValue(value));
    }

    public static void appendBoolean(@NonNull StringBuilder sb, CharSequence name, boolean value) {
        appendParam(sb, name, String.valueOf(value));
    }

    // Adds the pointer pressures and sizes that lie in [0, 1) and the first three sensor values.
    public static void appendEvents(@NonNull StringBuilder sb, @Nullable MotionEvent event, @Nullable SensorEvent sensor) {
        if (event != null) {
            String pressure = null;
            String size = null;
            for (int i = 0; i < event.getPointerCount(); i++) {
                float value = event.getPressure(i);
                if (value >= 0 && value < 1) {
                    // The key is "POINTER_" plus the index plus a literal "1", so pointer 0 with
                    // pressure 0.5 gives "POINTER_01=0.5".
                    String code = "POINTER_" + i + "1=" + event.getPressure(i);
                    if (pressure != null) {
                        // Later pointers are appended after earlier ones with ';', so two pointers
                        // give a string such as "POINTER_01=0.2;POINTER_11=0.4".
                        code = pressure + ";" + code;
                    }
                    pressure = code;
                }
                value = event.getSize(i);
                if (value >= 0 && value < 1) {
                    String code = "POINTER_" + i + "1=" + event.getSize(i);
                    if (size != null) {
                        code = size + ";" + code;
                    }
                    size = code;
                }
            }
            if (pressure != null) {
                appendParam(sb, "mf", pressure);
            }
            if (size != null) {
                appendParam(sb, "mg", size);
            }
        }
        if (sensor != null) {
            // Reads indexes 0 to 2 directly, so the sensor event must carry at least three values.
            appendDouble(sb, "mi", sensor.values[0]);
            appendDouble(sb, "mj", sensor.values[1]);
            appendDouble(sb, "mk", sensor.values[2]);
        }
    }

    @Nullable
    public static String encodeValue(@Nullable CharSequence value) {
        if (value == null) {
            return "";
        }
        // URLEncoder turns a space into '+', and the last replacement turns that into "%20". A
        // literal '+' in the input is already "%2B" by then, so only encoded spaces are changed.
        // For example, "a b" becomes "a+b" and then "a%20b".
        return urlEncode(AppHelper.toText(value))
                .replaceAll("!", "%21")
                .replaceAll("'", "%27")
                .replaceAll("~", "%7E")
                .replaceAll("q", "%71")
                .replaceAll("&", "%26")
                .replaceAll("\\+", "%20");
    }

    public static String urlEncode(@Nullable String text) {
        if (text == null) {
            return "";
        }
        try {
            // A failed UTF8 lookup falls back to the deprecated single-argument encode, which uses
            // the platform default charset.
            return URLEncoder.encode(text, "UTF8");
        } catch (UnsupportedEncodingException e) {
            return URLEncoder.encode(text);
        }
    }

    @NonNull
    public static String buildPath(@Nullable CharSequence one, @Nullable CharSequence two) {
        // Every slot is wrapped in slashes even when it is null, so ("d", "n") gives "/d/n/" and
        // (null, null) gives "///".
        StringBuilder sb = new StringBuilder("/");
        if (one != null) {
            sb.append(one);
        }
        sb.append("/");
        if (two != null) {
            sb.append(two);
        }
        sb.append("/");
        return sb.toString();
    }

    @Nullable
    public static CharSequence maskOrHash(long flags, @Nullable CharSequence text) {
        // Bit 0x10 must be set for the text to be sent in any form; without it the result is
        // always "***". With only 0x10 set, the text comes back unchanged.
        if ((flags & 0x10L) == 16L) {
            if ((flags & 0x1000000000L) != 0) {
                // Hashes the value so it is not sent in plain text but can still be compared for equality
                return toHex(sha256Bytes(text));
            } else {
                return text;
            }
        } else {
            return "***";
        }
    }

    @Nullable
    public static byte[] sha256Bytes(@Nullable CharSequence text) {
        if (text == null) {
            return null;
        }
        byte[] digested = null;
        // Locks the shared digest so that concurrent callers cannot mix their update and digest
        // calls. Resetting before and in finally leaves the digest clean even if encoding fails.
        synchronized (QueryParams.digest) {
            try {
                QueryParams.digest.reset();
                QueryParams.digest.update(text.toString().getBytes("UTF8"));
                digested = QueryParams.digest.digest();
            } catch (UnsupportedEncodingException e) {
                // nothing to do, null is returned
            } finally {
                QueryParams.digest.reset();
            }
        }
        return digested;
    }

    @NonNull
    public static StringBuilder buildBaseParams(@NonNull CharSequence appId, @Nullable CharSequence appName, @Nullable CharSequence appVersion, @Nullable CharSequence screenName, @Nullable CharSequence deviceId, @Nullable CharSequence userId, @Nullable long timestamp) {
        return buildParams(appId, appName, appVersion, screenName, deviceId, userId, timestamp, null, null);
    }

    @NonNull
    public static StringBuilder buildParams(@NonNull CharSequence appId, @Nullable CharSequence appName, @Nullable CharSequence appVersion, @Nullable CharSequence screenName, @Nullable CharSequence deviceId, @Nullable CharSequence userId, @Nullable long timestamp, @Nullable MotionEvent motionEvent, @Nullable SensorEvent sensorEvent) {
        StringBuilder params = new StringBuilder();
        QueryParams.appendParam(params, "aE", AppHelper.toText(appId));
        // A timestamp of -1 means "now" and is replaced by the current wall-clock time in
        // milliseconds.
        QueryParams.appendLong(params, "aD", (timestamp == -1) ? System.currentTimeMillis() : timestamp);
        QueryParams.appendParam(params, "an", AppHelper.toText(appName));
        QueryParams.appendParam(params, "ai", AppHelper.toText(appVersion));
        QueryParams.appendParam(params, "av", AppHelper.toText(screenName));
        QueryParams.appendParam(params, "tu", AppHelper.toText(deviceId));
        QueryParams.appendParam(params, "uv", AppHelper.toText(userId));
        // Pairs deviceId with appName, and userId with appVersion, into slash paths that are then
        // encoded as the values of "aN" and "aI".
        String userUrl = QueryParams.buildPath(AppHelper.toText(deviceId), AppHelper.toText(appName));
        String appUrl = QueryParams.buildPath(AppHelper.toText(userId), AppHelper.toText(appVersion));
        QueryParams.appendParam(params, "aN", userUrl);
        QueryParams.appendParam(params, "aI", appUrl);
        // Compares the characters of appId rather than identity, so any CharSequence equal to "T"
        // adds the extra flag.
        if ("T".contentEquals(appId)) {
            QueryParams.appendParam(params, "aT", "text");
        }
        QueryParams.appendEvents(params, motionEvent, sensorEvent);
        return params;
    }

    @Nullable
    public static CharSequence toHex(@Nullable byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder hashBuilder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF turns negative bytes into 0 to 255, so -1 gives "ff" rather than
            // "ffffffff". Single digits are zero-padded, so 10 gives "0a". A SHA-256 result
            // therefore always becomes 64 characters.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hashBuilder.append('0');
            }
            hashBuilder.append(hex);
        }
        return hashBuilder.toString();
    }

    public static void appendQueryParam(@NonNull StringBuilder sb, CharSequence name, @Nullable CharSequence value) {
        appendParam(sb, name, value);
    }

    public static void appendLongParam(@NonNull StringBuilder sb, CharSequence name, long value) {
        appendLong(sb, name, value);
    }

    public static void appendDoubleParam(@NonNull StringBuilder sb, CharSequence name, double value) {
        appendDouble(sb, name, value);
    }
}
