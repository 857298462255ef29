package worker;

import com.tormetra.baselib.mgr.UserManage;

/**
 * Off-main-thread work of a page, chosen by type. Type 12: the image audit of the enhancement page
 * (target) rejected the picture; the audit's reply is reported.
 */
public final class BackgroundTask implements Runnable {

    public final Object target;
    public final int type;
    public final String data;

    public BackgroundTask(Object target, int type, String data) {
        this.target = target;
        this.type = type;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (type) {
            case 12:
                UserManage.reportRequestError("imgAuditWarnCheck", data);
                return;
            default:
                throw new IllegalArgumentException("BackgroundTask has no type " + type);
        }
    }
}
