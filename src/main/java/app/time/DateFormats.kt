/*
 * Keeps one localized medium-style date formatter, built once with the object, and a LocalDate
 * extension that formats with it.
 */
package app.time

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

object DateFormats {
    val mediumDateFormatter: DateTimeFormatter =
            DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
}

fun LocalDate.toLocalizedMediumFormat(): String = format(DateFormats.mediumDateFormatter)
