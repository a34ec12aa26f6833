/*
 * Maps HubNote objects to rows of the HUB_NOTES SQLite table for greenDAO's AbstractDao, which
 * calls every method here. The static createTable and dropTable build and remove the schema.
 * bindValues copies an entity's six values into a prepared statement by 1-based position. The
 * readEntity overloads rebuild or refresh an entity from a cursor row, starting at a given column
 * offset. Column order is the shared contract: Properties ordinals, CREATE TABLE order, bind
 * indices minus one and cursor offsets all have to line up.
 */
package com.evvidor.town.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrara.town.cache.HubNote;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HubNotesDao extends AbstractDao<HubNote, Long> {

    public static final String TABLENAME = "HUB_NOTES";

    /**
     * Properties of entity HubNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument equals the cursor offset for that column; the key column is
         * named _id, not ID.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Declared as primitive long to match the NOT NULL column, so it is read without a null
         * check.
         */
        public final static Property datetime = new Property(2, long.class, "datetime", false, "DATETIME");
        public final static Property behaviour = new Property(3, String.class, "behaviour", false, "BEHAVIOUR");
        public final static Property result = new Property(4, String.class, "result", false, "RESULT");
        public final static Property type = new Property(5, int.class, "type", false, "TYPE");
    }


    public HubNotesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, running CREATE TABLE on an existing table makes SQLite raise an error
        // instead of skipping it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HUB_NOTES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DATETIME\" INTEGER NOT NULL ," + // 2: datetime
                "\"BEHAVIOUR\" TEXT," + // 3: behaviour
                "\"RESULT\" TEXT," + // 4: result
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HUB_NOTES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HubNote entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below is stored
        // as NULL rather than reusing the previous entity's value on this statement.
        stmt.clearBindings();
 
        Long id = entity.getNoteId();
        if (id != null) {
            // When the id is null, _id stays NULL and the AUTOINCREMENT primary key lets SQLite
            // assign a new row id.
            stmt.bindLong(1, id);
        }
 
        // NAME is filled from getTitle; likewise BEHAVIOUR comes from getTag, RESULT from
        // getContent and TYPE from getLevel.
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // The bind index is the property ordinal plus one: datetime, ordinal 2, goes to parameter
        // 3.
        stmt.bindLong(3, entity.getCreatedAt());
 
        String behaviour = entity.getTag();
        if (behaviour != null) {
            stmt.bindString(4, behaviour);
        }
 
        String result = entity.getContent();
        if (result != null) {
            stmt.bindString(5, result);
        }
        stmt.bindLong(6, entity.getLevel());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HubNote entity) {
        // Must stay identical to the DatabaseStatement version above, since the base class may
        // bind through either statement type.
        stmt.clearBindings();
 
        Long id = entity.getNoteId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getTitle();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCreatedAt());
 
        String behaviour = entity.getTag();
        if (behaviour != null) {
            stmt.bindString(4, behaviour);
        }
 
        String result = entity.getContent();
        if (result != null) {
            stmt.bindString(5, result);
        }
        stmt.bindLong(6, entity.getLevel());
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key sits at offset
        // itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public HubNote readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the column order; nullable columns are checked
        // with isNull so that a NULL column becomes a null field.
        HubNote entity = new HubNote(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // datetime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // behaviour
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // result
            cursor.getInt(offset + 5) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HubNote entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor-based
        // overload.
        entity.setNoteId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAt(cursor.getLong(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLevel(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HubNote entity, long rowId) {
        // Writing the row id back gives the entity its key, so hasKey then returns true and later
        // updates or deletes can target the row.
        entity.setNoteId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HubNote entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getNoteId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HubNote entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getNoteId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
