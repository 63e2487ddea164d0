/*
 * Builds the navigation action from the confirm-address screen to a contact screen, carrying a
 * required JSON string of contact data. The constructor rejects null and stores the string in a
 * map. getArguments copies it into a Bundle string entry, and the getter, equals, hashCode and
 * toString read the same map entry.
 */
package app.di;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class ConfirmAddressDirections {
  @NonNull
  public static ContactUsAction contactUsAction(
      @NonNull String contactDataJson) {
    return new ContactUsAction(contactDataJson);
  }

  public static class ContactUsAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ContactUsAction(@NonNull String contactDataJson) {
      // The check is explicit because @NonNull is only an annotation and the runtime does not
      // enforce it.
      if (contactDataJson == null) {
        throw new IllegalArgumentException("Argument \"contactNationwideDataJson\" is marked as non-null but was passed a null value.");
      }
      // The string is stored under a key that differs from the parameter name. Every reader in
      // this class, and the Bundle entry, uses that key.
      this.arguments.put("contactNationwideDataJson", contactDataJson);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("contactNationwideDataJson")) {
        String contactDataJson = (String) arguments.get("contactNationwideDataJson");
        __outArguments.putString("contactNationwideDataJson", contactDataJson);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_confirmAddressFragment_to_damagedCardsContactNationwideFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getContactDataJson() {
      // This can be null only if the map entry was removed or replaced, since the constructor
      // rejects null.
      return (String) arguments.get("contactNationwideDataJson");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ContactUsAction that = (ContactUsAction) object;
      if (arguments.containsKey("contactNationwideDataJson") != that.arguments.containsKey("contactNationwideDataJson")) {
        return false;
      }
      // Null-safe comparison; two null strings count as equal.
      if (getContactDataJson() != null ? !getContactDataJson().equals(that.getContactDataJson()) : that.getContactDataJson() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null string hashes as 0, which matches the null handling in equals.
      result = 31 * result + (getContactDataJson() != null ? getContactDataJson().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionConfirmAddressFragmentToDamagedCardsContactNationwideFragment(actionId=" + getActionId() + "){"
          + "contactNationwideDataJson=" + getContactDataJson()
          + "}";
    }
  }
}
