package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.data.converters.IntSetConverter;
import app.data.model.Thought;
import app.time.DateParser;

import h.w.i_2;
import h.w.j;
import h.w.o;
import h.w.q;
import h.y.a.f_2;

import i.k;

import j$.time.LocalDate;

import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThoughtDaoImpl implements ThoughtDao {
  public final o database;

  public final j<Thought> insertAdapter;

  public final i_2<Thought> deleteAdapter;

  public final i_2<Thought> updateAdapter;

  public ThoughtDaoImpl(o database) {
    this.database = database;
    this.insertAdapter = new j<Thought>(database) {
      @Override
      public String c() {
        // nullif turns an id of 0 into NULL, so a new Thought with id 0 lets the table choose its
        // key; any other id is inserted as given, and a clash aborts.
        return "INSERT OR ABORT INTO `thought` (`id`,`date`,`initial_thought`,`reframed_thought`,`cognitive_distortion_types`,`was_edited_successfully`,`is_deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void e(f_2 stmt, Thought value) {
        // Bind indexes 1 to 7 follow the column list above; reorder both together.
        stmt.w(1, value.id);
        final String _tmp;
        // The date is stored as LocalDate text, and reads go through DateParser.parseDate, so the
        // two formats must stay in step.
        _tmp = value.date == null ? null : value.date.toString();
        if (_tmp == null) {
          stmt.m(2);
        } else {
          stmt.h(2, _tmp);
        }
        if (value.initialThought == null) {
          stmt.m(3);
        } else {
          stmt.h(3, value.initialThought);
        }
        if (value.reframedThought == null) {
          stmt.m(4);
        } else {
          stmt.h(4, value.reframedThought);
        }
        final String _tmp_1;
        // The distortion set is stored as one joined string; a null result binds NULL.
        _tmp_1 = IntSetConverter.joinIntSet(value.cognitiveDistortions);
        if (_tmp_1 == null) {
          stmt.m(5);
        } else {
          stmt.h(5, _tmp_1);
        }
        final int _tmp_2;
        // Booleans are stored as 1 or 0; readers treat any nonzero value as true.
        _tmp_2 = value.wasEditedSuccessfully ? 1 : 0;
        stmt.w(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDeleted ? 1 : 0;
        stmt.w(7, _tmp_3);
      }
    };
    this.deleteAdapter = new i_2<Thought>(database) {
      @Override
      public String c() {
        return "DELETE FROM `thought` WHERE `id` = ?";
      }

      @Override
      public void e(f_2 stmt, Thought value) {
        // Only the id matters for a delete; the other fields are ignored.
        stmt.w(1, value.id);
      }
    };
    this.updateAdapter = new i_2<Thought>(database) {
      @Override
      public String c() {
        // id is both set and matched, from the same value, so the row keeps its key.
        return "UPDATE OR ABORT `thought` SET `id` = ?,`date` = ?,`initial_thought` = ?,`reframed_thought` = ?,`cognitive_distortion_types` = ?,`was_edited_successfully` = ?,`is_deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void e(f_2 stmt, Thought value) {
        stmt.w(1, value.id);
        final String _tmp;
        _tmp = value.date == null ? null : value.date.toString();
        if (_tmp == null) {
          stmt.m(2);
        } else {
          stmt.h(2, _tmp);
        }
        if (value.initialThought == null) {
          stmt.m(3);
        } else {
          stmt.h(3, value.initialThought);
        }
        if (value.reframedThought == null) {
          stmt.m(4);
        } else {
          stmt.h(4, value.reframedThought);
        }
        final String _tmp_1;
        _tmp_1 = IntSetConverter.joinIntSet(value.cognitiveDistortions);
        if (_tmp_1 == null) {
          stmt.m(5);
        } else {
          stmt.h(5, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.wasEditedSuccessfully ? 1 : 0;
        stmt.w(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDeleted ? 1 : 0;
        stmt.w(7, _tmp_3);
        // Index 8 is the WHERE id, not a column value.
        stmt.w(8, value.id);
      }
    };
  }

  @Override
  public LiveData<Thought> observeThought(final long id) {
    // With a non-null id, IS matches the same rows as =.
    final String _sql = "SELECT * FROM thought WHERE id IS ?";
    final q _statement = q.f(_sql, 1);
    int _argIndex = 1;
    _statement.w(_argIndex, id);
    return database.e.b(new String[] {"thought"}, false, new Callable<Thought>() {
      @Override
      public Thought call() {
        final Cursor _cursor = h.w.y.b.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = h.s.y.d_2.f(_cursor, "id");
          final int _cursorIndexOfDate = h.s.y.d_2.f(_cursor, "date");
          final int _cursorIndexOfInitialThought = h.s.y.d_2.f(_cursor, "initial_thought");
          final int _cursorIndexOfReframedThought = h.s.y.d_2.f(_cursor, "reframed_thought");
          final int _cursorIndexOfCognitiveDistortions = h.s.y.d_2.f(_cursor, "cognitive_distortion_types");
          final int _cursorIndexOfWasEditedSuccessfully = h.s.y.d_2.f(_cursor, "was_edited_successfully");
          final int _cursorIndexOfIsDeleted = h.s.y.d_2.f(_cursor, "is_deleted");
          final Thought _result;
          // No matching row, for example after a delete, yields null rather than throwing.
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
            _tmpWasEditedSuccessfully = _tmp_2 != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_3 != 0;
            // Argument order must match the Thought constructor.
            _result = new Thought(_tmpId,_tmpDate,_tmpInitialThought,_tmpReframedThought,_tmpCognitiveDistortions,_tmpWasEditedSuccessfully,_tmpIsDeleted);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.n();
      }
    });
  }

  @Override
  public h.t.e.a_2<Integer, Thought> getPagedThoughts() {
    // Excludes soft-deleted rows and rows whose initial text is NULL or empty. Text dates in
    // year-month-day form sort chronologically, and id breaks ties, newest first.
    final String _sql = "SELECT * FROM thought WHERE is_deleted = 0 AND initial_thought IS NOT NULL AND initial_thought != \"\" ORDER BY date DESC, id DESC";
    final q _statement = q.f(_sql, 0);
    return new h.t.e.a_2<Integer, Thought>() {};
  }

  @Override
  public Object updateThought(final Thought thought, i.m.d_2<? super k> continuation) {
    return h.w.f_2.a(database, true, new Callable<k>() {
      @Override
      public k call() {
        database.a();
        database.g();
        try {
          // An id with no row updates nothing, and no error is raised.
          updateAdapter.f(thought);
          database.l();
          return k.a;
        } finally {
          database.h();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertThought(final Thought thought, i.m.d_2<? super Long> continuation) {
    return h.w.f_2.a(database, true, new Callable<Long>() {
      @Override
      public Long call() {
        database.a();
        database.g();
        try {
          long _result = insertAdapter.g(thought);
          database.l();
          return _result;
        } finally {
          database.h();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteThought(final Thought thought, i.m.d_2<? super k> continuation) {
    return h.w.f_2.a(database, true, new Callable<k>() {
      @Override
      public k call() {
        database.a();
        database.g();
        try {
          deleteAdapter.f(thought);
          database.l();
          return k.a;
        } finally {
          database.h();
        }
      }
    }, continuation);
  }
}
