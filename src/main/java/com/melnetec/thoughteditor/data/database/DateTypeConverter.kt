package com.melnetec.thoughteditor.data.database

import androidx.room.TypeConverter
import app.time.DateParser
import app.time.DateTimeParser
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Dates are stored as ISO text, which DateParser and DateTimeParser read back.
 */
object DateTypeConverter {

    @JvmStatic
    @TypeConverter
    fun toDate(text: String?): LocalDate? = DateParser.parseDate(text)

    @JvmStatic
    @TypeConverter
    fun fromDate(date: LocalDate?): String? = date?.toString()

    @JvmStatic
    @TypeConverter
    fun toDateTime(text: String?): LocalDateTime? = DateTimeParser.parseDateTime(text)

    @JvmStatic
    @TypeConverter
    fun fromDateTime(dateTime: LocalDateTime?): String? = dateTime?.toString()
}
