/*
 * Adds a width and a height for each position, so a grid can size each cell from its own item.
 */
package unnamed;

/**
 * An item adapter for a grid whose cells know their item's own size.
 */
public abstract class BaseGridAdapter<T> extends BaseItemAdapter<T> {

    public abstract int getItemWidth(int position);

    public abstract int getItemHeight(int position);
}
