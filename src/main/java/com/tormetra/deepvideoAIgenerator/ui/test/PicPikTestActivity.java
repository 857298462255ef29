/*
 * Runs a test screen for script text. The screen looks up its toolbar views by hand and loads a
 * sample storyboard list from embedded JSON. The back button parses an embedded character list and
 * gives each character a face model name based on gender and role. It then writes those names into
 * every storyboard entry's mirror description in place of the character names. The activity
 * registers itself as the data view of the PicPromptManager singleton, so streamed chat results
 * arrive in onScriptBoardResult, which collects chunks in accumulatedText until it holds a whole
 * bracketed array. binding is set only by createContentView and is read by initView, so that order
 * is required; onClick also needs initData to have filled resultList and storyboardResult first.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import binding.ToolbarLayoutHolder;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.QuateTorCharacterEntity;
import com.tormetra.baselib.entities.QuateTorCharacterMainEntity;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;
import com.tormetra.baselib.entities.StoryboardResult;
import com.tormetra.baselib.net.Contact;
import com.tormetra.deepvideoAIgenerator.manage.PicPromptManager;

import json.JsonParser;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only role as Contact.MivoViaScriptDataView is to receive streamed results. It uses the plain
 * BasePresenter made in createPresenter.
 */
public class PicPikTestActivity extends BaseBindActivity<BasePresenter> implements Contact.MivoViaScriptDataView {


    public Button rightButtonOne;
    public Button backButton;
    /**
     * This holds ten entries parsed in initData. The back button rewrites their mirror
     * descriptions in place, and the list is never reloaded.
     */
    public List<StoryboardResult> storyboardResult;
    /**
     * This is a raw list with no element type. It is created in initData and emptied on every
     * click, and no shown code adds anything to it.
     */
    public ArrayList resultList;
    /**
     * The stream buffer, shared between calls of onScriptBoardResult. It is replaced by a trimmed
     * copy once brackets appear, and by an empty builder once a whole array is read.
     */
    public StringBuilder accumulatedText;
    /**
     * This is reassigned on each back-button click, so it always holds the entries from the latest
     * parse, with the modelName values set by the loop in onClick.
     */
    public List<QuateTorCharacterEntity> characters;
    /**
     * This is null until createContentView succeeds, so initView and onClick both depend on that
     * call having run.
     */
    public ToolbarLayoutHolder binding;

    /**
     * The loading indicator is shown and resultList is cleared for any click passed here, not just
     * the two buttons. If initData has not run, resultList is null and the clear throws.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        showLoading();
        resultList.clear();
        if (v == rightButtonOne) {
            // The first button only empties the children of one toolbar layout and touches the
            // manager singleton.
            binding.rightButtonThree.removeAllViews();

            PicPromptManager.getInstance();

        } else if (v == backButton) {
            // The back button empties the other toolbar layout before the character and storyboard
            // work.
            binding.rightButtonTwo.removeAllViews();
            String jsonString = "{\n" +
                    "  \"storyTime\": \"古代\",\n" +
                    "  \"storyLocation\": \"江南小镇\",\n" +
                    "  \"character\": [\n" +
                    "    {\n" +
                    "      \"role\": \"主角\",\n" +
                    "      \"name\": \"阿明\",\n" +
                    "      \"gender\": \"青年男\",\n" +
                    "      \"publicity\": false\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"role\": \"配角\",\n" +
                    "      \"name\": \"小瑶\",\n" +
                    "      \"gender\": \"青年女\",\n" +
                    "      \"publicity\": false\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"role\": \"配角\",\n" +
                    "      \"name\": \"前任女主人\",\n" +
                    "      \"gender\": \"女子\",\n" +
                    "      \"publicity\": false\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}";
            JsonParser parser = new JsonParser();
            // The cast relies on the TypeToken matching QuateTorCharacterMainEntity. characters then
            // holds the three parsed entries in file order.
            QuateTorCharacterMainEntity resultData  = (QuateTorCharacterMainEntity) parser.fromJson(jsonString, new TypeToken<QuateTorCharacterMainEntity>() {}.getType());
            characters = resultData.character;


            //简单处理下脸模替换
            for (int i = 0; i < characters.size(); i++) {
                QuateTorCharacterEntity quateTorCharacterEntity = characters.get(i);
                String gender = quateTorCharacterEntity.gender;
                String role = quateTorCharacterEntity.role;
                String faceUrl = "";
                //设置脸模名
                if (gender.contains("男")){
                    if (role.contains("主")){
                        faceUrl = "moying_boy1";
                    }else {
                        faceUrl = "moying_boy2";
                    }
                }else {
                    if (role.contains("主")){
                        faceUrl = "moying_girl1";
                    }else {
                        faceUrl = "moying_girl2";
                    }
                }
                // The entity is the object stored in characters, so the replacement loop below
                // reads this value without another lookup.
                quateTorCharacterEntity.modelName = faceUrl;
            }

            PicPromptManager.getInstance();
            //替换下脚本中的人物名字，用脸模名字替换，这里可以做的优化
            for (StoryboardResult result : storyboardResult){
                // This logs the description before any name in it is replaced.
                Log.d("devmeng", "devmeng mirrorDescription = " + result.getMirrorDescription());
                //这里要把这个脚本中的原名字替换为脸模名

                for (QuateTorCharacterEntity data : characters){
                    String name = data.name;
                    String modelName = data.modelName;
                    String mirrorDescription = result.getMirrorDescription();
                    // String.replaceAll reads name as a regular expression and modelName as a
                    // replacement pattern, so regex metacharacters in a name, or $ and backslash
                    // in a model name, are not matched or inserted literally.
                    result.setMirrorDescription(mirrorDescription.replaceAll(name, modelName));
                }
            }


        }

    }

    @Override
    public final void onScriptBoardResult(int status, AiBaiduChatStreamResult resultData, String text, String msg, List<AiBaiduChatMessage> messages) {
        // A failed or cut stream brings no chunk, only its error: the wait ends there.
        if (resultData == null) {
            hideLoading();
            return;
        }
        // Each chunk's result text is added to everything received so far, because a JSON array
        // usually spans several chunks.
        String s = resultData.result;
        accumulatedText.append(s);
        String resultString = accumulatedText.toString();
        // Only the first '[' and the first ']' are used. The slice below needs that ']' to come
        // after that '['; otherwise substring throws. For example, "ok [{\"a\":1}] done" is cut to
        // "[{\"a\":1}]".
        int indexJsonArrayStart = -1;
        int indexJsonArrayEnd = -1;
        if (resultString.contains("[")){
            indexJsonArrayStart = resultString.indexOf("[");
        }
        if (resultString.contains("]")){
            indexJsonArrayEnd = resultString.indexOf("]");
        }
        if (indexJsonArrayStart > -1 && indexJsonArrayEnd > -1){
            resultString = resultString.substring(indexJsonArrayStart, indexJsonArrayEnd+1);
            Log.d("devmeng", "devmeng onScriptBoardResult " + "测试更改剧本角色，获取角色情况 = " + resultString);
            // The trimmed text replaces the buffer; once it is a whole array the buffer is emptied
            // below, so the next stream is read from its own first chunk.
            accumulatedText = new StringBuilder(resultString);
        }
        // The text counts as complete when its first and last characters are a matching bracket
        // pair, either square or curly. A buffer with no brackets yet fails both tests.
        boolean isJson = false;
        if (resultString.startsWith("[")){
            if (resultString.endsWith("]")){
                isJson = true;
            }
        }else if (resultString.startsWith("{")){
            if (resultString.endsWith("}")){
                isJson = true;
            }
        }
        //是否为完整的Json
        if (isJson){
            if (resultString.startsWith("[")){
                if (resultString.endsWith("]")){
                } else {
                    return;
                }
            } else {
                return;
            }
            // A finished array hides loading and resets the buffer. This is the only shown path
            // besides a null chunk that hides the loading indicator.
            hideLoading();
            accumulatedText = new StringBuilder();
            new JsonParser();
        }
    }

    @Override
    public final void onScriptBoardDoubaoResult(int status, AiDoubaoChatApiStreamResult resultData, String text, String msg, List<AiBaiduChatMessage> messages) {

    }

    @Override
    public final void initData() {
        accumulatedText = new StringBuilder();
        resultList = new ArrayList();
        String jsonString = "[\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"镜头缓缓推进，展现江南小镇的风光，随后聚焦在破败的古宅上，露出斑驳的墙体与残缺的瓦片。\",\n" +
                "        \"cueWord\": \"江南小镇,古宅,斑驳墙体,残缺瓦片\",\n" +
                "        \"original\": \"在偏远的江南小镇，有一座破败的古宅，墙体斑驳，瓦片残缺，这座古宅的每一块砖每一片瓦，都承载着沉重的岁月。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"镜头转至宅内，阿明正忙碌着做家务，小瑶在一旁帮忙，两人相视而笑，流露出兄妹情深。\",\n" +
                "        \"cueWord\": \"阿明,小瑶,做家务,相视而笑\",\n" +
                "        \"original\": \"宅内住着一对兄妹，哥哥叫阿明，妹妹叫小瑶。父母早逝，兄妹二人相依为命，虽然生活清贫，却也情深意长。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"夜幕降临，古宅内显得幽静而神秘，小瑶面露恐惧，躲在一旁窥视院子，似乎看到了什么。\",\n" +
                "        \"cueWord\": \"夜幕降临,古宅,小瑶,恐惧\",\n" +
                "        \"original\": \"近日来，古宅内却频频发生怪事。夜半时分，小瑶常常听到院子里传来若有若无的叹息声，还能隐约看见飘忽不定的诡影，她感到心惊胆战。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"阿明躲在暗处，眼睛紧紧盯着院子，全身紧绷，显得十分警惕。\",\n" +
                "        \"cueWord\": \"阿明,暗处,紧盯院子,警惕\",\n" +
                "        \"original\": \"阿明也察觉到了家中的异样，一天晚上，他决定暗中观察，看看到底是何方神圣在作祟。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"一阵冷风吹过，老树沙沙作响，阿明脸上露出惊愕的表情，目光紧随一道模糊的女子身影。\",\n" +
                "        \"cueWord\": \"冷风,老树,阿明,惊愕,女子身影\",\n" +
                "        \"original\": \"突然，一阵冷风吹过，院中的老树发出沙沙的响声。紧接着，阿明看到一道模糊的身影从墙角掠过，似乎是个女子的形态。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"阿明手持火把，推开荒废厢房的门，满脸疑惑地环顾四周，最终视线落在墙上的画像上。\",\n" +
                "        \"cueWord\": \"阿明,火把,荒废厢房,画像\",\n" +
                "        \"original\": \"阿明跟着那诡影，最终来到了后院的一间荒废的厢房。他环顾四周，突然，他的目光落在了墙上的一幅画像上。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"镜头拉近画像，展示画中的女子，眉目清秀却带着哀怨。\",\n" +
                "        \"cueWord\": \"画像,女子,眉目清秀,哀怨\",\n" +
                "        \"original\": \"画像中的女子眉目清秀，却带着一抹哀怨，阿明越看越觉得画像中的女子与刚才所见的诡影有几分相似。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"小瑶站在院中，脸色苍白，手指着不远处，嘴中惊叫着。\",\n" +
                "        \"cueWord\": \"小瑶,院中,脸色苍白,惊叫\",\n" +
                "        \"original\": \"正当阿明陷入沉思时，门外突然传来了小瑶的惊叫声，阿明连忙冲出房间，只见小瑶脸色苍白地站在院中。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"阿明跟随小瑶的视线，看到不远处的女子诡影，脸上露出坚定的表情。\",\n" +
                "        \"cueWord\": \"阿明,小瑶,视线,女子诡影,坚定\",\n" +
                "        \"original\": \"阿明顺着小瑶所指的方向看去，果然又看到了那道熟悉的女子身影，他决心要揭开这诡影背后的真相。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"镜头拉远，展现阿明与诡影女子在井边的对峙，最终画面定格在阿明看清诡影真面目的瞬间。\",\n" +
                "        \"cueWord\": \"阿明,诡影女子,井边,对峙,真面目\",\n" +
                "        \"original\": \"经过一番追逐，阿明终于在荒废的井边截住了那诡影，他看清了诡影的真面目，竟然与画像中的女子一模一样。\"\n" +
                "    }\n" +
                "]\n";
        JsonParser parser = new JsonParser();
        storyboardResult  = (List<StoryboardResult>) parser.fromJson(jsonString, new TypeToken<List<StoryboardResult>>() {}.getType());

        String jsonStringWrong = "[\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"镜头缓缓推进，展现江南小镇的风光，随后聚焦在破败的古宅上，露出斑驳的墙体与残缺的瓦片。\",\n" +
                "        \"cueWord\": \"江南小镇,古宅,斑驳墙体,残缺瓦片\",\n" +
                "        \"original\": \"在偏远的江南小镇，有一座破败的古宅，墙体斑驳，瓦片残缺，这座古宅的每一块砖每一片瓦，都承载着沉重的岁月。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"镜头转至宅内，阿明正忙碌着做家务，小瑶在一旁帮忙，两人相视而笑，流露出兄妹情深。\",\n" +
                "        \"cueWord\": \"阿明,小瑶,做家务,相视而笑\",\n" +
                "        \"original\": \"宅内住着一对兄妹，哥哥叫阿明，妹妹叫小瑶。父母早逝，兄妹二人相依为命，虽然生活清贫，却也情深意长。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"夜幕降临，古宅内显得幽静而神秘，小瑶面露恐惧，躲在一旁窥视院子，似乎看到了什么。\",\n" +
                "        \"cueWord\": \"夜幕降临,古宅,小瑶,恐惧\",\n" +
                "        \"original\": \"近日来，古宅内却频频发生怪事。夜半时分，小瑶常常听到院子里传来若有若无的叹息声，还能隐约看见飘忽不定的诡影，她感到心惊胆战。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"阿明躲在暗处，眼睛紧紧盯着院子，全身紧绷，显得十分警惕。\",\n" +
                "        \"cueWord\": \"阿明,暗处,紧盯院子,警惕\",\n" +
                "        \"original\": \"阿明也察觉到了家中的异样，一天晚上，他决定暗中观察，看看到底是何方神圣在作祟。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"一阵冷风吹过，老树沙沙作响，阿明脸上露出惊愕的表情，目光紧随一道模糊的女子身影。\",\n" +
                "        \"cueWord\": \"冷风,老树,阿明,惊愕,女子身影\",\n" +
                "        \"original\": \"突然，一阵冷风吹过，院中的老树发出沙沙的响声。紧接着，阿明看到一道模糊的身影从墙角掠过，似乎是个女子的形态。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"阿明手持火把，推开荒废厢房的门，满脸疑惑地环顾四周，最终视线落在墙上的画像上。\",\n" +
                "        \"cueWord\": \"阿明,火把,荒废厢房,画像\",\n" +
                "        \"original\": \"阿明跟着那诡影，最终来到了后院的一间荒废的厢房。他环顾四周，突然，他的目光落在了墙上的一幅画像上。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"镜头拉近画像，展示画中的女子，眉目清秀却带着哀怨。\",\n" +
                "        \"cueWord\": \"画像,女子,眉目清秀,哀怨\",\n" +
                "        \"original\": \"画像中的女子眉目清秀，却带着一抹哀怨，阿明越看越觉得画像中的女子与刚才所见的诡影有几分相似。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"小瑶站在院中，脸色苍白，手指着不远处，嘴中惊叫着。\",\n" +
                "        \"cueWord\": \"小瑶,院中,脸色苍白,惊叫\",\n" +
                "        \"original\": \"正当阿明陷入沉思时，门外突然传来了小瑶的惊叫声，阿明连忙冲出房间，只见小瑶脸色苍白地站在院中。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"阿明跟随小瑶的视线，看到不远处的女子诡影，脸上露出坚定的表情。\",\n" +
                "        \"cueWord\": \"阿明,小瑶,视线,女子诡影,坚定\",\n" +
                "        \"original\": \"阿明顺着小瑶所指的方向看去，果然又看到了那道熟悉的女子身影，他决心要揭开这诡影背后的真相。\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"mirrorDescription\": \"镜头拉远，展现阿明与诡影女子在井边的对峙，最终画面定格在阿明看清诡影真面目的瞬间。\",\n" +
                "        \"cueWord\": \"阿明,诡影女子,井边,对峙,真面目\",\n" +
                "        \"original\": \"经过一番追逐，阿明终于在荒废的井边截住了那诡影，他看清了诡影的真面目，竟然与画像中的女子一模一样。\"\n" +
                "    }\n" +
                "]\n";
        // This parses a second embedded array with the same parser. The result stays in a local
        // variable, so it has no effect on the activity's state.
        List<StoryboardResult> storyboardResultWrong  = (List<StoryboardResult>) parser.fromJson(jsonStringWrong, new TypeToken<List<StoryboardResult>>() {}.getType());

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558537, null, false);
        // id always holds the ID of the lookup in progress, so when a lookup returns null the
        // exception names the first view that is missing, not a later one.
        int id = 2131362071;
        Button buttonOne = (Button) ViewFinder.findChildViewById(2131362071, view);
        if (buttonOne != null) {
            id = 2131362072;
            Button buttonTwo = (Button) ViewFinder.findChildViewById(2131362072, view);
            if (buttonTwo != null) {
                id = 2131363222;
                LinearLayout layoutOne = (LinearLayout) ViewFinder.findChildViewById(2131363222, view);
                if (layoutOne != null) {
                    id = 2131363226;
                    LinearLayout layoutTwo = (LinearLayout) ViewFinder.findChildViewById(2131363226, view);
                    if (layoutTwo != null) {
                        id = 2131364645;
                        TextView textView = (TextView) ViewFinder.findChildViewById(2131364645, view);
                        if (textView != null) {
                            // This cast requires the inflated layout's root to be a
                            // LinearLayoutCompat; any other root type throws ClassCastException.
                            LinearLayoutCompat root = (LinearLayoutCompat) view;
                            // The holder keeps the root and the five found views, and the root is
                            // returned as the content view.
                            binding = new ToolbarLayoutHolder(root, buttonOne, buttonTwo, layoutOne, layoutTwo, textView, 3);
                            return root;
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric ID into its resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {

        rightButtonOne = binding.rightButtonOne;
        backButton = binding.backButton;
        rightButtonOne.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Registering here is what sends the manager's stream callbacks to onScriptBoardResult and
        // onScriptBoardDoubaoResult.
        PicPromptManager.getInstance().dataView = this;


        // The title view shows a fixed multi-paragraph story text. Nothing in this activity reads
        // it back.
        binding.titleText.setText( "思念无声，爱却在心间流淌\n" +
                "\n" +
                "在繁华的都市中，李阳和王婷是一对普通的恋人。他们相识于大学，相知于岁月，相爱于生活。然而，生活总是充满了变数，就在他们即将步入婚姻殿堂的时候，王婷因工作原因被调到了遥远的南方城市。\n" +
                "\n" +
                "分别的那一刻，王婷泪眼婆娑，紧紧握住李阳的手，哽咽道：“阳，我会想你的，你一定要等我。”李阳轻轻拭去她眼角的泪水，微笑着说：“婷，我也会想你的，无论多远，我们的心都会紧紧相连。”\n" +
                "\n" +
                "于是，他们开始了漫长的异地恋。虽然相隔千里，但他们的心却始终紧紧相依。每天，他们都会通过电话或视频聊天，分享彼此的喜怒哀乐。虽然无法触及对方的温暖，但他们的爱却在心间流淌，如同潺潺溪水，永不干涸。\n" +
                "\n" +
                "每当夜深人静时，李阳总会独自一人站在窗前，遥望着南方那片遥远的星空。他知道，那里有他深爱的王婷在默默思念着他。他会想象着王婷此刻在做什么，是否也在望着同一片星空，是否也在思念着他。虽然思念无声，但他能感受到那份深深的牵挂和眷恋。\n" +
                "\n" +
                "而王婷也一样，每当空闲时，她总会坐在窗前，望着北方的方向。她会想起和李阳在一起的点点滴滴，那些美好的回忆如同甜蜜的糖果，让她在孤独的时刻感到一丝温暖。她会在心中默默祈祷，希望有一天能回到李阳的身边，和他共度余生。\n" +
                "\n" +
                "终于，经过两年的等待和努力，王婷得到了调回北方的机会。当她站在李阳面前时，所有的等待和思念都化作了深情的拥抱和激动的泪水。他们紧紧相拥在一起，仿佛要将彼此融入自己的生命里。\n" +
                "\n" +
                "“婷，你终于回来了。”李阳低声说道，声音中充满了激动和喜悦。\n" +
                "\n" +
                "“是的，阳，我回来了。”王婷抬头看着他，眼中闪烁着泪光，“我们再也不要分开了。”\n" +
                "\n" +
                "从那以后，他们再也没有分开过。他们一起经历了生活的风风雨雨，一起分享了人生的喜怒哀乐。他们的爱如同那流淌在心间的溪水，永不干涸，永不消逝。\n" +
                "\n" +
                "思念无声，爱却在心间流淌。这是他们之间的约定，也是他们爱情的见证。他们相信，只要心中有爱，无论相隔多远，都能感受到彼此的温暖和陪伴。");

    }


    @Override
    public final void onRelease() {
    }
}
