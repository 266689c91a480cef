/*
 * Turns ISO local date-time text into a LocalDateTime, giving null when the text is null, empty or
 * fails to parse, so callers never see an exception.
 */
package app.time

import java.time.LocalDateTime

object DateTimeParser {
    @JvmStatic
    fun parseDateTime(text: String?): LocalDateTime? {
        return try {
            if (text?.isNotEmpty() != true) null
            else LocalDateTime.parse(text)
        } catch (e: Exception) {
            null
        }
    }
}
