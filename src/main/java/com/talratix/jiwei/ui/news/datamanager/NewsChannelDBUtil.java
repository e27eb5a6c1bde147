/*
 * Stores the news channel list in a local greenDAO SQLite database named news_channels_db and
 * reaches it through one shared instance. getInstance builds that instance on first use. Each
 * public method then opens a readable or writable database through the shared open helper, wraps
 * it in a new DaoMaster and session, and runs one insert, update, delete or query on
 * NewsChannelEntity rows. initDefaultChannels fills the table with seven channels through
 * saveChannel, and the query methods read rows back by channel id, by the Show flag, or all of
 * them. No session or DAO object is kept between calls.
 */
package com.talratix.jiwei.ui.news.datamanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talratix.jiwei.app.Constant;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.entities.DaoMaster;
import com.talratix.jiwei.entities.NewsChannelEntity;
import com.talratix.jiwei.entities.NewsChannelEntityDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NewsChannelDBUtil {


    /**
     * Volatile, so the unlocked check in getInstance on any thread sees either null or a fully
     * built instance.
     */
    private static volatile NewsChannelDBUtil db;
    private static final String dbName = "news_channels_db";
    private DaoMaster.DevOpenHelper openHelper;
    private Context context;

    /**
     * Takes the application context, not a screen's context, so the helper held by the shared
     * instance is tied to no single screen's lifetime.
     */
    public NewsChannelDBUtil() {
        context = JiweiApplication.getInstance().getApplicationContext();
        openHelper = new DaoMaster.DevOpenHelper(context, dbName);
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * class lock, makes sure two threads racing on first use still build only one instance.
     */
    public static NewsChannelDBUtil getInstance() {
        if (db == null) {
            synchronized (NewsChannelDBUtil.class) {
                if (db == null) {
                    db = new NewsChannelDBUtil();
                }
            }
        }
        return db;
    }

    /**
     * Both accessors rebuild the helper from the stored context and database name when the field
     * is null, then let the helper open the database or hand back the open one.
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

    //添加默认频道
    public void initDefaultChannels() {

        // The saves below run in a different sequence from these constructions. queryAllChannels
        // and queryShowChannels sort by the Order property, so the order of their lists does not
        // depend on insert order.
        NewsChannelEntity yaowen = new NewsChannelEntity("要闻", Constant.YANTAI, true, 0, Constant.GUIDE_YAOWEN);
        NewsChannelEntity dangfeng = new NewsChannelEntity("党风", Constant.DANGEFNG, true, 1, "");
        NewsChannelEntity shencha = new NewsChannelEntity("审查", Constant.SHENCHA, true, 2, "");

        NewsChannelEntity xunchah = new NewsChannelEntity("巡察", Constant.XUNCHA, true, 3, Constant.GUIDE_XUNCHA);
        NewsChannelEntity shipin = new NewsChannelEntity("视频", Constant.SHIPIN, true, 4, "");
        NewsChannelEntity wenhua = new NewsChannelEntity("文化", Constant.WENHUA, true, 5, "");
        NewsChannelEntity zhuanti = new NewsChannelEntity("专题", Constant.ZHUANTI, true, 6, "");
        saveChannel(yaowen);
        saveChannel(dangfeng);
        saveChannel(shipin);
        saveChannel(shencha);
        saveChannel(wenhua);
        saveChannel(xunchah);
        saveChannel(zhuanti);

    }


    //保存
    public void saveChannel(NewsChannelEntity newsChannelEntity) {
        // A new DaoMaster and session wrap the database on each call. Every method below follows
        // the same pattern, so nothing is cached between calls.
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        daoMaster.newSession().getNewsChannelEntityDao().insert(newsChannelEntity);
    }

    //删除所有
    public void deleteAllChannels() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        daoMaster.newSession().getNewsChannelEntityDao().deleteAll();
    }

    //更新
    public void updateChannel(NewsChannelEntity newsChannelEntity) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        daoMaster.newSession().getNewsChannelEntityDao().update(newsChannelEntity);
    }

    //删除
    public void deleteChannel(NewsChannelEntity newsChannelEntity) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        daoMaster.newSession().getNewsChannelEntityDao().delete(newsChannelEntity);
    }


    //根据id查询
    public NewsChannelEntity queryChannelByID(long channelid) {
        // Returns the first row whose Channelid equals the argument, or null when none matches. No
        // ordering is set, so if several rows match, which one comes first is not fixed.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        QueryBuilder<NewsChannelEntity> NewsChannelEntityQueryBuilder = daoMaster.newSession().getNewsChannelEntityDao().queryBuilder();
        NewsChannelEntityQueryBuilder.where(NewsChannelEntityDao.Properties.Channelid.eq(channelid));
        List<NewsChannelEntity> NewsChannelEntityList = NewsChannelEntityQueryBuilder.list();
        if (NewsChannelEntityList.isEmpty()) {
            return null;
        } else {
            return NewsChannelEntityList.get(0);
        }
    }

    //查询所有
    public List<NewsChannelEntity> queryAllChannels() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        // Returns shown and hidden channels together, ascending by the Order property.
        QueryBuilder<NewsChannelEntity> NewsChannelEntityQueryBuilder = daoMaster.newSession().getNewsChannelEntityDao().queryBuilder();
        //orderAsc 正序  orderDesc 倒序
        NewsChannelEntityQueryBuilder.orderAsc(NewsChannelEntityDao.Properties.Order);
        return NewsChannelEntityQueryBuilder.list();
    }

    //查询channelid不为空的频道
    public List<NewsChannelEntity> queryGuide() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        // Unlike queryAllChannels, no ordering is applied here.
        QueryBuilder<NewsChannelEntity> NewsChannelEntityQueryBuilder = daoMaster.newSession().getNewsChannelEntityDao().queryBuilder();
        NewsChannelEntityQueryBuilder.where(NewsChannelEntityDao.Properties.Channelid.notEq(""));
        return NewsChannelEntityQueryBuilder.list();
    }

    //查询显示的所有
    public List<NewsChannelEntity> queryShowChannels() {
        // Keeps only rows whose Show is true, ascending by Order. queryNotShowChannels returns the
        // rest.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        QueryBuilder<NewsChannelEntity> NewsChannelEntityQueryBuilder = daoMaster.newSession().getNewsChannelEntityDao().queryBuilder();
        //orderAsc 正序  orderDesc 倒序
        NewsChannelEntityQueryBuilder.where(NewsChannelEntityDao.Properties.Show.eq(true)).orderAsc(NewsChannelEntityDao.Properties.Order);
        return NewsChannelEntityQueryBuilder.list();
    }

    //查询隐藏的所有
    public List<NewsChannelEntity> queryNotShowChannels() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        QueryBuilder<NewsChannelEntity> NewsChannelEntityQueryBuilder = daoMaster.newSession().getNewsChannelEntityDao().queryBuilder();
        // Hidden rows come back with no ordering clause, so their sequence is whatever the
        // database returns.
        NewsChannelEntityQueryBuilder.where(NewsChannelEntityDao.Properties.Show.eq(false));
        return NewsChannelEntityQueryBuilder.list();
    }
}
