/*
 * Room entity for one recorded thought, with its date, original and reframed wording, a set of
 * distortion type codes and a soft-delete flag.
 */
package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDate

@Entity
data class Thought(
    @JvmField
    @PrimaryKey(autoGenerate = true) var id: Long,
    @JvmField
    var date:LocalDate,
    @JvmField
    var initialThought:String,
    @JvmField
    var reframedThought:String?,
    @JvmField
    var cognitiveDistortions: Set<Int>,
    @JvmField
    var wasEditedSuccessfully: Boolean,
    @JvmField
    var isDeleted:Boolean
){
    fun hasCognitiveDistortion(type: Int) = type in cognitiveDistortions

    companion object {
        /**
         * Builds an unsaved thought dated today; id 0 lets Room generate the key on insert.
         */
        fun create(initialThought:String=""):Thought{
            return Thought(0, LocalDate.now(), initialThought, null, emptySet(), false, false)
        }
    }
}
