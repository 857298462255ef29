package trailerlist;

import androidx.lifecycle.ViewModel;

import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The trailer material list kept by EventDispatcher for the material screens: items mirrors the
 * materials shown, and MelteFenBornActivity replaces them when its selection changes.
 */
public class TrailerListListener extends ViewModel {
    public final List<MelteFenSelectEntity> items = new ArrayList<>();
}
