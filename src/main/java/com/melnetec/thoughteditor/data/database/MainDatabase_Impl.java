/*
 * Sets up the SQLite schema that Room opens for MainDatabase and hands out one DAO of each kind.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates both tables and records the
 * identity hash on first creation. When the database opens, the delegate stores it and starts the
 * invalidation tracker, which watches both tables. The DAO getters build their implementation on
 * the first call and return the same instance afterwards. clearAllTables empties both tables in
 * one transaction and must not run on the main thread.
 */
package com.melnetec.thoughteditor.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.ThoughtDao;
import app.data.dao.ThoughtDaoImpl;
import app.data.dao.ThoughtExerciseDao;
import app.data.dao.ThoughtExerciseDaoImpl;

/**
 * The database that Room's builder finds by name. Its schema is the one the DAO implementations read and write: the
 * tables thought and thought_exercise with snake_case columns and integer keys chosen by SQLite.
 */
public final class MainDatabase_Impl extends MainDatabase {
  /**
   * Written into room_master_table on create and passed to RoomOpenHelper as the hash to check on
   * open, so a stored database holding a different hash fails Room's integrity check.
   */
  private static final String IDENTITY_HASH = "thought-editor-schema-1";

  /**
   * volatile lets the double-checked creation in the getters hand a fully built DAO to other
   * threads.
   */
  private volatile ThoughtDao thoughtDao;

  private volatile ThoughtExerciseDao thoughtExerciseDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version that RoomOpenHelper compares with the file's
    // version to choose between creating the tables and migrating them.
    final RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // AUTOINCREMENT makes SQLite assign each id on insert, which is why the tests insert with
        // id 0; dates are kept as TEXT and flags as NOT NULL INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `thought` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `initial_thought` TEXT, `reframed_thought` TEXT, `cognitive_distortion_types` TEXT, `was_edited_successfully` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL)");
        // thought_id and parent_thought_exercise_id hold ids of other rows without a foreign key
        // constraint, and parent_thought_exercise_id may be null; order is backquoted because it
        // is an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `thought_exercise` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thought_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `published_value` TEXT, `published_text` TEXT, `draft_value` TEXT, `draft_text` TEXT, `order` INTEGER NOT NULL, `parent_thought_exercise_id` INTEGER, `is_deleted` INTEGER NOT NULL, `date_time_modified` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key keeps a single row, so running this again overwrites
        // the hash instead of failing.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the app's two tables are dropped; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `thought`");
        db.execSQL("DROP TABLE IF EXISTS `thought_exercise`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored first and the tracker is then set up on it, so change
        // notifications work from the first query.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    return configuration.sqliteOpenHelperFactory.create(
        SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(callback)
            .build());
  }

  /** Both tables are watched, so the LiveData queries and the paged list refresh after writes. */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "thought", "thought_exercise");
  }

  @Override
  public void clearAllTables() {
    // Room's check throws when this is called on the main thread.
    assertNotMainThread();
    final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction; if one throws, setTransactionSuccessful is skipped
      // and endTransaction rolls the other back.
      beginTransaction();
      db.execSQL("DELETE FROM `thought`");
      db.execSQL("DELETE FROM `thought_exercise`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public ThoughtExerciseDao getThoughtExerciseDao() {
    // Double-checked locking: the unlocked read skips the lock once the DAO exists, and the second
    // read under the lock stops two threads from each building one.
    if (thoughtExerciseDao == null) {
      synchronized (this) {
        if (thoughtExerciseDao == null) {
          thoughtExerciseDao = new ThoughtExerciseDaoImpl(this);
        }
      }
    }
    return thoughtExerciseDao;
  }

  @Override
  public ThoughtDao getThoughtDao() {
    if (thoughtDao == null) {
      synchronized (this) {
        if (thoughtDao == null) {
          thoughtDao = new ThoughtDaoImpl(this);
        }
      }
    }
    return thoughtDao;
  }
}
