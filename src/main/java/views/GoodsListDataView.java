package views;

import com.tormetra.libgoodstrailer.entities.AiModelEntity;

import java.util.List;

/**
 * Screen that shows the goods-trailer model list of one tab: the result code, the models of the
 * requested page, the page, the server message and the tab the request was made for.
 */
public interface GoodsListDataView {
    void onModelListLoaded(int code, List<AiModelEntity> data, int currentPage, String message, String requestParams);
}
