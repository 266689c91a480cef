/*
 * Maps Thought objects to and from rows of the thought table through Room. The constructor builds
 * three adapters, and each one pairs a SQL statement with a bind method that writes Thought fields
 * into numbered placeholders. The write methods run those adapters inside a database transaction
 * through CoroutinesRoom. Reads go the other way: observeThought wraps a one-row query in LiveData
 * that reruns when the thought table changes, and getPagedThoughts hands a filtered, sorted query
 * to ThoughtDataSource for paging. Dates travel as LocalDate text, distortion sets go through
 * IntSetConverter, and booleans are stored as 1 or 0.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;

import app.data.converters.IntSetConverter;
import app.data.model.Thought;
import app.time.DateParser;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.time.LocalDate;

import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThoughtDaoImpl implements ThoughtDao {
  // Shared by every adapter, query and transaction below, so all statements compile and run
  // against this one database.
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Thought> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<Thought> deleteAdapter;

  public final EntityDeletionOrUpdateAdapter<Thought> updateAdapter;

  public ThoughtDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Thought>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid; any other id is
        // inserted as given, and under OR ABORT a clash with an existing id aborts the statement.
        return "INSERT OR ABORT INTO `thought` (`id`,`date`,`initial_thought`,`reframed_thought`,`cognitive_distortion_types`,`was_edited_successfully`,`is_deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Thought value) {
        // Placeholder indexes follow the column order in createQuery, so adding or moving a column
        // means changing both together.
        stmt.bindLong(1, value.id);
        final String _tmp;
        // A null date is stored as NULL; otherwise LocalDate.toString gives ISO text, which the
        // readers turn back through DateParser.
        _tmp = value.date == null ? null : value.date.toString();
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.initialThought == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.initialThought);
        }
        if (value.reframedThought == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.reframedThought);
        }
        final String _tmp_1;
        // When the converter returns null the column gets NULL, and on read parseIntSet receives
        // that null.
        _tmp_1 = IntSetConverter.joinIntSet(value.cognitiveDistortions);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final int _tmp_2;
        // Booleans become 1 or 0; the readers treat any nonzero stored value as true.
        _tmp_2 = value.wasEditedSuccessfully ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDeleted ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Thought>(database) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so only the id field of the passed Thought matters.
        return "DELETE FROM `thought` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Thought value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Thought>(database) {
      @Override
      public String createQuery() {
        // The id appears twice: placeholder 1 sets the column and placeholder 8 selects the row,
        // both bound from the same field, so an update never moves a row to another id.
        return "UPDATE OR ABORT `thought` SET `id` = ?,`date` = ?,`initial_thought` = ?,`reframed_thought` = ?,`cognitive_distortion_types` = ?,`was_edited_successfully` = ?,`is_deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Thought value) {
        stmt.bindLong(1, value.id);
        final String _tmp;
        _tmp = value.date == null ? null : value.date.toString();
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.initialThought == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.initialThought);
        }
        if (value.reframedThought == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.reframedThought);
        }
        final String _tmp_1;
        _tmp_1 = IntSetConverter.joinIntSet(value.cognitiveDistortions);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.wasEditedSuccessfully ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDeleted ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        // Binds the WHERE id; if no row has this id, the update matches nothing.
        stmt.bindLong(8, value.id);
      }
    };
  }

  @Override
  public LiveData<Thought> observeThought(final long id) {
    // The query is prepared once and reused each time the LiveData re-queries, with the same bound
    // id.
    final String _sql = "SELECT * FROM thought WHERE id IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The LiveData reruns this Callable whenever the invalidation tracker reports a change to
    // thought; false runs the query outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"thought"}, false, new Callable<Thought>() {
      @Override
      public Thought call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Looking columns up by name throws if the result lacks one, instead of reading the
          // wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfInitialThought = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_thought");
          final int _cursorIndexOfReframedThought = CursorUtil.getColumnIndexOrThrow(_cursor, "reframed_thought");
          final int _cursorIndexOfCognitiveDistortions = CursorUtil.getColumnIndexOrThrow(_cursor, "cognitive_distortion_types");
          final int _cursorIndexOfWasEditedSuccessfully = CursorUtil.getColumnIndexOrThrow(_cursor, "was_edited_successfully");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final Thought _result;
          // Only the first row is used; when no row has the id, the LiveData emits null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final LocalDate _tmpDate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDate);
            }
            // A NULL column reaches DateParser as null.
            _tmpDate = DateParser.parseDate(_tmp);
            final String _tmpInitialThought;
            if (_cursor.isNull(_cursorIndexOfInitialThought)) {
              _tmpInitialThought = null;
            } else {
              _tmpInitialThought = _cursor.getString(_cursorIndexOfInitialThought);
            }
            final String _tmpReframedThought;
            if (_cursor.isNull(_cursorIndexOfReframedThought)) {
              _tmpReframedThought = null;
            } else {
              _tmpReframedThought = _cursor.getString(_cursorIndexOfReframedThought);
            }
            final Set<Integer> _tmpCognitiveDistortions;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCognitiveDistortions)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCognitiveDistortions);
            }
            _tmpCognitiveDistortions = IntSetConverter.parseIntSet(_tmp_1);
            final boolean _tmpWasEditedSuccessfully;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfWasEditedSuccessfully);
            // Any nonzero stored value, for example 2, reads as true.
            _tmpWasEditedSuccessfully = _tmp_2 != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_3 != 0;
            _result = new Thought(_tmpId,_tmpDate,_tmpInitialThought,_tmpReframedThought,_tmpCognitiveDistortions,_tmpWasEditedSuccessfully,_tmpIsDeleted);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even if a column lookup or conversion throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query to RoomSQLiteQuery only once this Callable is collected, since
        // every refresh until then reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Thought> getPagedThoughts() {
    // Hides soft-deleted rows and rows with no initial text; sorting by date, then id breaks ties
    // among thoughts on the same date, and ISO date text sorts in date order.
    final String _sql = "SELECT * FROM thought WHERE is_deleted = 0 AND initial_thought IS NOT NULL AND initial_thought != \"\" ORDER BY date DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Thought>() {
      @Override
      public ThoughtDataSource create() {
        // Each create call builds a new source sharing the one prepared statement; true registers
        // the invalidation observer at once, so a change to thought invalidates the source.
        return new ThoughtDataSource(database, _statement, false, true, "thought");
      }
    };
  }

  @Override
  public Object updateThought(final Thought thought, Continuation<? super Unit> continuation) {
    // Passing true runs the Callable as a transaction on Room's transaction executor and resumes
    // the continuation with its result.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Guards against opening a blocking transaction while a suspending one is active on this
        // thread.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
          updateAdapter.handle(thought);
          // Marking success before endTransaction commits the change; if handle throws, this is
          // skipped and endTransaction rolls back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertThought(final Thought thought, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
          // Returns the new rowid, which is the generated id when the Thought's id was 0.
          long _result = insertAdapter.insertAndReturnId(thought);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteThought(final Thought thought, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
          // Removes the row outright, unlike the is_deleted flag that getPagedThoughts filters on.
          deleteAdapter.handle(thought);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
