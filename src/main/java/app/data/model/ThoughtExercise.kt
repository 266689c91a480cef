package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity
data class ThoughtExercise(
    @PrimaryKey(autoGenerate = true) var id:Long=0,
    var thoughtId:Long=0,
    var type:Int,
    // published data
    var publishedValue:String?=null,
    var publishedText:String?=null,
    // work-in-progress draft data
    var draftValue:String?=null,
    var draftText:String?=null,
    var order:Int,
    var parentThoughtExerciseId:Long?=null,
    // deleted (soft) flag
    var isDeleted:Boolean=false,
    var dateTimeModified:LocalDateTime?=null
) {

    /**
     * Blank draft text counts as no draft, but any non-null draft value counts.
     */
    fun hasDraft() = !draftText.isNullOrBlank() || draftValue!=null

    /**
     * Same rule as hasDraft, applied to the published fields.
     */
    fun hasPublished() = !publishedText.isNullOrBlank() || publishedValue!=null
}
