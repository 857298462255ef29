package callbacks;

import com.tormetra.deepvideoAIgenerator.pop.PopAdjustPicDescribe;

/**
 * Receives the picture description the user confirmed in the adjust popup.
 */
public interface AdjustPicCallback extends PopAdjustPicDescribe.PopAdjustPicListener {

    void onDescribeConfirmed(String text);
}
