/*
 * Names product kinds by string value, with one-time and subscription constants compared by value.
 */
package app.billing

data class ProductType(val value: String) {
    companion object {
        val ONE_TIME = ProductType("ONE_TIME")
        val SUBSCRIPTION = ProductType("SUBSCRIPTION")
    }
}
