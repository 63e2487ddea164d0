// Stand-in for the Medallia digital SDK's MDExternalError (the Medallia SDK is not served by the
// registry): the code and message of a failed SDK call.
package com.medallia.digital.mobilesdk;

public class MDExternalError {
    private final int errorCode;
    private final String message;

    public MDExternalError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
