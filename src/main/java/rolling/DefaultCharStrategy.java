package rolling;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.List;

/**
 * The rolling text's plain strategy: each column turns on its own from the old character to the
 * new one. The price screens set it before showing the original price.
 */
public final class DefaultCharStrategy implements CharOrderStrategy {
    private final CharOrderStrategy strategy = Strategy.NormalAnimation();

    @Override
    public List<Character> charsBetween(CharSequence source, CharSequence target, int index, List<CharSequence> charOrders) {
        return strategy.charsBetween(source, target, index, charOrders);
    }
}
