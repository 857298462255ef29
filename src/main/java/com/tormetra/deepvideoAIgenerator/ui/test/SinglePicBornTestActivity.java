/*
 * Test page that generates one picture from a typed prompt. Pressing generate inserts an
 * AiPicDbDataEntity row, creating the shared DAO session on first use. It then builds a
 * PicPikParam that carries the same timestamp talk id and the new row id, shows loading, and hands
 * the prompt to PicPromptManager's safety check. The three result callbacks each hide loading, and
 * a successful load also shows the image file. After the first generate, tapping the preview opens
 * AiPicDetailActivity for the last row id. onRelease cancels every call on the manager's active
 * OkHttp client.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.binding.FormBinding;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.PicPikParam;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.net.Contact;
import com.tormetra.deepvideoAIgenerator.manage.PicPromptManager;
import com.tormetra.deepvideoAIgenerator.ui.AiPicDetailActivity;

import java.io.File;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.AbstractDao;

import picborn.PicBornListener;
import views.ViewFinder;

/**
 * 单张图片生成测试页
 */
public class SinglePicBornTestActivity extends BaseBindActivity<BasePresenter> implements
        PicBornListener, Contact.PicBornSinglePicCallBack {

    public FormBinding binding;
    /**
     * Row id from the most recent insert, and the id the preview tap sends to the detail screen.
     */
    public long bornPicId;
    public EditText promptEdit;
    public Button generateButton;


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == generateButton) {
            String prompt = promptEdit.getText().toString();
            // One timestamp serves as the talk id for both the database row and the request
            // parameters, which links the two.
            long startTime = System.currentTimeMillis();

            //插入一条图片的数据
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(
                        ActivityTracker.getInstance().topApplication));
            }
            AbstractDao dao = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao;
            AiPicDbDataEntity dbData = new AiPicDbDataEntity();
            dbData.picPikPrompt = prompt;
            dbData.talkId = String.valueOf(startTime);
            // greenDAO's insert returns the new row id, and that id goes into the parameters so
            // the callbacks refer to this row.
            bornPicId = dao.insert(dbData);

            PicPikParam picPikParam = new PicPikParam();
            picPikParam.setTalkId(String.valueOf(startTime));
            picPikParam.setSinglePicCallBack(this);
            picPikParam.setBornPicId(bornPicId);

            showLoading();
            ((ImageView) binding.imageView).setOnClickListener(this);

            //提示词判断
            PicPromptManager.getInstance().checkPromptSafety(prompt, picPikParam, this);

        } else if (v == binding.imageView) {//预览图
            long picId = bornPicId;
            Intent intent = new Intent(this, AiPicDetailActivity.class);
            intent.putExtra("KEY_BORN_PIC_ID", picId);
            // Both extras carry the same id, so the detail screen gets this picture as both the
            // current and the last one.
            intent.putExtra("KEY_LAST_BORN_PIC_ID", picId);
            this.startActivity(intent);

        }
    }

    @Override
    public final void onRelease() {
        OkHttpClient client = PicPromptManager.getInstance().activeClient;
        if (client != null) {
            // The dispatcher's cancelAll stops both queued and running calls on that client.
            client.dispatcher().cancelAll();
        }
    }

    @Override
    public final void initView() {
        // Only passwordInput is used as the prompt. The other two inputs are read into locals and
        // not used further.
        promptEdit = (EditText) binding.passwordInput;
        Object edit2 = binding.codeInput;
        View edit1 = binding.phoneInput;
        (generateButton = (Button) binding.getCode).setOnClickListener(this);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // The layout is inflated without a parent, and its root must be a LinearLayoutCompat for
        // the cast below.
        View view = getLayoutInflater().inflate(2131558562, null, false);
        // missingId is set before each lookup, so the exception names the first required view that
        // was not found.
        int missingId = 2131362063;
        Button button = (Button) ViewFinder.findChildView(2131362063, view);
        if (button != null) {
            missingId = 2131362549;
            EditText firstEdit = (EditText) ViewFinder.findChildView(2131362549, view);
            if (firstEdit != null) {
                missingId = 2131362550;
                EditText secondEdit = (EditText) ViewFinder.findChildView(2131362550, view);
                if (secondEdit != null) {
                    missingId = 2131362552;
                    EditText thirdEdit = (EditText) ViewFinder.findChildView(2131362552, view);
                    if (thirdEdit != null) {
                        missingId = 2131363024;
                        ImageView previewImage = (ImageView) ViewFinder.findChildView(2131363024, view);
                        if (previewImage != null) {
                            LinearLayoutCompat root = (LinearLayoutCompat) view;
                            binding = new FormBinding(root, button, firstEdit, secondEdit, thirdEdit, previewImage);
                            return root;
                        }
                    }
                }
            }
        }
        // This is reached only when one of the five nested lookups returned null.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void picBornError(long bornPicId, String msg) {
        // Like picBornIllegal, this only hides the loading indicator, and the inserted row is left
        // as it is.
        hideLoading();
    }

    @Override
    public final void picBornImgLoadFinish(long bornPicId, String url, String fileName, String promptForTts) {
        hideLoading();
        // The image update is posted to the UI thread, so this callback can arrive on another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // url is treated as a local file path. An empty value leaves the preview
                // unchanged.
                if (!TextUtils.isEmpty(url)) {
                    ((ImageView) binding.imageView).setImageURI(Uri.fromFile(new File(url)));
                }
            }
        });
    }

    @Override
    public final void picBornIllegal(long bornPicId, String reason) {
        hideLoading();
    }
}
