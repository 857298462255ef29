package ppt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * PPT template state: templateData holds the template list reply body (code, msg, result of
 * templateId, coverUrl, templateName, taskId).
 */
public final class AppEnvironment extends ViewModel {
    public final MutableLiveData<String> templateData = new MutableLiveData<>();
}
