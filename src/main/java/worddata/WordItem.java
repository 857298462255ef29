package worddata;

/**
 * Quick prompts offered above the chat input once something is attached. wordsType says which
 * attachment a prompt belongs to: 0 a picture, 1 a file. The chat pages keep the entries whose
 * wordsType matches the attachment and hand them to WordListAdapter; a tap sends word.
 */
public enum WordItem {
    PIC_DESCRIBE("描述一下这张图片", 0),
    PIC_TEXT("识别图片中的文字", 0),
    PIC_ANALYSE("帮我分析这张图片", 0),
    FILE_SUMMARY("总结这份文档的内容", 1),
    FILE_POINTS("提取文档的要点", 1),
    FILE_TRANSLATE("翻译这份文档", 1);

    public final String word;
    public final int wordsType;

    WordItem(String word, int wordsType) {
        this.word = word;
        this.wordsType = wordsType;
    }
}
