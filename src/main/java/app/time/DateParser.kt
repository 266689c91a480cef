/*
 * Parses ISO yyyy-MM-dd text into a LocalDate and returns null for null, empty or unparseable
 * input instead of throwing.
 */
package app.time

import java.time.LocalDate

object DateParser {
    @JvmStatic
    fun parseDate(text: String?): LocalDate? {
        return try {
            if (text?.isNotEmpty() != true) null
            else LocalDate.parse(text)
        } catch (e: Exception) {
            null
        }
    }
}
