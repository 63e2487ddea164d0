package app.remoteurl;

/**
 * Reports the result of a temporary upload url request, as success or error.
 */
public interface UrlCallback {
    /**
     * Called when the temporary upload url was retrieved successfully
     *
     * @param response temporary upload url
     */
    void onSuccess(TemporaryUrl response);

    /**
     * Called when retrieving the url failed
     *
     * @param errorMessage describing the fault
     */
    void onError(String errorMessage);
}
