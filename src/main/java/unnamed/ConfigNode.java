/*
 * Base class whose integer kind is fixed by each subclass's constructor and only read afterwards.
 */
package unnamed;

/**
 * A node of a recorder's configuration; its type tells the kind apart (1 options, 2 region,
 * 3 section, 4 root).
 */
public abstract class ConfigNode {
    private final int type;

    protected ConfigNode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
