/*
 * Lets Room store a Set<Int> column as comma-separated text and read it back.
 */
package app.data.converters

import androidx.room.TypeConverter

object IntSetConverter {

    @JvmStatic
    @TypeConverter
    fun parseIntSet(value: String?): Set<Int>? {
        // A null column reads as an empty set, and pieces that aren't integers are dropped, so
        // "1,x,3" gives {1, 3}.
        return value?.split(",")?.mapNotNull { it.toIntOrNull() }?.toSet() ?: emptySet()
    }

    @JvmStatic
    @TypeConverter
    fun joinIntSet(values: Set<Int>?): String? {
        return values?.joinToString(",")
    }
}
