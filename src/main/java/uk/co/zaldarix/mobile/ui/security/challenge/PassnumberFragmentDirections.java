/*
 * Supplies the navigation actions out of the passnumber screen. One is an argument-free action to
 * the selfie error logout screen. Another goes to the reset-passnumber screen with a
 * challenge-journey flag. The third goes to the forgotten-passnumber graph, and its model is set
 * afterwards through a chaining setter. Each argument-carrying action keeps its values in a
 * name-keyed HashMap that getArguments turns into a Bundle, and equals and hashCode compare the
 * stored keys, values and action id.
 */
package uk.co.zaldarix.mobile.ui.security.challenge;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.security.model.ForgottenPassnumberModel;

public class PassnumberFragmentDirections {
   @NonNull
   public static NavDirections toSelfieErrorLogoutFragment() {
      // ActionOnlyNavDirections carries only the action id and supplies an empty argument Bundle.
      return new ActionOnlyNavDirections(R.id.action_passnumberFragment_to_selfieErrorLogoutFragment);
   }

   @NonNull
   public static PassnumberFragmentDirections.ActionToResetPassnumberFragment toResetPassnumberFragment(boolean isChallengeJourney) {
      return new PassnumberFragmentDirections.ActionToResetPassnumberFragment(isChallengeJourney);
   }

   @NonNull
   public static PassnumberFragmentDirections.ActionToForgottenPassnumberGraph toForgottenPassnumberGraph() {
      // Starts with an empty map; callers either add the model with setForgottenPassnumberModel
      // before navigating or leave it unset.
      return new PassnumberFragmentDirections.ActionToForgottenPassnumberGraph();
   }

   public static class ActionToForgottenPassnumberGraph implements NavDirections {
      public final HashMap arguments;

      public ActionToForgottenPassnumberGraph() {
         this.arguments = new HashMap();
      }

      @NonNull
      public PassnumberFragmentDirections.ActionToForgottenPassnumberGraph setForgottenPassnumberModel(@Nullable ForgottenPassnumberModel forgottenPassnumberModel) {
         this.arguments.put("forgottenPassnumberModel", forgottenPassnumberModel);
         // Returning this lets the setter be chained directly onto the factory call.
         return this;
      }

      @Override
      @NonNull
      public Bundle getArguments() {
         Bundle bundle = new Bundle();
         if (this.arguments.containsKey("forgottenPassnumberModel")) {
            ForgottenPassnumberModel forgottenPassnumberModel = (ForgottenPassnumberModel)this.arguments.get("forgottenPassnumberModel");
            // The test is the reverse of the other actions: Serializable is used only when the
            // declared type is not Parcelable and the value is non-null. A null value or a
            // Parcelable type goes through putParcelable.
            if (!Parcelable.class.isAssignableFrom(ForgottenPassnumberModel.class) && forgottenPassnumberModel != null) {
               if (!Serializable.class.isAssignableFrom(ForgottenPassnumberModel.class)) {
                  throw new UnsupportedOperationException(ForgottenPassnumberModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
               }

               bundle.putSerializable("forgottenPassnumberModel", (Serializable)Serializable.class.cast(forgottenPassnumberModel));
            } else {
               bundle.putParcelable("forgottenPassnumberModel", (Parcelable)Parcelable.class.cast(forgottenPassnumberModel));
            }
         } else {
            // When the setter was never called, the Bundle still gets the key with a null value,
            // so the destination sees the argument as present and null.
            bundle.putSerializable("forgottenPassnumberModel", null);
         }

         return bundle;
      }

      @Nullable
      public ForgottenPassnumberModel getForgottenPassnumberModel() {
         return (ForgottenPassnumberModel)this.arguments.get("forgottenPassnumberModel");
      }

      @Override
      public int getActionId() {
         return R.id.action_passnumberFragment_to_forgotten_passnumber_graph;
      }

      @Override
      public boolean equals(Object object) {
         if (this == object) {
            return true;
         } else if (object != null && this.getClass() == object.getClass()) {
            PassnumberFragmentDirections.ActionToForgottenPassnumberGraph that = (PassnumberFragmentDirections.ActionToForgottenPassnumberGraph)object;
            // An action whose setter received null does not equal one whose setter was never
            // called, because only the first holds the key. Both still hash alike, since a null
            // model contributes 0.
            if (this.arguments.containsKey("forgottenPassnumberModel") != that.arguments.containsKey("forgottenPassnumberModel")) {
               return false;
            } else if (this.getForgottenPassnumberModel() != null ? !this.getForgottenPassnumberModel().equals(that.getForgottenPassnumberModel()) : that.getForgottenPassnumberModel() != null) {
               return false;
            } else {
               return this.getActionId() == that.getActionId();
            }
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         int result = 1;
         result = 31 * result + (this.getForgottenPassnumberModel() != null ? this.getForgottenPassnumberModel().hashCode() : 0);
         result = 31 * result + this.getActionId();
         return result;
      }

      @Override
      public String toString() {
         return "ActionPassnumberFragmentToForgottenPassnumberGraph(actionId=" + this.getActionId() + "){forgottenPassnumberModel=" + this.getForgottenPassnumberModel() + "}";
      }
   }

   public static class ActionToResetPassnumberFragment implements NavDirections {
      public final HashMap arguments;

      public ActionToResetPassnumberFragment(boolean isChallengeJourney) {
         this.arguments = new HashMap();
         // The flag is always stored here, and the Boolean unboxing in getArguments and
         // getIsChallengeJourney depends on that.
         this.arguments.put("isChallengeJourney", isChallengeJourney);
      }

      @Override
      @NonNull
      public Bundle getArguments() {
         Bundle bundle = new Bundle();
         if (this.arguments.containsKey("isChallengeJourney")) {
            boolean isChallengeJourney = (Boolean)this.arguments.get("isChallengeJourney");
            bundle.putBoolean("isChallengeJourney", isChallengeJourney);
         }

         return bundle;
      }

      public boolean getIsChallengeJourney() {
         return (Boolean)this.arguments.get("isChallengeJourney");
      }

      @Override
      public int getActionId() {
         return R.id.action_passnumberFragment_to_resetPassnumberFragment;
      }

      @Override
      public boolean equals(Object object) {
         if (this == object) {
            return true;
         } else if (object != null && this.getClass() == object.getClass()) {
            PassnumberFragmentDirections.ActionToResetPassnumberFragment that = (PassnumberFragmentDirections.ActionToResetPassnumberFragment)object;
            if (this.arguments.containsKey("isChallengeJourney") != that.arguments.containsKey("isChallengeJourney")) {
               return false;
            } else if (this.getIsChallengeJourney() != that.getIsChallengeJourney()) {
               return false;
            } else {
               return this.getActionId() == that.getActionId();
            }
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         int result = 1;
         // Example: isChallengeJourney true gives 32 after the first step and 992 + actionId at
         // the end; false gives 31 and then 961 + actionId.
         result = 31 * result + (this.getIsChallengeJourney() ? 1 : 0);
         result = 31 * result + this.getActionId();
         return result;
      }

      @Override
      public String toString() {
         return "ActionPassnumberFragmentToResetPassnumberFragment(actionId=" + this.getActionId() + "){isChallengeJourney=" + this.getIsChallengeJourney() + "}";
      }
   }
}
