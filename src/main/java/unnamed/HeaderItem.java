package unnamed;

/**
 * The header row of a list.
 */
public class HeaderItem extends BaseItem {
}
