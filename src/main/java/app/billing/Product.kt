/*
 * Describes one purchasable item by store ID, type and optional display texts.
 */
package app.billing

data class Product(
        val productId: String,
        val productType: ProductType,
        val productTitle: String? = null,
        val productDescription: String? = null
)
