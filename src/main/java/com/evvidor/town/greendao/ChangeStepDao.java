/*
 * Stores ChangeStep objects as rows of CHANGE_STEPS through greenDAO's AbstractDao, using three
 * columns: an auto-increment _id, a nullable DATE_TIME text and a NOT NULL STEP integer.
 * bindValues fills statement parameters 1 to 3 in that order. readKey and both readEntity methods
 * read cursor columns offset + 0 to offset + 2, and updateKeyAfterInsert stores the new rowid in
 * the entity. The Property ordinals, the CREATE TABLE order and these indexes must stay in step.
 */
package com.evvidor.town.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrara.town.DataBean.ChangeStep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ChangeStep to CHANGE_STEPS, one row per day (dateTimeProperty).
 */
public class ChangeStepDao extends AbstractDao<ChangeStep, Long> {

    public static final String TABLENAME = "CHANGE_STEPS";

    /**
     * Properties of entity ChangeStep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These constants can be passed to a QueryBuilder; for example, a where condition on
         * dateTimeProperty equal to a day string selects that day's rows.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property dateTimeProperty = new Property(1, String.class, "dateTime", false, "DATE_TIME");
        public final static Property stepProperty = new Property(2, int.class, "step", false, "STEP");
    }


    public ChangeStepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE_TIME carries no UNIQUE constraint, so the table itself accepts several rows with
        // the same day string.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANGE_STEPS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE_TIME\" TEXT," + // 1: dateTime
                "\"STEP\" INTEGER NOT NULL );"); // 2: step
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANGE_STEPS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChangeStep entity) {
        // Clearing first resets all three parameters, so a null dateTime is stored as NULL rather
        // than keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(2, dateTime);
        }
        // step is a primitive int and is always bound, which matches STEP's NOT NULL.
        stmt.bindLong(3, entity.getStep());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChangeStep entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; keep the two in
        // sync.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(2, dateTime);
        }
        stmt.bindLong(3, entity.getStep());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's block, offset + 0; a NULL _id returns
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChangeStep readEntity(Cursor cursor, int offset) {
        // Column offset + 1 is checked with isNull so a missing day comes back as null, while STEP
        // is read straight as an int.
        ChangeStep entity = new ChangeStep(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dateTime
            cursor.getInt(offset + 2) // step
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChangeStep entity, int offset) {
        // Overwrites every field of an existing entity, id included, from the same three columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStep(cursor.getInt(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChangeStep entity, long rowId) {
        // After an insert, the entity receives the rowid SQLite chose, for example 1 for the first
        // row of a fresh table, so a later update targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChangeStep entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ChangeStep entity) {
        // Treats a null id as not yet stored. The entity itself must be non-null here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
