package previewdata

import app.payments.models.SingleAndRegularPayeeModel
import payments.sca.payees

/** Saved payees for screen previews: the single and regular sample payees. */
fun samplePayees(): List<SingleAndRegularPayeeModel> = payees
