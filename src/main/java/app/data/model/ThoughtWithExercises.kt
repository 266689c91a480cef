/*
 * Room relation result pairing a thought with every exercise whose thoughtId equals its id.
 */
package app.data.model

import androidx.room.Embedded
import androidx.room.Relation

data class ThoughtWithExercises(
    @Embedded var thought: Thought,
    @Relation(parentColumn = "id", entityColumn = "thoughtId")
    var thoughtExercises: List<ThoughtExercise>
){
    constructor():this(Thought.create(), emptyList())
}
