package app.tasks;

import java.util.List;

import function.Mapper;

/**
 * Maps a result to a Boolean; {@code mode} selects the mapping.
 */
public final class ResultMapper implements Mapper {
    public final int mode;

    public ResultMapper(int i) {
        this.mode = i;
    }

    @Override // function.Mapper
    public final Object apply(Object input) {
        // Mode 0 ignores its input and always maps to true.
        switch (this.mode) {
            case 0:
                return Boolean.TRUE;
            default:
                // Other modes give true only if the list holds Boolean.TRUE. An empty list gives
                // false.
                List list = (List) input;
                return Boolean.valueOf(list.contains(Boolean.TRUE));
        }
    }
}
