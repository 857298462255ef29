package download;

import com.tormetra.baselib.entities.GoodsEntity;

/**
 * Shows the VIP upgrade price: state 1 with the upgrade goods once they are loaded, state 0 with
 * null when loading failed.
 */
public interface DownloadFileTask {
    void showUpgradePrice(int state, GoodsEntity goods);
}
