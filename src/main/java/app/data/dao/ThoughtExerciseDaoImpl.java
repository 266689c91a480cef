/*
 * Stores and reads `thought_exercise` rows through Room and builds a `ThoughtWithExercises` from
 * one `thought` row plus its exercises. Inserts and updates each run as a suspending call in their
 * own transaction on the shared `__db`. Both adapters bind the same eleven columns in the same
 * order, and the update binds the id a second time as its WHERE key. `observeThoughtExercises`
 * returns LiveData that re-runs its query when the `thought_exercise` table changes.
 * `getThoughtWithExercises` reads the thought row first, collects its id as a map key, then calls
 * `fillExercisesByThoughtId` inside the same transaction, which appends matching exercises to that
 * map's lists in batches of at most 999 keys.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.time.LocalDate;
import java.time.LocalDateTime;

import app.data.converters.IntSetConverter;
import app.data.model.Thought;
import app.data.model.ThoughtExercise;
import app.data.model.ThoughtWithExercises;
import app.time.DateParser;
import app.time.DateTimeParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ThoughtExerciseDaoImpl implements ThoughtExerciseDao {
  /**
   * Shared by every adapter, query and transaction in this class, so all reads and writes go to
   * one database.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert, so each call only binds new values
   * into its cached statement.
   */
  public final EntityInsertionAdapter<ThoughtExercise> __insertionAdapterOfThoughtExercise;

  public final EntityDeletionOrUpdateAdapter<ThoughtExercise> __updateAdapterOfThoughtExercise;

  public ThoughtExerciseDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThoughtExercise = new EntityInsertionAdapter<ThoughtExercise>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity still holding the default 0 is not
        // stored with key 0. Any other id is inserted as given, and a conflicting id aborts the
        // statement with an exception.
        return "INSERT OR ABORT INTO `thought_exercise` (`id`,`thought_id`,`type`,`published_value`,`published_text`,`draft_value`,`draft_text`,`order`,`parent_thought_exercise_id`,`is_deleted`,`date_time_modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ThoughtExercise entity) {
        // Parameter indexes 1 to 11 must follow the column list in createQuery; reordering either
        // one without the other writes values into the wrong columns.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.thoughtId);
        statement.bindLong(3, entity.type);
        // Each nullable string is bound with bindNull rather than passing null to bindString, so a
        // null field becomes SQL NULL.
        if (entity.publishedValue == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.publishedValue);
        }
        if (entity.publishedText == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.publishedText);
        }
        if (entity.draftValue == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.draftValue);
        }
        if (entity.draftText == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.draftText);
        }
        statement.bindLong(8, entity.order);
        if (entity.parentThoughtExerciseId == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.parentThoughtExerciseId);
        }
        // Booleans are stored as 1 or 0; readers treat any nonzero value as true.
        final int _tmp = entity.isDeleted ? 1 : 0;
        statement.bindLong(10, _tmp);
        // The date-time is stored as its toString text and read back through
        // DateTimeParser.parseDateTime. A null value stays SQL NULL.
        final String _tmp_1 = entity.dateTimeModified != null ? entity.dateTimeModified.toString() : null;
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfThoughtExercise = new EntityDeletionOrUpdateAdapter<ThoughtExercise>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including id. The WHERE clause matches the entity's current
        // id, so a missing row changes nothing and raises no error, while OR ABORT fails the
        // statement on a constraint conflict.
        return "UPDATE OR ABORT `thought_exercise` SET `id` = ?,`thought_id` = ?,`type` = ?,`published_value` = ?,`published_text` = ?,`draft_value` = ?,`draft_text` = ?,`order` = ?,`parent_thought_exercise_id` = ?,`is_deleted` = ?,`date_time_modified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ThoughtExercise entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.thoughtId);
        statement.bindLong(3, entity.type);
        if (entity.publishedValue == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.publishedValue);
        }
        if (entity.publishedText == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.publishedText);
        }
        if (entity.draftValue == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.draftValue);
        }
        if (entity.draftText == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.draftText);
        }
        statement.bindLong(8, entity.order);
        if (entity.parentThoughtExerciseId == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.parentThoughtExerciseId);
        }
        final int _tmp = entity.isDeleted ? 1 : 0;
        statement.bindLong(10, _tmp);
        final String _tmp_1 = entity.dateTimeModified != null ? entity.dateTimeModified.toString() : null;
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
        // Parameter 12 is the WHERE key. It repeats entity.id, so the update targets the row whose
        // id equals the id being written.
        statement.bindLong(12, entity.id);
      }
    };
  }

  @Override
  public Object getThoughtWithExercises(final long id,
      final Continuation<? super ThoughtWithExercises> $completion) {
    // Taken from Room's statement pool with one argument slot and returned to the pool in the
    // inner finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM thought WHERE `id` IS ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final var _callable = new Callable<ThoughtWithExercises>() {
      @Override
      public ThoughtWithExercises call() {
        __db.assertNotSuspendingTransaction();
        // Reading the thought row and its exercise rows in one transaction keeps both reads
        // consistent with each other.
        __db.beginTransaction();
        try {
          final ThoughtWithExercises _result;
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfInitialThought = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_thought");
            final int _cursorIndexOfReframedThought = CursorUtil.getColumnIndexOrThrow(_cursor, "reframed_thought");
            final int _cursorIndexOfCognitiveDistortionTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "cognitive_distortion_types");
            final int _cursorIndexOfWasEditedSuccessfully = CursorUtil.getColumnIndexOrThrow(_cursor, "was_edited_successfully");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            // First pass over the cursor: each distinct thought id becomes a key with an empty
            // list. The null check keeps a repeated id from replacing a list already created.
            final LongSparseArray<ArrayList<ThoughtExercise>> _collectionExercises = new LongSparseArray<ArrayList<ThoughtExercise>>(10);
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionExercises.get(_tmpKey) == null) {
                _collectionExercises.put(_tmpKey, new ArrayList<ThoughtExercise>());
              }
            }
            // Rewinds the cursor after the key-collecting pass so that the second pass starts from
            // the beginning.
            _cursor.moveToPosition(-1);
            // Fills the lists in place, so the lists stored in _collectionExercises hold the
            // exercises when the thought is built below.
            fillExercisesByThoughtId(_collectionExercises);
            // Only the first row is used; an id with no matching thought makes the whole result
            // null.
            if (_cursor.moveToFirst()) {
              final Thought _tmpThought;
              // The Thought is built only if at least one column is non-null. A row with every
              // column NULL yields a null thought but still gets a ThoughtWithExercises wrapper.
              if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfDate) || !_cursor.isNull(_cursorIndexOfInitialThought) || !_cursor.isNull(_cursorIndexOfReframedThought)
                  || !_cursor.isNull(_cursorIndexOfCognitiveDistortionTypes) || !_cursor.isNull(_cursorIndexOfWasEditedSuccessfully) || !_cursor.isNull(_cursorIndexOfIsDeleted)) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final LocalDate _tmpDate;
                // A NULL date column passes null to DateParser.parseDate instead of calling
                // getString.
                _tmpDate = DateParser.parseDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate));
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
                final Set<Integer> _tmpCognitiveDistortionTypes;
                // The cognitive distortion types are stored as one string column and parsed into a
                // set by IntSetConverter; NULL passes null to the parser.
                _tmpCognitiveDistortionTypes = IntSetConverter.parseIntSet(_cursor.isNull(_cursorIndexOfCognitiveDistortionTypes) ? null : _cursor.getString(_cursorIndexOfCognitiveDistortionTypes));
                final boolean _tmpWasEditedSuccessfully;
                // Stored as an integer, so any nonzero value reads as true and 0 reads as false.
                _tmpWasEditedSuccessfully = _cursor.getInt(_cursorIndexOfWasEditedSuccessfully) != 0;
                final boolean _tmpIsDeleted;
                _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                _tmpThought = new Thought(_tmpId,_tmpDate,_tmpInitialThought,_tmpReframedThought,_tmpCognitiveDistortionTypes,_tmpWasEditedSuccessfully,_tmpIsDeleted);
              } else {
                _tmpThought = null;
              }
              // Falls back to an empty list, so the exercises list in the result is never null,
              // even when the thought has no exercises.
              ArrayList<ThoughtExercise> _tmpExercisesCollection = _collectionExercises.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpExercisesCollection == null) {
                _tmpExercisesCollection = new ArrayList<ThoughtExercise>();
              }
              _result = new ThoughtWithExercises(_tmpThought, _tmpExercisesCollection);
            } else {
              _result = null;
            }
            // Marks the transaction successful so that endTransaction commits instead of rolling
            // back; an exception before this line skips it.
            __db.setTransactionSuccessful();
          } finally {
            // The cursor is closed and the pooled statement released before the outer finally ends
            // the transaction.
            _cursor.close();
            _statement.release();
          }
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    };
    // Inside an open transaction the query runs directly; otherwise it is launched
    // on a Room dispatcher and the caller suspends until it completes.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, _callable, $completion);
  }

  /**
   * Writes one exercise through the update adapter in its own transaction and returns Unit to the
   * coroutine.
   */
  @Override
  public Object updateThoughtExercise(final ThoughtExercise thoughtExercise,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // The count of changed rows returned by handle is ignored, so updating an id that does
          // not exist completes normally.
          __updateAdapterOfThoughtExercise.handle(thoughtExercise);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts one exercise and resumes the caller with the row id SQLite assigned.
   */
  @Override
  public Object insertThoughtExercise(final ThoughtExercise thoughtExercise,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // If the insert aborts, the exception skips setTransactionSuccessful and endTransaction
          // rolls the transaction back.
          final long _result = __insertionAdapterOfThoughtExercise.insertAndReturnId(thoughtExercise);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * The query runs when the LiveData becomes active and again whenever Room's invalidation tracker
   * reports a write to thought_exercise. Rows come back sorted by the order column, highest first,
   * whether or not is_deleted is set.
   */
  @Override
  public LiveData<List<ThoughtExercise>> observeThoughtExercises(final long thoughtId) {
    // Acquired once per LiveData and reused for every re-run of the callable, so it is released
    // only in finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM thought_exercise WHERE `thought_id` IS ? ORDER BY `order` desc", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, thoughtId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"thought_exercise"}, false, new Callable<List<ThoughtExercise>>() {
      @Override
      public List<ThoughtExercise> call() throws Exception {
        // Passing false means the cursor is not copied and no cancellation signal is used; each
        // run reads the current table state.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfThoughtId = CursorUtil.getColumnIndexOrThrow(_cursor, "thought_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPublishedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "published_value");
          final int _cursorIndexOfPublishedText = CursorUtil.getColumnIndexOrThrow(_cursor, "published_text");
          final int _cursorIndexOfDraftValue = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_value");
          final int _cursorIndexOfDraftText = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_text");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfParentThoughtExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_thought_exercise_id");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfDateTimeModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time_modified");
          // Sized to the row count so the list does not grow while rows are added.
          final List<ThoughtExercise> _result = new ArrayList<ThoughtExercise>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ThoughtExercise _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpThoughtId;
            _tmpThoughtId = _cursor.getLong(_cursorIndexOfThoughtId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpPublishedValue;
            if (_cursor.isNull(_cursorIndexOfPublishedValue)) {
              _tmpPublishedValue = null;
            } else {
              _tmpPublishedValue = _cursor.getString(_cursorIndexOfPublishedValue);
            }
            final String _tmpPublishedText;
            if (_cursor.isNull(_cursorIndexOfPublishedText)) {
              _tmpPublishedText = null;
            } else {
              _tmpPublishedText = _cursor.getString(_cursorIndexOfPublishedText);
            }
            final String _tmpDraftValue;
            if (_cursor.isNull(_cursorIndexOfDraftValue)) {
              _tmpDraftValue = null;
            } else {
              _tmpDraftValue = _cursor.getString(_cursorIndexOfDraftValue);
            }
            final String _tmpDraftText;
            if (_cursor.isNull(_cursorIndexOfDraftText)) {
              _tmpDraftText = null;
            } else {
              _tmpDraftText = _cursor.getString(_cursorIndexOfDraftText);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final Long _tmpParentThoughtExerciseId;
            // A NULL parent id stays a null Long, unlike the primitive columns read with getLong
            // or getInt.
            if (_cursor.isNull(_cursorIndexOfParentThoughtExerciseId)) {
              _tmpParentThoughtExerciseId = null;
            } else {
              _tmpParentThoughtExerciseId = _cursor.getLong(_cursorIndexOfParentThoughtExerciseId);
            }
            final boolean _tmpIsDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp != 0;
            final LocalDateTime _tmpDateTimeModified;
            // A NULL modification time is passed to the parser as null rather than read with
            // getString.
            _tmpDateTimeModified = DateTimeParser.parseDateTime(_cursor.isNull(_cursorIndexOfDateTimeModified) ? null : _cursor.getString(_cursorIndexOfDateTimeModified));
            _item = new ThoughtExercise(_tmpId,_tmpThoughtId,_tmpType,_tmpPublishedValue,_tmpPublishedText,_tmpDraftValue,_tmpDraftText,_tmpOrder,_tmpParentThoughtExerciseId,_tmpIsDeleted,_tmpDateTimeModified);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room's pool when the garbage collector finalizes the
      // callable, after the LiveData is no longer referenced.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Inserts the whole list in one transaction and resumes with an array of new row ids in list
   * order.
   */
  @Override
  public Object insertThoughtExercises(final List<ThoughtExercise> thoughtExercises,
      final Continuation<? super long[]> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // A conflict on any element aborts the call, and because setTransactionSuccessful is
          // then skipped, every insert from this list rolls back.
          final long[] _result = __insertionAdapterOfThoughtExercise.insertAndReturnIdsArray(thoughtExercises);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Keys are thought ids and values are the lists to append to; the method adds to those lists in
   * place and returns nothing. It opens no transaction of its own, so it runs inside whatever
   * transaction the caller holds.
   */
  public final void fillExercisesByThoughtId(final LongSparseArray<ArrayList<ThoughtExercise>> _map) {
    // With no keys there is nothing to look up, and an empty IN () list is skipped entirely.
    if (_map.isEmpty()) {
      return;
    }
    // split into chunks of at most 999 bound parameters
    if (_map.size() > 999) {
      // The batch maps hold the same list objects as _map, so recursive calls append into the
      // caller's lists. For example, 2100 keys run as batches of 999, 999 and 102.
      LongSparseArray<ArrayList<ThoughtExercise>> _tmpInnerMap = new LongSparseArray<ArrayList<ThoughtExercise>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fillExercisesByThoughtId(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ThoughtExercise>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch; when the size is an exact multiple of 999 this is skipped
      // because _tmpIndex was just reset to 0.
      if (_tmpIndex > 0) {
        fillExercisesByThoughtId(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`thought_id`,`type`,`published_value`,`published_text`,`draft_value`,`draft_text`,`order`,`parent_thought_exercise_id`,`is_deleted`,`date_time_modified` FROM `thought_exercise` WHERE `thought_id` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key; for three keys the clause ends as IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order, starting at parameter 1, to match the placeholders.
    for (int _position = 0; _position < _map.size(); _position++) {
      final long _item = _map.keyAt(_position);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no thought_id column, no row can be matched to a key, so the method
      // returns without adding anything.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "thought_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfThoughtId = CursorUtil.getColumnIndexOrThrow(_cursor, "thought_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPublishedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "published_value");
      final int _cursorIndexOfPublishedText = CursorUtil.getColumnIndexOrThrow(_cursor, "published_text");
      final int _cursorIndexOfDraftValue = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_value");
      final int _cursorIndexOfDraftText = CursorUtil.getColumnIndexOrThrow(_cursor, "draft_text");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfParentThoughtExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_thought_exercise_id");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfDateTimeModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time_modified");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose thought_id is not a key in this map are skipped by the null check.
        final ArrayList<ThoughtExercise> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ThoughtExercise _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpThoughtId;
          _tmpThoughtId = _cursor.getLong(_cursorIndexOfThoughtId);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final String _tmpPublishedValue;
          if (_cursor.isNull(_cursorIndexOfPublishedValue)) {
            _tmpPublishedValue = null;
          } else {
            _tmpPublishedValue = _cursor.getString(_cursorIndexOfPublishedValue);
          }
          final String _tmpPublishedText;
          if (_cursor.isNull(_cursorIndexOfPublishedText)) {
            _tmpPublishedText = null;
          } else {
            _tmpPublishedText = _cursor.getString(_cursorIndexOfPublishedText);
          }
          final String _tmpDraftValue;
          if (_cursor.isNull(_cursorIndexOfDraftValue)) {
            _tmpDraftValue = null;
          } else {
            _tmpDraftValue = _cursor.getString(_cursorIndexOfDraftValue);
          }
          final String _tmpDraftText;
          if (_cursor.isNull(_cursorIndexOfDraftText)) {
            _tmpDraftText = null;
          } else {
            _tmpDraftText = _cursor.getString(_cursorIndexOfDraftText);
          }
          final int _tmpOrder;
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
          final Long _tmpParentThoughtExerciseId;
          if (_cursor.isNull(_cursorIndexOfParentThoughtExerciseId)) {
            _tmpParentThoughtExerciseId = null;
          } else {
            _tmpParentThoughtExerciseId = _cursor.getLong(_cursorIndexOfParentThoughtExerciseId);
          }
          final boolean _tmpIsDeleted;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
          _tmpIsDeleted = _tmp != 0;
          final LocalDateTime _tmpDateTimeModified;
          _tmpDateTimeModified = DateTimeParser.parseDateTime(_cursor.isNull(_cursorIndexOfDateTimeModified) ? null : _cursor.getString(_cursorIndexOfDateTimeModified));
          _item_1 = new ThoughtExercise(_tmpId,_tmpThoughtId,_tmpType,_tmpPublishedValue,_tmpPublishedText,_tmpDraftValue,_tmpDraftText,_tmpOrder,_tmpParentThoughtExerciseId,_tmpIsDeleted,_tmpDateTimeModified);
          // Exercises are appended in cursor order. This query has no ORDER BY, unlike
          // observeThoughtExercises, so the list follows whatever order SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
