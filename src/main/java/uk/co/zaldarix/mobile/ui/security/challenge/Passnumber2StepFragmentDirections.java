/*
 * Builds the navigation actions that leave the two-step passnumber screen. One goes to the selfie
 * graph with a transaction id and journey type, one to the forgotten-passnumber graph with an
 * optional model, and one to the permission-declined screen with a flag. Each static factory
 * constructs an action object that keeps its arguments in a HashMap keyed by argument name.
 * getArguments copies that map into a Bundle for the navigator, and getActionId supplies the
 * action's resource id. equals and hashCode compare key presence, values and action id, so two
 * actions built from the same inputs are interchangeable.
 */
package uk.co.zaldarix.mobile.ui.security.challenge;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType;
import uk.co.zaldarix.mobile.ui.security.model.ForgottenPassnumberModel;

public class Passnumber2StepFragmentDirections {
   @NonNull
   public static Passnumber2StepFragmentDirections.ActionToSelfieNavigationGraph toSelfieNavigationGraph(@NonNull String transactionId, @NonNull AuthenticationJourneyType journeyType) {
      return new Passnumber2StepFragmentDirections.ActionToSelfieNavigationGraph(transactionId, journeyType);
   }

   @NonNull
   public static Passnumber2StepFragmentDirections.ActionToForgottenPassnumberNavigationGraph toForgottenPassnumberNavigationGraph(@Nullable ForgottenPassnumberModel forgottenPassnumberModel) {
      return new Passnumber2StepFragmentDirections.ActionToForgottenPassnumberNavigationGraph(forgottenPassnumberModel);
   }

   @NonNull
   public static Passnumber2StepFragmentDirections.ActionToPermissionDeclinedFragment toPermissionDeclinedFragment(boolean showInstruction) {
      return new Passnumber2StepFragmentDirections.ActionToPermissionDeclinedFragment(showInstruction);
   }

   public static class ActionToForgottenPassnumberNavigationGraph implements NavDirections {
      /**
       * Keys are string literals repeated in the constructor, getArguments, the getter and equals,
       * so renaming an argument means changing every one of those places.
       */
      public final HashMap arguments;

      public ActionToForgottenPassnumberNavigationGraph(@Nullable ForgottenPassnumberModel forgottenPassnumberModel) {
         this.arguments = new HashMap();
         this.arguments.put("forgottenPassnumberModel", forgottenPassnumberModel);
      }

      @Override
      @NonNull
      public Bundle getArguments() {
         Bundle bundle = new Bundle();
         if (this.arguments.containsKey("forgottenPassnumberModel")) {
            ForgottenPassnumberModel forgottenPassnumberModel = (ForgottenPassnumberModel)this.arguments.get("forgottenPassnumberModel");
            // The Parcelable test is on the declared class, not the value, and a null value also
            // takes this branch and is written as a null Parcelable. Otherwise the value goes in
            // as Serializable, and a type that is neither throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(ForgottenPassnumberModel.class) || forgottenPassnumberModel == null) {
               bundle.putParcelable("forgottenPassnumberModel", (Parcelable)Parcelable.class.cast(forgottenPassnumberModel));
            } else {
               if (!Serializable.class.isAssignableFrom(ForgottenPassnumberModel.class)) {
                  throw new UnsupportedOperationException(ForgottenPassnumberModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
               }

               bundle.putSerializable("forgottenPassnumberModel", (Serializable)Serializable.class.cast(forgottenPassnumberModel));
            }
         }

         return bundle;
      }

      @Nullable
      public ForgottenPassnumberModel getForgottenPassnumberModel() {
         return (ForgottenPassnumberModel)this.arguments.get("forgottenPassnumberModel");
      }

      @Override
      public int getActionId() {
         return R.id.action_passnumber2StepFragment_to_forgotten_passnumber_navigation_graph;
      }

      @Override
      public boolean equals(Object object) {
         if (this == object) {
            return true;
         } else if (object != null && this.getClass() == object.getClass()) {
            Passnumber2StepFragmentDirections.ActionToForgottenPassnumberNavigationGraph that = (Passnumber2StepFragmentDirections.ActionToForgottenPassnumberNavigationGraph)object;
            // Key presence is compared first, so an action that lacks the argument never equals
            // one that has it, even when both getters return null.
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
         // Example: with a null model, result becomes 31 * 1 + 0 = 31, then 31 * 31 + actionId =
         // 961 + actionId; large values simply wrap in int arithmetic.
         result = 31 * result + (this.getForgottenPassnumberModel() != null ? this.getForgottenPassnumberModel().hashCode() : 0);
         result = 31 * result + this.getActionId();
         return result;
      }

      @Override
      public String toString() {
         return "ActionPassnumber2StepFragmentToForgottenPassnumberNavigationGraph(actionId=" + this.getActionId() + "){forgottenPassnumberModel=" + this.getForgottenPassnumberModel() + "}";
      }
   }

   public static class ActionToPermissionDeclinedFragment implements NavDirections {
      public final HashMap arguments;

      public ActionToPermissionDeclinedFragment(boolean showInstruction) {
         this.arguments = new HashMap();
         // The flag is autoboxed, and the unboxing casts in getArguments and getShowInstruction
         // rely on this constructor always storing the key.
         this.arguments.put("showInstruction", showInstruction);
      }

      @Override
      @NonNull
      public Bundle getArguments() {
         Bundle bundle = new Bundle();
         if (this.arguments.containsKey("showInstruction")) {
            boolean showInstruction = (Boolean)this.arguments.get("showInstruction");
            bundle.putBoolean("showInstruction", showInstruction);
         }

         return bundle;
      }

      public boolean getShowInstruction() {
         // Unboxing throws NullPointerException if the key has been removed from the public map.
         return (Boolean)this.arguments.get("showInstruction");
      }

      @Override
      public int getActionId() {
         return R.id.action_passnumber2StepFragment_to_permission_declined_fragment;
      }

      @Override
      public boolean equals(Object object) {
         if (this == object) {
            return true;
         } else if (object != null && this.getClass() == object.getClass()) {
            Passnumber2StepFragmentDirections.ActionToPermissionDeclinedFragment that = (Passnumber2StepFragmentDirections.ActionToPermissionDeclinedFragment)object;
            if (this.arguments.containsKey("showInstruction") != that.arguments.containsKey("showInstruction")) {
               return false;
            } else if (this.getShowInstruction() != that.getShowInstruction()) {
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
         // Example: true gives 31 * 1 + 1 = 32, then 31 * 32 + actionId = 992 + actionId. False
         // gives 961 + actionId, so the flag always changes the hash for the same action id.
         result = 31 * result + (this.getShowInstruction() ? 1 : 0);
         result = 31 * result + this.getActionId();
         return result;
      }

      @Override
      public String toString() {
         return "ActionPassnumber2StepFragmentToPermissionDeclinedFragment(actionId=" + this.getActionId() + "){showInstruction=" + this.getShowInstruction() + "}";
      }
   }

   public static class ActionToSelfieNavigationGraph implements NavDirections {
      public final HashMap arguments;

      public ActionToSelfieNavigationGraph(@NonNull String transactionId, @NonNull AuthenticationJourneyType journeyType) {
         this.arguments = new HashMap();
         // transactionId is checked and stored before journeyType is looked at, so when both are
         // null the exception message names transactionId.
         if (transactionId == null) {
            throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
         } else {
            this.arguments.put("transactionId", transactionId);
            if (journeyType == null) {
               throw new IllegalArgumentException("Argument \"journeyType\" is marked as non-null but was passed a null value.");
            } else {
               this.arguments.put("journeyType", journeyType);
            }
         }
      }

      @Override
      @NonNull
      public Bundle getArguments() {
         Bundle bundle = new Bundle();
         if (this.arguments.containsKey("transactionId")) {
            String transactionId = (String)this.arguments.get("transactionId");
            // Stored as a plain String; only journeyType needs the Parcelable or Serializable
            // choice below.
            bundle.putString("transactionId", transactionId);
         }

         if (this.arguments.containsKey("journeyType")) {
            AuthenticationJourneyType journeyType = (AuthenticationJourneyType)this.arguments.get("journeyType");
            // A Parcelable declared type or a null value goes through putParcelable; any other
            // value must be Serializable or the call throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(AuthenticationJourneyType.class) || journeyType == null) {
               bundle.putParcelable("journeyType", (Parcelable)Parcelable.class.cast(journeyType));
            } else {
               if (!Serializable.class.isAssignableFrom(AuthenticationJourneyType.class)) {
                  throw new UnsupportedOperationException(AuthenticationJourneyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
               }

               bundle.putSerializable("journeyType", (Serializable)Serializable.class.cast(journeyType));
            }
         }

         return bundle;
      }

      @NonNull
      public String getTransactionId() {
         return (String)this.arguments.get("transactionId");
      }

      @NonNull
      public AuthenticationJourneyType getJourneyType() {
         return (AuthenticationJourneyType)this.arguments.get("journeyType");
      }

      @Override
      public int getActionId() {
         return R.id.action_passnumber2StepFragment_to_selfie_navigation_graph;
      }

      @Override
      public boolean equals(Object object) {
         if (this == object) {
            return true;
         } else if (object != null && this.getClass() == object.getClass()) {
            Passnumber2StepFragmentDirections.ActionToSelfieNavigationGraph that = (Passnumber2StepFragmentDirections.ActionToSelfieNavigationGraph)object;
            if (this.arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
               return false;
            } else if (this.getTransactionId() != null ? this.getTransactionId().equals(that.getTransactionId()) : that.getTransactionId() == null) {
               if (this.arguments.containsKey("journeyType") != that.arguments.containsKey("journeyType")) {
                  return false;
               } else if (this.getJourneyType() != null ? !this.getJourneyType().equals(that.getJourneyType()) : that.getJourneyType() != null) {
                  return false;
               } else {
                  return this.getActionId() == that.getActionId();
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         int result = 1;
         // Fields are folded in the order transactionId, journeyType, actionId, and the running
         // total is multiplied by 31 at each step, so the same two hashes in swapped fields give
         // different results.
         result = 31 * result + (this.getTransactionId() != null ? this.getTransactionId().hashCode() : 0);
         result = 31 * result + (this.getJourneyType() != null ? this.getJourneyType().hashCode() : 0);
         result = 31 * result + this.getActionId();
         return result;
      }

      @Override
      public String toString() {
         return "ActionPassnumber2StepFragmentToSelfieNavigationGraph(actionId=" + this.getActionId() + "){transactionId=" + this.getTransactionId() + ", journeyType=" + this.getJourneyType() + "}";
      }
   }
}
