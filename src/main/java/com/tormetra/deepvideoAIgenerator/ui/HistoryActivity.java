/*
 * Lists chat histories from the local SQLite chat-record table, one entry per chat, for one of two
 * categories chosen by two tabs. createContentView builds the binding. initView reads the starting
 * category from the intent, sets up the title bar, list, adapter and DAO, and selects the tab.
 * initData then loads the records and hides the loading indicator shown at the start of initView.
 * A tab tap recolors the tabs and reloads the list for category 2 or 1, and the clear button opens
 * a confirmation popup. Successful image-pick results go to the illegal-report popup when one is
 * set.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MainContentBinding;
import app.binding.TitleBarBinding;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;
import views.ViewFinder;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter;
import com.tormetra.deepvideoAIgenerator.pop.PopPublicTipWindow;

import java.util.ArrayList;

public class HistoryActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_MODE = 0;
    /**
     * Built in createContentView. extra holds the title-bar binding; titleText is the tab for
     * category 2 and subtitleText the tab for category 1.
     */
    public MainContentBinding binding;
    public ChatDialogueAdapter adapter;
    /**
     * The starting category from the intent, defaulting to 1. Tab taps load other categories
     * without updating this field.
     */
    public int chatCategory;
    /**
     * Created in initView and also used as the lock in loadRecords, so it must be non-null before
     * any load.
     */
    public ChatRecordDao dao;
    private static final int REQUEST_CODE_PICK_IMAGE = 1001;
    /**
     * Receives picked images in onActivityResult. This class never assigns it, so results are
     * dropped unless it is set from elsewhere.
     */
    public PopIllegalReport illegalReportPop;
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_CODE_PICK_IMAGE is forwarded; a cancelled pick or
        // any other request code is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (illegalReportPop!=null){
                illegalReportPop.handleImagePicked(data);
            }
        }
    }

    /**
     * The category travels as the "chatcategory" extra; initView falls back to 1 when it is
     * absent.
     */
    public static void start(Context context,int chatCategory) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("chatcategory",chatCategory);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by identity against binding fields, so a click from any other view
        // gets only the base-class handling. Tapping titleText selects tab 2 and loads category 2;
        // subtitleText does the same for 1.
        if (v == ((TitleBarBinding) binding.extra).backButton) {
            finish();
        }else if (v == ((TitleBarBinding) binding.extra).rightButtonOne) {
            PopPublicTipWindow pop = new PopPublicTipWindow(this, 4);
            pop.listener = new HistoryDeleteTipListener(this, 4, null);
            pop.showPopupWindow();
        }else if (v == binding.titleText) {
            switchTab(2);
            loadRecords(2);
        }else if (v == binding.subtitleText) {
            switchTab(1);
            loadRecords(1);
        }
    }

    /**
     * Uses a two-step query. The first query takes, for each chatid in the category whose scene
     * key is not 'free', the smallest row id (the chat's first record), ordered descending so the
     * most recently started chat comes first. For each such id, the second query fetches the whole
     * row and builds an entity. Example: rows 5 and 6 for chat A and row 9 for chat B give ids 9
     * then 5, so B is listed before A.
     */
    public final void loadRecords(int chatCategory) {
        ArrayList<ChatDialogueEntity> list;
        // Both cursors are opened and read while holding the dao lock, so code synchronizing on
        // the same object waits until loading ends.
        synchronized (dao) {
            list = new ArrayList<>();
            Cursor cursor = null;
            Cursor recordCursor = null;
            try {
                // first record of every chat, newest chat first
                cursor = dao.database.rawQuery("select chatid, min(id) as id from aichatrecord where chatcategory=? and chatscenekey!='free' group by chatid order by id DESC ",
                        new String[]{"" + chatCategory});
                while (cursor.moveToNext()) {
                    // Closes the previous row cursor before opening the next, so at most two
                    // cursors are open at once. The finally block closes whichever remain.
                    if (recordCursor != null) {
                        recordCursor.close();
                        recordCursor = null;
                    }
                    recordCursor = dao.database.rawQuery("select * from aichatrecord where id=?",
                            new String[]{cursor.getString(cursor.getColumnIndex("id"))});
                    while (recordCursor.moveToNext()) {
                        list.add(new ChatDialogueEntity(recordCursor.getInt(recordCursor.getColumnIndex("id")),
                                recordCursor.getInt(recordCursor.getColumnIndex("chatcategory")),
                                recordCursor.getLong(recordCursor.getColumnIndex("chatid")),
                                recordCursor.getString(recordCursor.getColumnIndex("chattag")),
                                recordCursor.getString(recordCursor.getColumnIndex("chatscenekey")),
                                recordCursor.getString(recordCursor.getColumnIndex("chaticon")),
                                recordCursor.getString(recordCursor.getColumnIndex("prekey")),
                                recordCursor.getString(recordCursor.getColumnIndex("question")),
                                recordCursor.getString(recordCursor.getColumnIndex("answer")),
                                recordCursor.getLong(recordCursor.getColumnIndex("timestamp")),
                                recordCursor.getString(recordCursor.getColumnIndex("contextId")),
                                recordCursor.getInt(recordCursor.getColumnIndex("isThink")),
                                recordCursor.getInt(recordCursor.getColumnIndex("reportId"))));
                    }
                }
            } catch (Exception e) {
                // A failure mid-loop is only printed, and the list keeps the entities added so
                // far. The screen may then show a partial history rather than an error.
                e.printStackTrace();
            } finally {
                if (recordCursor != null) {
                    recordCursor.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        ((RelativeLayout) binding.headerView).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        ((ImageView) ((TitleBarBinding) binding.extra).rightButtonOne).setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        // Called even for an empty list, so the previous tab's entries are replaced. Just above,
        // an empty result shows the header view and hides the clear button.
        adapter.setData(list);
    }

    /**
     * Index 1 highlights subtitleText and shows frame; index 2 highlights titleText and shows
     * divider. Any other value changes nothing, so a category other than 1 or 2 from the intent
     * leaves both tabs as laid out.
     */
    public final void switchTab(int index) {
        if (index ==1 ){
            binding.subtitleText.setTextColor(getColor(R.color.app_color));
            binding.frame.setVisibility(View.VISIBLE);
            binding.titleText.setTextColor(getColor(R.color.text_primary));
            binding.divider.setVisibility(View.GONE);
        }
        if (index == 2){
            binding.titleText.setTextColor(getColor(R.color.app_color));
            binding.divider.setVisibility(View.VISIBLE);
            binding.subtitleText.setTextColor(getColor(R.color.text_primary));
            binding.frame.setVisibility(View.GONE);
        }

    }

    /**
     * Depends on initView having set chatCategory and dao; the list shows the starting category.
     */
    @Override
    public final void initData() {
        loadRecords(chatCategory);
        hideLoading();
    }


    @Override
    public final void initView() {
        showLoading();
        chatCategory = getIntent().getIntExtra("chatcategory",1);
        ((ImageView) ((TitleBarBinding) binding.extra).backButton).setOnClickListener(this);
        ((TitleBarBinding) binding.extra).titleText.setText(getString(R.string.history_text));
        ((ImageView) ((TitleBarBinding) binding.extra).rightButtonTwo).setVisibility(View.GONE);
        ((ImageView) ((TitleBarBinding) binding.extra).rightButtonOne).setImageResource(R.drawable.iv_clear_history_white);
        ((ImageView) ((TitleBarBinding) binding.extra).rightButtonOne).setOnClickListener(this);
        ((RecyclerView) binding.listView).setLayoutManager(new LinearLayoutManager(this));
        adapter=new ChatDialogueAdapter(this);
        ((RecyclerView) binding.listView).setAdapter(adapter);
        // The DAO wraps the database instance from DatabaseManager, and loadRecords queries its
        // database field directly.
        SQLiteDatabase db = DatabaseManager.getInstance(this).getDatabase();
        dao = new ChatRecordDao(db);
        adapter.listener = new HistoryDialogueListener(this) {

        };
        binding.subtitleText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        // Only styles the tab for the starting category; the records for it are loaded by
        // initData.
        switchTab(chatCategory);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * missingId is advanced before each lookup, so the NullPointerException names the first absent
     * child. For example, if the list view is missing, the message names the resource whose ID was
     * set just before that lookup.
     */
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558526, null, false);
        int missingId = 2131361940;
        TextView tabText = (TextView) ViewFinder.findChildViewById(2131361940, view);
        if (tabText != null) {
            missingId = 2131361941;
            View tabIndicator = ViewFinder.findChildViewById(2131361941, view);
            if (tabIndicator != null) {
                missingId = 2131362001;
                TextView secondTabText = (TextView) ViewFinder.findChildViewById(2131362001, view);
                if (secondTabText != null) {
                    missingId = 2131362002;
                    View secondTabIndicator = ViewFinder.findChildViewById(2131362002, view);
                    if (secondTabIndicator != null) {
                        missingId = 2131363154;
                        ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131363154, view);
                        if (imageView != null) {
                            missingId = 2131363671;
                            RelativeLayout layout = (RelativeLayout) ViewFinder.findChildViewById(2131363671, view);
                            if (layout != null) {
                                missingId = 2131363724;
                                RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(2131363724, view);
                                if (listView != null) {
                                    missingId = 2131363890;
                                    TextView textView = (TextView) ViewFinder.findChildViewById(2131363890, view);
                                    if (textView != null) {
                                        missingId = 2131363923;
                                        ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131363923,
                                                view);
                                        if (contentLayout != null) {
                                            missingId = 2131364014;
                                            View titleBarView = ViewFinder.findChildViewById(2131364014, view);
                                            if (titleBarView != null) {
                                                // The title bar is an included layout bound on its
                                                // own and reached later through binding.extra.
                                                TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);
                                                missingId = 2131364935;
                                                // This last child must be present for the binding to
                                                // be built, but it is not passed into it.
                                                if (ViewFinder.findChildViewById(2131364935, view) != null) {
                                                    RelativeLayout root = (RelativeLayout) view;
                                                    binding = new MainContentBinding(root, tabText, tabIndicator, secondTabText,
                                                            secondTabIndicator, imageView, layout, listView, textView,
                                                            contentLayout, titleBar);
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onRelease() {

    }
}
