/*
 * Handles the reply to submitting a creation task. A null reply shows a failure toast. A code of 1
 * saves a cover image for the new task and records a funnel event. Any other code shows the server
 * message if it has one.
 */
package app.dallavo.make

import android.text.TextUtils
import android.widget.Toast
import report.ReportTask as PicDownloadCallback
import com.tormetra.baselib.net.HttpResult
import com.tormetra.baselib.utils.FileUtils
import com.tormetra.libaiperson.DallaVoMakeActivity
import com.tormetra.libaiperson.manager.VideoTaskManager
import app.ai.model.HomeTab
import report.ReportTask

/** 提交创建任务回调 */
class StartTaskHandler(private val activity: DallaVoMakeActivity) :
    Function1<HttpResult<String>?, Unit> {

    override fun invoke(httpResult: HttpResult<String>?) {
        if (httpResult == null) {
            Toast.makeText(activity, "开启任务失败，请稍后重试", Toast.LENGTH_SHORT).show()
        } else if (httpResult.code == 1) {
            // 保存封面
            if (activity.creationMode == 1) {
                // In mode 1, the cover comes from the list adapter's selected entity. It is saved
                // under the name VideoTaskManager.getPicPath builds from the returned task id.
                val entity = activity.rvAdapter.getSelectedEntity()
                if (entity != null) {
                    val appFilesDir = FileUtils.getAppFilesDir(activity, "ai_person")
                    FileUtils.downloadAsync(
                        entity.pic_url,
                        appFilesDir,
                        VideoTaskManager.getPicPath((httpResult.result as String).toString()),
                        ReportTask(13)
                    )
                }
            } else {
                val prePersonAdapter = activity.prePersonAdapter
                // In any other mode, the cover comes from the selected preset figure. It is saved
                // as pic_ plus the task id plus .png in the same ai_person directory.
                val entity = prePersonAdapter.items[prePersonAdapter.selectedPosition]
                if (entity != null) {
                    val appFilesDir = FileUtils.getAppFilesDir(activity, "ai_person")
                    FileUtils.downloadAsync(
                        entity.pic_url,
                        appFilesDir,
                        "pic_" + (httpResult.result as String?) + ".png",
                        PicDownloadCallback(9)
                    )
                }
            }
            activity.eventUtils.onFunnelTypeSelected(HomeTab.AI_PERSON.id)
        } else {
            val msg = httpResult.msg
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
