/*
 * Builds the navigation requests that leave this screen for the balance alert type, terms and
 * conditions and mini-statement alert screens. The terms request carries only a destination id.
 * The other two return action objects that keep their arguments in a map, read them back through
 * typed getters, and turn them into a Bundle when the navigation library calls getArguments. Each
 * argument is set once, in the constructor, and equality and hashing of these objects follow from
 * those values plus the action id.
 */
package uk.co.zaldarix.mobile.ui.customer.fenvanor;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.customer.fenvanor.models.BalanceType;

public class FenvaNorDirections {
  /**
   * accountNo may be null and is still passed on, while a null balanceType makes the constructor
   * throw IllegalArgumentException before any object is returned.
   */
  @NonNull
  public static ToBalanceAlertTypeAction actionBalanceAlertType(@Nullable String accountNo,
      @NonNull BalanceType balanceType) {
    return new ToBalanceAlertTypeAction(accountNo, balanceType);
  }

  /**
   * Carries no arguments, so the destination receives an empty Bundle.
   */
  @NonNull
  public static NavDirections actionTermsAndConditions() {
    return new ActionOnlyNavDirections(R.id.fenvaNorFragmentToFenvaNorTermsAndConditionsFragment);
  }

  @NonNull
  public static ToMiniStatementAlertAction actionMiniStatementAlert(
      @Nullable String accountNo) {
    return new ToMiniStatementAlertAction(accountNo);
  }

  /**
   * Holds its arguments in a public, mutable raw map keyed by argument name. The constructor
   * always stores both keys, so the containsKey checks in getArguments and equals only fail if a
   * caller removes an entry from the map.
   */
  public static class ToBalanceAlertTypeAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ToBalanceAlertTypeAction(@Nullable String accountNo,
        @NonNull BalanceType balanceType) {
      // Stored even when null, so getArguments writes a null string under accountNo rather than
      // leaving the key out.
      this.arguments.put("accountNo", accountNo);
      // Rejecting null here lets getBalanceType keep its non-null annotation, as long as nobody
      // changes the map afterwards.
      if (balanceType == null) {
        throw new IllegalArgumentException("Argument \"balanceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("balanceType", balanceType);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")

    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("accountNo")) {
        String accountNo = (String) arguments.get("accountNo");
        __outBundle.putString("accountNo", accountNo);
      }
      if (arguments.containsKey("balanceType")) {
        BalanceType balanceType = (BalanceType) arguments.get("balanceType");
        // The branch is picked from the declared type, not the value. A Parcelable type, or a null
        // value, goes through putParcelable. Otherwise a Serializable type, which includes any
        // enum, goes through putSerializable. Any other type throws only when navigation asks for
        // the Bundle, not at construction.
        if (Parcelable.class.isAssignableFrom(BalanceType.class) || balanceType == null) {
          __outBundle.putParcelable("balanceType", (Parcelable) Parcelable.class.cast(balanceType));
        } else if (Serializable.class.isAssignableFrom(BalanceType.class)) {
          __outBundle.putSerializable("balanceType", (Serializable) Serializable.class.cast(balanceType));
        } else {
          throw new UnsupportedOperationException(BalanceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getAccountNo() {
      return (String) arguments.get("accountNo");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public BalanceType getBalanceType() {
      return (BalanceType) arguments.get("balanceType");
    }

    @Override
    public int getActionId() {
      return R.id.fenvaNorFragmentToBalanceAlertTypeFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ToBalanceAlertTypeAction that = (ToBalanceAlertTypeAction) object;
      // Equal only when both agree on which keys are present, on each value by equals with null
      // matching null, and on the action id. The class check above keeps other NavDirections types
      // unequal.
      if (arguments.containsKey("accountNo") != that.arguments.containsKey("accountNo")) {
        return false;
      }
      if (getAccountNo() != null ? !getAccountNo().equals(that.getAccountNo()) : that.getAccountNo() != null) {
        return false;
      }
      if (arguments.containsKey("balanceType") != that.arguments.containsKey("balanceType")) {
        return false;
      }
      if (getBalanceType() != null ? !getBalanceType().equals(that.getBalanceType()) : that.getBalanceType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Hashes the same fields equals compares, with multiplier 31 and int overflow wrapping. With
      // a null accountNo: 1 becomes 31, then 961 plus the balanceType hash, then 31 times that
      // plus the action id.
      int result = 1;
      result = 31 * result + (getAccountNo() != null ? getAccountNo().hashCode() : 0);
      result = 31 * result + (getBalanceType() != null ? getBalanceType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and both argument values, with null values shown as null.
      return "FenvaNorFragmentToBalanceAlertTypeFragment(actionId=" + getActionId() + "){"
          + "accountNo=" + getAccountNo()
          + ", balanceType=" + getBalanceType()
          + "}";
    }
  }

  /**
   * Same pattern as the balance alert action but with one optional argument and no null check, so
   * a null accountNo is kept and sent as a null string.
   */
  public static class ToMiniStatementAlertAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ToMiniStatementAlertAction(@Nullable String accountNo) {
      this.arguments.put("accountNo", accountNo);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")

    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("accountNo")) {
        String accountNo = (String) arguments.get("accountNo");
        __outBundle.putString("accountNo", accountNo);
      }
      return __outBundle;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getAccountNo() {
      return (String) arguments.get("accountNo");
    }

    @Override
    public int getActionId() {
      return R.id.fenvaNorFragmentToMiniStatementAlertFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ToMiniStatementAlertAction that = (ToMiniStatementAlertAction) object;
      if (arguments.containsKey("accountNo") != that.arguments.containsKey("accountNo")) {
        return false;
      }
      if (getAccountNo() != null ? !getAccountNo().equals(that.getAccountNo()) : that.getAccountNo() != null) {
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
      // With a null accountNo the hash is 31 times 31 plus the action id, that is 961 plus the id.
      result = 31 * result + (getAccountNo() != null ? getAccountNo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "FenvaNorFragmentToMiniStatementAlertFragment(actionId=" + getActionId() + "){"
          + "accountNo=" + getAccountNo()
          + "}";
    }
  }
}
