package androidx.lifecycle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.tormetra.baselib.entities.functest.FuncTestAnimChatEntity;
import com.tormetra.baselib.mgr.UserManage;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The callback of the OAID init report (UserManage.reportOaidInit). The reply is read and
 * dropped. It also keeps which set of function-test dialogues is shown.
 */
public final class OaidInitReportCallback implements Callback {

    /**
     * true while the test dialogues shown are the special set (chat type 2), false for the normal
     * set.
     */
    public static boolean specialChats;

    /**
     * The stored test dialogue at index (0 for the first), from the special set when special is
     * true, else the normal set; an empty list when none is stored there.
     */
    public static List<FuncTestAnimChatEntity> getTestChats(int index, boolean special) {
        HashMap<Integer, List<FuncTestAnimChatEntity>> chatMap = special
                ? UserManage.getUserBean().animVideoFuncTestSpecialChatMap
                : UserManage.getUserBean().animVideoFuncTestChatMap;
        List<FuncTestAnimChatEntity> chatList = chatMap.get(index);
        return chatList != null ? chatList : new ArrayList<>();
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body and closes it, which releases the connection.
        response.body().string();
    }
}
