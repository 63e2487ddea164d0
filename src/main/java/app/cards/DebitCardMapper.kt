package app.cards

import app.card.CardDetailsUiModel
import app.payments.models.CardDetailsDomainModel
import app.util3.CardUiHelper

class DebitCardMapper : (CardDetailsDomainModel) -> CardDetailsUiModel {
    override fun invoke(cardDetails: CardDetailsDomainModel): CardDetailsUiModel {
        // A null accountName yields " Debit Card" with a leading space, because the suffix is
        // always appended.
        return  CardDetailsUiModel(cardImageType = CardUiHelper.getCardIconRes(cardDetails.accountType), accountName = (cardDetails.accountName ?: "") + " Debit Card", accountNameNoFormat = cardDetails.nameOnCard, cardNumber = cardDetails.cardNumber, expiryDate = cardDetails.expiryDate, cvv = cardDetails.cvvCode)
    }
}
