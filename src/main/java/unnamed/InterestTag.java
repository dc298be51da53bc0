/*
 * Plain data holder for one interest tag with getters and setters; a category tag keeps its own
 * tags in children, so tags can nest.
 */
package unnamed;

import java.util.ArrayList;

/**
 * An interest the user can pick while registering; a category holds its tags as children.
 */
public class InterestTag {
    private String id;
    private String name;
    private int type;
    private boolean selected;
    /**
     * Stays null until setChildren is called, so a tag built without children returns null from
     * both getters.
     */
    private ArrayList<InterestTag> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<InterestTag> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<InterestTag> children) {
        this.children = children;
    }

    /**
     * Returns the same list object as getChildren, so a change made through either getter is seen
     * through the other.
     */
    public ArrayList<InterestTag> getChildTags() {
        return children;
    }
}
