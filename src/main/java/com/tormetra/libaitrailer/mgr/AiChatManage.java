/*
 * Builds AI chat prompts, screens reply text for flagged phrases and sends chat requests to a
 * shared background executor. buildPrompt produces a one-message list of the kind chat takes as
 * promptList. chat picks one of two runnables based on the UserManage.isScriptModelV2On flag.
 * getInstance creates one shared instance on its first call.
 */
package com.tormetra.libaitrailer.mgr;

import android.util.Log;

import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ExecutorHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import callbacks.ResultCallback;

import dispatch.DispatchRunnable;
import app.ai.model.ChatRole;
import media.DimenUtils;

import app.ai.auth.AccessTokenFetcher;

public final class AiChatManage {


    public  ResultCallback chatApi;
    public OkHttpClient httpClient;
    public static AiChatManage instance;

    public String[] outOfLineWords;


    /**
     * Template 68 gets a fixed instruction appended and is then used as the format string, with
     * content as its only argument. Content appears only where the template has a placeholder, and
     * percent signs inside content are not parsed.
     */
    public static ArrayList buildPrompt(String content) {
        ArrayList list = new ArrayList();
        IncantationBean in = UserManage.getIncantation(68);
        String t=in.getIncantation()+"不要有任何的对正文内容的解释，以及对正文内容的提示等等。内容请在##后返回。";
        t = String.format(Locale.CHINA, t, content);

        AiBaiduChatMessage mess = new AiBaiduChatMessage();
        mess.role = ChatRole.User.role;
        mess.content = t;

        list.add(mess);

        Log.i("devmeng","提示词 = "+t);
        return list;
    }



    public static AiChatManage getInstance() {
        if (AiChatManage.instance == null) {
            AiChatManage.instance = new AiChatManage();

        }
        return AiChatManage.instance;
    }

    /**
     * <b>Description 台词违规过滤 </b><br>
     */
    public final boolean isOutOfLine(String content){

        // Text longer than 200 characters is never scanned and always counts as not flagged.
        if (content.length()>200){
            return false;
        }
        // The defaults are filled in only when no list was set or the list is empty, so a
        // non-empty array assigned earlier replaces them.
        if (outOfLineWords==null||outOfLineWords.length==0){
            outOfLineWords=new String[]{"倡导", "传播","不道德","尊重他人", "积极健康","攻击性","不尊重","低俗","违背公序良俗","不适当","不符合道德规范",
                    "无法为您完成这个需求","不符合社会价值观","不适合作为"};
        }

        for (int i=0;i<outOfLineWords.length;i++) {
            if (content.contains(outOfLineWords[i])){

                Log.e("zzz","getOutOfLine: 命中违规词规则" +outOfLineWords[i]);
                return true;
            }

        }
        return false;
    }



    /**
     * <b>Description 话题对话 </b><br>
     */
    public final void chat(String content, List promptList) {

        boolean isScriptModelV2On = UserManage.isScriptModelV2On();
        if (isScriptModelV2On){
            AiBaiduChatMessage mess = new AiBaiduChatMessage();
            mess.role = ChatRole.System.role;
            mess.content = content;


            StringBuilder builder = new StringBuilder();
            // Inserting at index 0 changes the caller's list, so the system message comes before
            // all messages already in it.
            promptList.add(0, mess);

            ExecutorHolder.getInstance().getExecutor().execute(new DispatchRunnable(AiChatManage.this,promptList,builder,17));
        }else{
             AccessTokenFetcher resultHolder=new AccessTokenFetcher();
            ExecutorHolder.getInstance().getExecutor().execute(new DimenUtils(AiChatManage.this,resultHolder,promptList,content,3));
        }






    }


}
