/*
 * Writes a finished query outcome into a stored enhance record. It stores the status, the query
 * message, a progress of 1 for complete and the result path, then persists the record through the
 * DAO. It then refreshes that row in the owner fragment's history adapter. Once no entity in the
 * adapter is still being generated, it asks the shared history refresher to refresh.
 */
package syrolin;

import com.tormetra.baselib.db.greendao.SyroLinDbEntityDao;
import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.mgr.QuateTorHistoryRefresher;
import com.tormetra.libaipicenhance.entities.AiPicQueryEntity;

import org.greenrobot.greendao.AbstractDao;

public final class UpdateEntityTask 
        implements Runnable {

    public final EnhanceTaskRunner owner;

    public final SyroLinDbEntity entity;

    public final String status;
    public final AiPicQueryEntity queryResult;
    public final String filePath;
    public final SyroLinDbEntityDao dao;

    public UpdateEntityTask(
            EnhanceTaskRunner owner,
            SyroLinDbEntity entity,
            String status, AiPicQueryEntity queryResult, String filePath, SyroLinDbEntityDao dao) {

        this.owner = owner;
        this.entity = entity;
        this.status = status;
        this.queryResult = queryResult;
        this.filePath = filePath;
        this.dao = dao;
    }

    @Override
    public final void run() {
        // Copies the fields into locals, so the work below reads only the values captured at
        // construction.
        EnhanceTaskRunner owner = this.owner;
        SyroLinDbEntity entity = this.entity;
        String status = this.status;
        AiPicQueryEntity queryResult = this.queryResult;
        String filePath = this.filePath;
        AbstractDao dao = this.dao;

        entity.status = status;
        entity.message = queryResult.msg;
        entity.progress = 1f;
        entity.filePath = filePath;
        // Must run before the adapter refresh, so the stored row and the displayed row match.
        dao.update(entity);

        owner.fragment.historyAdapter.refreshEntity(entity);
        // A null result means no entry is still generating, which makes this the last pending
        // task.
        if (owner.fragment.historyAdapter.findBornEntity() == null) {
            QuateTorHistoryRefresher.getInstance().refreshHistory(true);
        }
    }
}
