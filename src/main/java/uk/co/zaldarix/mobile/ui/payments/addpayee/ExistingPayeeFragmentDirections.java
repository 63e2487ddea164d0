/*
 * Builds the single direction from the existing-payee screen to the amount-entry screen. The
 * static factory wraps its arguments in ExistingPayeeToPaymentEnterAmountAction. That class
 * validates the arguments and keeps them in a public HashMap, then turns them into a Bundle when
 * the navigation library asks for getArguments. Its argument set and null rules match the
 * add-payee route to the same screen, though its action id differs.
 */
package uk.co.zaldarix.mobile.ui.payments.addpayee;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.payments.PaymentJourney;

public class ExistingPayeeFragmentDirections {

	/**
	 * paymentJourney and transactionId must be non-null or the constructor throws
	 * IllegalArgumentException, while payeeId may be null.
	 */
	@NonNull
	public static ExistingPayeeFragmentDirections.ExistingPayeeToPaymentEnterAmountAction actionToPaymentEnterAmount(@NonNull PaymentJourney paymentJourney, int accountIndex, @Nullable String payeeId, @NonNull String transactionId) {
		return new ExistingPayeeFragmentDirections.ExistingPayeeToPaymentEnterAmountAction(paymentJourney, accountIndex, payeeId, transactionId);
	}

	public static class ExistingPayeeToPaymentEnterAmountAction implements NavDirections {
		/**
		 * Keyed by argument name. The constructor fills all four keys, and getArguments copies
		 * only the keys still present.
		 */
		public final HashMap arguments = new HashMap();

		public ExistingPayeeToPaymentEnterAmountAction(@NonNull PaymentJourney paymentJourney, int accountIndex, @Nullable String payeeId, @NonNull String transactionId) {
			// paymentJourney is checked before anything is stored, while transactionId is checked
			// after the other three are put. A null transactionId therefore fails with a partly
			// filled map, which is lost along with the throwing constructor.
			if (paymentJourney == null) {
				throw new IllegalArgumentException("Argument \"paymentJourney\" is marked as non-null but was passed a null value.");
			} else {
				this.arguments.put("paymentJourney", paymentJourney);
				this.arguments.put("accountIndex", accountIndex);
				// A null payeeId is kept as an entry, so the Bundle gets the key with a null
				// string.
				this.arguments.put("payeeId", payeeId);
				if (transactionId == null) {
					throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
				} else {
					this.arguments.put("transactionId", transactionId);
				}
			}
		}

		@NonNull
		public PaymentJourney getPaymentJourney() {
			return (PaymentJourney) this.arguments.get("paymentJourney");
		}

		public int getAccountIndex() {
			return (Integer) this.arguments.get("accountIndex");
		}

		@Nullable
		public String getPayeeId() {
			return (String) this.arguments.get("payeeId");
		}

		@NonNull
		public String getTransactionId() {
			return (String) this.arguments.get("transactionId");
		}

		@NonNull
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			if (this.arguments.containsKey("paymentJourney")) {
				PaymentJourney paymentJourney = (PaymentJourney) this.arguments.get("paymentJourney");
				// The interfaces PaymentJourney declares pick the put method, and a null value is
				// routed to putParcelable as a null entry.
				if (Parcelable.class.isAssignableFrom(PaymentJourney.class) || paymentJourney == null) {
					__result.putParcelable("paymentJourney", (Parcelable) Parcelable.class.cast(paymentJourney));
				} else {
					// Reaching this check means PaymentJourney is not Parcelable. If it is not
					// Serializable either, getArguments fails whenever the journey key is present.
					if (!Serializable.class.isAssignableFrom(PaymentJourney.class)) {
						throw new UnsupportedOperationException(PaymentJourney.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
					}

					__result.putSerializable("paymentJourney", (Serializable) Serializable.class.cast(paymentJourney));
				}
			}

			if (this.arguments.containsKey("accountIndex")) {
				int accountIndex = (Integer) this.arguments.get("accountIndex");
				__result.putInt("accountIndex", accountIndex);
			}

			if (this.arguments.containsKey("payeeId")) {
				String payeeId = (String) this.arguments.get("payeeId");
				__result.putString("payeeId", payeeId);
			}

			if (this.arguments.containsKey("transactionId")) {
				String transactionId = (String) this.arguments.get("transactionId");
				__result.putString("transactionId", transactionId);
			}

			return __result;
		}

		public int getActionId() {
			return R.id.action_existingPayeeFragment_to_paymentEnterAmountFragment;
		}

		/**
		 * Each argument is compared only after both maps agree on holding its key, and a null
		 * value matches only another null.
		 */
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			} else if (object != null && this.getClass() == object.getClass()) {
				ExistingPayeeFragmentDirections.ExistingPayeeToPaymentEnterAmountAction that = (ExistingPayeeFragmentDirections.ExistingPayeeToPaymentEnterAmountAction) object;
				if (this.arguments.containsKey("paymentJourney") != that.arguments.containsKey("paymentJourney")) {
					return false;
				} else {
					if (this.getPaymentJourney() != null) {
						if (!this.getPaymentJourney().equals(that.getPaymentJourney())) {
							return false;
						}
					} else if (that.getPaymentJourney() != null) {
						return false;
					}

					if (this.arguments.containsKey("accountIndex") != that.arguments.containsKey("accountIndex")) {
						return false;
					} else if (this.getAccountIndex() != that.getAccountIndex()) {
						return false;
					} else if (this.arguments.containsKey("payeeId") != that.arguments.containsKey("payeeId")) {
						return false;
					} else {
						if (this.getPayeeId() != null) {
							if (!this.getPayeeId().equals(that.getPayeeId())) {
								return false;
							}
						} else if (that.getPayeeId() != null) {
							return false;
						}

						if (this.arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
							return false;
						} else {
							if (this.getTransactionId() != null) {
								if (!this.getTransactionId().equals(that.getTransactionId())) {
									return false;
								}
							} else if (that.getTransactionId() != null) {
								return false;
							}

							return this.getActionId() == that.getActionId();
						}
					}
				}
			} else {
				return false;
			}
		}

		/**
		 * Uses the same four values and order as equals, starting from 1 with multiplier 31. A
		 * null value adds 0 at its step, and overflow wraps.
		 */
		public int hashCode() {
			int result = 1;
			result = 31 * result + (this.getPaymentJourney() != null ? this.getPaymentJourney().hashCode() : 0);
			result = 31 * result + this.getAccountIndex();
			result = 31 * result + (this.getPayeeId() != null ? this.getPayeeId().hashCode() : 0);
			result = 31 * result + (this.getTransactionId() != null ? this.getTransactionId().hashCode() : 0);
			result = 31 * result + this.getActionId();
			return result;
		}

		public String toString() {
			return "ActionExistingPayeeFragmentToPaymentEnterAmountFragment(actionId=" + this.getActionId() + "){" + "paymentJourney=" + this.getPaymentJourney() + ", accountIndex=" + this.getAccountIndex() + ", payeeId=" + this.getPayeeId() + ", transactionId=" + this.getTransactionId() + "}";
		}
	}
}
