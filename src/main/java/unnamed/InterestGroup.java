/*
 * Wraps the server's list of interest tags; the list is null until set, and the getter returns
 * that same list, not a copy.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The interests offered at registration, as the server lists them.
 */
public class InterestGroup {
    private ArrayList<InterestTag> interests;

    public ArrayList<InterestTag> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<InterestTag> interests) {
        this.interests = interests;
    }
}
