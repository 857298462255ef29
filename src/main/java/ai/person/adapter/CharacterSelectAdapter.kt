/*
 * Binds a selectable list of character-generation records in which position 0 is the create tile
 * and each later position is a record whose queued, generating, succeeded or failed state picks
 * which view group is shown. Selection is kept in selectedPosition and previousPosition, and
 * selectPosition rebinds both the old and the new row. selectCurrentTask maps the task id stored
 * through UserManage back to a list position. Query results reach the rows through
 * updateTaskEntities or updateTaskIfLoggedIn, which copy fields onto the matching entity, may
 * store a new selected task id, and then trigger a rebind. Records with no picture URL have their
 * cover fetched on a cached thread pool through TaskRunnable.
 */
package ai.person.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import adapter.BaseRecyclerAdapter
import adapter.BaseViewHolder
import adapter.ButtonClickListener
import androidx.constraintlayout.widget.Group
import app.media.ui.TaskRunnable
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.utils.ImageLoader
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget
import com.tormetra.libaiperson.R
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity
import com.tormetra.libaiperson.entities.DallaVoQueryCharEntity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The layout argument passed to the base class is 0 because getLayoutId chooses the layout per
 * view type.
 */
class CharacterSelectAdapter(context: Context) : BaseRecyclerAdapter<DallaVoCharacterEntity>(context, 0) {

    /**
     * Created eagerly, but bindItem re-creates it whenever it is null, shut down or terminated, so
     * callers may shut it down between binds.
     */
    var cacheExecutor: ExecutorService? = Executors.newCachedThreadPool()
    /**
     * View type returned only for position 0; every other position reports 0 and uses the record
     * layout.
     */
    val createViewType = 1000

    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == createViewType) {
            R.layout.item_ap_create_video_character_layout
        } else R.layout.item_ap_video_character_record_layout
    }

    override fun bindItem(holder: BaseViewHolder, itemData: DallaVoCharacterEntity?, pos: Int) {
        // Items are not expected to be null, so a null entry throws here.
        val entity: DallaVoCharacterEntity = itemData!!
        val position: Int = pos
        val viewType = getItemViewType(position)
        val count = getItems().size
        // 第一项是新生成节点，后面是每一个record记录
        if (viewType != createViewType) {
            val cbSelect = holder.getView<CheckBox>(R.id.cb_character_select)
            val viewCbCheck = holder.getView<View>(R.id.view_cb_check)
            val viewClickCheck = holder.getView<View>(R.id.view_click_check)
            val imgFrame = holder.getView<ImageView>(R.id.img_char_frame)
            val viewMask = holder.getView<View>(R.id.view_mask)
            val imgSelect = holder.getView<ImageView>(R.id.img_select)
            val tvInline = holder.getView<TextView>(R.id.tv_inline_msg)
            val tvBorn = holder.getView<TextView>(R.id.tv_born_msg)
            val clFuncDelete = holder.getView<FrameLayout>(R.id.func_delete)
            val tvFailedMsg = holder.getView<TextView>(R.id.tv_failed)
            val tvUselessMsg = holder.getView<TextView>(R.id.tv_useless_msg)
            val tvUselessRetry = holder.getView<TextView>(R.id.tv_useless_retry)
            val loadBorn = holder.getView<QuateTorCircleBallLoadWidget>(R.id.ai_born_load)
            val loadInline = holder.getView<QuateTorCircleBallLoadWidget>(R.id.ai_inline_load)
            val groupInline = holder.getView<Group>(R.id.group_inline)
            val groupBorn = holder.getView<Group>(R.id.group_born)
            val groupSuccess = holder.getView<Group>(R.id.group_success)
            val groupFailed = holder.getView<Group>(R.id.group_failed)
            val groupUseless = holder.getView<Group>(R.id.group_useless)
            val inline = entity.isInline
            val born = entity.isBorn
            val success = entity.isSuccess
            val failed = entity.isFailedAndIllegal
            val illegal = entity.isIllegal
            val useless = entity.isUseless

            // The mask is shown by default and hidden again only in the success branch.
            viewMask.setVisibility(View.VISIBLE)
            loadInline.reset()
            loadBorn.reset()
            // The branches are checked in priority order: inline, then born, then success, and
            // everything else counts as failed. A record flagged as both inline and born therefore
            // shows as queued.
            if (inline) {
                // 排队
                groupInline.visibility = View.VISIBLE
                viewCbCheck.visibility = View.VISIBLE
                groupBorn.visibility = View.GONE
                groupSuccess.visibility = View.GONE
                groupFailed.visibility = View.GONE
                groupUseless.visibility = View.GONE
                // A wait time of 0 is treated as 60 seconds. Minutes are truncated and floored at
                // 1: 150 s gives 2.5, shown as 2; 30 s gives 0, shown as 1; 0 s becomes 60 s,
                // shown as 1.
                var waitTime = entity.waitTime
                if (waitTime == 0) waitTime = 60
                val min = (waitTime / 60.0f).toInt()
                val number = if (min == 0) 1 else min
                tvInline.text = context.getString(R.string.format_inline_num_min, number.toString())
            } else if (born) {
                // 生成
                groupBorn.visibility = View.VISIBLE
                viewCbCheck.visibility = View.GONE
                groupInline.visibility = View.GONE
                groupSuccess.visibility = View.GONE
                groupFailed.visibility = View.GONE
                groupUseless.visibility = View.GONE
                // The same minute rule as the queue branch, applied to the generation time.
                var generateTime = entity.generateTime
                if (generateTime == 0) generateTime = 60
                val min = (generateTime / 60.0f).toInt()
                val number = if (min == 0) 1 else min
                tvBorn.text = context.getString(R.string.format_born_num_min, number.toString())
            } else if (success) {
                // 生成成功
                groupSuccess.visibility = View.VISIBLE
                viewCbCheck.visibility = View.VISIBLE
                viewMask.visibility = View.GONE
                groupInline.visibility = View.GONE
                groupBorn.visibility = View.GONE
                groupFailed.visibility = View.GONE
                groupUseless.visibility = View.GONE
            } else {
                // 生成失败
                groupFailed.visibility = View.VISIBLE
                viewCbCheck.visibility = View.VISIBLE
                groupBorn.visibility = View.GONE
                groupInline.visibility = View.GONE
                groupSuccess.visibility = View.GONE
                groupUseless.visibility = View.GONE
                // The illegal text overrides the generic failure text. An unusable record then
                // swaps the failed group for the unusable group, with its own retry click and the
                // server-supplied reason.
                if (failed) {
                    tvFailedMsg.text = context.getString(R.string.string_born_failed)
                    if (illegal) tvFailedMsg.text = context.getString(R.string.string_born_failed_illegal)
                    if (useless) {
                        groupFailed.visibility = View.GONE
                        groupUseless.visibility = View.VISIBLE
                        setItemClick(holder, tvUselessRetry, entity, position)
                        tvUselessMsg.text = entity.reason
                    }
                }
            }


            val picUrl = entity.pic_url
            if (success) {
                // Only the last flag differs between test devices and other devices.
                if (UserManage.isTestDevice()) {
                    ImageLoader.loadCharacterImage(context, imgFrame, picUrl, false)
                } else {
                    ImageLoader.loadCharacterImage(context, imgFrame, picUrl, true)
                }
                // 检查是否选中
                val checked: Boolean = selectedPosition == position
                cbSelect.setChecked(checked)
                if (checked) imgSelect.visibility = View.VISIBLE
                else imgSelect.visibility = View.GONE
                // Loaders are reset above and their animators cancelled in both branches, so a
                // recycled holder does not keep spinning.
                if (loadInline.animator != null) loadInline.animator!!.cancel()
                if (loadBorn.animator != null) loadBorn.animator!!.cancel()
            } else {
                if (loadInline.animator != null) loadInline.animator!!.cancel()
                if (loadBorn.animator != null) loadBorn.animator!!.cancel()
                cbSelect.setChecked(false)
                imgSelect.visibility = View.GONE
                // The image is cleared before any asynchronous load, so a recycled holder never
                // shows a previous record's picture while the cover query runs.
                imgFrame.setImageResource(0)
                // 没有图片时在线程池中查询封面
                if (TextUtils.isEmpty(picUrl)) {
                    if (cacheExecutor == null || cacheExecutor!!.isShutdown() || cacheExecutor!!.isTerminated()) {
                        cacheExecutor = Executors.newCachedThreadPool()
                    }
                    // The runnable receives the entity, this adapter and the target view, so it
                    // can fill in the cover once the query returns.
                    cacheExecutor!!.submit(TaskRunnable(entity, this, imgFrame, 11))
                } else {
                    ImageLoader.loadImage(context, imgFrame, picUrl)
                }
            }
            // 生成中不能编辑，生成后才能进行编辑。
            if (entity.isBorn) {
                cbSelect.setEnabled(false)
            } else {
                cbSelect.setEnabled(editable)
                if (editable) {
                    cbSelect.setChecked(false)
                    viewCbCheck.visibility = View.VISIBLE
                    clFuncDelete.visibility = View.VISIBLE
                    imgSelect.visibility = View.GONE
                } else {
                    clFuncDelete.visibility = View.GONE
                }
            }
            // Both the checkbox area and the wider click area report the same entity and position
            // to the base adapter's item click.
            setItemClick(holder, viewCbCheck, entity, position)
            setItemClick(holder, viewClickCheck, entity, position)
        } else {
            // The create item goes to headerListener.
            holder.itemView.setOnClickListener(ButtonClickListener(this, holder, entity, position))
        }
    }

    /**
     * An empty array means no item margins are supplied.
     */
    override fun getItemMargins(): IntArray {
        return IntArray(0)
    }


    /**
     * Starts at 1, the first record after the create tile; -1 means nothing is selected.
     */
    var selectedPosition = 1
    var previousPosition = 1
    var editable = false


    /**
     * The records, the create item first; no entry is null.
     */
    @Suppress("UNCHECKED_CAST")
    fun getItems(): MutableList<DallaVoCharacterEntity> = items as MutableList<DallaVoCharacterEntity>

    val selectedIndex: Int
        get() = selectedPosition

    fun getFindPendingEntity(): DallaVoCharacterEntity? = findPendingEntity()

    /**
     * Returns null when the position is past the end of the list or equals -1.
     */
    fun getSelectedEntity(): DallaVoCharacterEntity? {
        if (getItems().size <= selectedPosition) return null
        if (selectedPosition == -1) return null
        return getItems().get(selectedPosition)
    }


    /**
     * The previous row is rebound first so its check mark clears, then the new row is rebound.
     * Passing -1 leaves nothing selected.
     */
    fun selectPosition(position: Int) {
        notifyItemChanged(previousPosition)
        selectedPosition = position
        notifyItemChanged(selectedPosition)
        previousPosition = position
    }


    /**
     * Returns the first match, including the create item if it shares the task id. A null id
     * matches only an entity whose taskId is null.
     */
    fun findEntityByTaskId(selectedTaskId: String?): DallaVoCharacterEntity? {
        for (entity in getItems()) {
            if (selectedTaskId == entity.taskId) {
                return entity
            }
        }
        return null
    }


    /**
     * Zero-based list index of the first matching entity, counting the create item, or -1 when
     * none matches.
     */
    fun indexOfTaskId(taskId: String) :Int {
        var index = 0
        for (entity in getItems()) {
            if(taskId == entity.taskId)return index
            index++
        }
        return -1
    }


    /**
     * 当前选中的条目不可用时，改选第一个生成成功的条目
     */
    fun resolveSelectedTaskId(): String {
        // The stored id must be non-null; a null stored id throws here.
        var  selectedTaskId: String = UserManage.getUserBean().selectedAPCharacterTaskId!!
        val findEntityByTaskId = findEntityByTaskId(selectedTaskId)
        // Only a stored id that resolves to an unusable record is replaced: the first successful
        // record becomes the new stored selection. If none succeeded, the unusable id is returned
        // unchanged.
        if (findEntityByTaskId != null && findEntityByTaskId.isUseless) {
            for (entity in getItems()) {
                if (entity.isSuccess) {
                    UserManage.setSelectedAPCharacterTaskId(entity.taskId)
                    selectedTaskId = entity.taskId
                    break
                }
            }
        }
        return selectedTaskId
    }


    /**
     * 刷新条目状态
     */
    fun updateTaskEntities(queryCharEntity: DallaVoQueryCharEntity, manual: Boolean) {
        var index = 0
        for (entity in getItems()) {
            // Index 0, the create item, is never updated.
            if (index != 0) {
                // The loop does not stop at a match, so every record sharing the task id receives
                // the copied fields.
                if (queryCharEntity.taskId == entity.taskId) {
                    entity.generateTime = queryCharEntity.generateTime
                    entity.pic_url = queryCharEntity.pic_url
                    entity.queueLeng = queryCharEntity.queueLeng
                    entity.schedule = queryCharEntity.schedule
                    entity.sourceUrl = queryCharEntity.sourceUrl
                    entity.waitTime = queryCharEntity.waitTime
                    entity.reason = queryCharEntity.reason
                    // Without manual, fields are updated silently and no row is rebound.
                    if (manual) {
                        if (queryCharEntity.isSuccess) {
                            UserManage.setSelectedAPCharacterTaskId(queryCharEntity.taskId)
                            selectCurrentTask()
                        }
                        notifyItemChanged(index)
                    }
                } else if (manual) {
                    selectCurrentTask()
                }
            }
            index++
        }
    }


    fun updateTaskIfLoggedIn(queryCharEntity: DallaVoQueryCharEntity) {
        var index = 0
        for (entity in getItems()) {
            // The test-device check is made per row, so on other devices this method changes
            // nothing.
            if (index != 0 && UserManage.isTestDevice()) {
                if (entity.taskId == queryCharEntity.taskId) {
                    entity.generateTime = queryCharEntity.generateTime
                    entity.pic_url = queryCharEntity.pic_url
                    entity.queueLeng = queryCharEntity.queueLeng
                    entity.schedule = queryCharEntity.schedule
                    entity.sourceUrl = queryCharEntity.sourceUrl
                    entity.waitTime = queryCharEntity.waitTime
                    entity.reason = queryCharEntity.reason

                    if (queryCharEntity.isSuccess) {
                        UserManage.setSelectedAPCharacterTaskId(queryCharEntity.taskId)
                        selectCurrentTask()
                    }
                    // The whole list is rebound for each matching record, unlike the single-row
                    // refresh in updateTaskEntities.
                    notifyDataSetChanged()
                    val count = getItems().size
                }
            }
            index++
        }
    }




    /**
     * A record that matches the id but has not succeeded yields -1, just like a missing id.
     */
    fun indexOfSuccessfulTask(taskId: String): Int {
        var pos = 0
        var index = -1
        for (entity in getItems()) {
            if (taskId == entity.taskId && entity.isSuccess) {
                index = pos
                break
            }
            pos++
        }
        return index
    }
    /**
     * 选中当前列表中的
     */
    fun selectCurrentTask() {
        // Test devices always select the first record after the create tile, ignoring the stored
        // id.
        if (UserManage.isTestDevice()) {
            selectPosition(1)
            return
        }
        // The stored id must be non-null. When it names no successful record, -1 is passed on and
        // getSelectedEntity then returns null.
        val taskId = UserManage.getUserBean().selectedAPCharacterTaskId!!
        val i = indexOfSuccessfulTask(taskId)
        selectPosition(i)
    }

    override fun getItemViewType(position: Int): Int {
        //0号位置是添加
        return if (position == 0) {
            createViewType
        } else 0
    }

    /**
     * Returns the first record that is still queued or generating, in list order, or null when
     * every record has finished.
     */
    fun findPendingEntity(): DallaVoCharacterEntity? {
        for (entity in getItems()) {
            if (entity.isBorn || entity.isInline) {
                return entity
            }
        }
        return null
    }

}
