/*
 * Robolectric tests of the greenDAO helper classes against a real database. They cover footprints
 * counted, paged, updated and deleted by condition; likes looked up by text or numeric id; quick
 * replies listed and deleted; and a host list stored in LibConfigUtils. setUp first empties the
 * three tables, so each test's counts depend only on the rows it inserts.
 */
package com.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.db.dao.CollegeDetailIsLike;
import com.db.dao.FootmarkEntity;
import com.db.dao.QuickReplyEntity;
import com.db.dao.gen.CollegeDetailIsLikeDao;
import com.db.dao.gen.FootmarkEntityDao;
import com.db.sp.LibConfigUtils;

import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DaoOperateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DbManager.init(context);
        DbManager.getInstance().getDaoSession().getFootmarkEntityDao().deleteAll();
        DbManager.getInstance().getDaoSession().getQuickReplyEntityDao().deleteAll();
        DbManager.getInstance().getDaoSession().getCollegeDetailIsLikeDao().deleteAll();
    }

    /**
     * Builds the unique index from bUser + "_c" + id + "_" + type. For example, footmark(1, "b1",
     * 0, ...) gets "b1_c1_0", the key the update step looks up.
     */
    private static FootmarkEntity footmark(long id, String bUser, int type, byte deleted, String time) {
        FootmarkEntity e = new FootmarkEntity();
        e.setId(id);
        e.setbUserId(bUser);
        e.setTraceType(type);
        e.setIsDeleted(deleted);
        e.setTraceTime(time);
        e.setIndex_b_c_trace(bUser + "_c" + id + "_" + type);
        return e;
    }

    @Test
    public void footprintsAreCountedPagedAndDeletedByCondition() {
        // Five rows: ids 1 to 4 belong to b1, with id 3 deleted and id 4 of type 1, and id 5
        // belongs to b2. The times differ only in their last digits, giving newest-first order 3,
        // 2, then 4 and 5 tied, then 1.
        FootmarkDaoOperate.insert(context, footmark(1, "b1", 0, (byte) 0, "1700000000000"));
        FootmarkDaoOperate.insert(context, footmark(2, "b1", 0, (byte) 0, "1700000005000"));
        FootmarkDaoOperate.insert(context, footmark(3, "b1", 0, (byte) 1, "1700000009000"));
        FootmarkDaoOperate.insert(context, footmark(4, "b1", 1, (byte) 0, "1700000001000"));
        FootmarkDaoOperate.insert(context, footmark(5, "b2", 0, (byte) 0, "1700000001000"));

        // The tab counts of Trace: this merchant, not deleted, one tab.
        WhereCondition mine = FootmarkEntityDao.Properties.BUserId.eq("b1");
        List<FootmarkEntity> local = FootmarkDaoOperate.queryByCondition(context, mine,
                FootmarkEntityDao.Properties.IsDeleted.eq(0), FootmarkEntityDao.Properties.TraceType.eq(0));
        // b1, not deleted, type 0 leaves ids 1 and 2: id 3 is deleted, id 4 has type 1 and id 5
        // belongs to b2.
        assertEquals(2, local.size());

        // A page of the local tab, newest first.
        List<FootmarkEntity> page = FootmarkDaoOperate.queryByCondition(context, 0, 2,
                FootmarkEntityDao.Properties.TraceType.eq(0), mine);
        // This call has no deleted condition, so b1 type 0 matches ids 1, 2 and 3, deleted id 3
        // included. The two newest times belong to 3 and then 2.
        assertEquals(Long.valueOf(3), page.get(0).getId());
        assertEquals(Long.valueOf(2), page.get(1).getId());

        // An update keeps the row; a delete by id removes only that one.
        FootmarkEntity first = FootmarkDaoOperate.queryByCondition(context,
                FootmarkEntityDao.Properties.Index_b_c_trace.eq("b1_c1_0")).get(0);
        first.setUnreadCount(3);
        FootmarkDaoOperate.updateData(context, first);
        // Reads id 1 through a fresh query and expects the unread count set above.
        assertEquals(3, FootmarkDaoOperate.queryByCondition(context,
                FootmarkEntityDao.Properties.Id.eq(1L)).get(0).getUnreadCount());
        FootmarkDaoOperate.deleteByCondition(context, FootmarkEntityDao.Properties.Id.eq(1L));
        // b1 had ids 1 to 4 whatever their deleted flag or type; removing id 1 leaves 3.
        assertEquals(3, FootmarkDaoOperate.queryByCondition(context, mine).size());
    }

    @Test
    public void likesAreFoundByTextOrNumericArticleId() {
        CollegeDetailIsLike like = new CollegeDetailIsLike();
        like.setUserId("u1");
        like.setBusinessId("77");
        like.setIsLike(true);
        // BusinessId is stored as the text "77".
        CollegeDetailIsLikeOperate.insert(like);
        // The detail page looks up a String id, the list adapter a long one.
        assertEquals(1, CollegeDetailIsLikeOperate.queryLimitByCondition(
                CollegeDetailIsLikeDao.Properties.UserId.eq("u1"), CollegeDetailIsLikeDao.Properties.BusinessId.eq("77")).size());
        // The same row must also be found when the id is given as the long 77L.
        assertEquals(1, CollegeDetailIsLikeOperate.queryLimitByCondition(
                CollegeDetailIsLikeDao.Properties.UserId.eq("u1"), CollegeDetailIsLikeDao.Properties.BusinessId.eq(77L)).size());
        // Another user with the same article finds nothing, so a match needs both conditions.
        assertTrue(CollegeDetailIsLikeOperate.queryLimitByCondition(
                CollegeDetailIsLikeDao.Properties.UserId.eq("u2"), CollegeDetailIsLikeDao.Properties.BusinessId.eq("77")).isEmpty());
    }

    @Test
    public void quickRepliesAreReplacedListedAndDeleted() {
        // Null ids let the database assign them; the list is then expected to start with "a", the
        // first one inserted.
        DbManager.getInstance().getDaoSession().getQuickReplyEntityDao().insertInTx(
                Arrays.asList(new QuickReplyEntity(null, "a"), new QuickReplyEntity(null, "b")));
        List<QuickReplyEntity> all = QuickReplyDaoOperate.getAllList();
        assertEquals("a", all.get(0).getMsg());
        // Deleting "a" by its assigned id leaves one entry.
        QuickReplyDaoOperate.deleteById(all.get(0).getId());
        assertEquals(1, QuickReplyDaoOperate.getAllList().size());
    }

    @Test
    public void scanHostsAreUnsetUntilStored() {
        LibConfigUtils config = LibConfigUtils.getInstance(context);
        // Reads as null, not as an empty list, while nothing has been stored.
        assertNull(config.getZxingScanResultHostArray());
        config.setZxingScanResultHostArray(Arrays.asList("a.example", "b.example"));
        // The list comes back equal, with the same order.
        assertEquals(Arrays.asList("a.example", "b.example"), config.getZxingScanResultHostArray());
    }
}
