package click;

import android.view.View;

import ai.person.adapter.CharacterImageAdapter;

/**
 * Click handler of a list row: kind picks the action, owner is the adapter and position the
 * row.
 * 3: a character picture row becomes the selected one (CharacterImageAdapter).
 */
public final class PositionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int position;
    public final int kind;

    public PositionClickListener(Object owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 3: {
                CharacterImageAdapter adapter = (CharacterImageAdapter) owner;
                adapter.selectedPosition = position;
                adapter.notifyDataChanged();
                break;
            }
            default:
                break;
        }
    }
}
