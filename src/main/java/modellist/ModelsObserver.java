package modellist;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.libaiwishhappy.entities.AiMineModelEntity;
import com.tormetra.libaiwishhappy.mgr.AiCalsaRixTaskManager;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;

import json.JsonParser;
import viewmodel.PollRunnable;

/**
 * A figure's generation schedule arrived: while it is still being made it is polled again 3 s
 * later; once it is done (made, failed or refused) the figure list is loaded again (mode 2, as after
 * a task result) so the row shows its new state. A failed request or an abnormal reply stops the
 * polling.
 */
public final class ModelsObserver implements Observer<String> {
    public final AiCalsaRixModelListView listView;

    public ModelsObserver(AiCalsaRixModelListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onChanged(String body) {
        ResponseDataEntity data = ResponseParser.parseResponse(body, false);
        if (!data.isNormal) {
            return;
        }
        AiMineModelEntity model = JsonParser.fromJson(AiMineModelEntity.class, data.result);
        if (model == null) {
            return;
        }
        if (model.getIsMaking()) {
            listView.viewModel.handler.postDelayed(new PollRunnable(listView.viewModel, model.taskId), 3000L);
        } else {
            AiCalsaRixTaskManager.queryFigureList(2, listView);
        }
    }
}
