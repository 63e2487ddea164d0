/*
 * Defines the one navigation action from the two-step selfie chapter screen to the two-step
 * passnumber screen, carrying a required AuthenticationFactorsModel. The factory builds the
 * action, which holds the model in a name-keyed HashMap. getArguments writes the model into a
 * Bundle as Parcelable or Serializable depending on its declared type. equals and hashCode compare
 * the model and the action id.
 */
package uk.co.zaldarix.mobile.ui.security.challenge;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel;

public class Selfie2StepChapterFragmentDirections {
   @NonNull
   public static Selfie2StepChapterFragmentDirections.ActionToPassnumber2StepFragment toPassnumber2StepFragment(@NonNull AuthenticationFactorsModel authFactorsModel) {
      return new Selfie2StepChapterFragmentDirections.ActionToPassnumber2StepFragment(authFactorsModel);
   }

   public static class ActionToPassnumber2StepFragment implements NavDirections {
      public final HashMap arguments;

      public ActionToPassnumber2StepFragment(@NonNull AuthenticationFactorsModel authFactorsModel) {
         this.arguments = new HashMap();
         // A null model is rejected here with IllegalArgumentException, so the @NonNull getter
         // returns non-null unless the public map is altered.
         if (authFactorsModel == null) {
            throw new IllegalArgumentException("Argument \"authFactorsModel\" is marked as non-null but was passed a null value.");
         } else {
            this.arguments.put("authFactorsModel", authFactorsModel);
         }
      }

      @Override
      @NonNull
      public Bundle getArguments() {
         Bundle bundle = new Bundle();
         if (this.arguments.containsKey("authFactorsModel")) {
            AuthenticationFactorsModel authFactorsModel = (AuthenticationFactorsModel)this.arguments.get("authFactorsModel");
            // The test is on AuthenticationFactorsModel.class itself, so every non-null instance
            // takes the same branch. If the type is neither Parcelable nor Serializable, every
            // such call throws UnsupportedOperationException, not just some of them.
            if (Parcelable.class.isAssignableFrom(AuthenticationFactorsModel.class) || authFactorsModel == null) {
               bundle.putParcelable("authFactorsModel", (Parcelable)Parcelable.class.cast(authFactorsModel));
            } else {
               if (!Serializable.class.isAssignableFrom(AuthenticationFactorsModel.class)) {
                  throw new UnsupportedOperationException(AuthenticationFactorsModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
               }

               bundle.putSerializable("authFactorsModel", (Serializable)Serializable.class.cast(authFactorsModel));
            }
         }

         return bundle;
      }

      @NonNull
      public AuthenticationFactorsModel getAuthFactorsModel() {
         return (AuthenticationFactorsModel)this.arguments.get("authFactorsModel");
      }

      @Override
      public int getActionId() {
         return R.id.action_selfie2StepChapterFragment_to_passnumber2StepFragment;
      }

      @Override
      public boolean equals(Object object) {
         if (this == object) {
            return true;
         } else if (object != null && this.getClass() == object.getClass()) {
            Selfie2StepChapterFragmentDirections.ActionToPassnumber2StepFragment that = (Selfie2StepChapterFragmentDirections.ActionToPassnumber2StepFragment)object;
            if (this.arguments.containsKey("authFactorsModel") != that.arguments.containsKey("authFactorsModel")) {
               return false;
            } else if (this.getAuthFactorsModel() != null ? !this.getAuthFactorsModel().equals(that.getAuthFactorsModel()) : that.getAuthFactorsModel() != null) {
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
         // Example: a model hashing to 5 gives 31 * 1 + 5 = 36, then 31 * 36 + actionId = 1116 +
         // actionId.
         result = 31 * result + (this.getAuthFactorsModel() != null ? this.getAuthFactorsModel().hashCode() : 0);
         result = 31 * result + this.getActionId();
         return result;
      }

      @Override
      public String toString() {
         return "ActionSelfie2StepChapterFragmentToPassnumber2StepFragment(actionId=" + this.getActionId() + "){authFactorsModel=" + this.getAuthFactorsModel() + "}";
      }
   }
}
