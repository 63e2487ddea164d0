/*
 * Supplies the navigation actions out of the selfie chapter screen. One goes to the
 * camera-permission-denied screen with a showInstruction flag, and one goes to the selfie graph
 * with a required transaction id and journey type. Static factories construct the action objects,
 * and each holds its arguments in a HashMap under the same names used as Bundle keys. getArguments
 * converts that map for the navigator, getActionId names the action resource, and equals, hashCode
 * and toString work from the stored values.
 */
package uk.co.zaldarix.mobile.ui.security.challenge;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType;

public class SelfieChapterFragmentDirections {
   @NonNull
   public static SelfieChapterFragmentDirections.ActionToCameraPermissionRequestDeniedFragment toCameraPermissionRequestDeniedFragment(boolean showInstruction) {
      return new SelfieChapterFragmentDirections.ActionToCameraPermissionRequestDeniedFragment(showInstruction);
   }

   @NonNull
   public static SelfieChapterFragmentDirections.ActionToSelfieNavigationGraph toSelfieNavigationGraph(@NonNull String transactionId, @NonNull AuthenticationJourneyType journeyType) {
      return new SelfieChapterFragmentDirections.ActionToSelfieNavigationGraph(transactionId, journeyType);
   }

   public static class ActionToCameraPermissionRequestDeniedFragment implements NavDirections {
      public final HashMap arguments;

      public ActionToCameraPermissionRequestDeniedFragment(boolean showInstruction) {
         this.arguments = new HashMap();
         // The flag is stored autoboxed, and this constructor is the only place in the class that
         // sets it; the Boolean casts below unbox it.
         this.arguments.put("showInstruction", showInstruction);
      }

      @Override
      @NonNull
      public Bundle getArguments() {
         Bundle bundle = new Bundle();
         if (this.arguments.containsKey("showInstruction")) {
            // Written with putBoolean, so the destination reads it as a primitive flag.
            boolean showInstruction = (Boolean)this.arguments.get("showInstruction");
            bundle.putBoolean("showInstruction", showInstruction);
         }

         return bundle;
      }

      public boolean getShowInstruction() {
         return (Boolean)this.arguments.get("showInstruction");
      }

      @Override
      public int getActionId() {
         return R.id.action_selfieChapterFragment_to_cameraPermissionRequestDeniedFragment;
      }

      @Override
      public boolean equals(Object object) {
         if (this == object) {
            return true;
         } else if (object != null && this.getClass() == object.getClass()) {
            SelfieChapterFragmentDirections.ActionToCameraPermissionRequestDeniedFragment that = (SelfieChapterFragmentDirections.ActionToCameraPermissionRequestDeniedFragment)object;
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
         // The flag adds 1 or 0 before the action id is mixed in: true yields 992 + actionId,
         // false yields 961 + actionId.
         result = 31 * result + (this.getShowInstruction() ? 1 : 0);
         result = 31 * result + this.getActionId();
         return result;
      }

      @Override
      public String toString() {
         return "ActionSelfieChapterFragmentToCameraPermissionRequestDeniedFragment(actionId=" + this.getActionId() + "){showInstruction=" + this.getShowInstruction() + "}";
      }
   }

   public static class ActionToSelfieNavigationGraph implements NavDirections {
      public final HashMap arguments;

      public ActionToSelfieNavigationGraph(@NonNull String transactionId, @NonNull AuthenticationJourneyType journeyType) {
         this.arguments = new HashMap();
         // Each required argument is checked just before it is stored, so a null transactionId
         // throws before journeyType is examined.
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
            // A String needs no type test, unlike journeyType below.
            bundle.putString("transactionId", transactionId);
         }

         if (this.arguments.containsKey("journeyType")) {
            AuthenticationJourneyType journeyType = (AuthenticationJourneyType)this.arguments.get("journeyType");
            // If AuthenticationJourneyType implements Parcelable, or the value is null, it is
            // written with putParcelable. Otherwise it must be Serializable, as every enum is, or
            // UnsupportedOperationException is thrown.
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
         return R.id.action_selfieChapterFragment_to_selfie_navigation_graph;
      }

      @Override
      public boolean equals(Object object) {
         if (this == object) {
            return true;
         } else if (object != null && this.getClass() == object.getClass()) {
            SelfieChapterFragmentDirections.ActionToSelfieNavigationGraph that = (SelfieChapterFragmentDirections.ActionToSelfieNavigationGraph)object;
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
         // Example: with transactionId hash h, journeyType hash j and action id a, the result is
         // 31 * (31 * (31 + h) + j) + a, computed in wrapping int arithmetic.
         result = 31 * result + (this.getTransactionId() != null ? this.getTransactionId().hashCode() : 0);
         result = 31 * result + (this.getJourneyType() != null ? this.getJourneyType().hashCode() : 0);
         result = 31 * result + this.getActionId();
         return result;
      }

      @Override
      public String toString() {
         // The output includes the transaction id as it is, so any place that logs this string
         // also logs that id.
         return "ActionSelfieChapterFragmentToSelfieNavigationGraph(actionId=" + this.getActionId() + "){transactionId=" + this.getTransactionId() + ", journeyType=" + this.getJourneyType() + "}";
      }
   }
}
