/*
 * Builds one instance of each of the five DAOs for a single session and exposes them through
 * getters. Each DAO gets its own clone of the master's DaoConfig, so the identity-scope caches set
 * up here belong to this session alone, and clear empties only them. registerDao also maps each
 * entity class to its DAO in AbstractDaoSession, which is how the base class finds the right DAO
 * for generic entity calls.
 */
package com.db.dao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.db.dao.FootmarkEntity;
import com.db.dao.QuickReplyEntity;
import com.db.dao.CollegeDetailIsLike;
import com.db.dao.SystemNotificationDetial;
import com.db.dao.NoticeDetail;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each holds the identity scope its DAO uses and that clear resets.
     */
    private final DaoConfig footmarkEntityDaoConfig;
    private final DaoConfig quickReplyEntityDaoConfig;
    private final DaoConfig collegeDetailIsLikeDaoConfig;
    private final DaoConfig systemNotificationDetialDaoConfig;
    private final DaoConfig noticeDetailDaoConfig;

    private final FootmarkEntityDao footmarkEntityDao;
    private final QuickReplyEntityDao quickReplyEntityDao;
    private final CollegeDetailIsLikeDao collegeDetailIsLikeDao;
    private final SystemNotificationDetialDao systemNotificationDetialDao;
    private final NoticeDetailDao noticeDetailDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched, so sessions opened with different scope
        // types never share an entity cache; a class missing from daoConfigMap makes get return
        // null and this line fail.
        footmarkEntityDaoConfig = daoConfigMap.get(FootmarkEntityDao.class).clone();
        footmarkEntityDaoConfig.initIdentityScope(type);

        quickReplyEntityDaoConfig = daoConfigMap.get(QuickReplyEntityDao.class).clone();
        quickReplyEntityDaoConfig.initIdentityScope(type);

        collegeDetailIsLikeDaoConfig = daoConfigMap.get(CollegeDetailIsLikeDao.class).clone();
        collegeDetailIsLikeDaoConfig.initIdentityScope(type);

        systemNotificationDetialDaoConfig = daoConfigMap.get(SystemNotificationDetialDao.class).clone();
        systemNotificationDetialDaoConfig.initIdentityScope(type);

        noticeDetailDaoConfig = daoConfigMap.get(NoticeDetailDao.class).clone();
        noticeDetailDaoConfig.initIdentityScope(type);

        // Built after initIdentityScope so each DAO is constructed from a config whose identity
        // scope is already set.
        footmarkEntityDao = new FootmarkEntityDao(footmarkEntityDaoConfig, this);
        quickReplyEntityDao = new QuickReplyEntityDao(quickReplyEntityDaoConfig, this);
        collegeDetailIsLikeDao = new CollegeDetailIsLikeDao(collegeDetailIsLikeDaoConfig, this);
        systemNotificationDetialDao = new SystemNotificationDetialDao(systemNotificationDetialDaoConfig, this);
        noticeDetailDao = new NoticeDetailDao(noticeDetailDaoConfig, this);

        // Lets AbstractDaoSession route calls such as insert(entity) to the DAO registered for the
        // entity's class.
        registerDao(FootmarkEntity.class, footmarkEntityDao);
        registerDao(QuickReplyEntity.class, quickReplyEntityDao);
        registerDao(CollegeDetailIsLike.class, collegeDetailIsLikeDao);
        registerDao(SystemNotificationDetial.class, systemNotificationDetialDao);
        registerDao(NoticeDetail.class, noticeDetailDao);
    }

    /**
     * Empties the entity caches only; stored rows are untouched, and later loads read them again
     * from the database.
     */
    public void clear() {
        footmarkEntityDaoConfig.clearIdentityScope();
        quickReplyEntityDaoConfig.clearIdentityScope();
        collegeDetailIsLikeDaoConfig.clearIdentityScope();
        systemNotificationDetialDaoConfig.clearIdentityScope();
        noticeDetailDaoConfig.clearIdentityScope();
    }

    public FootmarkEntityDao getFootmarkEntityDao() {
        return footmarkEntityDao;
    }

    public QuickReplyEntityDao getQuickReplyEntityDao() {
        return quickReplyEntityDao;
    }

    public CollegeDetailIsLikeDao getCollegeDetailIsLikeDao() {
        return collegeDetailIsLikeDao;
    }

    public SystemNotificationDetialDao getSystemNotificationDetialDao() {
        return systemNotificationDetialDao;
    }

    public NoticeDetailDao getNoticeDetailDao() {
        return noticeDetailDao;
    }
}
