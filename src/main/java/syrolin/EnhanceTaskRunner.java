package syrolin;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.libaipicenhance.entities.AiPicQueryEntity;

import org.json.JSONObject;

import java.io.File;

/**
 * Reads the reply of querying the job the history page refreshes (SyroLinViewModel.refreshLiveData,
 * "" when the query failed). The reply is a JSON object: "status" ("Done", "Failed", or the state
 * of a job still being made), "msg", "progress" (0 to 1) and, once done, "url" of the enhanced
 * picture. A done job's picture is downloaded into the "ai_pic_enhance" folder and the job is
 * written back through UpdateEntityTask; a failed job is written back with no file; a job still
 * being made keeps its progress and is queried again after REQUERY_DELAY_MS.
 */
public final class EnhanceTaskRunner implements Observer<String> {
    public static final long REQUERY_DELAY_MS = 3000L;

    public final SyroLinHistoryFragment fragment;

    public EnhanceTaskRunner(SyroLinHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String reply) {
        final SyroLinDbEntity entity = fragment.historyAdapter == null ? null : fragment.historyAdapter.getCurrentEntity();
        if (entity == null) {
            return;
        }
        JSONObject json = null;
        if (!TextUtils.isEmpty(reply)) {
            try {
                json = new JSONObject(reply);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (json == null) {
            // No answer this time: ask again later.
            requery();
            return;
        }
        final String status = json.optString("status", "");
        final AiPicQueryEntity query = new AiPicQueryEntity();
        query.msg = json.optString("msg", "");
        if ("Done".equals(status)) {
            String url = json.optString("url", "");
            String dir = AppDirUtils.getAppFilesDir(fragment.fragmentActivity, "ai_pic_enhance");
            String name = "enhance_" + entity.token + ".png";
            entity.fileUrl = url;
            AppDirUtils.downloadAsync(url, dir, name, filePath -> {
                boolean saved = !TextUtils.isEmpty(filePath) && new File(filePath).isFile();
                entity.isBorn = false;
                entity.isBornSuccess = saved;
                fragment.mainHandler.post(new UpdateEntityTask(EnhanceTaskRunner.this, entity,
                        saved ? status : "Failed", query, saved ? filePath : "",
                        DaoMigrationHelper.daoSession.syroLinDbEntityDao));
            });
        } else if ("Failed".equals(status)) {
            entity.isBorn = false;
            entity.isBornSuccess = false;
            fragment.mainHandler.post(new UpdateEntityTask(this, entity, status, query, "",
                    DaoMigrationHelper.daoSession.syroLinDbEntityDao));
        } else {
            entity.status = status;
            entity.progress = (float) json.optDouble("progress", entity.progress);
            fragment.historyAdapter.refreshEntity(entity);
            requery();
        }
    }

    private void requery() {
        fragment.mainHandler.removeCallbacks(fragment.refreshTask);
        fragment.mainHandler.postDelayed(fragment.refreshTask, REQUERY_DELAY_MS);
    }
}
