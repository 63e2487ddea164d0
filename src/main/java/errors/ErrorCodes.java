package errors;

import uk.co.zaldarix.mobile.model.Message;

/**
 * Turns the number of a gateway error code ("M328" gives 328) into the id of the app message to
 * show: a positive number is used as it is (Message falls back to its defaults for an id that
 * R.xml.messages lacks), anything else becomes the default message.
 */
public final class ErrorCodes {

    private ErrorCodes() {
    }

    public static int validateErrorCode(int code) {
        return code > 0 ? code : Message.DEFAULTID;
    }
}
