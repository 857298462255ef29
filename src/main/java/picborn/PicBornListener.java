package picborn;

/**
 * The page that asked for a picture to be made from a description (SinglePicBornTestActivity).
 * PicPromptManager and its callbacks carry it along the prompt, check and generation steps and
 * hand the results back to that page.
 */
public interface PicBornListener {
}
