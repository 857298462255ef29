/*
 * Builds a horizontal list backed by TrailerSelectAdapter, holding three material cards (type
 * 2000) followed by one add card (type 3000). It attaches an ItemTouchHelper with
 * MaterialMoveCallback, then calls the callback's onMove directly to move row 0 onto row 1. It
 * then checks that rows 0 to 2 read order numbers 1 to 3.
 */
package meltefen.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;

import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.ArithmeticActivity;
import com.tormetra.libaitrailer.R;

import dragsort.MaterialMoveCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import user.Eyes;
import user.Finger;

/**
 * The trailer's material cards, reordered as the drag helper of the app's material lists moves them
 * (no page drags this list, so the move is handed in as that helper hands it): each card shows its
 * new order number.
 */
@RunWith(RobolectricTestRunner.class)
public class TrailerSelectAdapterTest {

    @Test
    public void movedCardsShowTheirNewOrder() {
        AppContextHolder.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        ArithmeticActivity page = Robolectric.buildActivity(ArithmeticActivity.class).setup().get();
        List<MelteFenSelectEntity> cards = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            MelteFenSelectEntity card = new MelteFenSelectEntity();
            card.id = "m" + i;
            card.trailerType = 2000;
            cards.add(card);
        }
        LastTrailerSetEntity set = new LastTrailerSetEntity();
        set.setTrailerSelectList(new ArrayList<>(cards));
        // The saved set gets a copy of the list taken before the add card is appended, so it holds
        // only the three material cards.
        UserManage.saveLastTrailerSet(set);
        MelteFenSelectEntity add = new MelteFenSelectEntity();
        add.trailerType = 3000;
        cards.add(add);
        TrailerSelectAdapter adapter = new TrailerSelectAdapter(page);
        adapter.items = new ArrayList<>(cards);
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        // The list is put in the page so that it is laid out and binds its rows.
        page.setContentView(list);
        MaterialMoveCallback drag = new MaterialMoveCallback(adapter);
        new ItemTouchHelper(drag).attachToRecyclerView(list);

        // Row 1 is reached first; findViewHolderForAdapterPosition returns null for any row that
        // is not laid out.
        Finger.row(list, 1);
        // the first card dropped on the second
        drag.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        // The numbers follow row position, not card, so after m1 is moved onto m2 the rows must
        // still read 1, 2 and 3.
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i + 1), Eyes.read((TextView) Finger.row(list, i).findViewById(R.id.tv_order_num)));
        }
    }
}
