/*
 * Room access to ThoughtExercise rows, where each insert returns the generated row id, one per
 * element for the list form. Both queries pick a thought's exercises that aren't soft-deleted,
 * sorted by position: one as a single suspending read, one as LiveData that re-emits when the
 * table changes.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.model.ThoughtExercise
import app.data.model.ThoughtWithExercises

@Dao
interface ThoughtExerciseDao {

    @Insert
    suspend fun insertThoughtExercises(thoughtExercises:List<ThoughtExercise>): LongArray

    @Insert
    suspend fun insertThoughtExercise(thoughtExercise: ThoughtExercise): Long

    @Update
    suspend fun updateThoughtExercise(thoughtExercise: ThoughtExercise)

    @Query("select * from thoughtExercise where thoughtId = :thoughtId and isDeleted = false order by `order` asc")
    suspend fun getThoughtWithExercises(thoughtId:Long): ThoughtWithExercises

    /**
     * The order column is quoted in backticks because ORDER is an SQL keyword.
     */
    @Query("select * from thoughtExercise where thoughtId = :thoughtId and isDeleted = false order by `order` asc")
    fun observeThoughtExercises(thoughtId:Long): LiveData<List<ThoughtExercise>>
}
