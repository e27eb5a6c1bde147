/*
 * greenDAO DAO that maps NewsChannelEntity to the NEWS_CHANNEL_ENTITY table, with channelid stored
 * in the _id INTEGER PRIMARY KEY column. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity into a statement, and the readEntity overloads and readKey
 * read a cursor row back. After an insert, updateKeyAfterInsert stores the new row id in the
 * entity, and getKey and hasKey expose that key to the base class.
 */
package com.talratix.jiwei.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NewsChannelEntityDao extends AbstractDao<NewsChannelEntity, Long> {

    public static final String TABLENAME = "NEWS_CHANNEL_ENTITY";

    /**
     * Properties of entity NewsChannelEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position in a row. It equals the bind index minus one
         * and the cursor offset used below, so all three must stay in step. The true flag on
         * Channelid marks it as the primary key, mapped to _id.
         */
        public final static Property Channelname = new Property(0, String.class, "channelname", false, "CHANNELNAME");
        public final static Property Channelid = new Property(1, Long.class, "channelid", true, "_id");
        public final static Property Show = new Property(2, Boolean.class, "show", false, "SHOW");
        /**
         * ORDER is an SQL keyword; createTable double-quotes every name, which lets it serve as a
         * column name.
         */
        public final static Property Order = new Property(3, Integer.class, "order", false, "ORDER");
        public final static Property Guideid = new Property(4, String.class, "guideid", false, "GUIDEID");
    }


    /**
     * DaoSession uses the two-argument constructor below; this one leaves the DAO without a
     * session.
     */
    public NewsChannelEntityDao(DaoConfig config) {
        super(config);
    }
    
    public NewsChannelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "NEWS_CHANNEL_ENTITY" (...),
        // which does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_CHANNEL_ENTITY\" (" + //
                "\"CHANNELNAME\" TEXT," + // 0: channelname
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: channelid
                "\"SHOW\" INTEGER," + // 2: show
                "\"ORDER\" INTEGER," + // 3: order
                "\"GUIDEID\" TEXT);"); // 4: guideid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists false gives DROP TABLE "NEWS_CHANNEL_ENTITY", which fails if the table
        // does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_CHANNEL_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsChannelEntity entity) {
        // A null field leaves its slot unbound. Clearing first makes that slot NULL, so a value
        // from an earlier entity bound to the same statement is not written again.
        stmt.clearBindings();
 
        String channelname = entity.getChannelname();
        if (channelname != null) {
            stmt.bindString(1, channelname);
        }
 
        // A null channelid leaves slot 2 as NULL. On insert SQLite then picks the key, and
        // updateKeyAfterInsert copies it back.
        Long channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindLong(2, channelid);
        }
 
        Boolean show = entity.getShow();
        if (show != null) {
            // SQLite has no boolean type, so show is stored as 1 or 0; for example, true binds 1L.
            stmt.bindLong(3, show ? 1L: 0L);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(4, order);
        }
 
        String guideid = entity.getGuideid();
        if (guideid != null) {
            stmt.bindString(5, guideid);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsChannelEntity entity) {
        // Same bindings as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // When a column is added, both overloads must be changed together.
        stmt.clearBindings();
 
        String channelname = entity.getChannelname();
        if (channelname != null) {
            stmt.bindString(1, channelname);
        }
 
        Long channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindLong(2, channelid);
        }
 
        Boolean show = entity.getShow();
        if (show != null) {
            stmt.bindLong(3, show ? 1L: 0L);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(4, order);
        }
 
        String guideid = entity.getGuideid();
        if (guideid != null) {
            stmt.bindString(5, guideid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at position 1, so it is read at offset + 1. offset lets the row's columns
        // start partway into the cursor.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public NewsChannelEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because the primitive getters can't return
        // null, and a missing value would otherwise come back as 0 or false.
        NewsChannelEntity entity = new NewsChannelEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // channelname
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // channelid
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // show
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // order
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // guideid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsChannelEntity entity, int offset) {
        // Fills an existing entity instead of creating one, using the same positions as the
        // constructor call above.
        entity.setChannelname(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setShow(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setGuideid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NewsChannelEntity entity, long rowId) {
        // rowId is the SQLite row id of the new row. Because _id aliases rowid, it is also the
        // channelid; for example, rowId 7 sets channelid to 7.
        entity.setChannelid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewsChannelEntity entity) {
        // Accepts a null entity and returns null. hasKey, by contrast, dereferences its argument,
        // so it needs a non-null entity.
        if(entity != null) {
            return entity.getChannelid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NewsChannelEntity entity) {
        return entity.getChannelid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows through this DAO.
        return true;
    }
    
}
