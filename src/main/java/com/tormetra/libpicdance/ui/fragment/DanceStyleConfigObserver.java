/*
 * Handles the style-list response from the view model. A null result shows a fixed toast. A code
 * other than 1 toasts the server message and reports it with the code. Code 1 swaps each style's
 * url for a valid downloaded local file where one exists, then gives the list to the fragment's
 * adapter and starts refreshList.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.AppContextHolder;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.UserChecker;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;

import dancelist.DanceStyleAdapter;

import java.io.File;
import java.util.List;


public final class DanceStyleConfigObserver
    implements Observer
{

    public final AiZaltaRelStyleFragment fragment;

    @Override
    public final void onChanged(Object obj)
    {
        HttpResult httpResult = (HttpResult)obj;
        AiZaltaRelStyleFragment aipicdancestylefragment = fragment;
        int i = AiZaltaRelStyleFragment.DEFAULT_CODE;
        if (httpResult == null)
        {
            // A null result only shows the toast. The list on screen is left unchanged.
            Toast.makeText(aipicdancestylefragment.fragmentActivity, "\u65E0\u6CD5\u8FDE\u63A5\u5230\u7F51\u7EDC\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5", Toast.LENGTH_SHORT).show();
        } else
        {
            aipicdancestylefragment.getClass();
            int j = httpResult.code;
            if (j != 1)
            {
                // An empty message shows no toast but is still reported. The detail string carries
                // the code, so code 0 gives "&code=0".
                String s = httpResult.msg;
                if (!TextUtils.isEmpty(s))
                {
                    Toast.makeText(aipicdancestylefragment.fragmentActivity, s, Toast.LENGTH_SHORT).show();
                }
                UserManage.reportRequestErrorDetail("danceStyleConfig", s, (new StringBuilder("&code=")).append(j).toString());
            } else
            {
                List list = (List)httpResult.result;
                // Local copies are looked up in the download_resources directory, under the name
                // getShortPathKey derives from each url.
                String s1 = FileUtils.getAppFilesDir(AppContextHolder.getCurrentActivity(), "download_resources");
                for (DanceStyleConfigEntity entity : (List<DanceStyleConfigEntity>)list)
                {
                    String s = FileUtils.getShortPathKey(entity.url);
                    File file = new File(s1, s);
                    // Only a file that UserChecker accepts replaces the url. Otherwise the remote
                    // url stays in the entity.
                    if (!UserChecker.isValid(file.getPath()))
                    {
                        // The startsWith("http") test also matches every https url.
                        if (entity.url.startsWith("https") || entity.url.startsWith("http"))
                        {
                            UserChecker userchecker = UserChecker.getInstance();
                            FileUtils.getShortPathKey(entity.url);
                            userchecker.getClass();
                        }
                    } else
                    {
                        entity.url = file.getPath();
                    }
                }

                DanceStyleAdapter dancestyleadapter = aipicdancestylefragment.adapter;
                // The list is set only after the urls are rewritten, so rows get local paths
                // wherever they exist.
                dancestyleadapter.items = list;
                dancestyleadapter.refresh();
                aipicdancestylefragment.refreshList();
            }
        }
    }

    public DanceStyleConfigObserver(AiZaltaRelStyleFragment aipicdancestylefragment)
    {
        fragment = aipicdancestylefragment;
    }
}
