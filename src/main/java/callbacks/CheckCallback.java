package callbacks;

import com.tormetra.baselib.entities.WarnCheckEntity;

/**
 * Answers of the text audit (AliOssWarnCheckUtils). Each check calls one or two of these with a
 * ResultCode code, its result, the text that was checked and whether the text is at risk (true
 * on any failure). Subclasses override the answers of the checks they start; the others do
 * nothing.
 */
public class CheckCallback {

    /** Short text check: the risk entity of the reply. */
    public void onCheckTxtCallback(int code, WarnCheckEntity entity, String text, boolean isRisk) {
    }

    /** Short text check: the risky words of the reply. */
    public void onCheckTxtEntityCallback(int code, String words, String text, boolean isRisk) {
    }

    /** Long text check: the reply as JSON. */
    public void onCheckLongTxtCallback(int code, String entityJson, String text, boolean isRisk) {
    }

    /** Long text check whose reply is read as an entity. */
    public void onCheckLongTxtEntityCallback(int code, String entityJson, String text, boolean isRisk) {
    }

    /** Long text check started with a type, which comes back last. */
    public void onCheckLongTxtBackTypeCallback(int code, String entityJson, String text, boolean isRisk, int type) {
    }
}
