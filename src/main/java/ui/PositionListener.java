package ui;

import com.tormetra.deepvideoAIgenerator.adapters.PictureListAdapter;

import handlers.ExampleSelectHandler;

/**
 * Ties the example list shown under one picture row to that row: the row's position, the picture
 * list that owns it and the kind of row. A picked example is applied through the picture list's
 * callback (see ItemClickHandler).
 */
public final class PositionListener implements ExampleSelectHandler {
    public final int position;
    public final PictureListAdapter adapter;
    public final int kind;

    public PositionListener(int position, PictureListAdapter adapter, int kind) {
        this.position = position;
        this.adapter = adapter;
        this.kind = kind;
    }
}
