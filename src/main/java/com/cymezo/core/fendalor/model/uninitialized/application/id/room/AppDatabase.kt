/*
 * Declares the app's single Room database, "local.db". It lists the entity tables and provides one
 * DAO accessor for each data area. Callers get the shared instance through AppDatabase(context).
 * The first call builds the database under a lock, and every later call returns the cached object
 * without locking. Because the builder allows main-thread queries, DAO calls made from the UI
 * thread do not throw.
 */
package com.cymezo.core.fendalor.model.uninitialized.application.id.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.cymezo.core.fendalor.model.dao.DocalertDao
import com.cymezo.core.fendalor.model.dao.EspecialidadHasImagenDao
import com.cymezo.core.fendalor.model.dao.FeedDao
import com.cymezo.core.fendalor.model.dao.ImagenesDao
import com.cymezo.core.fendalor.model.dao.ImagenesDocalertDao
import com.cymezo.core.fendalor.model.dao.LocalContenidoDao
import com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao
import com.cymezo.core.fendalor.model.dao.LocalInteraccionesResultadoDao
import com.cymezo.core.fendalor.model.dao.MisFavoritoDao
import com.cymezo.core.fendalor.model.dao.MisNotaDao
import com.cymezo.core.fendalor.model.dao.OxLocalStatDao

import uninitialized.application.id.room.dao.AndroidAccesslogDao
import uninitialized.application.id.room.dao.BannerDao
import uninitialized.application.id.room.dao.EspecialidadHasDocalertDao
import uninitialized.application.id.room.dao.PatrocinadorDao
import uninitialized.application.id.room.dao.UserDao
import com.cymezo.core.fendalor.model.entities.Especialidad
import com.cymezo.core.fendalor.model.entities.ads.OpenXstat
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.cymezo.core.fendalor.model.entities.feed.Feed
import com.cymezo.core.fendalor.model.entities.imagenes.IDimagen
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import com.cymezo.core.fendalor.model.entities.notas.Nota
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.entity.ImagenesDocalert
import uninitialized.application.id.room.entity.AndroidAccesslog
import uninitialized.application.id.room.entity.Banner
import uninitialized.application.id.room.entity.EspecialidadHasDocalert
import uninitialized.application.id.room.entity.Patrocinador
import uninitialized.application.id.room.entity.User

/**
 * The schema is at version 25, and no schema file is exported. The autoMigrations list is empty,
 * so Room generates no migration steps for version changes.
 */
@Database(entities = [Banner::class,
    DocAlert::class,
    EspecialidadHasDocalert::class,
    AndroidAccesslog::class,
    ImagenesDocalert::class, LocalContenido::class,
    LocalInteraccion::class, LocalInteraccionResultado::class, Favorito::class,
    Nota::class, IDimagen::class, Especialidad::class, Patrocinador::class,
    OpenXstat::class, Feed::class, User::class],
        version = 25,
    exportSchema = false,
    autoMigrations = arrayOf(
))
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates each DAO implementation. Every accessor works on the same underlying database
     * connection.
     */
    abstract fun localSearchDao(): LocalContenidoDao
    abstract fun bannerDao(): BannerDao
    abstract fun docalertDao(): DocalertDao
    abstract fun especialidadHasDocalertDao(): EspecialidadHasDocalertDao
    abstract fun androidAccesslogDao(): AndroidAccesslogDao
    abstract fun imagenesDocalertDao(): ImagenesDocalertDao
    abstract fun localInteraccioneDao(): LocalInteraccioneDao
    abstract fun localInteraccionesResultadoDao(): LocalInteraccionesResultadoDao
    abstract fun misFavoritoDao(): MisFavoritoDao
    abstract fun misNotaDao(): MisNotaDao
    abstract fun imageneDao(): ImagenesDao
    abstract fun especialidadHasImagenDao():EspecialidadHasImagenDao
    abstract fun patrocinadorDao():PatrocinadorDao
    abstract fun oxLocalStatDao():OxLocalStatDao
    abstract fun feedDao():FeedDao
    abstract fun userDao():UserDao


    companion object {
        /**
         * Volatile makes an instance written inside the lock visible to other threads that read it
         * without taking the lock.
         */
        @Volatile
        private var instance: AppDatabase? = null
        private val LOCK = Any()

        /**
         * Double-checked locking: the first check skips the lock once an instance exists. The
         * second check, inside synchronized, stops two threads that both saw null from each
         * building a database.
         */
        operator fun invoke(context: Context) = instance ?:
        synchronized(LOCK) {
            instance ?: buildDatabase(context).also {
                instance = it
            }
        }

        /**
         * The application context is used so the singleton does not hold on to an Activity. With
         * fallbackToDestructiveMigration, any version change that has no migration registered here
         * drops and recreates all tables, which loses stored data. allowMainThreadQueries turns
         * off Room's check that blocks queries on the main thread.
         */
        private fun buildDatabase(context: Context) =
                Room.databaseBuilder(context.applicationContext,
                        AppDatabase::class.java, "local.db")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
    }
}
