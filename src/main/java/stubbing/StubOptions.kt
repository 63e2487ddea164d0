package stubbing

import app.devpanel.stubbing.BiometricSettingsScenario
import app.devpanel.stubbing.CardSavingsAndCurrentAccountScenario as CardSavingsAndCurrentAccountStubs
import app.devpanel.stubbing.CloseAccountScenario
import app.devpanel.stubbing.DebitCardViewPinScenario
import app.devpanel.stubbing.DigitalInboxScenario
import app.devpanel.stubbing.HidePaymentReferenceScenario
import app.devpanel.stubbing.ZaltaNexScenarios

/*
 * The dev panel names the stub scenarios of app.devpanel.stubbing as options of this package.
 */
typealias BiometricSettingsOption = BiometricSettingsScenario
typealias CardSavingsAndCurrentAccountScenario = CardSavingsAndCurrentAccountStubs
typealias ChangePassnumberOption = ZaltaNexScenarios
typealias CloseAccountOption = CloseAccountScenario
typealias DigitalInboxOption = DigitalInboxScenario
typealias HidePaymentReferenceOption = HidePaymentReferenceScenario
typealias ViewPinIdemiaTokenOption = DebitCardViewPinScenario
