package com.meltatec.client.android.sdk.uiFrameworks

class MauiService {

    /**
     * indicates if current application support MAUI framework
     */
    var isMauiApp = false
        /**
         * Only init() can set this, and nothing here sets it back to false.
         */
        private set

    /**
     * initializes the MAUI services
     */
    fun init() {
        isMauiApp = true
    }

}
