/*
 * Builds the navigation directions for leaving the add-payee screen. Its static factory methods
 * return either an ActionOnlyNavDirections that carries just an action id, or one of two nested
 * action classes that also carry arguments. Each nested class keeps its arguments in a HashMap
 * keyed by argument name and rejects null for required arguments in its constructor. It copies
 * that map into a Bundle when getArguments is called. The navigation library reads getActionId and
 * getArguments from the returned object, so the map keys and Bundle keys must stay the same
 * strings.
 */
package uk.co.zaldarix.mobile.ui.payments.addpayee;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.zaldarix.mobile.domain.payments.PaymentJourney;

public class AddPayeeFragmentDirections {

	/**
	 * Returns directions carrying the account index and both ids. A null payeeId or transactionId
	 * throws IllegalArgumentException from the constructor, at the point the directions are built.
	 */
	@NonNull
	public static AddPayeeToExistingPayeeAction actionToExistingPayee(int accountIndex, @NonNull String payeeId, @NonNull String transactionId) {
		return new AddPayeeToExistingPayeeAction(accountIndex, payeeId, transactionId);
	}

	/**
	 * Only the action id travels here. ActionOnlyNavDirections supplies an empty argument Bundle,
	 * so the target receives no values from this call.
	 */
	@NonNull
	public static NavDirections actionToCheckPayeeDetailsResult() {
		return new ActionOnlyNavDirections(R.id.action_addPayeeFragment_to_checkPayeeDetailsResultFragment);
	}

	@NonNull
	public static NavDirections actionToSuggestedAccountType() {
		return new ActionOnlyNavDirections(R.id.action_addPayeeFragment_to_suggestedAccountTypeFragment);
	}

	@NonNull
	public static NavDirections actionToSuggestedPayeeName() {
		return new ActionOnlyNavDirections(R.id.action_addPayeeFragment_to_suggestedPayeeNameFragment);
	}

	/**
	 * Unlike actionToExistingPayee, payeeId may be null here, while paymentJourney and
	 * transactionId must not be.
	 */
	@NonNull
	public static AddPayeeToPaymentEnterAmountAction actionToPaymentEnterAmount(@NonNull PaymentJourney paymentJourney, int accountIndex, @Nullable String payeeId, @NonNull String transactionId) {
		return new AddPayeeToPaymentEnterAmountAction(paymentJourney, accountIndex, payeeId, transactionId);
	}

	/**
	 * Holds the account index and two ids for the move to the existing-payee screen, and compares
	 * instances by those values so that equal arguments give equal directions.
	 */
	public static class AddPayeeToExistingPayeeAction implements NavDirections {
		/**
		 * Public and mutable, so callers can add or remove keys after construction. getArguments
		 * and equals test containsKey, so a removed key is left out of the Bundle instead of being
		 * assumed present.
		 */
		public final HashMap arguments = new HashMap();

		public AddPayeeToExistingPayeeAction(int accountIndex, @NonNull String payeeId, @NonNull String transactionId) {
			// The int is boxed to Integer in the map, and getAccountIndex unboxes it again.
			this.arguments.put("accountIndex", accountIndex);
			// The null checks run in argument order, so when both ids are null the error names
			// payeeId. The partly filled map belongs to an object whose constructor throws, so no
			// caller ever sees it.
			if (payeeId == null) {
				throw new IllegalArgumentException("Argument \"payeeId\" is marked as non-null but was passed a null value.");
			} else {
				this.arguments.put("payeeId", payeeId);
				if (transactionId == null) {
					throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
				} else {
					this.arguments.put("transactionId", transactionId);
				}
			}
		}

		public int getAccountIndex() {
			return (Integer) this.arguments.get("accountIndex");
		}

		@NonNull
		public String getPayeeId() {
			return (String) this.arguments.get("payeeId");
		}

		@NonNull
		public String getTransactionId() {
			return (String) this.arguments.get("transactionId");
		}

		@NonNull
		public Bundle getArguments() {
			// Copies each key still present in the map into a fresh Bundle under the same key,
			// using the typed put method for its value. A new Bundle is built on every call, so
			// changing it does not reach the map.
			Bundle __result = new Bundle();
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
			return R.id.action_addPayeeFragment_to_existingPayeeFragment;
		}

		/**
		 * Compares class first. Then, for each argument, it checks whether both maps hold the key
		 * and whether the values match, with two nulls counting as equal. The final action-id test
		 * is fixed per class, so it holds for any two instances that reach it.
		 */
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			} else if (object != null && this.getClass() == object.getClass()) {
				AddPayeeFragmentDirections.AddPayeeToExistingPayeeAction that = (AddPayeeFragmentDirections.AddPayeeToExistingPayeeAction) object;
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
			} else {
				return false;
			}
		}

		/**
		 * Folds the values with the usual 31 multiplier in the same order equals checks them. For
		 * example, accountIndex 2 gives 31 * 1 + 2 = 33 before the ids are mixed in, and int
		 * overflow wraps silently.
		 */
		public int hashCode() {
			int result = 1;
			result = 31 * result + this.getAccountIndex();
			result = 31 * result + (this.getPayeeId() != null ? this.getPayeeId().hashCode() : 0);
			result = 31 * result + (this.getTransactionId() != null ? this.getTransactionId().hashCode() : 0);
			result = 31 * result + this.getActionId();
			return result;
		}

		/**
		 * The label names the navigation action rather than this class, so log output shows it
		 * under that name.
		 */
		public String toString() {
			return "ActionAddPayeeFragmentToExistingPayeeFragment(actionId=" + this.getActionId() + "){" + "accountIndex=" + this.getAccountIndex() + ", payeeId=" + this.getPayeeId() + ", transactionId=" + this.getTransactionId() + "}";
		}
	}

	/**
	 * Carries four arguments for the move to the amount-entry screen. Only payeeId may be null,
	 * and it is still stored under its key.
	 */
	public static class AddPayeeToPaymentEnterAmountAction implements NavDirections {
		public final HashMap arguments = new HashMap();

		public AddPayeeToPaymentEnterAmountAction(@NonNull PaymentJourney paymentJourney, int accountIndex, @Nullable String payeeId, @NonNull String transactionId) {
			if (paymentJourney == null) {
				throw new IllegalArgumentException("Argument \"paymentJourney\" is marked as non-null but was passed a null value.");
			} else {
				this.arguments.put("paymentJourney", paymentJourney);
				this.arguments.put("accountIndex", accountIndex);
				// Stored even when null, so the key is present and getArguments writes a null
				// string for it instead of leaving it out.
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
				// The branch is chosen from the interfaces PaymentJourney declares, not from the
				// runtime object. A null value goes through putParcelable, which stores a null
				// entry.
				if (Parcelable.class.isAssignableFrom(PaymentJourney.class) || paymentJourney == null) {
					__result.putParcelable("paymentJourney", (Parcelable) Parcelable.class.cast(paymentJourney));
				} else {
					// When PaymentJourney implements neither interface, every call with the
					// journey key present throws here, before any Bundle is returned.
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
			return R.id.action_addPayeeFragment_to_paymentEnterAmountFragment;
		}

		/**
		 * Checks values in the same order hashCode folds them: journey, account index, payee id,
		 * transaction id, then action id. A null payeeId on both sides counts as a match.
		 */
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			} else if (object != null && this.getClass() == object.getClass()) {
				AddPayeeFragmentDirections.AddPayeeToPaymentEnterAmountAction that = (AddPayeeFragmentDirections.AddPayeeToPaymentEnterAmountAction) object;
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
		 * A null value adds 0 at its step. For example, a journey hash h and accountIndex 3 give
		 * 31 * (31 + h) + 3 before the ids and action id are folded in.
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
			return "ActionAddPayeeFragmentToPaymentEnterAmountFragment(actionId=" + this.getActionId() + "){" + "paymentJourney=" + this.getPaymentJourney() + ", accountIndex=" + this.getAccountIndex() + ", payeeId=" + this.getPayeeId() + ", transactionId=" + this.getTransactionId() + "}";
		}
	}
}
