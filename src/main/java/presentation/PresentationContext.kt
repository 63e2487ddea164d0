/*
 * Supplies the application and activity; both may be null, though the factory rejects a null
 * application.
 */
package presentation

import android.app.Activity
import android.app.Application

interface PresentationContext {
    val application: Application?
    val activity: Activity?
}
