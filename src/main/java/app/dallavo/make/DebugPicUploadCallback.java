/*
 * Builds one debug character entry for each finished file upload and, once every expected entry
 * has arrived, hands the whole list to the activity's stream handler. Each callback carries its
 * own index and source URL but shares the list and map with its sibling callbacks. The map's size
 * stands for the number of entries expected, so the shared list must start empty for the final
 * post to fire.
 */
package app.dallavo.make;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaiperson.DallaVoMakeActivity;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;

import app.guide.DispatchRunnable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DebugPicUploadCallback implements FileUtils.FileCallback {
    public final Integer index;
    public final String sourceUrl;
    public final List debugDataList;
    public final HashMap debugMap;
    public final DallaVoMakeActivity activity;

    @Override // com.tormetra.baselib.utils.FileUtils.FileCallback
    public final void onFinished(String str) {
        Integer index = this.index;
        String sourceUrl = this.sourceUrl;
        List $debugDataList = this.debugDataList;
        HashMap $debugMap = this.debugMap;
        DallaVoMakeActivity enclosing = this.activity;
        int i = DallaVoMakeActivity.NO_ACTION;
        // A null list or activity throws here, before any entry is added; the map is not checked
        // and would throw later at size().
        Intrinsics.checkNotNullParameter($debugDataList, "$debugDataList");
        Intrinsics.checkNotNullParameter(enclosing, "this$0");
        DallaVoCharacterEntity characterEntity = new DallaVoCharacterEntity(2);
        // String concatenation gives ids such as "Debug3" for index 3, or "Debugnull" for a null
        // index.
        characterEntity.taskId = "Debug" + index;
        characterEntity.pic_url = str;
        characterEntity.schedule = 2;
        characterEntity.sourceUrl = sourceUrl;
        $debugDataList.add(characterEntity);
        // Fires only on the callback whose add makes the list exactly as long as the map. With
        // three map entries, the third upload to finish posts, whatever order they finish in.
        if ($debugDataList.size() == $debugMap.size()) {
            enclosing.streamHandler.post(new DispatchRunnable(enclosing, 9, $debugDataList));
        }
    }

    public DebugPicUploadCallback(Integer index, String sourceUrl, ArrayList debugDataList, HashMap debugMap, DallaVoMakeActivity activity) {
        this.index = index;
        this.sourceUrl = sourceUrl;
        this.debugDataList = debugDataList;
        this.debugMap = debugMap;
        this.activity = activity;
    }
}
