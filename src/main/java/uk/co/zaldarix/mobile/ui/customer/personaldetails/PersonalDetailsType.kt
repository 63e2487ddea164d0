/*
 * Names each personal detail a user can choose to view or edit.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.annotation.Keep

@Keep
enum class PersonalDetailsType {
  Email,
  Greeting,
  MobilePhone,
  HomePhone,
  WorkPhone,
  AddressChange
}
