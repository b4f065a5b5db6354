/*
 * Declares the Room database whose only data access object is KeyDao.
 */
package by.dortavan.smarttvrcw.data.local.db;

import android.arch.persistence.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract KeyDao getKeyDao();
}
