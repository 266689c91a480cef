/*
 * Room database holding the Thought and ThoughtExercise tables, with dates stored through
 * DateTypeConverter, reached through a single lazily built, process-wide instance.
 */
package com.melnetec.thoughteditor.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.dao.ThoughtDao
import app.data.dao.ThoughtExerciseDao
import app.data.model.Thought
import app.data.model.ThoughtExercise

@Database(entities = [ThoughtExercise::class , Thought::class], version = 1, exportSchema = false)
@TypeConverters(DateTypeConverter::class)
abstract class MainDatabase : RoomDatabase() {
	
	abstract fun getThoughtExerciseDao():ThoughtExerciseDao
	abstract fun getThoughtDao():ThoughtDao
	
	companion object {
		
		@Volatile
		private var INSTANCE:MainDatabase? = null
		
		/**
		 * Double-checked locking: the volatile read skips the lock once the database is built, and
		 * the second null check inside the lock stops two racing threads from building two
		 * databases.
		 */
		fun getInstance(context:Context):MainDatabase {
			
			INSTANCE?.let { return it }
			
			synchronized(this) {
				
				var instance = INSTANCE
				
				if (instance == null) {
					instance = Room.databaseBuilder(context.applicationContext,
						MainDatabase::class.java, "main_database").build()
					INSTANCE = instance
				}
				return instance
			}
		}
	}
}
