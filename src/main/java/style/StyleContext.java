package style;

/**
 * Style state shared by the widgets of one parse.
 */
public class StyleContext {
}
