/*
 * Fills Firebase analytics parameters for a billing result and serves as the parameter block for
 * BillingFragment's launch_billing_flow event. invoke adds the product id when one is given, the
 * numeric response code, and a readable name for that code.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.google.firebase.analytics.ktx.ParametersBuilder
import app.analytics.param

/**
 * Holds the whole BillingResult, but only its integer responseCode is read.
 */
class ProductResponseMapper(val productId: String?, private val responseCode: BillingResult) : Function1<ParametersBuilder, Unit> {

	override operator fun invoke(params: ParametersBuilder) {
        // A null product id leaves the key out instead of logging it.
        if (productId != null) {
            params.param("product_id", productId)
        }

        params.param("response_code", responseCode.responseCode)
        // Maps each listed BillingResponseCode constant to its name, so USER_CANCELED logs
        // response_code_meaning "USER_CANCELED" next to its number. Any code not listed here is
        // logged as "UNKNOWN".
        val meaning = when (responseCode.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
            BillingClient.BillingResponseCode.OK -> "OK"
            BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
            BillingClient.BillingResponseCode.ERROR -> "ERROR"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
            else -> "UNKNOWN"
        }

        params.param("response_code_meaning", meaning)
	}

}
