package popup;

/**
 * Main's "post a moment" menu; Main declares it, the moments tab posts through its own button.
 */
public class PostMomentPopup {
}
