package translate;

/**
 * Stand-in for the translation client's callback: gets the translated text.
 */
public interface TranslateCallback {
    void onTranslated(String content);
}
