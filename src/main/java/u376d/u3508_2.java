package u376d;

import com.tormetra.libaippt.ui.fragment.AiPowerPointFragment;

import events.Wrapper;

/**
 * The done button of the full-screen input dialog hands its edited text back to
 * AiPowerPointFragment's input. The PPT page passes kind 19.
 */
public final class u3508_2 implements Wrapper.Listener {
    public final int kind;
    public final Object target;

    public u3508_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void invoke(Object obj) {
        ((AiPowerPointFragment) target).binding.etInputPptContent.setText((String) obj);
    }
}
