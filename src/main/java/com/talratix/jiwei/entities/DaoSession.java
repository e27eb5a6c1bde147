/*
 * greenDAO session that builds one DAO for NewsChannelEntity and one for ShouCangEntity from a
 * shared map of DaoConfig objects. Each DAO gets its own copy of its config with its own identity
 * scope. The constructor registers both DAOs with the base session, and clear empties both caches.
 */
package com.talratix.jiwei.entities;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig newsChannelEntityDaoConfig;
    private final DaoConfig shouCangEntityDaoConfig;

    private final NewsChannelEntityDao newsChannelEntityDao;
    private final ShouCangEntityDao shouCangEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope stays apart from other
        // sessions built from the same map. The map must hold an entry for each DAO class, or get
        // returns null and the clone call throws.
        newsChannelEntityDaoConfig = daoConfigMap.get(NewsChannelEntityDao.class).clone();
        newsChannelEntityDaoConfig.initIdentityScope(type);

        shouCangEntityDaoConfig = daoConfigMap.get(ShouCangEntityDao.class).clone();
        shouCangEntityDaoConfig.initIdentityScope(type);

        newsChannelEntityDao = new NewsChannelEntityDao(newsChannelEntityDaoConfig, this);
        shouCangEntityDao = new ShouCangEntityDao(shouCangEntityDaoConfig, this);

        // Registration links each entity class to its DAO, so the base session's generic methods
        // can find the right DAO.
        registerDao(NewsChannelEntity.class, newsChannelEntityDao);
        registerDao(ShouCangEntity.class, shouCangEntityDao);
    }
    
    /**
     * Drops only cached entity instances; rows in the database are untouched.
     */
    public void clear() {
        newsChannelEntityDaoConfig.clearIdentityScope();
        shouCangEntityDaoConfig.clearIdentityScope();
    }

    public NewsChannelEntityDao getNewsChannelEntityDao() {
        return newsChannelEntityDao;
    }

    public ShouCangEntityDao getShouCangEntityDao() {
        return shouCangEntityDao;
    }

}
