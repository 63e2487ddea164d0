package appointment.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdedex.lpappointmentscheduler.models.AppointmentSchedulerViewModel

/** Builds the scheduler's view model over the slots that the fragment was opened with. */
class ViewModelFactory(private val appointmentInfo: AppointmentInfo) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AppointmentSchedulerViewModel(appointmentInfo) as T
}
