/*
 * Handles the reply to starting a generation task. A null reply toasts a failure, and any code
 * other than 1 toasts the server message if one is present. On code 1 it reports a funnel step
 * when the tab flag matches the AI person tab. It downloads the chosen figure's picture into the
 * ai_person folder under a name built from the returned result, then reports the funnel type.
 * createMode 1 takes the picture from the selected character; other modes use the selected preset
 * figure.
 */
package com.tormetra.libaiperson.fragment

import android.text.TextUtils
import android.widget.Toast
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.HttpResult
import com.tormetra.baselib.utils.FileUtils
import com.tormetra.baselib.utils.FunnelEventReporter
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity
import com.tormetra.libaiperson.entities.AiPreCharacterEntity
import report.ReportTask as DownloadCallback
import report.ReportTask
import app.ai.model.HomeTab

class TaskStartResultHandler(
    private val fragment: DallaVoMakeFragment
) : Function1<HttpResult<*>?, Unit> {

    override fun invoke(httpResult: HttpResult<*>?) {
        if (null == httpResult) {
            Toast.makeText(fragment.fragmentActivity, "开启任务失败，请稍后重试", Toast.LENGTH_SHORT).show()
        } else if (httpResult.code == 1) { // 成功
            val homeTab = HomeTab.AI_PERSON
            // Step 4 is reported only when tempFlag equals the AI person tab id;
            // onFunnelTypeSelected below runs either way.
            if (UserManage.tempFlag == homeTab.id) {
                fragment.eventUtils.reportFunnelStep(
                    4,
                    FunnelEventReporter.funnelId2100
                )
            }
            if (fragment.createMode == 1) {
                // 指定形象，下载作品
                val bean: DallaVoCharacterEntity? = fragment.rvAdapter.getSelectedEntity()
                if (null != bean) {
                    val path = FileUtils.getAppFilesDir(fragment.fragmentActivity, "ai_person")
                    // httpResult.result must be a String; for example, result abc saves as
                    // pic_abc.png. The two branches pass different ReportTask codes.
                    FileUtils.downloadAsync(
                        bean.pic_url,
                        path,
                        "pic_${httpResult.result as String}.png",
                        DownloadCallback(12)
                    )
                }
            } else {
                // 预设形象，下载作品
                val figureItem: AiPreCharacterEntity.ResultBean.FigureListBean? =
                    fragment.prePersonAdapter.items[fragment.prePersonAdapter.selectedPosition]
                // The figure is read at selectedPosition, which must be a valid index; a null
                // entry skips the download.
                if (null != figureItem) {
                    val path = FileUtils.getAppFilesDir(fragment.fragmentActivity, "ai_person")
                    FileUtils.downloadAsync(
                        figureItem.pic_url,
                        path,
                        "pic_${httpResult.result as String}.png",
                        ReportTask(14)
                    )
                }
            }

            fragment.eventUtils.onFunnelTypeSelected(homeTab.id)
        } else {
            val message: String? = httpResult.msg
            // A null or empty msg shows no toast.
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(fragment.fragmentActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
