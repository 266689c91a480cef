/*
 * Room access to Thought rows: suspending writes, a LiveData view of one row by id, and a paged
 * source of the thoughts not flagged deleted.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.model.Thought

@Dao
interface ThoughtDao {

    @Insert
    suspend fun insertThought(thought: Thought): Long

    @Update
    suspend fun updateThought(thought: Thought)

    @Delete
    suspend fun deleteThought(thought: Thought)

    @Query("select * from thought where id = :id")
    fun observeThought(id: Long): LiveData<Thought>

    /**
     * Newest date first; soft-deleted rows stay in the table but are left out here.
     */
    @Query("select * from thought where isDeleted = false order by date desc")
    fun getPagedThoughts(): DataSource.Factory<Int, Thought>

}
