/*
 * Reads and writes rows of the especialidad_has_docalert table through Room as suspend functions
 * that each take a Continuation. Each row links a docalert id to an especialidad id under a SQLite
 * rowid. The constructor prepares three reusable statements over the shared database. The insert,
 * update and delete-all methods each run one of those statements inside a write transaction, while
 * the two queries run a SELECT outside any transaction with a cancellation signal. Each of the
 * five DAO methods first opens a child of the current Sentry span, if one exists, and finishes it
 * when the database work ends, so the call appears in tracing under the DAO's name.
 */
package uninitialized.application.id.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import uninitialized.application.id.room.entity.EspecialidadHasDocalert;

@SuppressWarnings("unchecked")
public final class EspecialidadHasDocalertDao_Impl implements EspecialidadHasDocalertDao {
  /**
   * Shared by every adapter, statement and callable below; all transactions begin and end on this
   * one database.
   */
  private final RoomDatabase database;

  /**
   * Writes whole lists of entities. The query's nullif(?, 0) turns a rowid of 0 into NULL, so
   * SQLite assigns a fresh rowid instead of storing 0. For example, an entity with rowid 0
   * inserted into a table whose largest rowid is 5 normally gets rowid 6, while an entity with
   * rowid 9 keeps 9.
   */
  private final EntityInsertionAdapter<EspecialidadHasDocalert> insertionAdapter;

  /**
   * Updates one row found by its rowid and overwrites both id columns.
   */
  private final EntityDeletionOrUpdateAdapter<EspecialidadHasDocalert> updateAdapter;

  /**
   * A single reusable statement that empties the table; each use must acquire it and then release
   * it.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public EspecialidadHasDocalertDao_Impl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<EspecialidadHasDocalert>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `especialidad_has_docalert` (`rowid`,`id_docalert`,`id_especialidad`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EspecialidadHasDocalert value) {
        stmt.bindLong(1, value.getRowid());
        stmt.bindLong(2, value.getIdDocalert());
        stmt.bindLong(3, value.getIdEspecialidad());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<EspecialidadHasDocalert>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `especialidad_has_docalert` SET `rowid` = ?,`id_docalert` = ?,`id_especialidad` = ? WHERE `rowid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EspecialidadHasDocalert value) {
        stmt.bindLong(1, value.getRowid());
        stmt.bindLong(2, value.getIdDocalert());
        stmt.bindLong(3, value.getIdEspecialidad());
        // Parameter 4 is the WHERE key. An entity with rowid 7 binds 7 to both positions 1 and 4,
        // so the rowid itself stays unchanged; if no row has rowid 7, the statement changes
        // nothing.
        stmt.bindLong(4, value.getRowid());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from especialidad_has_docalert";
        return _query;
      }
    };
  }

  @Override
  public Object insertEspecialidadHasDocalerts(
      final ArrayList<EspecialidadHasDocalert> especialidadesHasDocalerts,
      final Continuation<? super Unit> $completion) {
    // The true flag marks this as a transactional write, so Room runs the callable on its
    // transaction dispatcher and resumes the caller's coroutine with Unit.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_span = null;
        if (_sentry_tracer != null) {
          _sentry_span = _sentry_tracer.startChild("db.sql.room", "uninitialized.application.id.room.dao.EspecialidadHasDocalertDao");
        }
        database.beginTransaction();
        try {
          // INSERT OR ABORT throws at the first constraint failure. The exception skips
          // setTransactionSuccessful, so endTransaction rolls back every row of the list already
          // inserted. An empty list inserts nothing and still commits.
          insertionAdapter.insert(especialidadesHasDocalerts);
          database.setTransactionSuccessful();
          if (_sentry_span!= null) {
            // OK is recorded only once the commit has been marked; if an exception is thrown, the
            // span finishes without a status.
            _sentry_span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // Runs on success and failure alike: it commits if the transaction was marked successful
          // and rolls back otherwise, and only then closes the span.
          database.endTransaction();
          if (_sentry_span!= null) {
            _sentry_span.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object updateEspecialidadHasDocalert(final EspecialidadHasDocalert especialidadHasDocalert,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_span = null;
        if (_sentry_tracer != null) {
          _sentry_span = _sentry_tracer.startChild("db.sql.room", "uninitialized.application.id.room.dao.EspecialidadHasDocalertDao");
        }
        database.beginTransaction();
        try {
          // The affected-row count returned by handle is discarded, so updating a rowid that
          // doesn't exist completes without any sign.
          updateAdapter.handle(especialidadHasDocalert);
          database.setTransactionSuccessful();
          if (_sentry_span!= null) {
            _sentry_span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          if (_sentry_span!= null) {
            _sentry_span.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllEspecialidadesDocAlerts(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_span = null;
        if (_sentry_tracer != null) {
          _sentry_span = _sentry_tracer.startChild("db.sql.room", "uninitialized.application.id.room.dao.EspecialidadHasDocalertDao");
        }
        // The statement is acquired before the transaction and released in the outer finally. This
        // returns it to the shared slot even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            if (_sentry_span!= null) {
              _sentry_span.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
            if (_sentry_span!= null) {
              _sentry_span.finish();
            }
          }
        } finally {
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getEspecialidadHasDocalerts(
      final Continuation<? super List<EspecialidadHasDocalert>> $completion) {
    final String _sql = "SELECT * FROM especialidad_has_docalert";
    // Taken from Room's statement pool before the callable runs, and released in the callable's
    // finally; the 0 means there are no bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction. The read runs on Room's query executor, and the
    // cancellation signal lets it be abandoned if the coroutine is cancelled.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<EspecialidadHasDocalert>>() {
      @Override
      public List<EspecialidadHasDocalert> call() throws Exception {
        final ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_span = null;
        if (_sentry_tracer != null) {
          _sentry_span = _sentry_tracer.startChild("db.sql.room", "uninitialized.application.id.room.dao.EspecialidadHasDocalertDao");
        }
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are located by name rather than position, so SELECT * works whatever the
          // column order. A missing column throws before any row is read.
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfIdDocalert = CursorUtil.getColumnIndexOrThrow(_cursor, "id_docalert");
          final int _cursorIndexOfIdEspecialidad = CursorUtil.getColumnIndexOrThrow(_cursor, "id_especialidad");
          // Sized from the row count; an empty table yields an empty list, not null.
          final List<EspecialidadHasDocalert> _result = new ArrayList<EspecialidadHasDocalert>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EspecialidadHasDocalert _item;
            final long _tmpRowid;
            _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
            final int _tmpIdDocalert;
            // id_docalert is read as an int, while rowid and id_especialidad are read as longs,
            // matching the types the constructor call receives.
            _tmpIdDocalert = _cursor.getInt(_cursorIndexOfIdDocalert);
            final long _tmpIdEspecialidad;
            _tmpIdEspecialidad = _cursor.getLong(_cursorIndexOfIdEspecialidad);
            _item = new EspecialidadHasDocalert(_tmpRowid,_tmpIdDocalert,_tmpIdEspecialidad);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cleanup order: close the cursor, finish the span, then return the statement to the
          // pool.
          _cursor.close();
          if (_sentry_span!= null) {
            _sentry_span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEspecDocalertById(final int idDocalert,
      final Continuation<? super List<EspecialidadHasDocalert>> $completion) {
    final String _sql = "SELECT * FROM especialidad_has_docalert WHERE id_docalert = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // idDocalert fills the only placeholder. The query may match several rows or none; none gives
    // an empty list.
    _statement.bindLong(_argIndex, idDocalert);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<EspecialidadHasDocalert>>() {
      @Override
      public List<EspecialidadHasDocalert> call() throws Exception {
        final ISpan _sentry_tracer = Sentry.getSpan();
        ISpan _sentry_span = null;
        if (_sentry_tracer != null) {
          _sentry_span = _sentry_tracer.startChild("db.sql.room", "uninitialized.application.id.room.dao.EspecialidadHasDocalertDao");
        }
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfIdDocalert = CursorUtil.getColumnIndexOrThrow(_cursor, "id_docalert");
          final int _cursorIndexOfIdEspecialidad = CursorUtil.getColumnIndexOrThrow(_cursor, "id_especialidad");
          final List<EspecialidadHasDocalert> _result = new ArrayList<EspecialidadHasDocalert>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EspecialidadHasDocalert _item;
            final long _tmpRowid;
            _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
            final int _tmpIdDocalert;
            _tmpIdDocalert = _cursor.getInt(_cursorIndexOfIdDocalert);
            final long _tmpIdEspecialidad;
            _tmpIdEspecialidad = _cursor.getLong(_cursorIndexOfIdEspecialidad);
            _item = new EspecialidadHasDocalert(_tmpRowid,_tmpIdDocalert,_tmpIdEspecialidad);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentry_span!= null) {
            _sentry_span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Empty because every column maps directly to a primitive, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
