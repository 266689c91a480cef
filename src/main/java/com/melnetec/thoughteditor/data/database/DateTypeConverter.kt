package com.melnetec.thoughteditor.data.database

/**
 * Named by MainDatabase's @TypeConverters. Dates are stored as ISO text; the project's own DAO implementations convert
 * them with app.time.DateParser and DateTimeParser, so no converter method is called here.
 */
object DateTypeConverter
