/*
 * Stores Patrocinador rows in the patrocinador table, keyed by a string id, using blocking calls
 * instead of suspend functions. Besides the id, each row holds four nullable text columns, a
 * numeric orden and a nullable image_b64 text column. The constructor builds one insert, one
 * delete and one update adapter over the shared database. Each write method runs its adapter
 * inside a transaction on the caller's thread, and the single query reads every row into a list.
 * Each of the four DAO methods asserts it is not inside a suspending transaction, and opens a
 * child of the current Sentry span when one exists, finishing it in a finally block.
 */
package uninitialized.application.id.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uninitialized.application.id.room.entity.Patrocinador;

@SuppressWarnings("unchecked")
public final class PatrocinadorDao_Impl implements PatrocinadorDao {
  /**
   * The one database that the three adapters and the query all use.
   */
  private final RoomDatabase __db;

  /**
   * Binds all seven columns, including the caller-supplied id; the id is inserted exactly as
   * given, so it must be set before inserting.
   */
  private final EntityInsertionAdapter<Patrocinador> __insertionAdapterOfPatrocinador;

  /**
   * Matches on id only; the other fields of the passed object play no part in the delete.
   */
  private final EntityDeletionOrUpdateAdapter<Patrocinador> __deletionAdapterOfPatrocinador;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<Patrocinador> __updateAdapterOfPatrocinador;

  public PatrocinadorDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatrocinador = new EntityInsertionAdapter<Patrocinador>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `patrocinador` (`id`,`url_logotipo`,`texto`,`link_pagina_inicio`,`tipo_patrocinador`,`orden`,`image_b64`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Patrocinador value) {
        stmt.bindString(1, value.getId());
        // Each nullable text field is bound as SQL NULL when its getter returns null; id and orden
        // have no null branch.
        if (value.getUrlLogotipo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrlLogotipo());
        }
        if (value.getTexto() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTexto());
        }
        if (value.getLinkPaginaInicio() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLinkPaginaInicio());
        }
        if (value.getTipoPatrocinador() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTipoPatrocinador());
        }
        stmt.bindLong(6, value.getOrden());
        if (value.getImageB64() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageB64());
        }
      }
    };
    this.__deletionAdapterOfPatrocinador = new EntityDeletionOrUpdateAdapter<Patrocinador>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `patrocinador` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Patrocinador value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfPatrocinador = new EntityDeletionOrUpdateAdapter<Patrocinador>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `patrocinador` SET `id` = ?,`url_logotipo` = ?,`texto` = ?,`link_pagina_inicio` = ?,`tipo_patrocinador` = ?,`orden` = ?,`image_b64` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Patrocinador value) {
        stmt.bindString(1, value.getId());
        if (value.getUrlLogotipo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrlLogotipo());
        }
        if (value.getTexto() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTexto());
        }
        if (value.getLinkPaginaInicio() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLinkPaginaInicio());
        }
        if (value.getTipoPatrocinador() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTipoPatrocinador());
        }
        stmt.bindLong(6, value.getOrden());
        if (value.getImageB64() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageB64());
        }
        // The id is bound again as the WHERE key, so the same id sits in positions 1 and 8.
        // Updating an entity with id "x" sets id to "x" on the row whose id is "x", leaving the
        // key unchanged. If no row has that id, nothing is updated.
        stmt.bindString(8, value.getId());
      }
    };
  }

  @Override
  public void insertPatrocinadors(final Patrocinador... patrocinadors) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_span = null;
    if (_sentry_tracer != null) {
      _sentry_span = _sentry_tracer.startChild("db.sql.room", "uninitialized.application.id.room.dao.PatrocinadorDao");
    }
    // Room throws here if the thread is inside a suspending coroutine transaction, where a
    // blocking call could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR ABORT, a constraint failure throws. setTransactionSuccessful is then
      // skipped, so endTransaction rolls back every entity of this varargs call, including those
      // inserted before the failing one.
      __insertionAdapterOfPatrocinador.insert(patrocinadors);
      __db.setTransactionSuccessful();
      if (_sentry_span!= null) {
        _sentry_span.setStatus(SpanStatus.OK);
      }
    } finally {
      // Commits when the transaction was marked successful and rolls back otherwise; the span
      // finishes either way.
      __db.endTransaction();
      if (_sentry_span!= null) {
        _sentry_span.finish();
      }
    }
  }

  @Override
  public void deletePatrocinador(final Patrocinador patrocinador) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_span = null;
    if (_sentry_tracer != null) {
      _sentry_span = _sentry_tracer.startChild("db.sql.room", "uninitialized.application.id.room.dao.PatrocinadorDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting an entity whose id has no row removes nothing, and the affected count is not
      // returned to the caller.
      __deletionAdapterOfPatrocinador.handle(patrocinador);
      __db.setTransactionSuccessful();
      if (_sentry_span!= null) {
        _sentry_span.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_sentry_span!= null) {
        _sentry_span.finish();
      }
    }
  }

  @Override
  public void updatePatrocinador(final Patrocinador patrocinador) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_span = null;
    if (_sentry_tracer != null) {
      _sentry_span = _sentry_tracer.startChild("db.sql.room", "uninitialized.application.id.room.dao.PatrocinadorDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPatrocinador.handle(patrocinador);
      __db.setTransactionSuccessful();
      if (_sentry_span!= null) {
        _sentry_span.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_sentry_span!= null) {
        _sentry_span.finish();
      }
    }
  }

  @Override
  public List<Patrocinador> getPatrocinadors() {
    final ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_span = null;
    if (_sentry_tracer != null) {
      _sentry_span = _sentry_tracer.startChild("db.sql.room", "uninitialized.application.id.room.dao.PatrocinadorDao");
    }
    final String _sql = "SELECT * FROM patrocinador";
    // Borrowed from Room's statement pool and returned in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction and with no cancellation signal, so the calling thread blocks
    // until the query returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are found by column name, so the column order in the table doesn't matter. A
      // missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrlLogotipo = CursorUtil.getColumnIndexOrThrow(_cursor, "url_logotipo");
      final int _cursorIndexOfTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "texto");
      final int _cursorIndexOfLinkPaginaInicio = CursorUtil.getColumnIndexOrThrow(_cursor, "link_pagina_inicio");
      final int _cursorIndexOfTipoPatrocinador = CursorUtil.getColumnIndexOrThrow(_cursor, "tipo_patrocinador");
      final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
      final int _cursorIndexOfImageB64 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_b64");
      final List<Patrocinador> _result = new ArrayList<Patrocinador>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Patrocinador _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpUrlLogotipo;
        // For each nullable text column, the isNull check turns SQL NULL into Java null; id and
        // orden are read directly.
        if (_cursor.isNull(_cursorIndexOfUrlLogotipo)) {
          _tmpUrlLogotipo = null;
        } else {
          _tmpUrlLogotipo = _cursor.getString(_cursorIndexOfUrlLogotipo);
        }
        final String _tmpTexto;
        if (_cursor.isNull(_cursorIndexOfTexto)) {
          _tmpTexto = null;
        } else {
          _tmpTexto = _cursor.getString(_cursorIndexOfTexto);
        }
        final String _tmpLink_pagina_inicio;
        if (_cursor.isNull(_cursorIndexOfLinkPaginaInicio)) {
          _tmpLink_pagina_inicio = null;
        } else {
          _tmpLink_pagina_inicio = _cursor.getString(_cursorIndexOfLinkPaginaInicio);
        }
        final String _tmpTipo_patrocinador;
        if (_cursor.isNull(_cursorIndexOfTipoPatrocinador)) {
          _tmpTipo_patrocinador = null;
        } else {
          _tmpTipo_patrocinador = _cursor.getString(_cursorIndexOfTipoPatrocinador);
        }
        final long _tmpOrden;
        _tmpOrden = _cursor.getLong(_cursorIndexOfOrden);
        final String _tmpImage_b64;
        if (_cursor.isNull(_cursorIndexOfImageB64)) {
          _tmpImage_b64 = null;
        } else {
          _tmpImage_b64 = _cursor.getString(_cursorIndexOfImageB64);
        }
        // Arguments follow the order id, url_logotipo, texto, link_pagina_inicio,
        // tipo_patrocinador, orden, image_b64, the same order the insert binds them.
        _item = new Patrocinador(_tmpId,_tmpUrlLogotipo,_tmpTexto,_tmpLink_pagina_inicio,_tmpTipo_patrocinador,_tmpOrden,_tmpImage_b64);
        _result.add(_item);
      }
      // An empty table gives an empty list.
      return _result;
    } finally {
      // Closes the cursor, finishes the span, then releases the pooled statement, whether reading
      // succeeded or threw.
      _cursor.close();
      if (_sentry_span!= null) {
        _sentry_span.finish();
      }
      _statement.release();
    }
  }

  /**
   * Empty because none of the columns needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
