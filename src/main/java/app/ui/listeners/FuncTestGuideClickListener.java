/*
 * Click listener that opens the function-test guide by calling FuncTestGuideActivity.start,
 * whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.ui.test.FuncTestGuideActivity;

public final class FuncTestGuideClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        FuncTestGuideActivity.start();
    }
}
