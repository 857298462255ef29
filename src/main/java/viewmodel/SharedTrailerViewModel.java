package viewmodel;

import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;

import java.util.List;

/**
 * The trailer make page's material list as the make fragment registers it with EventDispatcher
 * under BaseFragment.class; selectList is the shared list itself.
 */
public class SharedTrailerViewModel extends TrailerMaterialViewModel {
    public final List<MelteFenSelectEntity> selectList = items;

    /** Makes list the shared selection (a no-op when it already is the shared list). */
    public void save(List<MelteFenSelectEntity> list) {
        if (list != items) {
            items.clear();
            items.addAll(list);
        }
    }

    /** Stores the selection as the last trailer set, so the make page picks it up. */
    public void commit() {
        refresh();
    }
}
