/*
 * Room entity for one exercise tied to a thought by thoughtId, keeping published and draft copies
 * of its value and text side by side, its position among siblings, an optional parent exercise and
 * a soft-delete flag.
 */
package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity
data class ThoughtExercise(
    @JvmField
    @PrimaryKey(autoGenerate = true) var id:Long=0,
    @JvmField
    var thoughtId:Long=0,
    @JvmField
    var type:Int,
    // published data
    @JvmField
    var publishedValue:String?=null,
    @JvmField
    var publishedText:String?=null,
    // work-in-progress draft data
    @JvmField
    var draftValue:String?=null,
    @JvmField
    var draftText:String?=null,
    @JvmField
    var order:Int,
    @JvmField
    var parentThoughtExerciseId:Long?=null,
    // deleted (soft) flag
    @JvmField
    var isDeleted:Boolean=false,
    @JvmField
    var dateTimeModified:LocalDateTime?=null
) {

    /**
     * Whitespace-only text counts as no draft, but any non-null value does; hasPublished applies
     * the same rule.
     */
    fun hasDraft() = !draftText.isNullOrBlank() || draftValue!=null

    fun hasPublished() = !publishedText.isNullOrBlank() || publishedValue!=null
}
