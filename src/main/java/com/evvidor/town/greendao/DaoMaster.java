package com.evvidor.town.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the hub database: knows the schema version and the six DAOs of hub.db.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        HubNotesDao.createTable(db, ifNotExists);
        RedEnvelopesDao.createTable(db, ifNotExists);
        TreasureItemDao.createTable(db, ifNotExists);
        RewardResultDao.createTable(db, ifNotExists);
        ChangeStepDao.createTable(db, ifNotExists);
        CardDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        HubNotesDao.dropTable(db, ifExists);
        RedEnvelopesDao.dropTable(db, ifExists);
        TreasureItemDao.dropTable(db, ifExists);
        RewardResultDao.dropTable(db, ifExists);
        ChangeStepDao.dropTable(db, ifExists);
        CardDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HubNotesDao.class);
        registerDaoClass(RedEnvelopesDao.class);
        registerDaoClass(TreasureItemDao.class);
        registerDaoClass(RewardResultDao.class);
        registerDaoClass(ChangeStepDao.class);
        registerDaoClass(CardDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database file is first made. A normal open leaves the rows alone.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Drops and recreates every table when the schema version rises; other opens keep the rows. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
