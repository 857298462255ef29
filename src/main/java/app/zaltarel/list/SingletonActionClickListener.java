/*
 * Holds no state and shows the picture-choice guide through the AppNavigator singleton, so one
 * instance can serve any number of views.
 */
package app.zaltarel.list;

import android.view.View;

import com.tormetra.baselib.utils.AppNavigator;

public final class SingletonActionClickListener implements View.OnClickListener{
    @Override
    public final void onClick(View view) {
       AppNavigator.getInstance().showChoicePicGuide();
    }
}
