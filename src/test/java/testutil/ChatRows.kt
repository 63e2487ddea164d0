package testutil

import android.view.LayoutInflater
import android.view.View
import app.ams.Form
import app.core.AppContextHolder
import messaging.MessagingController
import messaging.MessagingFacade
import org.robolectric.RuntimeEnvironment

/** A chat row as the chat screens make it: the SDK's context set, the row's layout inflated. */
fun inflateChatRow(layout: Int): View {
    val context = RuntimeEnvironment.getApplication()
    AppContextHolder.instance.init(context)
    return LayoutInflater.from(context).inflate(layout, null)
}

/**
 * The facade's controller, holding one secure form ("inv-1", "Change of address") of brand "brand-forms".
 * Tests call [MessagingFacade]'s `manager = null` afterwards, so later tests get the app's controller again.
 */
fun controllerWithForm(): MessagingController {
    val controller = MessagingController()
    controller.setUserCredentials(RuntimeEnvironment.getApplication(), "brand-forms", "app-forms")
    MessagingFacade.getInstance().manager = controller
    controller.formsController.sessionState.addForm(
        "inv-1",
        Form("dialog-1", "conv-1", "inv-1", "form-1", "Change of address", null, "brand-forms", 3, "event-1", null),
    )
    return controller
}

/** A list's rows, laid out (1080 x 1920) so that the list makes them: the conversation screen's, or the scheduler's slots. */
fun laidOutRows(list: androidx.recyclerview.widget.RecyclerView): List<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it) }
}
