/*
 * Click handler for personal-center actions whose behaviour depends on the action code fixed at
 * construction. Code 0 handles account deletion through the container's delete-account listener, 1
 * opens a test UI screen, and 2 opens the protocol web page with a title and URL passed as intent
 * extras. Any other value asks for confirmation before logging out.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.baselib.ui.ProtocolWebActivity;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.adapters.ActionClickListener;
import com.tormetra.deepvideoAIgenerator.ui.PersonalCenterActivity;
import com.tormetra.deepvideoAIgenerator.ui.test.TestUiActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;

import app.cropper.adapter.ClickHandler;

public final class PersonalCenterActionClickListener implements View.OnClickListener {
    public final int action;
    public final QuateTorPersonalCenterFuncContainer container;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Nothing happens when no delete-account listener is registered on the container.
                QuateTorPersonalCenterFuncContainer.OnDeleteAccountClickListener callback = this.container.deleteAccountClickListener;
                if (callback != null) {
                    // The listener must be a PersonalCenterActivity, because it is cast to one and
                    // used as the context for the toasts and the popup.
                    PersonalCenterActivity activity = (PersonalCenterActivity) callback;
                    // -1: not logged in, 1: account already cancelled.
                    int userState = ConfigPreferences.getPreferences().getInt("user_state", -1);
                    // getInt returns -1 when the key is absent, so a missing state is handled the
                    // same as a stored -1.
                    if (userState == -1) {
                        Toast.makeText(activity, "\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\u5462", Toast.LENGTH_SHORT).show();
                    } else if (userState == 1) {
                        Toast.makeText(activity, "\u60a8\u7684\u8d26\u53f7\u5df2\u7ecf\u6ce8\u9500", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other state, for example 0, shows a confirmation popup. Its
                        // ActionClickListener receives the activity, code 1 and the popup itself.
                        PopReminder reminder = new PopReminder(activity);
                        reminder.setMessage("\u6ce8\u9500\u8d26\u6237\n\n\u60a8\u786e\u5b9a\u8981\u6e05\u7a7a\u6240\u6709\u6570\u636e\u5e76\u6ce8\u9500\u8d26\u6237\u5417",
                                new ActionClickListener(activity, 1, reminder));
                        reminder.show();
                    }
                }
                return;
            }
            case 1: {
                Intent intent = new Intent(this.container.context, TestUiActivity.class);
                this.container.context.startActivity(intent);
                return;
            }
            case 2: {
                // Title and URL are passed as the PROTOCOL_TITLE and PROTOCOL_URL extras on an
                // explicit intent, rather than through ProtocolWebActivity.start.
                Intent intent = new Intent(this.container.getContext(), ProtocolWebActivity.class);
                intent.putExtra("PROTOCOL_TITLE", "\u7b2c\u4e09\u65b9\u4fe1\u606f\u5171\u4eab\u6e05\u5355");
                intent.putExtra("PROTOCOL_URL", "https://privacy.example/SdkPrivacy?a=deepvideoai");
                this.container.getContext().startActivity(intent);
                return;
            }
            default: {
                // Codes other than 0, 1 and 2 land here. The ClickHandler receives the container,
                // code 3 and the popup it belongs to.
                PopReminder reminder = new PopReminder(this.container.context);
                reminder.setMessage("\u9000\u51fa\u767b\u5f55\n\n\u60a8\u786e\u5b9a\u8981\u9000\u51fa\u767b\u5f55\u5417",
                        new ClickHandler(this.container, 3, reminder));
                reminder.show();
                return;
            }
        }
    }

    public PersonalCenterActionClickListener(QuateTorPersonalCenterFuncContainer quateTorPersonalCenterFuncContainer, int i) {
        this.action = i;
        this.container = quateTorPersonalCenterFuncContainer;
    }
}
