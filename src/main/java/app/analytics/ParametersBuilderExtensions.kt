package app.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

fun ParametersBuilder.param(key: String, value: Int) = param(key, value.toLong())

/**
 * A null value leaves the parameter out.
 */
fun ParametersBuilder.param(key: String, value: String?) {
    if (value != null) param(key, value)
}
