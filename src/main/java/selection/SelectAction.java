package selection;

/**
 * What the AI-assistant screen asks its pages to do (AiAssistantViewModel.actions), and what the
 * pages ask back of the screen (AiAssistantViewModel.toolEvents): enter or leave edit mode,
 * select or clear all, leave, or switch to the life-help or AI-tool tab.
 */
public enum SelectAction {
    Eidt,
    ChooseAll,
    CancelChooseAll,
    CancelEdit,
    Exit,
    toLifeHelp,
    toAiTool
}
