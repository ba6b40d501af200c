/*
 * Holds the system-message DAO for one session. Its config is copied from the master's map and
 * given the session's identity scope, then registered so that generic session calls find it by
 * entity class.
 */
package com.shop.seller.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * This session's own copy of the config; the identity scope lives in it.
     */
    private final DaoConfig systemMessageEntityDaoConfig;

    private final SystemMessageEntityDao systemMessageEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The copy keeps this session's cache apart from other sessions built from the same map.
        // The map must contain SystemMessageEntityDao, which DaoMaster registers.
        systemMessageEntityDaoConfig = daoConfigMap.get(SystemMessageEntityDao.class).clone();
        // type decides whether loaded entities are cached by key in this session.
        systemMessageEntityDaoConfig.initIdentityScope(type);

        systemMessageEntityDao = new SystemMessageEntityDao(systemMessageEntityDaoConfig, this);

        // Maps the entity class to its DAO so generic session methods can find it.
        registerDao(SystemMessageEntity.class, systemMessageEntityDao);
    }

    public void clear() {
        // Empties the entity cache, so later loads read from the database again.
        systemMessageEntityDaoConfig.clearIdentityScope();
    }

    public SystemMessageEntityDao getSystemMessageEntityDao() {
        return systemMessageEntityDao;
    }

}
