/*
 * Maps ShouCangEntity objects to the SHOU_CANG_ENTITY table. Properties names the seven columns by
 * index, and createTable and dropTable manage the schema. bindValues writes an entity into a
 * statement, and readEntity and readKey read it back from a cursor at a column offset. An entity
 * with no id gets one from SQLite on insert, and updateKeyAfterInsert copies it back. The column
 * order must stay the same in Properties, createTable, columnValues and readEntity.
 */
package com.talratix.jiwei.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOU_CANG_ENTITY".
 */
public class ShouCangEntityDao extends AbstractDao<ShouCangEntity, Long> {

    public static final String TABLENAME = "SHOU_CANG_ENTITY";

    /**
     * Properties of entity ShouCangEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions that readEntity adds to the cursor offset; Id
         * is the primary key stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ext = new Property(1, String.class, "ext", false, "EXT");
        public final static Property Favorid = new Property(2, String.class, "favorid", false, "FAVORID");
        public final static Property Favortitle = new Property(3, String.class, "favortitle", false, "FAVORTITLE");
        public final static Property Tag = new Property(4, String.class, "tag", false, "TAG");
        public final static Property NewsId = new Property(5, String.class, "newsId", false, "NEWS_ID");
        public final static Property Favor = new Property(6, String.class, "favor", false, "FAVOR");
    }


    public ShouCangEntityDao(DaoConfig config) {
        super(config);
    }

    public ShouCangEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid, so a NULL id gets a new
        // unique value on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOU_CANG_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EXT\" TEXT," + // 1: ext
                "\"FAVORID\" TEXT," + // 2: favorid
                "\"FAVORTITLE\" TEXT," + // 3: favortitle
                "\"TAG\" TEXT," + // 4: tag
                "\"NEWS_ID\" TEXT," + // 5: newsId
                "\"FAVOR\" TEXT);"); // 6: favor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOU_CANG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShouCangEntity entity) {
        // Statements are reused, so this clears values bound for the previous entity; without it,
        // a column that is null in this entity would keep the old value.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        String[] values = columnValues(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Parameters are 1-based and parameter 1 is the id, so array index 0 (ext) binds
                // to parameter 2 and index 5 (favor) binds to parameter 7. Null values are left as
                // NULL.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShouCangEntity entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        String[] values = columnValues(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    /** Columns 1 to 6, in table order. */
    private static String[] columnValues(ShouCangEntity entity) {
        // The order here must match createTable, since bindValues places each entry by its index.
        return new String[]{entity.getExt(), entity.getFavorid(), entity.getFavortitle(), entity.getTag(), entity.getNewsId(), entity.getFavor()};
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 at the offset is _id, and a NULL there reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShouCangEntity readEntity(Cursor cursor, int offset) {
        ShouCangEntity entity = new ShouCangEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShouCangEntity entity, int offset) {
        // Each column is read at offset plus its ordinal, and NULL columns become null fields. For
        // example, with offset 3 the tag is read from cursor column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExt(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFavorid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFavortitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNewsId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFavor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ShouCangEntity entity, long rowId) {
        // Runs after an insert with the new row id, so an entity inserted without an id now
        // carries its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShouCangEntity entity) {
        // A null entity gives a null key; hasKey, by contrast, requires a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShouCangEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
