/*
 * Binds Person entries to text rows that show each person's k, and wires each row's text view to a
 * PersonClickListener that reads this adapter's listener. getItemMargins returns three values:
 * zero, then the dp_14 and dp_8 dimensions converted to pixels.
 */
package imgvideo.adapter;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.entities.Person;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class PeopleAdapter extends BaseRecyclerAdapter<Person> {


    /**
     * PersonClickListener reads this field and casts it to the fragment whose input box receives
     * the person's v.
     */
    public final PeopleListener listener;

    public PeopleAdapter(final FragmentActivity activity, final PeopleListener listener) {
        super(activity);

        this.listener = listener;
    }

    @Override
    public final int getLayoutId(final int viewType) {
        return R.layout.people_muse_item;
    }

    @Override
    public final void bindItem(final BaseViewHolder viewHolder, final Person item, final int position) {
        TextView nameView = viewHolder.getView(R.id.tv_muse_name);
        nameView.setText(item.k);
        nameView.setOnClickListener(new PersonClickListener(this, item));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[]{0, getDimensionPx(com.tormetra.baselib.R.dimen.dp_14), getDimensionPx(com.tormetra.baselib.R.dimen.dp_8)};
    }

    public interface PeopleListener {
    }
}
