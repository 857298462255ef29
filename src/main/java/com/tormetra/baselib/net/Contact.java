/*
 * Defines the interfaces through which request code hands a finished reply to whoever waits for
 * it. Each outcome arrives in a single call, with the code, payload and message passed as separate
 * arguments. The order of those arguments differs from one interface to the next, so an
 * implementer has to follow each signature rather than a shared pattern. The interfaces hold no
 * state and impose no order of calls, except that each view receives only the methods it declares
 * or inherits.
 */
package com.tormetra.baselib.net;

import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;
import com.tormetra.baselib.entities.AiDrawTaskBean;
import com.tormetra.baselib.entities.AiPointsHistoryEntity;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.AiToolsDirEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.entities.ChatToolsSceneModeEntity;
import com.tormetra.baselib.entities.ExVideoEntity;
import com.tormetra.baselib.entities.ExVideoExampleEntity;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.baselib.entities.PictureTopExampleBean;
import com.tormetra.baselib.entities.PointsGoodsEntity;
import com.tormetra.baselib.entities.PointsInfoEntity;
import com.tormetra.baselib.entities.QuateTorAppMessageEntity;
import com.tormetra.baselib.entities.QuateTorBornVideoPointsEntity;
import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.entities.QuateTorSubscribeSetEntity;
import com.tormetra.baselib.entities.QueryModifyScheduleResult;
import com.tormetra.baselib.entities.StoryboardModifyTaskEntity;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicInspirationEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicRecStyleEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.tormetra.baselib.entities.trailer.MelteFenDetailEntity;
import com.tormetra.baselib.entities.trailer.MelteFenFrameListEntity;

import java.util.List;

import adapter.BaseView;

/**
 * The contracts between the presenters/request helpers and the screens that show their results.
 * A "DataView" is a screen (or a screen-like manager) that receives a request's outcome: the
 * result code (ResultCode / server code), the payload and the message. Plain callbacks are not
 * views.
 */
public interface Contact {

    /**
     * The code arrives third, after the entity and the message. isUpdate is a second int right
     * beside it, so the two are easy to swap.
     */
    interface UserInfoDataView extends BaseView {
        void onUserInfoResult(UserInfoEntity userInfo, String msg, int code, int isUpdate);
    }

    /**
     * Loading state is reported by separate calls, apart from the result.
     */
    interface GoodsListDataView extends BaseView {
        void showLoading();

        void hideLoading();

        /**
         * Here code comes last, after hasMore and msg.
         */
        void onGoodResult(List<GoodsEntity> goodsList, boolean hasMore, String msg, int code);
    }

    interface AddOrderDataView extends BaseView {
        /**
         * addOrder is a boolean separate from code, so an implementation has both to check; the
         * order number and pay type arrive as strings.
         */
        void onAddOrderResult(String orderNo, String payType, boolean addOrder, int code);
    }

    /**
     * Because it extends AddOrderDataView, an implementer must also handle onAddOrderResult. In
     * onPointsGoodsResult the code comes first.
     */
    interface PayPointsDataView extends AddOrderDataView {
        void onPointsGoodsResult(int code, List<PointsGoodsEntity> pointsGoodsList, String msg);
    }

    interface SubscribeDataView extends BaseView {
        void onSubscribeDataResult(int code, QuateTorSubscribeSetEntity entity, String msg);

        void onUnSubscribeResult(String msg, int code);

        void onRenewalResult(String msg, int code, boolean unSubscribeSuccess);
    }

    /**
     * onRenewalResult has the same (String, int, boolean) signature as the one in
     * SubscribeDataView. A class implementing both gets one method for both, and its third
     * argument is unSubscribeSuccess from one source and isInit from the other.
     */
    interface RenewalResultDataView extends BaseView {
        void onRenewalResult(String msg, int status, boolean isInit);
    }

    interface LoginDataView extends BaseView {
        /**
         * Login and verify-code outcomes come through separate methods with the same
         * message-then-code order.
         */
        void onLoginResult(String msg, int code);

        void onVerifyCodeResult(String msg, int code);
    }

    interface PointDataView extends BaseView {
        /**
         * isFirstPage is passed with each batch of records.
         */
        void onPointsRecordResult(int code, List<AiPointsHistoryEntity> list, String msg, boolean isFirstPage);
    }

    interface PointsInfoDataView extends BaseView {
        void onPointsInfoResult(int code, List<PointsInfoEntity> list, String msg);
    }

    interface AppMessageDataView extends BaseView {
        void onAppMessageResult(int code, List<QuateTorAppMessageEntity> list, String msg);
    }

    interface ChatCatalogueView extends BaseView {
        /**
         * These three views take code, then msg, then the payload, which reverses the
         * payload-then-message order of most other views.
         */
        void onCatalogueResult(int code, String msg, List<ChatCatalogueEntity> list);
    }

    interface AiToolsCatalogueView extends BaseView {
        void onAiToolsResult(int code, String msg, List<AiToolsDirEntity> list);
    }

    interface ToolsOrienteerSceneView extends BaseView {
        void onSceneResult(int code, String msg, ChatToolsSceneModeEntity entity);
    }

    interface AiAnswerDataView extends BaseView {
        /**
         * It has the same signature as DallaVoAnswerDataView.onAiAnswerResult, so a class
         * implementing both receives both replies through this one method.
         */
        void onAiAnswerResult(int code, AiBaiduChatStreamResult result, String answer, String errorMsg,
                              List<AiBaiduChatMessage> messages);
    }

    interface DallaVoAnswerDataView extends BaseView {
        void onAiAnswerResult(int code, AiBaiduChatStreamResult result, String answer, String errorMsg,
                              List<AiBaiduChatMessage> messages);
    }

    interface MivoViaScriptDataView extends BaseView {
        /**
         * onScriptBoardResult takes an AiBaiduChatStreamResult and onScriptBoardDoubaoResult an
         * AiDoubaoChatApiStreamResult. The other arguments match, so the view learns which reply
         * type arrived only from which method was called.
         */
        void onScriptBoardResult(int code, AiBaiduChatStreamResult result, String answer, String errorMsg,
                                 List<AiBaiduChatMessage> messages);

        void onScriptBoardDoubaoResult(int code, AiDoubaoChatApiStreamResult result, String answer,
                                       String errorMsg, List<AiBaiduChatMessage> messages);
    }

    interface InspirationListDataView extends BaseView {
        void onInspirationListResult(int code, String result, String msg);
    }

    interface ReportTaskDataView extends BaseView {
        void onReportTaskResult(int code, String result, String defineParam, String content);
    }

    /**
     * It receives only the list, with no code or message, so a failure can reach it only as
     * whatever list the caller passes.
     */
    interface IncantationCallback {
        void onIncantationCallback(List<IncantationBean> list);
    }

    interface IdeaHintScrollCallBack {
        void onScroll();
    }

    interface BornVideoPointsNeedCallback extends BaseView {
        void onBornVideoPointsNeeded(int code, QuateTorBornVideoPointsEntity entity, String msg);
    }

    /**
     * No message argument is passed, only the code and the list; the same holds for
     * VoiceEmotionCallback.
     */
    interface RecommendBgmVoiceCallback extends BaseView {
        void onRecommendBgmVoiceResult(int code, List<BgmVoiceEntity> list);
    }

    interface BgmListDataView extends BaseView {
        void onBgmResult(int code, List<BgmVoiceEntity> list, String msg);
    }

    interface VoiceListDataView extends BaseView {
        void onVoiceResult(int code, List<BgmVoiceEntity> list, String msg);
    }

    interface VoiceEmotionCallback extends BaseView {
        void onVoiceEmotionResult(int code, List<QuateTorEmotionEntity> list);
    }

    interface DrawingProductionView extends BaseView {
        void onTopExampleType(int code, String msg, List<PictureTopExampleBean> list);

        /**
         * page comes with each list, so the view knows which page it received.
         */
        void onPreWordsResult(int code, int page, String msg, List<PictureExampleResultBean> list);

        void onProductionResult(int code, int page, String msg, List<PictureExampleResultBean> list);

        void onRandomInsResult(int code, String msg, List<IncantationBean> list);

        void onSendDrawTaskResult(int code, String msg, AiDrawTaskBean task);
    }

    /**
     * Each call carries the id of the picture it concerns, so one listener can follow several at
     * once. Success brings taskId, url and extra, while an error or an illegal result brings only
     * a message.
     */
    interface PicBornSinglePicCallBack {
        void picBornImgLoadFinish(long id, String taskId, String url, String extra);

        void picBornError(long id, String msg);

        void picBornIllegal(long id, String msg);
    }

    interface ImgVideoHistoryDataView extends BaseView {
        void onImgVideoHistoryResult(int code, AiImgVideoHistoryEntity entity, int type, String msg);

        /**
         * onRetryResult hands back the int id that was retried.
         */
        void onRetryResult(int code, int id, String msg);

        void onDeleteResult(int code, String msg);
    }

    interface ExchangeVideoDataView extends BaseView {
        void onExVideoInfoResult(int code, ExVideoExampleEntity entity, String msg);

        void onExchangeCancelResult(int code, String msg);

        void onQueryExchangeResult(int code, ExVideoEntity entity, String msg);

        void onRetryRequestResult(int code, String msg);

        void onSubmitVideoResult(int code, String taskId, String msg, String content);
    }

    interface AiFrameListDataView extends BaseView {
        /**
         * It declares the same method as AiFrameListCallback; only this one is a BaseView.
         */
        void onAiFrameListResult(int code, List<AiStoryBoardEntity> list, String msg);
    }

    interface AiFrameListCallback {
        void onAiFrameListResult(int code, List<AiStoryBoardEntity> list, String msg);
    }

    interface MelteFenFrameListDataView extends BaseView {
        /**
         * It receives the whole HttpResult envelope, unlike the unpacked arguments of
         * onMelteFenFrameListResult.
         */
        void onMelteFenDetailResult(int code, HttpResult<MelteFenDetailEntity> result);

        void onMelteFenFrameListResult(int code, MelteFenFrameListEntity entity, String msg);
    }

    interface GenerateImgCallBack {
        void onGenerateSuccess(int sort, int modifyType);

        /**
         * finished comes with the task and its image items in the same call; onFailure pairs the
         * code with a path string.
         */
        void onQueryProgressSuccess(boolean finished, StoryboardModifyTaskEntity task,
                                    List<QueryModifyScheduleResult.ImgItemBean> imgList);

        void onFailure(int code, String path);
    }

    interface ReplaceStorybardImgCallBack {
        void onReplaceStorybardImgResult(int code, String msg);
    }

    interface CompositeVideoCallBack {
        /**
         * Success carries only the task id, and failure only a code.
         */
        void onSuccess(String taskId);

        void onFailure(int code);
    }

    interface SaveVideoToLocationCallBack {
        void onSaveResult(int code, String msg);
    }

    interface AiMusicInspirationDataView extends BaseView {
        void onMusicInspirationResult(int code, List<AiMusicInspirationEntity> list, String msg);
    }

    interface AiMusicProduceDataView extends BaseView {
        void onMusicWordsResult(int code, AiBaiduChatStreamResult result, String answer, String errorMsg,
                                List<AiBaiduChatMessage> messages);
    }

    interface AiMusicStyleDataView extends BaseView {
        void onMusicStyleByContentOnResult(int code, AiMusicRecStyleEntity entity, String msg);

        void onMusicStartTaskResult(int code, AiMusicScriptReportEntity entity, String msg);

        /**
         * force and taskType are passed along with the report result.
         */
        void onMusicReportOnResult(int code, AiMusicScriptReportEntity entity, String msg, boolean force,
                                   int taskType);
    }

    interface MusicDataChangeCallBack {
        void onMusicDataChange(int id);
    }

    interface PowerPointMenuChangeCallBack {
        /**
         * The new name is passed on a change, and nothing on removal.
         */
        void onPowerPointNameChange(String name);

        void onPowerPointRemove();
    }

    interface ReceiveFeedBackCallBack {
        /**
         * Neither method takes arguments, so the listener learns the choice only from which one is
         * called.
         */
        void onToChange();

        void onCancel();
    }
}
