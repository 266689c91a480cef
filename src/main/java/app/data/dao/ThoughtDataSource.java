/*
 * Converts pages of thought rows into Thought objects for Room's LIMIT/OFFSET paging. For each
 * page, LimitOffsetDataSource runs the given query with a limit and offset and passes the cursor
 * to convertRows. That method applies the same column conversions that observeThought uses.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.data.converters.IntSetConverter;
import app.data.model.Thought;
import app.time.DateParser;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.time.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public class ThoughtDataSource extends LimitOffsetDataSource<Thought> {
  public ThoughtDataSource(RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean registerObserverImmediately, String... tables) {
    // The tables argument names the tables whose changes invalidate this source, so the pager
    // reloads.
    super(db, query, inTransaction, registerObserverImmediately, tables);
  }

  @Override
  public List<Thought> convertRows(Cursor cursor) {
    // Indexes are resolved once per page and reused for every row; a missing column throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final int _cursorIndexOfInitialThought = CursorUtil.getColumnIndexOrThrow(cursor, "initial_thought");
    final int _cursorIndexOfReframedThought = CursorUtil.getColumnIndexOrThrow(cursor, "reframed_thought");
    final int _cursorIndexOfCognitiveDistortions = CursorUtil.getColumnIndexOrThrow(cursor, "cognitive_distortion_types");
    final int _cursorIndexOfWasEditedSuccessfully = CursorUtil.getColumnIndexOrThrow(cursor, "was_edited_successfully");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
    // The row count presizes the list; an empty page yields an empty list.
    List<Thought> result = new ArrayList<Thought>(cursor.getCount());
    // A fresh page cursor starts before its first row, so this loop reads each row once.
    while(cursor.moveToNext()) {
      final Thought _item;
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      final LocalDate _tmpDate;
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfDate);
      }
      // NULL date text reaches DateParser as null.
      _tmpDate = DateParser.parseDate(_tmp);
      final String _tmpInitialThought;
      if (cursor.isNull(_cursorIndexOfInitialThought)) {
        _tmpInitialThought = null;
      } else {
        _tmpInitialThought = cursor.getString(_cursorIndexOfInitialThought);
      }
      final String _tmpReframedThought;
      if (cursor.isNull(_cursorIndexOfReframedThought)) {
        _tmpReframedThought = null;
      } else {
        _tmpReframedThought = cursor.getString(_cursorIndexOfReframedThought);
      }
      final Set<Integer> _tmpCognitiveDistortions;
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfCognitiveDistortions)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfCognitiveDistortions);
      }
      // Stored distortion text, or null, is turned back into a set by IntSetConverter.
      _tmpCognitiveDistortions = IntSetConverter.parseIntSet(_tmp_1);
      final boolean _tmpWasEditedSuccessfully;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfWasEditedSuccessfully);
      // A stored 1 reads as true and 0 as false; any other nonzero value also reads as true.
      _tmpWasEditedSuccessfully = _tmp_2 != 0;
      final boolean _tmpIsDeleted;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsDeleted);
      _tmpIsDeleted = _tmp_3 != 0;
      _item = new Thought(_tmpId,_tmpDate,_tmpInitialThought,_tmpReframedThought,_tmpCognitiveDistortions,_tmpWasEditedSuccessfully,_tmpIsDeleted);
      result.add(_item);
    }
    return result;
  }
}
