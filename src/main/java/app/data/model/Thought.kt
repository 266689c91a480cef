package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDate

@Entity
data class Thought(
    @PrimaryKey(autoGenerate = true) var id: Long,
    var date:LocalDate,
    var initialThought:String,
    var reframedThought:String?,
    var cognitiveDistortions: Set<Int>,
    var wasEditedSuccessfully: Boolean,
    var isDeleted:Boolean
){
    companion object {
        fun create(initialThought:String=""):Thought{
            // Id 0 lets Room generate the key on insert. It is dated today, not yet reframed, with
            // no distortions.
            return Thought(0, LocalDate.now(), initialThought, null, emptySet(), false, false)
        }
    }
}
