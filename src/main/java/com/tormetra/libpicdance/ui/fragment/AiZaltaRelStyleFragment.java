/*
 * Shows a two-column grid of dance styles and an image picker, and releases each row's media
 * player when the fragment is destroyed. inflateView builds the binding that initView reads, and
 * initData uses the adapter and view model that initView creates, so the three must run in that
 * order. On test devices initData fills the adapter from a per-user test map. Otherwise it asks
 * the view model for styles, and DanceStyleConfigObserver hands the result to the adapter and
 * calls refreshList. One handler carries refreshList's 300 ms retries and
 * StyleListScrollListener's 100 ms debounce, so emptying it in onDestroy stops both.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.media.AudioTrack;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.StringBuilderUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseFragment;

import app.ui.binding.PicPickerBinding;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.viewmodel.AiZaltaRelViewModel;
import com.tormetra.libpicdance.widgets.AiZaltaRelPicPicker;

import dancelist.DanceStyleAdapter;

import dispatch.ListenerTask;

import events.EventListener;

import app.ai.callback.AiViewModelFactory;

import media.ReleaseInfo;
import media.VideoItem;

import zaltarel.ZaltaRelCache;

import player.EventDispatcher;
import player.PlaybackState;
import player.PlayerHolder;
import player.PlayerImpl;
import player.PlayerInternal;
import player.ReleasedCondition;
import player.VolumeManager;

import app.logging.Assertions;
import util.CameraConstants;
import util.MessageHandler;
import util.TaskQueue;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;


public class AiZaltaRelStyleFragment extends BaseFragment<BasePresenter>
    implements DanceStyleAdapter.StyleActionListener
{

    public static final int DEFAULT_CODE = 0;
    /**
     * Taken from the binding in initView. initData makes it visible only when the arguments carry
     * a non-empty KEY_BUNDLE_DATA value.
     */
    public AiZaltaRelPicPicker picker;
    public String bundleData;
    public DanceStyleAdapter adapter;
    public PicPickerBinding binding;
    /**
     * Created in initView and shared with StyleListScrollListener and refreshList. onDestroy
     * empties it of every pending message.
     */
    public Handler handler;
    /**
     * Built in initView through AiViewModelFactory and scoped to this fragment. initData uses it,
     * so initView must run first.
     */
    public AiZaltaRelViewModel viewModel;

    public AiZaltaRelStyleFragment()
    {
    }

    @Override
    public final BasePresenter createPresenter()
    {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater layoutinflater, ViewGroup viewgroup)
    {
        // The passed inflater and parent are ignored. The fragment's own inflater is used with no
        // parent and attachToRoot false, so the root is returned unattached.
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_pic_dance, null, false);
        int id = R.id.ai_pic_picker;
        AiZaltaRelPicPicker pickerView = (AiZaltaRelPicPicker)ViewFinder.findRequiredView(id, view);
        // Both views are required. id is left holding whichever lookup failed, so the exception
        // below names that view.
        if (pickerView != null)
        {
            id = R.id.dance_material_rv;
            RecyclerView recyclerview = (RecyclerView)ViewFinder.findRequiredView(id, view);
            if (recyclerview != null)
            {
                binding = new PicPickerBinding((ConstraintLayout)view, pickerView, recyclerview);
                return binding.getRoot();
            }
        }
        // Reached only when a lookup returned null. For example, a missing list gives the resource
        // name of dance_material_rv.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData()
    {
        // On test devices the styles come from the user's test path map instead of the view model,
        // and the KEY_BUNDLE_DATA handling below never runs.
        if (UserManage.isTestDevice())
        {
            ArrayList<DanceStyleConfigEntity> arraylist = new ArrayList<>();
            HashMap<Integer, String> animVideoFuncTestPathMap = UserManage.getUserBean().animVideoFuncTestPathMap;
            animVideoFuncTestPathMap.toString();
            animVideoFuncTestPathMap.isEmpty();
            // With test mode off, the normal style load runs, but this return still skips the
            // argument handling below.
            if (!UserManage.getUserBean().animVideoTestOnOrOff)
            {
                viewModel.loadDanceStyles();
                return;
            }
            for (Integer key : animVideoFuncTestPathMap.keySet())
            {
                // Null keys and key 5100 are skipped. Each other entry becomes a style whose id is
                // the key, whose name is empty and whose url is the map value.
                if (key != null && key.intValue() != 5100)
                {
                    String s = animVideoFuncTestPathMap.get(key);
                    DanceStyleConfigEntity dancestyleconfigentity = new DanceStyleConfigEntity();
                    dancestyleconfigentity.id = key;
                    dancestyleconfigentity.danceName = "";
                    dancestyleconfigentity.url = s;
                    arraylist.add(dancestyleconfigentity);
                }
            }
            // The adapter is filled directly, so DanceStyleConfigObserver and refreshList are not
            // involved on this path.
            DanceStyleAdapter dancestyleadapter = adapter;
            dancestyleadapter.items = arraylist;
            dancestyleadapter.refresh();
            return;
        }
        viewModel.loadDanceStyles();
        BaseBundle bundle = getArguments();
        if (bundle == null)
        {
            return;
        }
        // A missing or empty value leaves the picker's visibility as the layout set it.
        bundleData = bundle.getString("KEY_BUNDLE_DATA");
        if (!TextUtils.isEmpty(bundleData))
        {
            picker.setVisibility(View.VISIBLE);
            picker.showPickedImage(bundleData);
        }
    }

    @Override
    public final void initView()
    {
        // The no-argument Handler binds to the looper of the thread running initView, so the
        // refreshes posted later run on that thread.
        handler = new Handler();
        FunnelEventReporter.getInstance();
        picker = (AiZaltaRelPicPicker)binding.pickerView;
        adapter = new DanceStyleAdapter(fragmentActivity, this);
        ((RecyclerView)binding.listView).setAdapter(adapter);
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(fragmentActivity, 2);
        ((RecyclerView)binding.listView).setLayoutManager(gridlayoutmanager);
        ((RecyclerView)binding.listView).addOnScrollListener(new StyleListScrollListener(this));
        // The view model has to exist before the two observers below can be attached to its live
        // data.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(AiZaltaRelViewModel.class);
        viewModel.loading.observe(this, new LoadingObserver3(this));
        // This observer is tied to the fragment's lifecycle, so it is removed when the fragment
        // is destroyed.
        viewModel.styleConfigs.observe(this, new DanceStyleConfigObserver(this));
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Drops pending refreshList retries and scroll debounce runnables, so none of them runs
        // after destruction.
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        // Teardown happens only if initView created the adapter.
        if (adapter != null)
        {
            // The shared cache is created lazily so the clear below never meets a null instance.
            if (ZaltaRelCache.instance == null)
            {
                ZaltaRelCache.instance = new ZaltaRelCache();
            }
            ZaltaRelCache.instance.cachedItems.clear();
            DanceStyleAdapter dancestyleadapter = adapter;
            RecyclerView listView = (RecyclerView)binding.listView;
            dancestyleadapter.getClass();
            // Holders of children currently laid out in the list are released here; the rows
            // scrolled off but still cached are recycled (and so released) as the adapter is taken off.
            for (int i = 0; i < listView.getChildCount(); i++)
            {
                DanceStyleAdapter.StyleViewHolder holder = (DanceStyleAdapter.StyleViewHolder)listView.getChildViewHolder(listView.getChildAt(i));
                // Rows without a holder or without a player have nothing to release and are
                // skipped.
                if (holder == null)
                {
                    continue;
                }
                TextView textView = holder.textView;
                Objects.toString(textView != null ? textView.getText() : "");
                PlayerHolder playerholder = holder.player;
                if (playerholder == null)
                {
                    continue;
                }
                // Release the item's player and everything attached to it
                playerholder.verifyThread();
                // The holder's AudioTrack is released and cleared only when sdkInt is below 21.
                if (CameraConstants.sdkInt < 21)
                {
                    AudioTrack audioTrack = playerholder.audioTrack;
                    if (audioTrack != null)
                    {
                        audioTrack.release();
                        playerholder.audioTrack = null;
                    }
                }
                playerholder.noisyManager.disable();
                VolumeManager volumeManager = playerholder.volumeManager;
                VolumeManager.VolumeChangeReceiver receiver = volumeManager.receiver;
                // If unregistering throws, the error is logged and the receiver is still cleared,
                // so a later pass will not try to unregister it again.
                if (receiver != null)
                {
                    try
                    {
                        volumeManager.context.unregisterReceiver(receiver);
                    }
                    catch (RuntimeException runtimeexception)
                    {
                        Assertions.logError("StreamVolumeManager", "Error unregistering stream volume receiver", runtimeexception);
                    }
                    volumeManager.receiver = null;
                }
                playerholder.trackSelector.getClass();
                playerholder.loadControl.getClass();
                EventDispatcher dispatcher = playerholder.dispatcher;
                // The dispatcher's listener is cleared before the dispatcher is released.
                dispatcher.listener = null;
                dispatcher.release();
                PlayerImpl impl = playerholder.impl;
                impl.getClass();
                // The log line carries this player's identity hash, the library tag, and the
                // version name read under the ReleaseInfo lock.
                String hash = Integer.toHexString(System.identityHashCode(impl));
                String libraryTag = CameraConstants.libraryTag;
                HashSet<String> instances = ReleaseInfo.instances;
                String versionName;
                synchronized (ReleaseInfo.class)
                {
                    versionName = ReleaseInfo.versionName;
                }
                StringBuilder builder = androidx.core.content.TextAndListHelpers.newBuilder(android.support.v4.media.FormBodyHelper.lengthPlus(versionName,
                        android.support.v4.media.FormBodyHelper.lengthPlus(libraryTag, android.support.v4.media.FormBodyHelper.lengthPlus(hash, 42))),
                        "Release ", hash, " [", "AndroidXMedia/1.0.0-alpha");
                StringBuilderUtils.appendAll(builder, "] [", libraryTag, "] [", versionName);
                Log.i("ExoPlayerImpl", builder.append("]").toString());
                PlayerInternal internalPlayer = impl.internalPlayer;
                boolean released;
                // Under the internal player's lock, message 7 is sent to its thread, and the
                // caller blocks for up to releaseTimeoutMs until ReleasedCondition holds. A player
                // that is already released, or whose thread is dead, counts as released.
                synchronized (internalPlayer)
                {
                    if (!internalPlayer.released && internalPlayer.thread.isAlive())
                    {
                        internalPlayer.handler.sendEmpty(7);
                        internalPlayer.waitUntil(new ReleasedCondition(internalPlayer), internalPlayer.releaseTimeoutMs);
                        released = internalPlayer.released;
                    } else
                    {
                        released = true;
                    }
                }
                // If the wait ended without a release, message 10 is sent with a VideoItem(6)
                // before the handler is released.
                if (!released)
                {
                    MessageHandler messageHandler = impl.messageHandler;
                    messageHandler.send(10, new VideoItem(6));
                    messageHandler.release();
                }
                // The steps from here on run whether or not the internal release finished in time.
                impl.messageHandler.quit();
                impl.sink.release();
                EventListener pendingListener = impl.pendingListener;
                if (pendingListener != null)
                {
                    impl.listenerSet.remove(pendingListener);
                }
                // The state moves to state 1 and is reset to its current period. The buffered
                // position is set to the current position and the total buffered to zero.
                PlaybackState stoppedState = impl.playbackState.withState(1);
                impl.playbackState = stoppedState;
                PlaybackState resetState = stoppedState.withPeriod(stoppedState.periodId);
                impl.playbackState = resetState;
                resetState.bufferedPosition = resetState.position;
                impl.playbackState.totalBuffered = 0L;
                EventListener listener = playerholder.listener;
                TaskQueue queue = listener.queue;
                Assertions.checkNotNull(queue);
                // The listener is told through a task posted on its own queue, not called
                // directly.
                queue.post(new ListenerTask(5, listener));
                playerholder.releaseResources();
                Surface surface = playerholder.surface;
                if (surface != null)
                {
                    surface.release();
                    playerholder.surface = null;
                }
                playerholder.buffers = Collections.emptyList();
                // Marking the holder detached and dropping its player stops onPause from stopping
                // the row, and stops this loop from releasing it twice.
                holder.attached = false;
                holder.player = null;
            }
            // The adapter is detached only after the loop, so the children are still laid out
            // while their holders are visited.
            listView.setAdapter(null);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // onPause, onResume and onStop all set the inherited needsRefresh flag.
        needsRefresh = true;
        DanceStyleAdapter dancestyleadapter = adapter;
        // Only attached holders among the children now laid out are stopped. Rows off screen are
        // not visited.
        if (dancestyleadapter != null)
        {
            RecyclerView listView = (RecyclerView)binding.listView;
            dancestyleadapter.getClass();
            for (int i = 0; i < listView.getChildCount(); i++)
            {
                DanceStyleAdapter.StyleViewHolder stylevh = (DanceStyleAdapter.StyleViewHolder)listView.getChildViewHolder(listView.getChildAt(i));
                if (stylevh != null && stylevh.attached)
                {
                    stylevh.stopPlayback();
                }
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        needsRefresh = true;
        // There is no null check on adapter here, unlike onPause, so initView must have run before
        // the fragment resumes.
        adapter.refreshVisibleItems((RecyclerView)binding.listView);
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        needsRefresh = true;
    }

    @Override
    public final void onFragmentDestroy()
    {
    }

    /**
     * Refreshes visible items at once if the list has children. Otherwise it retries every 300 ms
     * until it has at least one or the fragment is destroyed.
     */
    public final void refreshList()
    {
        DanceStyleAdapter dancestyleadapter = adapter;
        ViewGroup listView = (RecyclerView)binding.listView;
        dancestyleadapter.getClass();
        listView.getChildCount();
        dancestyleadapter.getItemCount();
        if (listView.getChildCount() > 0)
        {
            adapter.refreshVisibleItems((RecyclerView)binding.listView);
        } else
        {
            // The list has not laid out its children yet; try again shortly
            handler.postDelayed(new Runnable() {

                @Override
                public final void run()
                {
                    AiZaltaRelStyleFragment.this.refreshList();
                }
            }, 300L);
        }
    }
}
