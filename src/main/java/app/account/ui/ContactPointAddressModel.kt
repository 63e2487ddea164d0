/*
 * Holds the optional parts of a postal address and turns them into display lines. getAddressLines
 * reads the fields in a fixed order and calls formatStreet and formatLocality on this model. Those
 * two split the thoroughfare and the dependent thoroughfare between a street line and a locality
 * line.
 */
package app.account.ui

data class ContactPointAddressModel(
        val thoroughfareName: String? = null,
        val country: String? = null,
        val doubleDependentLocality: String? = null,
        val city: String? = null,
        val postalCode: String? = null,
        val unitNumber: String? = null,
        val dependentThoroughfareName: String? = null,
        val boxNumber: Int? = null,
        val dependentLocality: String? = null,
        val buildingName: String? = null,
        val organisationName: String? = null,
        val buildingNumber: String? = null,
        val bfpoNumber: String? = null,
        val addressLine1: String? = null,
        val addressLine2: String? = null,
        val addressLine3: String? = null,
        val addressLine4: String? = null
) {

    // Building number followed by the dependent thoroughfare, or the thoroughfare when there is none
    fun formatStreet(contactPointAddressModel: ContactPointAddressModel?): String? {
        var formattedStreet: String

        // The dependent thoroughfare wins when present. A null model or empty parts give an empty
        // string, not null.
        formattedStreet =
                if (contactPointAddressModel?.dependentThoroughfareName.isNullOrEmpty())
                        contactPointAddressModel?.thoroughfareName.orEmpty()
                else contactPointAddressModel?.dependentThoroughfareName.orEmpty()

        // Puts the building number first. For example, 12 with no dependent thoroughfare and
        // thoroughfare High Street gives 12 High Street.
        if (!contactPointAddressModel?.buildingNumber.isNullOrEmpty()) {
            formattedStreet =
                    contactPointAddressModel?.buildingNumber + " " + formattedStreet.orEmpty()
        }

        // Trim drops the trailing space left when there is a number but both thoroughfares are
        // empty, so 12 alone stays 12.
        return formattedStreet.trim()
    }

    // The thoroughfare when the street line already used the dependent thoroughfare
    fun formatLocality(contactPointAddressModel: ContactPointAddressModel?): String? {
        // The thoroughfare moves here only when the street line used the dependent thoroughfare,
        // for example Mill Lane there and High Street here. Otherwise this is empty.
        val formattedLocality: String? =
                if (!contactPointAddressModel?.dependentThoroughfareName.isNullOrEmpty()) {
                    contactPointAddressModel?.thoroughfareName
                } else {
                    contactPointAddressModel?.dependentThoroughfareName.orEmpty()
                }
        return formattedLocality
    }

    fun getAddressLines(): List<String> {
        val addressLines = mutableListOf<String>()

        // Null and empty entries are dropped, so an empty street or locality adds no line.
        // Repeated values are all kept.
        listOf(
                        this.buildingName,
                        this.addressLine1,
                        this.addressLine2,
                        this.addressLine3,
                        this.addressLine4,
                        formatStreet(this),
                        formatLocality(this),
                        this.doubleDependentLocality,
                        this.dependentLocality,
                        this.city,
                        this.postalCode,
                        this.country
                )
                .forEach { line -> if (!line.isNullOrEmpty()) addressLines.add(line) }

        return addressLines
    }
}
