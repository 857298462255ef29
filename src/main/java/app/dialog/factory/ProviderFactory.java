/*
 * Supplies ProviderTask instances through the ProviderCreator interface, and turns a
 * ProviderCreateException from the task constructor into the ProviderInitException that create
 * declares.
 */
package app.dialog.factory;

import android.content.Context;

import java.util.Set;

import app.tasks.ProviderTask;
import errors.ProviderCreateException;
import errors.ProviderInitException;
import result.AiResultCode;

public final class ProviderFactory implements AiResultCode.ProviderCreator {
    @Override
    public final ProviderTask create(Context context, Object obj, Set set) throws ProviderInitException {
        try {
            return new ProviderTask(context, obj, set);
        } catch (ProviderCreateException e) {
            throw new ProviderInitException(e);
        }
    }
}
