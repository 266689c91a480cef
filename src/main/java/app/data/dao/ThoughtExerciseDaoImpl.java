package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import f.a.c1;
import f.a.v0;
import f.a.y;

import h.w.i_2;
import h.w.j;
import h.w.o;
import h.w.q;
import h.w.u;
import h.y.a.f_2;

import i.k;

import j$.time.LocalDate;
import j$.time.LocalDateTime;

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
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes rows of the thought_exercise table and attaches them to thought rows by
 * thought_id.
 */
public final class ThoughtExerciseDaoImpl implements ThoughtExerciseDao {
  public final o __db;

  public final j<ThoughtExercise> __insertionAdapterOfThoughtExercise;

  public final i_2<ThoughtExercise> __updateAdapterOfThoughtExercise;

  public ThoughtExerciseDaoImpl(final o __db) {
    this.__db = __db;
    this.__insertionAdapterOfThoughtExercise = new j<ThoughtExercise>(__db) {
      @Override
      public String c() {
        // An id of 0 is inserted as NULL through nullif, so SQLite picks the key when the column
        // is an integer primary key, while any other id is written as given. OR ABORT makes a
        // constraint conflict fail this statement.
        return "INSERT OR ABORT INTO `thought_exercise` (`id`,`thought_id`,`type`,`published_value`,`published_text`,`draft_value`,`draft_text`,`order`,`parent_thought_exercise_id`,`is_deleted`,`date_time_modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(final f_2 statement,
          final ThoughtExercise entity) {
        // Positions 1 to 11 follow the column order in the SQL above, and the update adapter binds
        // the same order. Reordering either side without the other writes values into the wrong
        // columns.
        statement.w(1, entity.id);
        statement.w(2, entity.thoughtId);
        statement.w(3, entity.type);
        // A null string is stored as SQL NULL, not as empty text, and the readers turn NULL back
        // into null.
        if (entity.publishedValue == null) {
          statement.m(4);
        } else {
          statement.h(4, entity.publishedValue);
        }
        if (entity.publishedText == null) {
          statement.m(5);
        } else {
          statement.h(5, entity.publishedText);
        }
        if (entity.draftValue == null) {
          statement.m(6);
        } else {
          statement.h(6, entity.draftValue);
        }
        if (entity.draftText == null) {
          statement.m(7);
        } else {
          statement.h(7, entity.draftText);
        }
        statement.w(8, entity.order);
        if (entity.parentThoughtExerciseId == null) {
          statement.m(9);
        } else {
          statement.w(9, entity.parentThoughtExerciseId);
        }
        // The flag is stored as 1 or 0, and the readers treat any non-zero value as true.
        final int _tmp = entity.isDeleted ? 1 : 0;
        statement.w(10, _tmp);
        // The timestamp is stored as LocalDateTime.toString text, which is ISO-8601, and
        // DateTimeParser.parseDateTime reads it back. A null timestamp is stored as NULL.
        final String _tmp_1 = entity.dateTimeModified != null ? entity.dateTimeModified.toString() : null;
        if (_tmp_1 == null) {
          statement.m(11);
        } else {
          statement.h(11, _tmp_1);
        }
      }
    };
    new AtomicBoolean(false);
    this.__updateAdapterOfThoughtExercise = new i_2<ThoughtExercise>(__db) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `thought_exercise` SET `id` = ?,`thought_id` = ?,`type` = ?,`published_value` = ?,`published_text` = ?,`draft_value` = ?,`draft_text` = ?,`order` = ?,`parent_thought_exercise_id` = ?,`is_deleted` = ?,`date_time_modified` = ? WHERE `id` = ?";
      }

      @Override
      public void e(final f_2 statement,
          final ThoughtExercise entity) {
        statement.w(1, entity.id);
        statement.w(2, entity.thoughtId);
        statement.w(3, entity.type);
        if (entity.publishedValue == null) {
          statement.m(4);
        } else {
          statement.h(4, entity.publishedValue);
        }
        if (entity.publishedText == null) {
          statement.m(5);
        } else {
          statement.h(5, entity.publishedText);
        }
        if (entity.draftValue == null) {
          statement.m(6);
        } else {
          statement.h(6, entity.draftValue);
        }
        if (entity.draftText == null) {
          statement.m(7);
        } else {
          statement.h(7, entity.draftText);
        }
        statement.w(8, entity.order);
        if (entity.parentThoughtExerciseId == null) {
          statement.m(9);
        } else {
          statement.w(9, entity.parentThoughtExerciseId);
        }
        final int _tmp = entity.isDeleted ? 1 : 0;
        statement.w(10, _tmp);
        final String _tmp_1 = entity.dateTimeModified != null ? entity.dateTimeModified.toString() : null;
        if (_tmp_1 == null) {
          statement.m(11);
        } else {
          statement.h(11, _tmp_1);
        }
        // Position 12 is the WHERE id and must stay last to match the SQL. Because id is also
        // written back to itself, the row keeps its key, and an entity whose id matches no row
        // changes nothing.
        statement.w(12, entity.id);
      }
    };
  }

  /**
   * Loads the thought with this id together with all of its exercises, including those marked
   * deleted, or null when no thought row matches.
   */
  @Override
  public Object getThoughtWithExercises(final long id,
      final i.m.d_2<? super ThoughtWithExercises> $completion) {
    // IS compares like = for the non-null long bound here.
    final q _statement = q.f("SELECT * FROM thought WHERE `id` IS ?", 1);
    int _argIndex = 1;
    _statement.w(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final var _callable = new Callable<ThoughtWithExercises>() {
      @Override
      public ThoughtWithExercises call() {
        __db.a();
        __db.g();
        try {
          final ThoughtWithExercises _result;
          final Cursor _cursor = h.w.y.b.c(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = h.s.y.d_2.f(_cursor, "id");
            final int _cursorIndexOfDate = h.s.y.d_2.f(_cursor, "date");
            final int _cursorIndexOfInitialThought = h.s.y.d_2.f(_cursor, "initial_thought");
            final int _cursorIndexOfReframedThought = h.s.y.d_2.f(_cursor, "reframed_thought");
            final int _cursorIndexOfCognitiveDistortionTypes = h.s.y.d_2.f(_cursor, "cognitive_distortion_types");
            final int _cursorIndexOfWasEditedSuccessfully = h.s.y.d_2.f(_cursor, "was_edited_successfully");
            final int _cursorIndexOfIsDeleted = h.s.y.d_2.f(_cursor, "is_deleted");
            // The first pass collects one empty list per distinct thought id, so a repeated id
            // shares a single list. The cursor is then rewound and read again for the thought
            // itself.
            final h.f.e<ArrayList<ThoughtExercise>> _collectionExercises = new h.f.e<ArrayList<ThoughtExercise>>(10);
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionExercises.f(_tmpKey) == null) {
                _collectionExercises.j(_tmpKey, new ArrayList<ThoughtExercise>());
              }
            }
            _cursor.moveToPosition(-1);
            // All exercises are fetched by a separate query keyed on thought_id, and not through a
            // join on this cursor.
            fillExercisesByThoughtId(_collectionExercises);
            // Only the first row becomes the result, and a query with no row gives null.
            if (_cursor.moveToFirst()) {
              final Thought _tmpThought;
              // The Thought is null only when every one of its columns is NULL in this row.
              if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfDate) || !_cursor.isNull(_cursorIndexOfInitialThought) || !_cursor.isNull(_cursorIndexOfReframedThought)
                  || !_cursor.isNull(_cursorIndexOfCognitiveDistortionTypes) || !_cursor.isNull(_cursorIndexOfWasEditedSuccessfully) || !_cursor.isNull(_cursorIndexOfIsDeleted)) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final LocalDate _tmpDate;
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
                _tmpCognitiveDistortionTypes = IntSetConverter.toIntSet(_cursor.isNull(_cursorIndexOfCognitiveDistortionTypes) ? null : _cursor.getString(_cursorIndexOfCognitiveDistortionTypes));
                final boolean _tmpWasEditedSuccessfully;
                _tmpWasEditedSuccessfully = _cursor.getInt(_cursorIndexOfWasEditedSuccessfully) != 0;
                final boolean _tmpIsDeleted;
                _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                _tmpThought = new Thought(_tmpId,_tmpDate,_tmpInitialThought,_tmpReframedThought,_tmpCognitiveDistortionTypes,_tmpWasEditedSuccessfully,_tmpIsDeleted);
              } else {
                _tmpThought = null;
              }
              // The list is looked up by the id column even when the Thought is null, and it falls
              // back to an empty list, so exercises are never null.
              ArrayList<ThoughtExercise> _tmpExercisesCollection = _collectionExercises.f(_cursor.getLong(_cursorIndexOfId));
              if (_tmpExercisesCollection == null) {
                _tmpExercisesCollection = new ArrayList<ThoughtExercise>();
              }
              _result = new ThoughtWithExercises(_tmpThought, _tmpExercisesCollection);
            } else {
              _result = null;
            }
            __db.l();
          } finally {
            // The cursor is closed even when mapping a row throws.
            _cursor.close();
            _statement.n();
          }
          return _result;
        } finally {
          __db.h();
        }
      }
    };
    // Inside an open transaction the query runs directly; otherwise it is launched
    // on the query dispatcher and the caller suspends until it completes.
    if (__db.j() && __db.f()) {
      return _callable.call();
    }
    final u _transactionElement = $completion.getContext().get(u.e);
    final y _dispatcher = h.s.y.d_2.h(__db);
    final f.a.i_2 _continuation = new f.a.i_2<>(d.e.b.b.a_2.H($completion), 1);
    _continuation.y();
    final c1 _job = d.e.b.b.a_2.O(v0.e, _dispatcher, null, new h.w.c(_continuation, null, _dispatcher, _callable, _cancellationSignal), 2, null);
    _continuation.i(new h.w.d_2(_job, _dispatcher, _callable, _cancellationSignal));
    final Object _result = _continuation.s();
    // COROUTINE_SUSPENDED means the value arrives later through the continuation. Any other value
    // is the finished result.
    if (_result == i.m.i.a_2.COROUTINE_SUSPENDED) {
      i.o.c.i_2.e($completion, "frame");
    }
    return _result;
  }

  /**
   * Writes every column of the row whose id equals thoughtExercise.id.
   */
  @Override
  public Object updateThoughtExercise(final ThoughtExercise thoughtExercise,
      final i.m.d_2<? super k> $completion) {
    return h.w.f_2.a(__db, true, new Callable<k>() {
      @Override
      public k call() throws Exception {
        __db.a();
        __db.g();
        try {
          __updateAdapterOfThoughtExercise.f(thoughtExercise);
          __db.l();
          return k.a;
        } finally {
          __db.h();
        }
      }
    }, $completion);
  }

  /**
   * Inserts one exercise and returns the long that the insertion adapter yields for it.
   */
  @Override
  public Object insertThoughtExercise(final ThoughtExercise thoughtExercise,
      final i.m.d_2<? super Long> $completion) {
    return h.w.f_2.a(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.a();
        __db.g();
        try {
          final long _result = __insertionAdapterOfThoughtExercise.g(thoughtExercise);
          __db.l();
          return _result;
        } finally {
          __db.h();
        }
      }
    }, $completion);
  }

  /**
   * Returns every exercise of one thought, highest order first.
   */
  @Override
  public LiveData<List<ThoughtExercise>> observeThoughtExercises(final long thoughtId) {
    // Rows come back with the highest order value first, and rows marked deleted are included.
    final q _statement = q.f("SELECT * FROM thought_exercise WHERE `thought_id` IS ? ORDER BY `order` desc", 1);
    int _argIndex = 1;
    _statement.w(_argIndex, thoughtId);
    return __db.e.b(new String[]{"thought_exercise"}, false, new Callable<List<ThoughtExercise>>() {
      @Override
      public List<ThoughtExercise> call() throws Exception {
        final Cursor _cursor = h.w.y.b.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = h.s.y.d_2.f(_cursor, "id");
          final int _cursorIndexOfThoughtId = h.s.y.d_2.f(_cursor, "thought_id");
          final int _cursorIndexOfType = h.s.y.d_2.f(_cursor, "type");
          final int _cursorIndexOfPublishedValue = h.s.y.d_2.f(_cursor, "published_value");
          final int _cursorIndexOfPublishedText = h.s.y.d_2.f(_cursor, "published_text");
          final int _cursorIndexOfDraftValue = h.s.y.d_2.f(_cursor, "draft_value");
          final int _cursorIndexOfDraftText = h.s.y.d_2.f(_cursor, "draft_text");
          final int _cursorIndexOfOrder = h.s.y.d_2.f(_cursor, "order");
          final int _cursorIndexOfParentThoughtExerciseId = h.s.y.d_2.f(_cursor, "parent_thought_exercise_id");
          final int _cursorIndexOfIsDeleted = h.s.y.d_2.f(_cursor, "is_deleted");
          final int _cursorIndexOfDateTimeModified = h.s.y.d_2.f(_cursor, "date_time_modified");
          // getCount sizes the list up front, so it never grows while rows are added.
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
            _item = new ThoughtExercise(_tmpId,_tmpThoughtId,_tmpType,_tmpPublishedValue,_tmpPublishedText,_tmpDraftValue,_tmpDraftText,_tmpOrder,_tmpParentThoughtExerciseId,_tmpIsDeleted,_tmpDateTimeModified);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is built once outside call() and reused by every run, so it is handled here
      // and not in the finally block.
      @Override
      public void finalize() {
        _statement.n();
      }
    });
  }

  /**
   * Inserts the exercises in list order, and slot i of the returned array corresponds to list
   * element i.
   */
  @Override
  public Object insertThoughtExercises(final List<ThoughtExercise> thoughtExercises,
      final i.m.d_2<? super long[]> $completion) {
    return h.w.f_2.a(__db, true, new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        __db.a();
        __db.g();
        try {
          final long[] _result;
          final f_2 _stmt = __insertionAdapterOfThoughtExercise.a();
          try {
            // Slot i of the result belongs to the i-th element of the list, and an empty list
            // gives an empty array.
            _result = new long[thoughtExercises.size()];
            int _index = 0;
            for (ThoughtExercise _entity : thoughtExercises) {
              // One statement is rebound for each entity instead of being built again for every
              // row.
              __insertionAdapterOfThoughtExercise.e(_stmt, _entity);
              _result[_index] = _stmt.G();
              _index++;
            }
          } finally {
            // This runs even when binding or executing an entity throws partway through the list.
            __insertionAdapterOfThoughtExercise.d(_stmt);
          }
          __db.l();
          return _result;
        } finally {
          __db.h();
        }
      }
    }, $completion);
  }

  /**
   * Appends to each list in the map the exercises whose thought_id equals that list's key. Keys
   * with no matching rows keep their lists as they were, and rows whose thought_id is not a key
   * are ignored.
   */
  public final void fillExercisesByThoughtId(final h.f.e<ArrayList<ThoughtExercise>> _map) {
    if (_map.h()) {
      return;
    }
    // split into chunks of at most 999 bound parameters
    if (_map.l() > 999) {
      h.f.e<ArrayList<ThoughtExercise>> _tmpInnerMap = new h.f.e<ArrayList<ThoughtExercise>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.l();
      while (_mapIndex < _limit) {
        _tmpInnerMap.j(_map.i(_mapIndex), _map.m(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fillExercisesByThoughtId(_tmpInnerMap);
          _tmpInnerMap = new h.f.e<ArrayList<ThoughtExercise>>(999);
          _tmpIndex = 0;
        }
      }
      // The last chunk holds whatever is left over, 502 keys in the example above, so every key is
      // queried exactly once.
      if (_tmpIndex > 0) {
        fillExercisesByThoughtId(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // This query has no ORDER BY and no is_deleted filter, so each list's order is whatever SQLite
    // returns, and rows marked deleted are included.
    _stringBuilder.append("SELECT `id`,`thought_id`,`type`,`published_value`,`published_text`,`draft_value`,`draft_text`,`order`,`parent_thought_exercise_id`,`is_deleted`,`date_time_modified` FROM `thought_exercise` WHERE `thought_id` IN (");
    final int _inputSize = _map.l();
    h.w.y.c.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is exactly one placeholder per key, bound from position 1 in the map's key order.
    final int _argCount = 0 + _inputSize;
    final q _stmt = q.f(_sql, _argCount);
    int _argIndex = 1;
    for (int _position = 0; _position < _map.l(); _position++) {
      final long _item = _map.i(_position);
      _stmt.w(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = h.w.y.b.c(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = h.s.y.d_2.e(_cursor, "thought_id");
      // An index of -1 for thought_id ends the method with every list unchanged.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = h.s.y.d_2.f(_cursor, "id");
      final int _cursorIndexOfThoughtId = h.s.y.d_2.f(_cursor, "thought_id");
      final int _cursorIndexOfType = h.s.y.d_2.f(_cursor, "type");
      final int _cursorIndexOfPublishedValue = h.s.y.d_2.f(_cursor, "published_value");
      final int _cursorIndexOfPublishedText = h.s.y.d_2.f(_cursor, "published_text");
      final int _cursorIndexOfDraftValue = h.s.y.d_2.f(_cursor, "draft_value");
      final int _cursorIndexOfDraftText = h.s.y.d_2.f(_cursor, "draft_text");
      final int _cursorIndexOfOrder = h.s.y.d_2.f(_cursor, "order");
      final int _cursorIndexOfParentThoughtExerciseId = h.s.y.d_2.f(_cursor, "parent_thought_exercise_id");
      final int _cursorIndexOfIsDeleted = h.s.y.d_2.f(_cursor, "is_deleted");
      final int _cursorIndexOfDateTimeModified = h.s.y.d_2.f(_cursor, "date_time_modified");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ThoughtExercise> _tmpRelation = _map.f(_tmpKey);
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
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
