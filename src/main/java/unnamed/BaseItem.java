package unnamed;

/**
 * A row of a list that is not one of its data items: a header or a footer.
 */
public class BaseItem {
}
