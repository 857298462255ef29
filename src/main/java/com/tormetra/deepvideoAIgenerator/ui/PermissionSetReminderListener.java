/*
 * Registers PermissionSetActivity as a PermissionSetReminder listener; no listener methods are
 * declared here.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.pop.PermissionSetReminder;

public final class PermissionSetReminderListener implements PermissionSetReminder.PermissionSetListener {
    public final PermissionSetActivity activity;

    public PermissionSetReminderListener(PermissionSetActivity activity2) {
        this.activity = activity2;
    }
}
