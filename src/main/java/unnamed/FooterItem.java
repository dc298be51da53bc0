package unnamed;

/**
 * The footer row of a list.
 */
public class FooterItem extends BaseItem {
}
