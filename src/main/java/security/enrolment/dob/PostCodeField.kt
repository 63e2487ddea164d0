package security.enrolment.dob

import androidx.compose.runtime.Composable
import postcodefield.PostcodeTextField

/**
 * The postcode field of the account look-up's "about you" step, under the names that its screen
 * passes.
 */
@Composable
fun PostCodeField(
    postCode: String,
    onPostCodeChange: (String) -> Unit,
    errorMessage: String?,
) = PostcodeTextField(
    value = postCode,
    onValueChange = onPostCodeChange,
    inlineError = errorMessage,
)
