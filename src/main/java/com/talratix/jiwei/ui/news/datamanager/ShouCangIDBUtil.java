/*
 * Keeps saved favorites in a separate local greenDAO database, shou_cang_db, reached through one
 * shared instance that is built on first use. Each public method opens the database through the
 * shared open helper, wraps it in a new DaoMaster and session, and runs a single insert, update,
 * delete or query on ShouCangEntity rows. The per-user lookups compare the Tag property with the
 * uid argument, so the results for one uid leave out rows stored under another.
 */
package com.talratix.jiwei.ui.news.datamanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.DaoMaster;
import com.talratix.jiwei.entities.ShouCangEntity;
import com.talratix.jiwei.entities.ShouCangEntityDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ShouCangIDBUtil {

    /**
     * Volatile, for the same double-checked creation in getInstance as the channel store uses: the
     * unlocked read sees either null or a finished instance.
     */
    private static volatile ShouCangIDBUtil db;
    private static final String dbName = "shou_cang_db";
    private DaoMaster.DevOpenHelper openHelper;
    private Context context;

    public ShouCangIDBUtil() {
        context = JiweiApplication.getInstance().getApplicationContext();
        openHelper = new DaoMaster.DevOpenHelper(context, dbName);
    }

    /**
     * The first check avoids the lock once the instance exists. The second, inside the class lock,
     * stops two threads from each building one.
     */
    public static ShouCangIDBUtil getInstance() {
        if (db == null) {
            synchronized (ShouCangIDBUtil.class) {
                if (db == null) {
                    db = new ShouCangIDBUtil();
                }
            }
        }
        return db;
    }

    /**
     * Both accessors recreate the helper if the field is null, then open or reuse the database
     * through it.
     */
    private SQLiteDatabase getReadableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName);
        }
        return openHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName);
        }
        return openHelper.getWritableDatabase();
    }


    //保存
    public void saveFavor(ShouCangEntity shouCangEntity) {
        // Opens a new DaoMaster and session on the writable database for this one insert. The
        // other writes repeat this pattern.
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        daoMaster.newSession().getShouCangEntityDao().insert(shouCangEntity);
    }

    //删除所有
    public void deleteAllFavors() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        daoMaster.newSession().getShouCangEntityDao().deleteAll();
    }

    //更新
    public void updateFavor(ShouCangEntity shouCangEntity) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        daoMaster.newSession().getShouCangEntityDao().update(shouCangEntity);
    }

    //删除
    public void deleteFavor(ShouCangEntity shouCangEntity) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        daoMaster.newSession().getShouCangEntityDao().delete(shouCangEntity);
    }


    //根据id查询
    public ShouCangEntity queryFavorid(String favorID) {
        // Matches on Favorid alone, with no uid filter. Returns the first match, or null when
        // there is none.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        QueryBuilder<ShouCangEntity> ShouCangEntityQueryBuilder = daoMaster.newSession().getShouCangEntityDao().queryBuilder();
        ShouCangEntityQueryBuilder.where(ShouCangEntityDao.Properties.Favorid.eq(favorID));
        List<ShouCangEntity> ShouCangEntityList = ShouCangEntityQueryBuilder.list();
        if (ShouCangEntityList.isEmpty()) {
            return null;
        } else {
            return ShouCangEntityList.get(0);
        }
    }

    //根据newsid查询
    public ShouCangEntity queryNewsId(String uid, String newsid) {
        // Both conditions passed to where must hold: a row matches only when its NewsId equals
        // newsid and its Tag equals uid. An item saved under another uid therefore yields null.
        // Note that the parameters come uid first and newsid second.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        QueryBuilder<ShouCangEntity> ShouCangEntityQueryBuilder = daoMaster.newSession().getShouCangEntityDao().queryBuilder();
        ShouCangEntityQueryBuilder.where(ShouCangEntityDao.Properties.NewsId.eq(newsid), ShouCangEntityDao.Properties.Tag.eq(uid));
        List<ShouCangEntity> ShouCangEntityList = ShouCangEntityQueryBuilder.list();
        if (ShouCangEntityList.isEmpty()) {
            return null;
        } else {
            return ShouCangEntityList.get(0);
        }
    }

    //查询所有
    public List<ShouCangEntity> queryAllFavors(String uid) {
        // Returns every row whose Tag equals uid, unsorted. The result is an empty list, not null,
        // when that uid has no favorites.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        QueryBuilder<ShouCangEntity> ShouCangEntityQueryBuilder = daoMaster.newSession().getShouCangEntityDao().queryBuilder();
        ShouCangEntityQueryBuilder.where(ShouCangEntityDao.Properties.Tag.eq(uid));
        return ShouCangEntityQueryBuilder.list();
    }

}
