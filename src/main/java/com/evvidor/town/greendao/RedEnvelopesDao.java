/*
 * Maps RedEnvelope objects to the RED_ENVELOPES SQLite table for greenDAO's AbstractDao. Besides
 * the autoincrement id, each row holds eight numbered steps, each stored as three NOT NULL
 * integers: the step value, a Cur value and a Time value, 24 columns in all. createTable and
 * dropTable manage the schema, bindValues writes an entity into a prepared statement, and the
 * readEntity overloads build or refresh an entity from a cursor row. Every method relies on one
 * fixed column order. Adding or moving a step means changing Properties, the CREATE TABLE text,
 * both bindValues methods, both readEntity methods and the positional constructor call together.
 */
package com.evvidor.town.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrara.town.DataBean.RedEnvelope;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long, the boxed form of _id, so an entity not yet inserted can have no key.
 */
public class RedEnvelopesDao extends AbstractDao<RedEnvelope, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable so that queries built from
     * this constant and from those strings name the same table.
     */
    public static final String TABLENAME = "RED_ENVELOPES";

    /**
     * Properties of entity RedEnvelope.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property with a boxed type and the only primary key; the other 24 are
         * primitive long.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Steps follow the pattern value, Cur, Time: step n, counting from one, has ordinals 3n-2,
         * 3n-1 and 3n, so step one uses 1, 2 and 3 and step eight uses 22, 23 and 24.
         */
        public final static Property stepOne = new Property(1, long.class, "stepOne", false, "STEP_ONE");
        public final static Property stepOneCur = new Property(2, long.class, "stepOneCur", false, "STEP_ONE_CUR");
        public final static Property stepOneTime = new Property(3, long.class, "stepOneTime", false, "STEP_ONE_TIME");
        public final static Property stepTwo = new Property(4, long.class, "stepTwo", false, "STEP_TWO");
        public final static Property stepTwoCur = new Property(5, long.class, "stepTwoCur", false, "STEP_TWO_CUR");
        public final static Property stepTwoTime = new Property(6, long.class, "stepTwoTime", false, "STEP_TWO_TIME");
        public final static Property stepThree = new Property(7, long.class, "stepThree", false, "STEP_THREE");
        public final static Property stepThreeCur = new Property(8, long.class, "stepThreeCur", false, "STEP_THREE_CUR");
        public final static Property stepThreeTime = new Property(9, long.class, "stepThreeTime", false, "STEP_THREE_TIME");
        public final static Property stepFour = new Property(10, long.class, "stepFour", false, "STEP_FOUR");
        public final static Property stepFourCur = new Property(11, long.class, "stepFourCur", false, "STEP_FOUR_CUR");
        public final static Property stepFourTime = new Property(12, long.class, "stepFourTime", false, "STEP_FOUR_TIME");
        public final static Property stepFive = new Property(13, long.class, "stepFive", false, "STEP_FIVE");
        public final static Property stepFiveCur = new Property(14, long.class, "stepFiveCur", false, "STEP_FIVE_CUR");
        public final static Property stepFiveTime = new Property(15, long.class, "stepFiveTime", false, "STEP_FIVE_TIME");
        public final static Property stepSix = new Property(16, long.class, "stepSix", false, "STEP_SIX");
        public final static Property stepSixCur = new Property(17, long.class, "stepSixCur", false, "STEP_SIX_CUR");
        public final static Property stepSixTime = new Property(18, long.class, "stepSixTime", false, "STEP_SIX_TIME");
        public final static Property stepSeven = new Property(19, long.class, "stepSeven", false, "STEP_SEVEN");
        public final static Property stepSevenCur = new Property(20, long.class, "stepSevenCur", false, "STEP_SEVEN_CUR");
        public final static Property stepSevenTime = new Property(21, long.class, "stepSevenTime", false, "STEP_SEVEN_TIME");
        public final static Property stepEight = new Property(22, long.class, "stepEight", false, "STEP_EIGHT");
        public final static Property stepEightCur = new Property(23, long.class, "stepEightCur", false, "STEP_EIGHT_CUR");
        /**
         * The last ordinal is 24, so one entity spans 25 columns, offsets 0 through 24.
         */
        public final static Property stepEightTime = new Property(24, long.class, "stepEightTime", false, "STEP_EIGHT_TIME");
    }


    /**
     * Both arguments go straight to AbstractDao, which supplies the database and the statements
     * this class binds into.
     */
    public RedEnvelopesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True adds IF NOT EXISTS so the call can run on a database that already has the table;
        // false makes SQLite fail if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on every step column matches the primitive long fields, which can never hold
        // null, so they are bound and read without checks.
        db.execSQL("CREATE TABLE " + constraint + "\"RED_ENVELOPES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STEP_ONE\" INTEGER NOT NULL ," + // 1: stepOne
                "\"STEP_ONE_CUR\" INTEGER NOT NULL ," + // 2: stepOneCur
                "\"STEP_ONE_TIME\" INTEGER NOT NULL ," + // 3: stepOneTime
                "\"STEP_TWO\" INTEGER NOT NULL ," + // 4: stepTwo
                "\"STEP_TWO_CUR\" INTEGER NOT NULL ," + // 5: stepTwoCur
                "\"STEP_TWO_TIME\" INTEGER NOT NULL ," + // 6: stepTwoTime
                "\"STEP_THREE\" INTEGER NOT NULL ," + // 7: stepThree
                "\"STEP_THREE_CUR\" INTEGER NOT NULL ," + // 8: stepThreeCur
                "\"STEP_THREE_TIME\" INTEGER NOT NULL ," + // 9: stepThreeTime
                "\"STEP_FOUR\" INTEGER NOT NULL ," + // 10: stepFour
                "\"STEP_FOUR_CUR\" INTEGER NOT NULL ," + // 11: stepFourCur
                "\"STEP_FOUR_TIME\" INTEGER NOT NULL ," + // 12: stepFourTime
                "\"STEP_FIVE\" INTEGER NOT NULL ," + // 13: stepFive
                "\"STEP_FIVE_CUR\" INTEGER NOT NULL ," + // 14: stepFiveCur
                "\"STEP_FIVE_TIME\" INTEGER NOT NULL ," + // 15: stepFiveTime
                "\"STEP_SIX\" INTEGER NOT NULL ," + // 16: stepSix
                "\"STEP_SIX_CUR\" INTEGER NOT NULL ," + // 17: stepSixCur
                "\"STEP_SIX_TIME\" INTEGER NOT NULL ," + // 18: stepSixTime
                "\"STEP_SEVEN\" INTEGER NOT NULL ," + // 19: stepSeven
                "\"STEP_SEVEN_CUR\" INTEGER NOT NULL ," + // 20: stepSevenCur
                "\"STEP_SEVEN_TIME\" INTEGER NOT NULL ," + // 21: stepSevenTime
                "\"STEP_EIGHT\" INTEGER NOT NULL ," + // 22: stepEight
                "\"STEP_EIGHT_CUR\" INTEGER NOT NULL ," + // 23: stepEightCur
                "\"STEP_EIGHT_TIME\" INTEGER NOT NULL );"); // 24: stepEightTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RED_ENVELOPES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RedEnvelope entity) {
        // Resets all 25 parameters to NULL; this matters only for _id, since every other parameter
        // is bound on every call.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When the id is null, _id stays NULL and AUTOINCREMENT picks the row id, which the
            // base class then passes to updateKeyAfterInsert.
            stmt.bindLong(1, id);
        }
        // The bind index equals the ordinal plus one: stepOne, ordinal 1, goes to parameter 2,
        // stepOneCur to 3 and stepOneTime to 4.
        stmt.bindLong(2, entity.getStepOne());
        stmt.bindLong(3, entity.getStepOneCur());
        stmt.bindLong(4, entity.getStepOneTime());
        stmt.bindLong(5, entity.getStepTwo());
        stmt.bindLong(6, entity.getStepTwoCur());
        stmt.bindLong(7, entity.getStepTwoTime());
        stmt.bindLong(8, entity.getStepThree());
        stmt.bindLong(9, entity.getStepThreeCur());
        stmt.bindLong(10, entity.getStepThreeTime());
        stmt.bindLong(11, entity.getStepFour());
        stmt.bindLong(12, entity.getStepFourCur());
        stmt.bindLong(13, entity.getStepFourTime());
        stmt.bindLong(14, entity.getStepFive());
        stmt.bindLong(15, entity.getStepFiveCur());
        stmt.bindLong(16, entity.getStepFiveTime());
        stmt.bindLong(17, entity.getStepSix());
        stmt.bindLong(18, entity.getStepSixCur());
        stmt.bindLong(19, entity.getStepSixTime());
        stmt.bindLong(20, entity.getStepSeven());
        stmt.bindLong(21, entity.getStepSevenCur());
        stmt.bindLong(22, entity.getStepSevenTime());
        // Traced for step eight: stepEight ordinal 22 was bound to 23 above, and stepEightCur
        // ordinal 23 goes to 24 here.
        stmt.bindLong(23, entity.getStepEight());
        stmt.bindLong(24, entity.getStepEightCur());
        // Parameter 25 is the last and must agree with the 25 columns listed in Properties.
        stmt.bindLong(25, entity.getStepEightTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RedEnvelope entity) {
        // Holds the same bindings as the DatabaseStatement overload; the base class may use
        // either, so every edit must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A swapped pair of getters here would still compile, because every step value is a long,
        // and would silently write to the wrong column.
        stmt.bindLong(2, entity.getStepOne());
        stmt.bindLong(3, entity.getStepOneCur());
        stmt.bindLong(4, entity.getStepOneTime());
        stmt.bindLong(5, entity.getStepTwo());
        stmt.bindLong(6, entity.getStepTwoCur());
        stmt.bindLong(7, entity.getStepTwoTime());
        stmt.bindLong(8, entity.getStepThree());
        stmt.bindLong(9, entity.getStepThreeCur());
        stmt.bindLong(10, entity.getStepThreeTime());
        stmt.bindLong(11, entity.getStepFour());
        stmt.bindLong(12, entity.getStepFourCur());
        stmt.bindLong(13, entity.getStepFourTime());
        stmt.bindLong(14, entity.getStepFive());
        stmt.bindLong(15, entity.getStepFiveCur());
        stmt.bindLong(16, entity.getStepFiveTime());
        stmt.bindLong(17, entity.getStepSix());
        stmt.bindLong(18, entity.getStepSixCur());
        stmt.bindLong(19, entity.getStepSixTime());
        stmt.bindLong(20, entity.getStepSeven());
        stmt.bindLong(21, entity.getStepSevenCur());
        stmt.bindLong(22, entity.getStepSevenTime());
        stmt.bindLong(23, entity.getStepEight());
        stmt.bindLong(24, entity.getStepEightCur());
        stmt.bindLong(25, entity.getStepEightTime());
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, found at offset, where this entity's columns start in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public RedEnvelope readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the constructor's parameter order exactly. Only
        // column 0 is checked with isNull; the rest come from NOT NULL columns.
        RedEnvelope entity = new RedEnvelope(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // stepOne
            cursor.getLong(offset + 2), // stepOneCur
            cursor.getLong(offset + 3), // stepOneTime
            cursor.getLong(offset + 4), // stepTwo
            cursor.getLong(offset + 5), // stepTwoCur
            cursor.getLong(offset + 6), // stepTwoTime
            cursor.getLong(offset + 7), // stepThree
            cursor.getLong(offset + 8), // stepThreeCur
            cursor.getLong(offset + 9), // stepThreeTime
            cursor.getLong(offset + 10), // stepFour
            cursor.getLong(offset + 11), // stepFourCur
            cursor.getLong(offset + 12), // stepFourTime
            cursor.getLong(offset + 13), // stepFive
            cursor.getLong(offset + 14), // stepFiveCur
            cursor.getLong(offset + 15), // stepFiveTime
            cursor.getLong(offset + 16), // stepSix
            cursor.getLong(offset + 17), // stepSixCur
            cursor.getLong(offset + 18), // stepSixTime
            cursor.getLong(offset + 19), // stepSeven
            cursor.getLong(offset + 20), // stepSevenCur
            cursor.getLong(offset + 21), // stepSevenTime
            cursor.getLong(offset + 22), // stepEight
            cursor.getLong(offset + 23), // stepEightCur
            cursor.getLong(offset + 24) // stepEightTime
        );
        // Returns a new instance each call; the base class decides whether to cache it by key.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RedEnvelope entity, int offset) {
        // Overwrites every field of an existing instance, including the id, from the row at
        // offset. With offset 0, column 0 becomes the id and column 24 becomes stepEightTime.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStepOne(cursor.getLong(offset + 1));
        entity.setStepOneCur(cursor.getLong(offset + 2));
        entity.setStepOneTime(cursor.getLong(offset + 3));
        entity.setStepTwo(cursor.getLong(offset + 4));
        entity.setStepTwoCur(cursor.getLong(offset + 5));
        entity.setStepTwoTime(cursor.getLong(offset + 6));
        entity.setStepThree(cursor.getLong(offset + 7));
        entity.setStepThreeCur(cursor.getLong(offset + 8));
        entity.setStepThreeTime(cursor.getLong(offset + 9));
        entity.setStepFour(cursor.getLong(offset + 10));
        entity.setStepFourCur(cursor.getLong(offset + 11));
        entity.setStepFourTime(cursor.getLong(offset + 12));
        entity.setStepFive(cursor.getLong(offset + 13));
        entity.setStepFiveCur(cursor.getLong(offset + 14));
        entity.setStepFiveTime(cursor.getLong(offset + 15));
        entity.setStepSix(cursor.getLong(offset + 16));
        entity.setStepSixCur(cursor.getLong(offset + 17));
        entity.setStepSixTime(cursor.getLong(offset + 18));
        entity.setStepSeven(cursor.getLong(offset + 19));
        entity.setStepSevenCur(cursor.getLong(offset + 20));
        entity.setStepSevenTime(cursor.getLong(offset + 21));
        entity.setStepEight(cursor.getLong(offset + 22));
        entity.setStepEightCur(cursor.getLong(offset + 23));
        // offset plus 24 is this entity's final column; a nonzero offset, as when other columns
        // precede this entity's in the row, shifts every read by the same amount.
        entity.setStepEightTime(cursor.getLong(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RedEnvelope entity, long rowId) {
        // Stores the new row id on the entity so hasKey becomes true and later updates or deletes
        // find this row; the same value is returned boxed.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RedEnvelope entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RedEnvelope entity) {
        // Expects a non-null entity; one that has not been inserted yet reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed at true for every RedEnvelope, so the base class gets the same answer for all
        // instances.
        return true;
    }
    
}
