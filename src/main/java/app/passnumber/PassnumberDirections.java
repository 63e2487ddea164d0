/*
 * Describes the navigation action from the ZaltaNex screen to the confirm-passnumber screen, which
 * carries the new passnumber and a forgotten-journey flag. The static factory builds the action.
 * The navigation component reads getActionId and getArguments, which copies both values from the
 * HashMap into a Bundle as a string and a boolean. equals, hashCode and toString are built from
 * both arguments and the action id.
 */
package app.passnumber;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class PassnumberDirections {
  @NonNull
  public static ZaltaNexAction actionToConfirmPassnumber(@NonNull String newPassnumber,
      boolean isForgottenPassnumberRedesignJourney) {
    return new ZaltaNexAction(newPassnumber, isForgottenPassnumberRedesignJourney);
  }

  public static class ZaltaNexAction implements NavDirections {
    /**
     * Keyed by argument name; the constructor always stores both keys, so the containsKey checks
     * below pass for instances built here.
     */
    public final HashMap arguments = new HashMap();

    public ZaltaNexAction(@NonNull String newPassnumber,
        boolean isForgottenPassnumberRedesignJourney) {
      // Only the string can be null; the boolean is a primitive and is always stored boxed.
      if(newPassnumber == null) {
        throw new IllegalArgumentException("Argument \"newPassnumber\" is marked as non-null but was passed a null value.");
      } else {
        this.arguments.put("newPassnumber", newPassnumber);
        this.arguments.put("isForgottenPassnumberRedesignJourney", isForgottenPassnumberRedesignJourney);
      }
    }

    public boolean isForgottenJourney() {
      // Unboxes the stored Boolean; a missing key would throw, but the constructor always stores
      // it.
      return (Boolean)this.arguments.get("isForgottenPassnumberRedesignJourney");
    }

    @NonNull
    public String getNewPassnumber() {
      return (String)this.arguments.get("newPassnumber");
    }

    @Override
    public int getActionId() {
      return R.id.action_zaltaNexScreen_to_confirmPassnumberScreen;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if(this.arguments.containsKey("newPassnumber")) {
        // The passnumber is placed in the Bundle as a plain string value.
        __result.putString("newPassnumber", (String)this.arguments.get("newPassnumber"));
      }

      if(this.arguments.containsKey("isForgottenPassnumberRedesignJourney")) {
        __result.putBoolean("isForgottenPassnumberRedesignJourney", (Boolean)this.arguments.get("isForgottenPassnumberRedesignJourney"));
      }

      return __result;
    }

    @Override
    public boolean equals(Object object) {
      if(this == object) {
        return true;
      } else if(object != null && this.getClass() == object.getClass()) {
        PassnumberDirections.ZaltaNexAction that = (PassnumberDirections.ZaltaNexAction)object;
        // Equal only when both have or both lack each key, the passnumbers are equal by equals,
        // the flags match and the action ids match.
        return this.arguments.containsKey("newPassnumber") != that.arguments.containsKey("newPassnumber")?false:(this.getNewPassnumber() != null?!this.getNewPassnumber().equals(that.getNewPassnumber()):that.getNewPassnumber() != null)?false:(this.arguments.containsKey("isForgottenPassnumberRedesignJourney") != that.arguments.containsKey("isForgottenPassnumberRedesignJourney")?false:(this.isForgottenJourney() != that.isForgottenJourney()?false:this.getActionId() == that.getActionId()));
      } else {
        return false;
      }
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: passnumber hash h, flag true and action id a give 31*(31*(31+h)+1)+a =
      // 29822+961h+a.
      result = 31 * result + (this.getNewPassnumber() != null?this.getNewPassnumber().hashCode():0);
      result = 31 * result + (this.isForgottenJourney()?1:0);
      result = 31 * result + this.getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The passnumber is included in the string as is.
      return "ActionZaltaNexScreenToConfirmPassnumberScreen(actionId=" + this.getActionId() + "){" + "newPassnumber=" + this.getNewPassnumber() + ", isForgottenPassnumberRedesignJourney=" + this.isForgottenJourney() + "}";
    }
  }
}
