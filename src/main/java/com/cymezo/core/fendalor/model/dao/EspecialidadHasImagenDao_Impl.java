/*
 * Room data access code for the especialidad_has_imagen table. Each row pairs an id_imagen with an
 * id_especialidad, carried in an Especialidad as id and especialidad. The constructor prepares
 * insert, delete and update adapters, the three write methods run them inside a transaction, and
 * the two reads map cursor rows back into new Especialidad objects. Every operation opens a Sentry
 * child span when a span is active and finishes it at the end. Insert and the by-id read suspend
 * through CoroutinesRoom, while delete, update and the full read block the calling thread.
 */
package com.cymezo.core.fendalor.model.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.model.entities.Especialidad;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class EspecialidadHasImagenDao_Impl implements EspecialidadHasImagenDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Especialidad> insertionAdapterOfEspecialidad;

  private final EntityDeletionOrUpdateAdapter<Especialidad> deletionAdapterOfEspecialidad;

  private final EntityDeletionOrUpdateAdapter<Especialidad> updateAdapterOfEspecialidad;

  public EspecialidadHasImagenDao_Impl(final RoomDatabase db) {
    this.db = db;
    // Each adapter pairs a SQL string with a bind method that fills the ? placeholders from one
    // Especialidad, in placeholder order.
    this.insertionAdapterOfEspecialidad = new EntityInsertionAdapter<Especialidad>(db) {
      @Override
      protected String createQuery() {
        // OR REPLACE replaces a row that violates a uniqueness constraint instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `especialidad_has_imagen` (`id_imagen`,`id_especialidad`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Especialidad value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getEspecialidad());
      }
    };
    this.deletionAdapterOfEspecialidad = new EntityDeletionOrUpdateAdapter<Especialidad>(db) {
      @Override
      protected String createQuery() {
        // Matches on id_imagen alone, so every row with that id_imagen is removed, whatever its
        // id_especialidad.
        return "DELETE FROM `especialidad_has_imagen` WHERE `id_imagen` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Especialidad value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapterOfEspecialidad = new EntityDeletionOrUpdateAdapter<Especialidad>(db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict undo this statement and throw.
        return "UPDATE OR ABORT `especialidad_has_imagen` SET `id_imagen` = ?,`id_especialidad` = ? WHERE `id_imagen` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Especialidad value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getEspecialidad());
        // The WHERE parameter gets the same id as parameter 1, so id_imagen never changes and only
        // id_especialidad of the matching rows is rewritten.
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public Object insertEspecialidadHasImagens(final ArrayList<Especialidad> especialidadHasImagens,
      final Continuation<? super Unit> continuation) {
    // The true flag makes Room run the callable in its transaction context while the caller
    // suspends until it returns.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Sentry.getSpan returns the span active in the current scope. When there is none, no
        // child span is made and every span step below is skipped.
        ISpan _3rd_party_span = Sentry.getSpan();
        final ISpan _span;
        if (_3rd_party_span != null) {
          final ISpan _tmp_inner_span = _3rd_party_span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.EspecialidadHasImagenDao");
          _span = _tmp_inner_span;
        } else {
          _span = null;
        }
        // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
        // never reached and endTransaction rolls back every row inserted so far.
        db.beginTransaction();
        try {
          insertionAdapterOfEspecialidad.insert(especialidadHasImagens);
          db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure. The span is finished either way but carries OK status
          // only when the insert completed.
          db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, continuation);
  }

  @Override
  public void deleteEspecialidadHasImagen(final Especialidad especialidadHasImagen) {
    ISpan _3rd_party_span = Sentry.getSpan();
    final ISpan _span;
    if (_3rd_party_span != null) {
      final ISpan _tmp_inner_span = _3rd_party_span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.EspecialidadHasImagenDao");
      _span = _tmp_inner_span;
    } else {
      _span = null;
    }
    // Room rejects this blocking call when it is made from within a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is discarded here. An entity that
      // matches no row changes nothing and raises no error; the update below behaves the same way.
      deletionAdapterOfEspecialidad.handle(especialidadHasImagen);
      db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } finally {
      db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  @Override
  public void updateEspecialidadHasImagen(final Especialidad especialidadHasImagen) {
    ISpan _3rd_party_span = Sentry.getSpan();
    final ISpan _span;
    if (_3rd_party_span != null) {
      final ISpan _tmp_inner_span = _3rd_party_span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.EspecialidadHasImagenDao");
      _span = _tmp_inner_span;
    } else {
      _span = null;
    }
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      updateAdapterOfEspecialidad.handle(especialidadHasImagen);
      db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } finally {
      db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  @Override
  public List<Especialidad> getEspecialidadHasImagens() {
    ISpan _3rd_party_span = Sentry.getSpan();
    final ISpan _span;
    if (_3rd_party_span != null) {
      final ISpan _tmp_inner_span = _3rd_party_span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.EspecialidadHasImagenDao");
      _span = _tmp_inner_span;
    } else {
      _span = null;
    }
    final String _sql = "SELECT * FROM especialidad_has_imagen";
    // Taken from Room's shared statement pool with zero arguments, and released in the finally
    // block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory and null passes no cancellation signal, so the
    // live cursor is held until the finally block.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_imagen");
      final int _cursorIndexOfEspecialidad = CursorUtil.getColumnIndexOrThrow(_cursor, "id_especialidad");
      final List<Especialidad> _result = new ArrayList<Especialidad>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Especialidad _item;
        _item = new Especialidad();
        final long _tmpId;
        // Maps id_imagen back into id and id_especialidad into especialidad, the reverse of the
        // adapters' binding.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpEspecialidad;
        _tmpEspecialidad = _cursor.getString(_cursorIndexOfEspecialidad);
        _item.setEspecialidad(_tmpEspecialidad);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This span gets no OK status and is only finished, after the cursor closes and before the
      // statement returns to the pool.
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }

  @Override
  public Object getEspecImagenById(final int idImagen,
      final Continuation<? super List<Especialidad>> continuation) {
    // The int idImagen is bound as a long to the single placeholder before the query runs, so 7
    // matches every row whose id_imagen is 7.
    final String _sql = "SELECT * FROM especialidad_has_imagen WHERE id_imagen = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idImagen);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false opens no transaction, and the caller suspends until the read returns its list, which
    // is empty when no row matches.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Especialidad>>() {
      @Override
      public List<Especialidad> call() throws Exception {
        ISpan _3rd_party_span = Sentry.getSpan();
        final ISpan _span;
        if (_3rd_party_span != null) {
          final ISpan _tmp_inner_span = _3rd_party_span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.EspecialidadHasImagenDao");
          _span = _tmp_inner_span;
        } else {
          _span = null;
        }
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_imagen");
          final int _cursorIndexOfEspecialidad = CursorUtil.getColumnIndexOrThrow(_cursor, "id_especialidad");
          final List<Especialidad> _result = new ArrayList<Especialidad>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Especialidad _item;
            _item = new Especialidad();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpEspecialidad;
            _tmpEspecialidad = _cursor.getString(_cursorIndexOfEspecialidad);
            _item.setEspecialidad(_tmpEspecialidad);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          // The statement was bound outside the callable and is released here, so this callable
          // can run only once.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns no classes, since every column is read and written with plain long and string
   * bindings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
