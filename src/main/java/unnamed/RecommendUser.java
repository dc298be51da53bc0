/*
 * A plain holder pairing an interest name with its users; both fields start null.
 */
package unnamed;

import java.util.List;

/**
 * Users recommended at sign-up under one interest they share with the new user.
 */
public class RecommendUser {
    public String tagName;
    public List<SortableItem> users;
}
