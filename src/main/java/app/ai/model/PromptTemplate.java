package app.ai.model;

import com.tormetra.baselib.base.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * The built-in prompt templates, one per incantation id. UserManage.getIncantation falls back to
 * these when the server sent no incantation with the asked id, and to RandomMuse (the random
 * voice-over script) when no template has it either. The texts are those of the presenter's
 * default command list, so both fallbacks say the same thing.
 */
public enum PromptTemplate {
    Story(2),
    ShortStory(19),
    TitledStory(34),
    StructuredLyrics(41),
    Lyrics(42),
    FriendshipLyrics(43),
    PptFromTitle(46),
    PptFromContent(48),
    PptFromOutline(49),
    RandomMuse(57),
    TopicTalk(58),
    Promo(68),
    SongWithParams(131);

    public final int id;
    public final String incantation;
    public final String systemContent;

    PromptTemplate(int id) {
        this.id = id;
        Map<?, ?> entry = Defaults.find(id);
        this.incantation = (String) entry.get("incantation");
        this.systemContent = (String) entry.get("systemContent");
    }

    /** Parsed once, on first use of the enum. */
    private static final class Defaults {
        static final List<?> LIST = new BasePresenter(null).initDefaultCommandList();

        static Map<?, ?> find(int id) {
            for (Object item : LIST) {
                Map<?, ?> entry = (Map<?, ?>) item;
                // Gson reads the numbers of an untyped list as Double.
                if (((Number) entry.get("id")).intValue() == id) {
                    return entry;
                }
            }
            throw new IllegalStateException("no default prompt with id " + id);
        }
    }
}
