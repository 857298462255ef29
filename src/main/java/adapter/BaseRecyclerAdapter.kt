/*
 * Base for RecyclerView adapters over a list of nullable items, where subclasses supply the layout
 * per view type, the item margins and the binding. onCreateViewHolder inflates getLayoutId into a
 * BaseViewHolder, and onBindViewHolder attaches the item click listener, applies the margins and
 * then calls bindItem. The add, remove and update methods change items on the calling thread and
 * post their notifications to the current activity's UI thread.
 */
package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppLifecycleManager
import app.dispatch.TipRunnable
import com.tormetra.baselib.entities.ChatDialogueEntity
import sync.DataLock
import java.util.ArrayList

abstract class BaseRecyclerAdapter<T>(@JvmField var context: Context, itemType: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passes 0 as itemType.
     */
    constructor(context: Context) : this(context, 0)

     @JvmField var itemClickListener: BaseViewHolder.ItemSelectListener<T>? = null
    @JvmField var itemLongClickListener: BaseViewHolder.ItemClickListener<T>? = null
    @JvmField var viewClickListener: BaseViewHolder.ViewClickListener<T>? = null
    @JvmField var headerListener: BaseViewHolder.HeaderListener<T>? = null
    @JvmField var footerListener: BaseViewHolder.FooterListener<T>? = null
     /**
      * getItemCount returns this list's size, and onBindViewHolder indexes it directly by adapter
      * position.
      */
     @JvmField var items: MutableList<T?> = ArrayList()

    fun setItemClick(holder: BaseViewHolder, view: View, item: T?, pos: Int) {
        view.setOnClickListener(ItemClickDispatcher(pos, view,this,holder,item))
    }

    fun setItemLongClick(holder: BaseViewHolder, view: View, item: T?, pos: Int) {
         view.setOnLongClickListener(ItemLongClickDispatcher(pos,view,this,holder,item))
    }

    /**
     * Installs the same dispatcher type as setItemClick.
     */
    fun setViewClick(holder: BaseViewHolder, view: View, item: T?, pos: Int) {
        view.setOnClickListener(
            ItemClickDispatcher(pos, view,this,holder,item)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false so that RecyclerView adds the view itself; the parent is still
        // used to build its layout params.
        val view = LayoutInflater.from(parent.context.applicationContext)
            .inflate(getLayoutId(viewType), parent, false)
        return BaseViewHolder(view)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only while onCreateViewHolder returns a BaseViewHolder; any other holder
        // throws ClassCastException here.
        holder as BaseViewHolder
        val item = items[position]
        holder.itemView.setOnClickListener(ItemClickListener(this, holder, item, position))
        // An empty array skips margins; otherwise the array must hold at least [orientation,
        // start, end], and a shorter one throws ArrayIndexOutOfBoundsException.
        val itemMarginPairArray = getItemMargins()
        if (itemMarginPairArray.isNotEmpty()) {
            val orientation = itemMarginPairArray[0]
            val startMargin = itemMarginPairArray[1]
            val endMargin = itemMarginPairArray[2]
            val lp = holder.itemView.layoutParams
            // Only width and height are copied, so any margin from the layout is dropped and every
            // margin not set below stays 0.
            val mLp = ViewGroup.MarginLayoutParams(lp.width, lp.height)
            val size = itemCount
            // Example, vertical with start 16 and end 8 over 3 items: position 0 gets top 16 and
            // bottom 8, position 1 gets bottom 8, and position 2 gets bottom 16.
            when (position) {
                0 -> {
                    when(orientation){
                        LinearLayoutManager.VERTICAL -> {
                            mLp.topMargin = startMargin
                            mLp.bottomMargin = endMargin
                            // A single item is both first and last; it matches this branch first,
                            // so it takes the last item's trailing margin here.
                            if (size == 1) {
                                mLp.bottomMargin = startMargin
                            }
                        }
                        else->{
                            mLp.marginStart = startMargin
                            mLp.marginEnd = endMargin
                            if(size == 1){
                                mLp.marginEnd = startMargin
                            }
                        }
                    }

                }
                itemCount - 1 -> {
                    when(orientation){
                        LinearLayoutManager.VERTICAL->{
                            mLp.bottomMargin = startMargin
                        }
                        else->{
                            mLp.marginEnd = startMargin
                        }
                    }

                }
                else -> {
                    when(orientation){
                        LinearLayoutManager.VERTICAL->{
                            mLp.bottomMargin = endMargin
                        }
                        else->{
                            mLp.marginEnd = endMargin
                        }
                    }
                }
            }
            holder.itemView.layoutParams = mLp
        }
        // Runs after the listener and margins are set, so bindItem may replace either.
        bindItem(holder, item, position)
    }

    fun bindItemClick(holder: BaseViewHolder,item: T?,pos:Int){
        holder.itemView.setOnClickListener(ItemClickListener(this,holder,item,pos))
    }

    /**
     * 每个item的间隔
     * @return IntArray
     */
    abstract fun getItemMargins(): IntArray

    /**
     * 绑定数据
     * @param holder BaseViewHolder
     * @param item T
     * @param position Int
     */
    abstract fun bindItem(holder: BaseViewHolder, item: T?, position: Int)

    /**
     * 布局文件
     * @param viewType Int
     * @return Int
     */
    abstract fun getLayoutId(viewType: Int): Int

    fun getDimensionPx(dimenId: Int):Int{
        // getDimension gives pixels as a float, and toInt truncates, so 10.5 becomes 10.
        return context.resources.getDimension(dimenId).toInt()
    }

    final override fun getItemCount(): Int {
         return items.size
    }

    /**
     * At the front it posts AdapterRefreshRunnable with 0; at the end it keeps the old size as the
     * new index and posts ViewUpdateRunnable with it. Both paths then also post a full refresh.
     */
    fun addItem(item: T,isFirst:Boolean) {
        if(isFirst){
            items.add(0, item)
            AppLifecycleManager.getCurrentActivity().runOnUiThread (AdapterRefreshRunnable(this, 0))
        } else {
            val index = items.size
            items.add(item)
            AppLifecycleManager.getCurrentActivity().runOnUiThread(ViewUpdateRunnable(index,this,0))
        }
        notifyDataChanged()
    }

    /**
     * Adding and posting happen while holding DataLock's lock. The cast to T is unchecked, so only
     * adapters whose T is ChatDialogueEntity read the entity back without a ClassCastException.
     */
    fun addEntity(item: ChatDialogueEntity) {
        synchronized(DataLock.getLock()){
            val index = items.size
            items.add(item as T)
            AppLifecycleManager.getCurrentActivity().runOnUiThread(ViewUpdateRunnable(index,this,0))
        }
    }

    /**
     * The size passed as position is ignored, because a refresh replaces the whole list.
     */
    open fun setData(data:List<T>){
        updateList(data.size,data, true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataChanged() {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(AdapterRefreshRunnable(this, 1))
    }

    fun refreshItem(postion:Int) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread (ItemNotifyRunnable(this,postion,0))
    }

    /**
     * An out-of-range pos throws IndexOutOfBoundsException, which is caught and logged with
     * nothing posted.
     */
    fun removeItem(pos: Int) {
        try{
            items.removeAt(pos)
            AppLifecycleManager.getCurrentActivity().runOnUiThread(TipRunnable(pos,this,1))
            notifyDataChanged()
        }catch (e:Exception){
            android.support.v4.media.FormBodyHelper.logError("removeItem: ",e,"TAG")
        }
    }

    /**
     * If isRefresh is false, the old size is kept as the start before addAll. Example: with 5
     * items, appending 3 with position 3 posts ItemRangeNotifyRunnable with 5 and 3.
     */
    fun updateList(position:Int,list: List<T>,isRefresh:Boolean){
        val data = items
        if(isRefresh){
            val fresh = list.toList() // list may be items itself, which clear() would empty
            data.clear()
            data.addAll(fresh)
            notifyDataChanged()
        } else{
            val itemCount = data.size
            data.addAll(list)
            val postion = position
            AppLifecycleManager.getCurrentActivity().runOnUiThread(ItemRangeNotifyRunnable(this,itemCount,postion))
        }

    }
}
