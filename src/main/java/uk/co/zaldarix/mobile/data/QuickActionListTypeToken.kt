/*
 * A Gson type token that keeps the generic type of the nullable QuickActionDomainModel list at
 * runtime.
 */
package uk.co.zaldarix.mobile.data

import com.google.gson.reflect.TypeToken
import app.quickactions.QuickActionDomainModel

class QuickActionListTypeToken : TypeToken<List<QuickActionDomainModel?>?>()
