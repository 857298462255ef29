package ppt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.u303c_2;

/**
 * PPT template state: templateData holds the template list reply body (code, msg, result of
 * templateId, coverUrl, templateName, taskId).
 */
public final class AppEnvironment extends ViewModel {
    public final u303c_2<String> templateData = new u303c_2<>();
}
