/*
 * Implements the app's Room database over sixteen SQLite tables: it supplies the SQL that builds
 * and drops the schema, a column-by-column description used to check an existing file against that
 * schema, the table list for change tracking, a transactional wipe of all data, and lazily created
 * DAO objects. Opening goes through createOpenHelper, whose delegate callbacks the Room open
 * helper invokes: createAllTables for a new file, then migrations plus onValidateSchema for an
 * older one, then onOpen, which stores the handle and starts the invalidation tracker. The CREATE
 * strings, the TableInfo expectations and the identity hash describe one schema and must be edited
 * together. Every DAO getter locks on this object, and each DAO is built with this database.
 */
package com.cymezo.core.fendalor.model.uninitialized.application.id.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cymezo.core.fendalor.model.dao.DocalertDao;
import com.cymezo.core.fendalor.model.dao.DocalertDao_Impl;
import com.cymezo.core.fendalor.model.dao.EspecialidadHasImagenDao;
import com.cymezo.core.fendalor.model.dao.EspecialidadHasImagenDao_Impl;
import com.cymezo.core.fendalor.model.dao.FeedDao;
import com.cymezo.core.fendalor.model.dao.FeedDao_Impl;
import com.cymezo.core.fendalor.model.dao.ImagenesDao;
import com.cymezo.core.fendalor.model.dao.ImagenesDao_Impl;
import com.cymezo.core.fendalor.model.dao.ImagenesDocalertDao;
import com.cymezo.core.fendalor.model.dao.ImagenesDocalertDao_Impl;
import com.cymezo.core.fendalor.model.dao.LocalContenidoDao;
import com.cymezo.core.fendalor.model.dao.LocalContenidoDao_Impl;
import com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao;
import com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao_Impl;
import com.cymezo.core.fendalor.model.dao.LocalInteraccionesResultadoDao;
import com.cymezo.core.fendalor.model.dao.LocalInteraccionesResultadoDao_Impl;
import com.cymezo.core.fendalor.model.dao.MisFavoritoDao;
import com.cymezo.core.fendalor.model.dao.MisFavoritoDao_Impl;
import com.cymezo.core.fendalor.model.dao.MisNotaDao;
import com.cymezo.core.fendalor.model.dao.MisNotaDao_Impl;
import com.cymezo.core.fendalor.model.dao.OxLocalStatDao;
import com.cymezo.core.fendalor.model.dao.OxLocalStatDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import uninitialized.application.id.room.dao.AndroidAccesslogDao;
import uninitialized.application.id.room.dao.AndroidAccesslogDao_Impl;
import uninitialized.application.id.room.dao.BannerDao;
import uninitialized.application.id.room.dao.BannerDao_Impl;
import uninitialized.application.id.room.dao.EspecialidadHasDocalertDao;
import uninitialized.application.id.room.dao.EspecialidadHasDocalertDao_Impl;
import uninitialized.application.id.room.dao.PatrocinadorDao;
import uninitialized.application.id.room.dao.PatrocinadorDao_Impl;
import uninitialized.application.id.room.dao.UserDao;
import uninitialized.application.id.room.dao.UserDao_Impl;

/**
 * Room database implementation for AppDatabase at schema version 25. It creates, drops, validates
 * and clears sixteen tables and hands out a single instance of each DAO per database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO for androidAccesslogDao(), null until that getter first runs. volatile lets the
  // unlocked first check in the getter see an instance another thread fully built and published,
  // rather than a half-constructed one.
  private volatile AndroidAccesslogDao _androidAccesslogDao;

  // Backs bannerDao(); null until the first call, then the same object for the life of this
  // database instance.
  private volatile BannerDao _bannerDao;

  // Backs docalertDao(); set once under the database lock and read without it afterwards.
  private volatile DocalertDao _docalertDao;

  // Backs especialidadHasDocalertDao(); lazily filled like the other DAO fields.
  private volatile EspecialidadHasDocalertDao _especialidadHasDocalertDao;

  // Backs especialidadHasImagenDao(); stays null until requested.
  private volatile EspecialidadHasImagenDao _especialidadHasImagenDao;

  // Backs imageneDao(); the getter's name differs from this field's, so search for both when
  // renaming.
  private volatile ImagenesDao _imagenesDao;

  // Backs imagenesDocalertDao(); lazily filled under the shared lock.
  private volatile ImagenesDocalertDao _imagenesDocalertDao;

  // Backs localSearchDao(), not a getter named after this field or its type.
  private volatile LocalContenidoDao _localContenidoDao;

  // Backs localInteraccioneDao(); filled on first request.
  private volatile LocalInteraccioneDao _localInteraccioneDao;

  // Backs localInteraccionesResultadoDao(); filled on first request.
  private volatile LocalInteraccionesResultadoDao _localInteraccionesResultadoDao;

  // Backs misFavoritoDao(); same lazy, volatile pattern.
  private volatile MisFavoritoDao _misFavoritoDao;

  // Backs misNotaDao(); same lazy, volatile pattern.
  private volatile MisNotaDao _misNotaDao;

  // Backs oxLocalStatDao(); null until first use.
  private volatile OxLocalStatDao _oxLocalStatDao;

  // Backs patrocinadorDao(); null until first use.
  private volatile PatrocinadorDao _patrocinadorDao;

  // Backs feedDao(); null until first use.
  private volatile FeedDao _feedDao;

  // Backs userDao(); null until first use.
  private volatile UserDao _userDao;

  // The base class calls this with the builder's configuration and keeps the returned helper.
  // Opening the file through that helper drives the delegate callbacks defined here, so schema
  // creation, migration checks and tracker setup all happen lazily, on the first real database
  // access.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 25 is the schema version. An existing file stored at an older version goes through
    // onPreMigrate, the migrations, onValidateSchema and onPostMigrate. The first hash argument is
    // the identity hash, and it must equal the value createAllTables writes into
    // room_master_table. A mismatch between the stored and expected hash stops the open. So any
    // change to a table, column or index means changing the version, both hashes and the stored
    // value together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(25) {
      // Runs for a file with no schema yet, before the onCreate callbacks further down. IF NOT
      // EXISTS stops a repeat call from failing on tables already present. The backticks quote
      // every table and column name, which is what lets a column be named after the SQL keyword
      // from.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // aid uses AUTOINCREMENT, so SQLite hands out ids above the largest ever used and does not
        // reuse deleted ones. from and payload declare DEFAULT NULL, and validation expects the
        // default text "NULL" for both, so removing the clause here or there alone makes the table
        // fail its check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `android_accesslog` (`aid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `nombre1` TEXT, `valor1` TEXT, `nombre2` TEXT, `valor2` TEXT, `nombre3` TEXT, `valor3` TEXT, `nombre4` TEXT, `valor4` TEXT, `nombre5` TEXT, `valor5` TEXT, `variables` TEXT NOT NULL, `session_id` TEXT NOT NULL, `session_seconds` INTEGER NOT NULL, `network_status` TEXT NOT NULL, `from` TEXT DEFAULT NULL, `payload` TEXT DEFAULT NULL)");
        // rowid is INTEGER PRIMARY KEY without NOT NULL, which makes it the alias of SQLite's own
        // row id: inserting null assigns one above the current largest, for example 8 when the top
        // row is 7. With no AUTOINCREMENT, a deleted top id can be handed out again. banner_id has
        // no uniqueness, so two rows can share one value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `banner` (`rowid` INTEGER, `banner_id` INTEGER NOT NULL, `image_url` TEXT, `click_url` TEXT, `click` INTEGER NOT NULL, `title` TEXT, `b64data` TEXT, `zone` TEXT, PRIMARY KEY(`rowid`))");
        // id is the primary key with no AUTOINCREMENT, so rows keep whatever id the caller writes,
        // and a second row with an existing id is a conflict whose outcome rests on how the DAO
        // inserts. The table has 27 columns, matching the 27 entries built for it during
        // validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `docalerts` (`id` INTEGER NOT NULL, `user_alerts` INTEGER NOT NULL, `orden` INTEGER NOT NULL, `title` TEXT NOT NULL, `search_text` TEXT NOT NULL, `creation_date` TEXT, `autor` TEXT NOT NULL, `source` TEXT, `publishing` TEXT, `content` TEXT, `open_access` TEXT, `original_title` TEXT, `original_link` TEXT, `link_app_mobile` TEXT, `texto_boton_app_mobile` TEXT, `read` INTEGER NOT NULL, `idImagDefault` INTEGER NOT NULL, `changed` INTEGER NOT NULL, `created` INTEGER NOT NULL, `patrocinado` INTEGER NOT NULL, `texto_patrocinado` TEXT, `etiquetas_libres` TEXT, `imagen_ficha` TEXT, `urlImagenThumb` TEXT, `imagen_estatica` TEXT, `alerta_externa` INTEGER NOT NULL, `url_externa` TEXT, PRIMARY KEY(`id`))");
        // Only rowid is unique here; nothing stops the same id_docalert and id_especialidad pair
        // from being stored more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `especialidad_has_docalert` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_docalert` INTEGER NOT NULL, `id_especialidad` INTEGER NOT NULL)");
        // id_imagen alone is the primary key, so each image id holds one id_especialidad value.
        // Here id_especialidad is TEXT, while especialidad_has_docalert stores a column of the
        // same name as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `especialidad_has_imagen` (`id_imagen` INTEGER NOT NULL, `id_especialidad` TEXT NOT NULL, PRIMARY KEY(`id_imagen`))");
        // id is supplied by the caller and is the only required column; url and formato may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `imagenes` (`id` INTEGER NOT NULL, `url` TEXT, `formato` TEXT, PRIMARY KEY(`id`))");
        // Keyed by the url text itself, so each URL has at most one row; b64_data may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `imagenes_docalerts` (`url` TEXT NOT NULL, `b64_data` TEXT, PRIMARY KEY(`url`))");
        // tipoVinculante is the only column without NOT NULL, and validation expects notNull false
        // for it alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_interacciones` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_vinculante` INTEGER NOT NULL, `id_pa` INTEGER NOT NULL, `id_medicamento` INTEGER NOT NULL, `id_combi` INTEGER NOT NULL, `is_medicamento` INTEGER NOT NULL, `texto` TEXT NOT NULL, `subtexto` TEXT NOT NULL, `tiene_advertencia` INTEGER NOT NULL, `advertencia` TEXT NOT NULL, `tipoVinculante` INTEGER)");
        // subtexto1 is nullable while subtexto2 is NOT NULL; validation mirrors that difference,
        // so changing either in only one place makes the open fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_interacciones_resultado` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `interaccion` INTEGER NOT NULL, `severidad` INTEGER NOT NULL, `texto1` TEXT NOT NULL, `subtexto1` TEXT, `texto2` TEXT NOT NULL, `subtexto2` TEXT NOT NULL, `parent` TEXT NOT NULL, `id_vinculante` INTEGER NOT NULL)");
        // Validation ties this table to the LocalContenido entity class. mostrar_keywords is the
        // only nullable INTEGER column, while time_stamp is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_search` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idvinculante` INTEGER NOT NULL, `tipovinculante` INTEGER NOT NULL, `display_text` TEXT, `orden` INTEGER NOT NULL, `tiene_alerta` INTEGER NOT NULL, `tiene_advertencia` INTEGER NOT NULL, `url_app` TEXT, `keywords` TEXT, `mostrar_keywords` INTEGER, `time_stamp` INTEGER NOT NULL)");
        // id is an AUTOINCREMENT key, so it never limits duplicates itself; the unique index
        // created next is what does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mis_favoritos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contenido_id` INTEGER NOT NULL, `section` TEXT NOT NULL, `contenido_title` TEXT NOT NULL, `contenido_type` TEXT NOT NULL, `is_on` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `version` INTEGER NOT NULL)");
        // The unique index spans both columns: a contenido_id may appear once per contenido_type,
        // so (5,'A') and (5,'B') can coexist but a second (5,'A') conflicts. Its name, column
        // order and uniqueness must match the TableInfo.Index built for mis_favoritos during
        // validation.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mis_favoritos_contenido_id_contenido_type` ON `mis_favoritos` (`contenido_id`, `contenido_type`)");
        // Like mis_favoritos, the AUTOINCREMENT id does not limit duplicates; the unique index
        // that follows does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mis_notas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contenido_id` INTEGER NOT NULL, `contenido_type` TEXT NOT NULL, `titulo` TEXT NOT NULL, `contenido` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Allows one row per contenido_id and contenido_type pair, with the same naming and
        // column-order rule as the mis_favoritos index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mis_notas_contenido_id_contenido_type` ON `mis_notas` (`contenido_id`, `contenido_type`)");
        // stat_id is caller-supplied. banner_id carries no foreign key to the banner table, so
        // nothing in the schema keeps the two tables consistent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ox_local_stat` (`stat_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `zone_name` TEXT, `banner_id` INTEGER NOT NULL, PRIMARY KEY(`stat_id`))");
        // id is a TEXT primary key, one of three text keys here besides imagenes_docalerts.url and
        // user.uid; orden is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `patrocinador` (`id` TEXT NOT NULL, `url_logotipo` TEXT, `texto` TEXT, `link_pagina_inicio` TEXT, `tipo_patrocinador` TEXT, `orden` INTEGER NOT NULL, `image_b64` TEXT, PRIMARY KEY(`id`))");
        // Feed is the only table with a capitalized name, and the same spelling is used when
        // dropping, validating, tracking and clearing it. record is the AUTOINCREMENT key, and
        // every column after created_at is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Feed` (`record` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `nextLink` TEXT, `page` INTEGER, `created_at` INTEGER NOT NULL, `id` INTEGER, `date` INTEGER, `image` TEXT, `link` TEXT, `publication` TEXT, `readTime` INTEGER, `title` TEXT, `isFav` INTEGER, `position` INTEGER, `challenge_id` INTEGER, `challenge_title` TEXT, `challenge_isSponsored` INTEGER, `challenge_isExternal` INTEGER, `challenge_externalUrl` TEXT, `challenge_imageURL` TEXT, `challenge_thumbURL` TEXT, `challenge_authorName` TEXT, `challenge_authorPosition` TEXT, `challenge_authorAffiliation` TEXT, `challenge_authorImageURL` TEXT, `challenge_detail` TEXT, `challenge_choices` TEXT, `challenge_series` TEXT, `challenge_specialties` TEXT, `challenge_explanation` TEXT, `challenge_bibliography` TEXT)");
        // uid is a TEXT primary key, so one row exists per uid; feed_scroll_index is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` TEXT NOT NULL, `session_token` TEXT, `feed_scroll_index` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // Bookkeeping table for the schema identity. It is not dropped, tracked or cleared with
        // the sixteen data tables, so its row outlives dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row and overwrites any earlier hash.
        // The quoted value must equal the first hash handed to RoomOpenHelper at the end of this
        // delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c445f3b0f0abb533365cfd53be71e39')");
      }

      // Used on a destructive fallback, when no migration path exists and the builder allows
      // losing data. Every data table is dropped and the open helper then rebuilds them through
      // createAllTables, so all stored rows are gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `android_accesslog`");
        _db.execSQL("DROP TABLE IF EXISTS `banner`");
        _db.execSQL("DROP TABLE IF EXISTS `docalerts`");
        _db.execSQL("DROP TABLE IF EXISTS `especialidad_has_docalert`");
        _db.execSQL("DROP TABLE IF EXISTS `especialidad_has_imagen`");
        _db.execSQL("DROP TABLE IF EXISTS `imagenes`");
        _db.execSQL("DROP TABLE IF EXISTS `imagenes_docalerts`");
        _db.execSQL("DROP TABLE IF EXISTS `local_interacciones`");
        _db.execSQL("DROP TABLE IF EXISTS `local_interacciones_resultado`");
        _db.execSQL("DROP TABLE IF EXISTS `local_search`");
        _db.execSQL("DROP TABLE IF EXISTS `mis_favoritos`");
        _db.execSQL("DROP TABLE IF EXISTS `mis_notas`");
        _db.execSQL("DROP TABLE IF EXISTS `ox_local_stat`");
        _db.execSQL("DROP TABLE IF EXISTS `patrocinador`");
        _db.execSQL("DROP TABLE IF EXISTS `Feed`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        // mCallbacks is null when the builder added no callback. Each callback hears of the data
        // loss after the drops and before the tables are recreated.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once for a newly created file, after createAllTables has built every table, so
      // callbacks here may write starting rows into them.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration finished and the stored identity hash was
      // checked against the expected one.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the tracker setup and the callbacks after it work against this
        // opened handle.
        mDatabase = _db;
        // Starts change tracking on this connection for the tables listed in
        // createInvalidationTracker; observers of DAO queries depend on it.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, with tracking already active, in the order they were added to the
        // builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs on an older file before any migration step.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's sync triggers for FTS content tables so migrations can alter tables
        // without them firing; no table created here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations, checking each table in the file against its expected shape in a
      // fixed order. The first mismatch returns at once with its message, so later tables go
      // unchecked on that open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity equals the column count, 19 here, but only sizes the map; the entries are
        // what get compared. Each Column gives name, type affinity, notNull, position in the
        // primary key (1 for the first key column, 0 for none), default value and origin, so aid
        // reads INTEGER, required, key position 1, no default.
        final HashMap<String, TableInfo.Column> _columnsAndroidAccesslog = new HashMap<String, TableInfo.Column>(19);
        _columnsAndroidAccesslog.put("aid", new TableInfo.Column("aid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("nombre1", new TableInfo.Column("nombre1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("valor1", new TableInfo.Column("valor1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("nombre2", new TableInfo.Column("nombre2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("valor2", new TableInfo.Column("valor2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("nombre3", new TableInfo.Column("nombre3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("valor3", new TableInfo.Column("valor3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("nombre4", new TableInfo.Column("nombre4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("valor4", new TableInfo.Column("valor4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("nombre5", new TableInfo.Column("nombre5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("valor5", new TableInfo.Column("valor5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("variables", new TableInfo.Column("variables", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("session_seconds", new TableInfo.Column("session_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("network_status", new TableInfo.Column("network_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "NULL" mirrors DEFAULT NULL in the CREATE statement for this column and for
        // payload on the next line.
        _columnsAndroidAccesslog.put("from", new TableInfo.Column("from", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        _columnsAndroidAccesslog.put("payload", new TableInfo.Column("payload", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for this table, so both expected sets are empty
        // and the file must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAndroidAccesslog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAndroidAccesslog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAndroidAccesslog = new TableInfo("android_accesslog", _columnsAndroidAccesslog, _foreignKeysAndroidAccesslog, _indicesAndroidAccesslog);
        // Reads the table's actual columns, foreign keys and indices from the open file; a table
        // that does not exist reads back with no columns and fails the comparison.
        final TableInfo _existingAndroidAccesslog = TableInfo.read(_db, "android_accesslog");
        // The result names the table, the entity class it maps to, and both descriptions, and the
        // open helper fails the open with this text, so the expected and found dumps are where to
        // look when it does.
        if (!_infoAndroidAccesslog.equals(_existingAndroidAccesslog)) {
          return new RoomOpenHelper.ValidationResult(false, "android_accesslog(uninitialized.application.id.room.entity.AndroidAccesslog).\n"
                  + " Expected:\n" + _infoAndroidAccesslog + "\n"
                  + " Found:\n" + _existingAndroidAccesslog);
        }
        final HashMap<String, TableInfo.Column> _columnsBanner = new HashMap<String, TableInfo.Column>(8);
        // rowid is expected with notNull false and key position 1, matching the nullable INTEGER
        // PRIMARY KEY in the banner CREATE statement.
        _columnsBanner.put("rowid", new TableInfo.Column("rowid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("banner_id", new TableInfo.Column("banner_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("click_url", new TableInfo.Column("click_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("click", new TableInfo.Column("click", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("b64data", new TableInfo.Column("b64data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("zone", new TableInfo.Column("zone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanner = new TableInfo("banner", _columnsBanner, _foreignKeysBanner, _indicesBanner);
        final TableInfo _existingBanner = TableInfo.read(_db, "banner");
        if (!_infoBanner.equals(_existingBanner)) {
          return new RoomOpenHelper.ValidationResult(false, "banner(uninitialized.application.id.room.entity.Banner).\n"
                  + " Expected:\n" + _infoBanner + "\n"
                  + " Found:\n" + _existingBanner);
        }
        // One entry per docalerts column, 27 in all. A column added to the CREATE statement but
        // not here, or the reverse, fails the check on any file that went through a migration.
        final HashMap<String, TableInfo.Column> _columnsDocalerts = new HashMap<String, TableInfo.Column>(27);
        _columnsDocalerts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("user_alerts", new TableInfo.Column("user_alerts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("orden", new TableInfo.Column("orden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("search_text", new TableInfo.Column("search_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("autor", new TableInfo.Column("autor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("publishing", new TableInfo.Column("publishing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("open_access", new TableInfo.Column("open_access", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("original_title", new TableInfo.Column("original_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("original_link", new TableInfo.Column("original_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("link_app_mobile", new TableInfo.Column("link_app_mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("texto_boton_app_mobile", new TableInfo.Column("texto_boton_app_mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("idImagDefault", new TableInfo.Column("idImagDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("changed", new TableInfo.Column("changed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("patrocinado", new TableInfo.Column("patrocinado", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("texto_patrocinado", new TableInfo.Column("texto_patrocinado", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("etiquetas_libres", new TableInfo.Column("etiquetas_libres", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("imagen_ficha", new TableInfo.Column("imagen_ficha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("urlImagenThumb", new TableInfo.Column("urlImagenThumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("imagen_estatica", new TableInfo.Column("imagen_estatica", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("alerta_externa", new TableInfo.Column("alerta_externa", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDocalerts.put("url_externa", new TableInfo.Column("url_externa", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDocalerts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDocalerts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDocalerts = new TableInfo("docalerts", _columnsDocalerts, _foreignKeysDocalerts, _indicesDocalerts);
        final TableInfo _existingDocalerts = TableInfo.read(_db, "docalerts");
        if (!_infoDocalerts.equals(_existingDocalerts)) {
          return new RoomOpenHelper.ValidationResult(false, "docalerts(com.cymezo.core.fendalor.model.entities.alertas.DocAlert).\n"
                  + " Expected:\n" + _infoDocalerts + "\n"
                  + " Found:\n" + _existingDocalerts);
        }
        // Only rowid is expected as a key column, and the empty index set means the pair of id
        // columns carries no index.
        final HashMap<String, TableInfo.Column> _columnsEspecialidadHasDocalert = new HashMap<String, TableInfo.Column>(3);
        _columnsEspecialidadHasDocalert.put("rowid", new TableInfo.Column("rowid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEspecialidadHasDocalert.put("id_docalert", new TableInfo.Column("id_docalert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEspecialidadHasDocalert.put("id_especialidad", new TableInfo.Column("id_especialidad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEspecialidadHasDocalert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEspecialidadHasDocalert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEspecialidadHasDocalert = new TableInfo("especialidad_has_docalert", _columnsEspecialidadHasDocalert, _foreignKeysEspecialidadHasDocalert, _indicesEspecialidadHasDocalert);
        final TableInfo _existingEspecialidadHasDocalert = TableInfo.read(_db, "especialidad_has_docalert");
        if (!_infoEspecialidadHasDocalert.equals(_existingEspecialidadHasDocalert)) {
          return new RoomOpenHelper.ValidationResult(false, "especialidad_has_docalert(uninitialized.application.id.room.entity.EspecialidadHasDocalert).\n"
                  + " Expected:\n" + _infoEspecialidadHasDocalert + "\n"
                  + " Found:\n" + _existingEspecialidadHasDocalert);
        }
        // id_especialidad is expected as TEXT, so a file holding it as INTEGER fails here even
        // though the column name matches.
        final HashMap<String, TableInfo.Column> _columnsEspecialidadHasImagen = new HashMap<String, TableInfo.Column>(2);
        _columnsEspecialidadHasImagen.put("id_imagen", new TableInfo.Column("id_imagen", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEspecialidadHasImagen.put("id_especialidad", new TableInfo.Column("id_especialidad", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEspecialidadHasImagen = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEspecialidadHasImagen = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEspecialidadHasImagen = new TableInfo("especialidad_has_imagen", _columnsEspecialidadHasImagen, _foreignKeysEspecialidadHasImagen, _indicesEspecialidadHasImagen);
        final TableInfo _existingEspecialidadHasImagen = TableInfo.read(_db, "especialidad_has_imagen");
        if (!_infoEspecialidadHasImagen.equals(_existingEspecialidadHasImagen)) {
          return new RoomOpenHelper.ValidationResult(false, "especialidad_has_imagen(com.cymezo.core.fendalor.model.entities.Especialidad).\n"
                  + " Expected:\n" + _infoEspecialidadHasImagen + "\n"
                  + " Found:\n" + _existingEspecialidadHasImagen);
        }
        // id is the only required column and the only key; url and formato are expected nullable.
        final HashMap<String, TableInfo.Column> _columnsImagenes = new HashMap<String, TableInfo.Column>(3);
        _columnsImagenes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagenes.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagenes.put("formato", new TableInfo.Column("formato", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImagenes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImagenes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImagenes = new TableInfo("imagenes", _columnsImagenes, _foreignKeysImagenes, _indicesImagenes);
        final TableInfo _existingImagenes = TableInfo.read(_db, "imagenes");
        if (!_infoImagenes.equals(_existingImagenes)) {
          return new RoomOpenHelper.ValidationResult(false, "imagenes(com.cymezo.core.fendalor.model.entities.imagenes.IDimagen).\n"
                  + " Expected:\n" + _infoImagenes + "\n"
                  + " Found:\n" + _existingImagenes);
        }
        // url is expected as TEXT with key position 1, the text primary key declared for
        // imagenes_docalerts.
        final HashMap<String, TableInfo.Column> _columnsImagenesDocalerts = new HashMap<String, TableInfo.Column>(2);
        _columnsImagenesDocalerts.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImagenesDocalerts.put("b64_data", new TableInfo.Column("b64_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImagenesDocalerts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImagenesDocalerts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImagenesDocalerts = new TableInfo("imagenes_docalerts", _columnsImagenesDocalerts, _foreignKeysImagenesDocalerts, _indicesImagenesDocalerts);
        final TableInfo _existingImagenesDocalerts = TableInfo.read(_db, "imagenes_docalerts");
        if (!_infoImagenesDocalerts.equals(_existingImagenesDocalerts)) {
          return new RoomOpenHelper.ValidationResult(false, "imagenes_docalerts(com.cymezo.core.fendalor.model.uninitialized.application.id.room.entity.ImagenesDocalert).\n"
                  + " Expected:\n" + _infoImagenesDocalerts + "\n"
                  + " Found:\n" + _existingImagenesDocalerts);
        }
        // Eleven columns are expected, all required except tipoVinculante.
        final HashMap<String, TableInfo.Column> _columnsLocalInteracciones = new HashMap<String, TableInfo.Column>(11);
        _columnsLocalInteracciones.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteracciones.put("id_vinculante", new TableInfo.Column("id_vinculante", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteracciones.put("id_pa", new TableInfo.Column("id_pa", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteracciones.put("id_medicamento", new TableInfo.Column("id_medicamento", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteracciones.put("id_combi", new TableInfo.Column("id_combi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteracciones.put("is_medicamento", new TableInfo.Column("is_medicamento", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteracciones.put("texto", new TableInfo.Column("texto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteracciones.put("subtexto", new TableInfo.Column("subtexto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteracciones.put("tiene_advertencia", new TableInfo.Column("tiene_advertencia", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteracciones.put("advertencia", new TableInfo.Column("advertencia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteracciones.put("tipoVinculante", new TableInfo.Column("tipoVinculante", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalInteracciones = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalInteracciones = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalInteracciones = new TableInfo("local_interacciones", _columnsLocalInteracciones, _foreignKeysLocalInteracciones, _indicesLocalInteracciones);
        final TableInfo _existingLocalInteracciones = TableInfo.read(_db, "local_interacciones");
        if (!_infoLocalInteracciones.equals(_existingLocalInteracciones)) {
          return new RoomOpenHelper.ValidationResult(false, "local_interacciones(com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion).\n"
                  + " Expected:\n" + _infoLocalInteracciones + "\n"
                  + " Found:\n" + _existingLocalInteracciones);
        }
        // subtexto1 is expected with notNull false and subtexto2 with notNull true, as in the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLocalInteraccionesResultado = new HashMap<String, TableInfo.Column>(9);
        _columnsLocalInteraccionesResultado.put("rowid", new TableInfo.Column("rowid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteraccionesResultado.put("interaccion", new TableInfo.Column("interaccion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteraccionesResultado.put("severidad", new TableInfo.Column("severidad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteraccionesResultado.put("texto1", new TableInfo.Column("texto1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteraccionesResultado.put("subtexto1", new TableInfo.Column("subtexto1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteraccionesResultado.put("texto2", new TableInfo.Column("texto2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteraccionesResultado.put("subtexto2", new TableInfo.Column("subtexto2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteraccionesResultado.put("parent", new TableInfo.Column("parent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalInteraccionesResultado.put("id_vinculante", new TableInfo.Column("id_vinculante", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalInteraccionesResultado = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalInteraccionesResultado = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalInteraccionesResultado = new TableInfo("local_interacciones_resultado", _columnsLocalInteraccionesResultado, _foreignKeysLocalInteraccionesResultado, _indicesLocalInteraccionesResultado);
        final TableInfo _existingLocalInteraccionesResultado = TableInfo.read(_db, "local_interacciones_resultado");
        if (!_infoLocalInteraccionesResultado.equals(_existingLocalInteraccionesResultado)) {
          return new RoomOpenHelper.ValidationResult(false, "local_interacciones_resultado(com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado).\n"
                  + " Expected:\n" + _infoLocalInteraccionesResultado + "\n"
                  + " Found:\n" + _existingLocalInteraccionesResultado);
        }
        // Checked under the table name local_search, which the error message maps to the
        // LocalContenido entity class.
        final HashMap<String, TableInfo.Column> _columnsLocalSearch = new HashMap<String, TableInfo.Column>(11);
        _columnsLocalSearch.put("rowid", new TableInfo.Column("rowid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSearch.put("idvinculante", new TableInfo.Column("idvinculante", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSearch.put("tipovinculante", new TableInfo.Column("tipovinculante", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSearch.put("display_text", new TableInfo.Column("display_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSearch.put("orden", new TableInfo.Column("orden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSearch.put("tiene_alerta", new TableInfo.Column("tiene_alerta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSearch.put("tiene_advertencia", new TableInfo.Column("tiene_advertencia", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSearch.put("url_app", new TableInfo.Column("url_app", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSearch.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSearch.put("mostrar_keywords", new TableInfo.Column("mostrar_keywords", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalSearch.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalSearch = new TableInfo("local_search", _columnsLocalSearch, _foreignKeysLocalSearch, _indicesLocalSearch);
        final TableInfo _existingLocalSearch = TableInfo.read(_db, "local_search");
        if (!_infoLocalSearch.equals(_existingLocalSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "local_search(com.cymezo.core.fendalor.model.entities.buscador.LocalContenido).\n"
                  + " Expected:\n" + _infoLocalSearch + "\n"
                  + " Found:\n" + _existingLocalSearch);
        }
        // Eight columns, with id as the only key column; uniqueness of the content pair is checked
        // through the index added below.
        final HashMap<String, TableInfo.Column> _columnsMisFavoritos = new HashMap<String, TableInfo.Column>(8);
        _columnsMisFavoritos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMisFavoritos.put("contenido_id", new TableInfo.Column("contenido_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMisFavoritos.put("section", new TableInfo.Column("section", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMisFavoritos.put("contenido_title", new TableInfo.Column("contenido_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMisFavoritos.put("contenido_type", new TableInfo.Column("contenido_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMisFavoritos.put("is_on", new TableInfo.Column("is_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMisFavoritos.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMisFavoritos.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMisFavoritos = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1, since this table declares one index.
        final HashSet<TableInfo.Index> _indicesMisFavoritos = new HashSet<TableInfo.Index>(1);
        // The index name, the unique flag, the columns in order and an ASC sort for each must all
        // agree with the CREATE UNIQUE INDEX statement; swapping the two columns in one place only
        // makes mis_favoritos fail.
        _indicesMisFavoritos.add(new TableInfo.Index("index_mis_favoritos_contenido_id_contenido_type", true, Arrays.asList("contenido_id","contenido_type"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoMisFavoritos = new TableInfo("mis_favoritos", _columnsMisFavoritos, _foreignKeysMisFavoritos, _indicesMisFavoritos);
        final TableInfo _existingMisFavoritos = TableInfo.read(_db, "mis_favoritos");
        if (!_infoMisFavoritos.equals(_existingMisFavoritos)) {
          return new RoomOpenHelper.ValidationResult(false, "mis_favoritos(com.cymezo.core.fendalor.model.entities.favoritos.Favorito).\n"
                  + " Expected:\n" + _infoMisFavoritos + "\n"
                  + " Found:\n" + _existingMisFavoritos);
        }
        // Six columns, with id as the only key column and the content pair checked through its
        // index.
        final HashMap<String, TableInfo.Column> _columnsMisNotas = new HashMap<String, TableInfo.Column>(6);
        _columnsMisNotas.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMisNotas.put("contenido_id", new TableInfo.Column("contenido_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMisNotas.put("contenido_type", new TableInfo.Column("contenido_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMisNotas.put("titulo", new TableInfo.Column("titulo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMisNotas.put("contenido", new TableInfo.Column("contenido", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMisNotas.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMisNotas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMisNotas = new HashSet<TableInfo.Index>(1);
        // Same rule as the mis_favoritos index: name, uniqueness, column order and sort order must
        // all match the CREATE UNIQUE INDEX for mis_notas.
        _indicesMisNotas.add(new TableInfo.Index("index_mis_notas_contenido_id_contenido_type", true, Arrays.asList("contenido_id","contenido_type"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoMisNotas = new TableInfo("mis_notas", _columnsMisNotas, _foreignKeysMisNotas, _indicesMisNotas);
        final TableInfo _existingMisNotas = TableInfo.read(_db, "mis_notas");
        if (!_infoMisNotas.equals(_existingMisNotas)) {
          return new RoomOpenHelper.ValidationResult(false, "mis_notas(com.cymezo.core.fendalor.model.entities.notas.Nota).\n"
                  + " Expected:\n" + _infoMisNotas + "\n"
                  + " Found:\n" + _existingMisNotas);
        }
        // stat_id is expected as key position 1; zone_name is the one nullable column.
        final HashMap<String, TableInfo.Column> _columnsOxLocalStat = new HashMap<String, TableInfo.Column>(4);
        _columnsOxLocalStat.put("stat_id", new TableInfo.Column("stat_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxLocalStat.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxLocalStat.put("zone_name", new TableInfo.Column("zone_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxLocalStat.put("banner_id", new TableInfo.Column("banner_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOxLocalStat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOxLocalStat = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOxLocalStat = new TableInfo("ox_local_stat", _columnsOxLocalStat, _foreignKeysOxLocalStat, _indicesOxLocalStat);
        final TableInfo _existingOxLocalStat = TableInfo.read(_db, "ox_local_stat");
        if (!_infoOxLocalStat.equals(_existingOxLocalStat)) {
          return new RoomOpenHelper.ValidationResult(false, "ox_local_stat(com.cymezo.core.fendalor.model.entities.ads.OpenXstat).\n"
                  + " Expected:\n" + _infoOxLocalStat + "\n"
                  + " Found:\n" + _existingOxLocalStat);
        }
        // id is expected as TEXT with key position 1; orden is the only required non-key column.
        final HashMap<String, TableInfo.Column> _columnsPatrocinador = new HashMap<String, TableInfo.Column>(7);
        _columnsPatrocinador.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinador.put("url_logotipo", new TableInfo.Column("url_logotipo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinador.put("texto", new TableInfo.Column("texto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinador.put("link_pagina_inicio", new TableInfo.Column("link_pagina_inicio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinador.put("tipo_patrocinador", new TableInfo.Column("tipo_patrocinador", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinador.put("orden", new TableInfo.Column("orden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPatrocinador.put("image_b64", new TableInfo.Column("image_b64", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatrocinador = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatrocinador = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatrocinador = new TableInfo("patrocinador", _columnsPatrocinador, _foreignKeysPatrocinador, _indicesPatrocinador);
        final TableInfo _existingPatrocinador = TableInfo.read(_db, "patrocinador");
        if (!_infoPatrocinador.equals(_existingPatrocinador)) {
          return new RoomOpenHelper.ValidationResult(false, "patrocinador(uninitialized.application.id.room.entity.Patrocinador).\n"
                  + " Expected:\n" + _infoPatrocinador + "\n"
                  + " Found:\n" + _existingPatrocinador);
        }
        // 31 entries, the widest table here; record is the key, and type and created_at are the
        // only other required columns.
        final HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<String, TableInfo.Column>(31);
        _columnsFeed.put("record", new TableInfo.Column("record", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("nextLink", new TableInfo.Column("nextLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("page", new TableInfo.Column("page", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("publication", new TableInfo.Column("publication", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("readTime", new TableInfo.Column("readTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("isFav", new TableInfo.Column("isFav", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_id", new TableInfo.Column("challenge_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_title", new TableInfo.Column("challenge_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_isSponsored", new TableInfo.Column("challenge_isSponsored", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_isExternal", new TableInfo.Column("challenge_isExternal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_externalUrl", new TableInfo.Column("challenge_externalUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_imageURL", new TableInfo.Column("challenge_imageURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_thumbURL", new TableInfo.Column("challenge_thumbURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_authorName", new TableInfo.Column("challenge_authorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_authorPosition", new TableInfo.Column("challenge_authorPosition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_authorAffiliation", new TableInfo.Column("challenge_authorAffiliation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_authorImageURL", new TableInfo.Column("challenge_authorImageURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_detail", new TableInfo.Column("challenge_detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_choices", new TableInfo.Column("challenge_choices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_series", new TableInfo.Column("challenge_series", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_specialties", new TableInfo.Column("challenge_specialties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_explanation", new TableInfo.Column("challenge_explanation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("challenge_bibliography", new TableInfo.Column("challenge_bibliography", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeed = new HashSet<TableInfo.Index>(0);
        // Passed with a capital F, matching the CREATE TABLE spelling and the name read back from
        // the file.
        final TableInfo _infoFeed = new TableInfo("Feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
        final TableInfo _existingFeed = TableInfo.read(_db, "Feed");
        if (!_infoFeed.equals(_existingFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "Feed(com.cymezo.core.fendalor.model.entities.feed.Feed).\n"
                  + " Expected:\n" + _infoFeed + "\n"
                  + " Found:\n" + _existingFeed);
        }
        // uid is expected as TEXT with key position 1, matching the TEXT primary key of the user
        // table.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(3);
        _columnsUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("session_token", new TableInfo.Column("session_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("feed_scroll_index", new TableInfo.Column("feed_scroll_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(uninitialized.application.id.room.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Reached only when all sixteen tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty; it runs after a migrated file has passed validation, and this schema needs
      // nothing restored at that point.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "7c445f3b0f0abb533365cfd53be71e39", "62ef0a11016698752daef7b294d79ce0");
    // The file name comes from the builder configuration; a null name makes SQLite keep the
    // database in memory only, losing it when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The configuration's factory builds the actual helper, so the SQLite layer used depends on
    // how the database was built.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Called by the base class to build the tracker that onOpen later starts on the opened
  // connection.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views in this schema, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same sixteen tables as createAllTables. Writes to a listed table notify observers
    // of queries that read it. A table left out here would change without telling those observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "android_accesslog","banner","docalerts","especialidad_has_docalert","especialidad_has_imagen","imagenes","imagenes_docalerts","local_interacciones","local_interacciones_resultado","local_search","mis_favoritos","mis_notas","ox_local_stat","patrocinador","Feed","user");
  }

  // Deletes every row from the sixteen data tables and then compacts the file, leaving the schema
  // in place.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed queries there.
    super.assertNotMainThread();
    // Getting the writable handle may first create or migrate the file, before the transaction
    // below starts.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All sixteen DELETEs share one transaction. If any of them throws, setTransactionSuccessful
      // is skipped and endTransaction rolls every table back, so the file is never left
      // half-cleared. No table declares foreign keys, so the order of the deletes does not matter.
      super.beginTransaction();
      // DELETE leaves the sqlite_sequence entries in place, so AUTOINCREMENT tables such as
      // android_accesslog continue numbering from their earlier maximum after the wipe.
      _db.execSQL("DELETE FROM `android_accesslog`");
      _db.execSQL("DELETE FROM `banner`");
      _db.execSQL("DELETE FROM `docalerts`");
      _db.execSQL("DELETE FROM `especialidad_has_docalert`");
      _db.execSQL("DELETE FROM `especialidad_has_imagen`");
      _db.execSQL("DELETE FROM `imagenes`");
      _db.execSQL("DELETE FROM `imagenes_docalerts`");
      _db.execSQL("DELETE FROM `local_interacciones`");
      _db.execSQL("DELETE FROM `local_interacciones_resultado`");
      _db.execSQL("DELETE FROM `local_search`");
      _db.execSQL("DELETE FROM `mis_favoritos`");
      _db.execSQL("DELETE FROM `mis_notas`");
      _db.execSQL("DELETE FROM `ox_local_stat`");
      _db.execSQL("DELETE FROM `patrocinador`");
      _db.execSQL("DELETE FROM `Feed`");
      // room_master_table is not deleted, so the stored identity hash survives the wipe and the
      // next open still passes its hash check.
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed DELETE. A FULL checkpoint copies write-ahead log pages back into
      // the main file; the returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // endTransaction closed only the nested one, so the rebuild is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so pages freed by the deletes are released and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports, sixteen entries,
  // one per DAO getter. The base class reads this while initializing to match the converters given
  // on the builder to the DAOs that need them; the order of the puts does not matter.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AndroidAccesslogDao.class, AndroidAccesslogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BannerDao.class, BannerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocalertDao.class, DocalertDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EspecialidadHasDocalertDao.class, EspecialidadHasDocalertDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EspecialidadHasImagenDao.class, EspecialidadHasImagenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImagenesDao.class, ImagenesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ImagenesDocalertDao.class, ImagenesDocalertDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalInteraccioneDao.class, LocalInteraccioneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalInteraccionesResultadoDao.class, LocalInteraccionesResultadoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalContenidoDao.class, LocalContenidoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MisFavoritoDao.class, MisFavoritoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MisNotaDao.class, MisNotaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OxLocalStatDao.class, OxLocalStatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PatrocinadorDao.class, PatrocinadorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FeedDao.class, FeedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration needs a spec class, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Adds no migrations of its own, so upgrades use only the migrations given on the builder. When
  // a version step has none, the builder's fallback setting decides between failing the open and
  // dropping all tables through dropAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // Double-checked lazy creation: the unlocked read returns the cached DAO on most calls, and on a
  // miss the second check under the lock stops two threads from each building one. Every getter
  // locks on this database object, so a first call to one briefly blocks first calls to the
  // others.
  @Override
  public AndroidAccesslogDao androidAccesslogDao() {
    if (_androidAccesslogDao != null) {
      return _androidAccesslogDao;
    } else {
      synchronized(this) {
        if(_androidAccesslogDao == null) {
          _androidAccesslogDao = new AndroidAccesslogDao_Impl(this);
        }
        // Returned from inside the lock after the assignment, so a racing caller gets the instance
        // stored by whichever thread got there first.
        return _androidAccesslogDao;
      }
    }
  }

  // Same double-checked pattern; the DAO is built once with this database and reused afterwards.
  @Override
  public BannerDao bannerDao() {
    if (_bannerDao != null) {
      return _bannerDao;
    } else {
      synchronized(this) {
        if(_bannerDao == null) {
          _bannerDao = new BannerDao_Impl(this);
        }
        return _bannerDao;
      }
    }
  }

  // Same pattern; the first caller pays for construction and later ones read the volatile field
  // without locking.
  @Override
  public DocalertDao docalertDao() {
    if (_docalertDao != null) {
      return _docalertDao;
    } else {
      synchronized(this) {
        if(_docalertDao == null) {
          _docalertDao = new DocalertDao_Impl(this);
        }
        return _docalertDao;
      }
    }
  }

  // Same pattern over _especialidadHasDocalertDao.
  @Override
  public EspecialidadHasDocalertDao especialidadHasDocalertDao() {
    if (_especialidadHasDocalertDao != null) {
      return _especialidadHasDocalertDao;
    } else {
      synchronized(this) {
        if(_especialidadHasDocalertDao == null) {
          _especialidadHasDocalertDao = new EspecialidadHasDocalertDao_Impl(this);
        }
        return _especialidadHasDocalertDao;
      }
    }
  }

  // Same pattern over _especialidadHasImagenDao.
  @Override
  public EspecialidadHasImagenDao especialidadHasImagenDao() {
    if (_especialidadHasImagenDao != null) {
      return _especialidadHasImagenDao;
    } else {
      synchronized(this) {
        if(_especialidadHasImagenDao == null) {
          _especialidadHasImagenDao = new EspecialidadHasImagenDao_Impl(this);
        }
        return _especialidadHasImagenDao;
      }
    }
  }

  // Caches in _imagenesDao; the getter name is shorter than the field name, and callers use
  // imageneDao.
  @Override
  public ImagenesDao imageneDao() {
    if (_imagenesDao != null) {
      return _imagenesDao;
    } else {
      synchronized(this) {
        if(_imagenesDao == null) {
          _imagenesDao = new ImagenesDao_Impl(this);
        }
        return _imagenesDao;
      }
    }
  }

  // Same pattern over _imagenesDocalertDao.
  @Override
  public ImagenesDocalertDao imagenesDocalertDao() {
    if (_imagenesDocalertDao != null) {
      return _imagenesDocalertDao;
    } else {
      synchronized(this) {
        if(_imagenesDocalertDao == null) {
          _imagenesDocalertDao = new ImagenesDocalertDao_Impl(this);
        }
        return _imagenesDocalertDao;
      }
    }
  }

  // Same pattern over _localInteraccioneDao.
  @Override
  public LocalInteraccioneDao localInteraccioneDao() {
    if (_localInteraccioneDao != null) {
      return _localInteraccioneDao;
    } else {
      synchronized(this) {
        if(_localInteraccioneDao == null) {
          _localInteraccioneDao = new LocalInteraccioneDao_Impl(this);
        }
        return _localInteraccioneDao;
      }
    }
  }

  // Same pattern over _localInteraccionesResultadoDao.
  @Override
  public LocalInteraccionesResultadoDao localInteraccionesResultadoDao() {
    if (_localInteraccionesResultadoDao != null) {
      return _localInteraccionesResultadoDao;
    } else {
      synchronized(this) {
        if(_localInteraccionesResultadoDao == null) {
          _localInteraccionesResultadoDao = new LocalInteraccionesResultadoDao_Impl(this);
        }
        return _localInteraccionesResultadoDao;
      }
    }
  }

  // Caches in _localContenidoDao and returns the LocalContenidoDao type, despite the getter being
  // named for local search.
  @Override
  public LocalContenidoDao localSearchDao() {
    if (_localContenidoDao != null) {
      return _localContenidoDao;
    } else {
      synchronized(this) {
        if(_localContenidoDao == null) {
          _localContenidoDao = new LocalContenidoDao_Impl(this);
        }
        return _localContenidoDao;
      }
    }
  }

  // Same pattern over _misFavoritoDao.
  @Override
  public MisFavoritoDao misFavoritoDao() {
    if (_misFavoritoDao != null) {
      return _misFavoritoDao;
    } else {
      synchronized(this) {
        if(_misFavoritoDao == null) {
          _misFavoritoDao = new MisFavoritoDao_Impl(this);
        }
        return _misFavoritoDao;
      }
    }
  }

  // Same pattern over _misNotaDao.
  @Override
  public MisNotaDao misNotaDao() {
    if (_misNotaDao != null) {
      return _misNotaDao;
    } else {
      synchronized(this) {
        if(_misNotaDao == null) {
          _misNotaDao = new MisNotaDao_Impl(this);
        }
        return _misNotaDao;
      }
    }
  }

  // Same pattern over _oxLocalStatDao.
  @Override
  public OxLocalStatDao oxLocalStatDao() {
    if (_oxLocalStatDao != null) {
      return _oxLocalStatDao;
    } else {
      synchronized(this) {
        if(_oxLocalStatDao == null) {
          _oxLocalStatDao = new OxLocalStatDao_Impl(this);
        }
        return _oxLocalStatDao;
      }
    }
  }

  // Same pattern over _patrocinadorDao.
  @Override
  public PatrocinadorDao patrocinadorDao() {
    if (_patrocinadorDao != null) {
      return _patrocinadorDao;
    } else {
      synchronized(this) {
        if(_patrocinadorDao == null) {
          _patrocinadorDao = new PatrocinadorDao_Impl(this);
        }
        return _patrocinadorDao;
      }
    }
  }

  // Same pattern over _feedDao.
  @Override
  public FeedDao feedDao() {
    if (_feedDao != null) {
      return _feedDao;
    } else {
      synchronized(this) {
        if(_feedDao == null) {
          _feedDao = new FeedDao_Impl(this);
        }
        return _feedDao;
      }
    }
  }

  // Same pattern over _userDao, the last of the sixteen getters.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
