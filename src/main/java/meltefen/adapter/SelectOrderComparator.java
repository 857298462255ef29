/*
 * Orders MelteFenSelectEntity objects by the order value that orderMap holds under each entity's
 * index in items. Keys must be Integer indexes and values Integer.
 */
package meltefen.adapter;

import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 比较器：按各项在列表中的位置所对应的顺序值排序
 */
public final class SelectOrderComparator implements Comparator {
    public final HashMap orderMap;
    public final List items;

    public SelectOrderComparator(HashMap orderMap, List items) {
        this.orderMap = orderMap;
        this.items = items;
    }

    @Override
    public final int compare(Object o, Object o1) {
        MelteFenSelectEntity entity1 = (MelteFenSelectEntity) o;
        MelteFenSelectEntity entity2 = (MelteFenSelectEntity) o1;

        // indexOf matches by equals, and an entity missing from items gives -1. With no value
        // stored under -1, the unboxing below throws.
        int index1 = this.items.indexOf(entity1);
        int index2 = this.items.indexOf(entity2);
        // With items [A, B] and orderMap {0=5, 1=2}, compare(A, B) is 5 − 2 = 3, so B sorts before
        // A.
        return (Integer) this.orderMap.get(index1) - (Integer) this.orderMap.get(index2);

    }
}
