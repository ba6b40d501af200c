/*
 * Maps SystemMessageEntity objects to rows of one SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the table. The two bindValues overloads write an entity's
 * fields into a prepared statement by position, and readKey and the readEntity methods turn a
 * cursor row back into an entity, starting at a column offset. Column order is shared by the
 * CREATE TABLE text, the Properties ordinals, the bind positions (ordinal plus one) and the cursor
 * offsets, so a new field has to go at the same place in all of them.
 */
package com.shop.seller.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SYSTEM_MESSAGE_ENTITY", in the form greenDAO generates for SystemMessageEntity.
 */
public class SystemMessageEntityDao extends AbstractDao<SystemMessageEntity, Long> {

    /**
     * The same name is also written literally into the CREATE and DROP statements below, so
     * renaming it means changing all three.
     */
    public static final String TABLENAME = "SYSTEM_MESSAGE_ENTITY";

    /**
     * Properties of entity SystemMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset and, plus one, the bind position of the key column
         * "_id". That column is INTEGER PRIMARY KEY, so SQLite gives it a rowid when it is
         * inserted as NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Titile = new Property(1, String.class, "titile", false, "TITILE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property CreateDate = new Property(3, String.class, "createDate", false, "CREATE_DATE");
        /**
         * Booleans are stored as NOT NULL integers, 1 for true and 0 for false.
         */
        public final static Property HasRead = new Property(4, boolean.class, "hasRead", false, "HAS_READ");
        public final static Property IsEarliest = new Property(5, boolean.class, "isEarliest", false, "IS_EARLIEST");
    }


    public SystemMessageEntityDao(DaoConfig config) {
        super(config);
    }

    public SystemMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITILE\" TEXT," + // 1: titile
                "\"CONTENT\" TEXT," + // 2: content
                "\"CREATE_DATE\" TEXT," + // 3: createDate
                "\"HAS_READ\" INTEGER NOT NULL ," + // 4: hasRead
                "\"IS_EARLIEST\" INTEGER NOT NULL );"); // 5: isEarliest
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessageEntity entity) {
        // Clearing first matters because a statement can be reused. A null field here is simply
        // not bound, and after clearing it goes in as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL, so on insert SQLite assigns the row id, which
            // updateKeyAfterInsert then copies back into the entity.
            stmt.bindLong(1, id);
        }

        String titile = entity.getTitile();
        if (titile != null) {
            stmt.bindString(2, titile);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(4, createDate);
        }
        // hasRead true binds 1 and false binds 0; on reading, any non-zero value turns back into
        // true.
        stmt.bindLong(5, entity.getHasRead() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsEarliest() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload above, but for a raw Android
     * SQLiteStatement; the two have to be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessageEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String titile = entity.getTitile();
        if (titile != null) {
            stmt.bindString(2, titile);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(4, createDate);
        }
        stmt.bindLong(5, entity.getHasRead() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsEarliest() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SystemMessageEntity readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. With offset 0, TITILE is column 1 and
        // HAS_READ is column 4, where a stored 1 becomes true.
        SystemMessageEntity entity = new SystemMessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // titile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createDate
            cursor.getShort(offset + 4) != 0, // hasRead
            cursor.getShort(offset + 5) != 0 // isEarliest
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemMessageEntity entity, int offset) {
        // Fills an existing instance in place instead of creating one, using the same column
        // positions as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHasRead(cursor.getShort(offset + 4) != 0);
        entity.setIsEarliest(cursor.getShort(offset + 5) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(SystemMessageEntity entity, long rowId) {
        // rowId is the id SQLite gave the new row; writing it into the entity makes hasKey return
        // true from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemMessageEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemMessageEntity entity) {
        // A null id marks an entity that has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
