/*
 * Builds the argument-free navigation actions that lead out of the find-your-account screen. One
 * goes into the customer lookup navigation graph and the other to the name request screen. Each
 * call returns a new ActionOnlyNavDirections for one fixed action id.
 */
package app.enrolment2;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

public class FindYourAccountDirections {

    @NonNull
    public static NavDirections toCustomerLookup() {
        return new ActionOnlyNavDirections(R.id.action_findYourAccountFragment_to_customer_lookup_navigation_graph);
    }

    @NonNull
    public static NavDirections toNameRequest() {
        return new ActionOnlyNavDirections(R.id.action_findYourAccount_to_nameRequestFragment);
    }
}
