/*
 * A serializable holder whose public fields are filled and read directly; users stays null until
 * it is set.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * The ranking card of the discovery page: its title, the link that its full list opens, and the
 * users at the top of the ranking, first place first.
 */
public class TopUser implements Serializable {
    public String title;
    public String link;
    public List<InterestSelection> users;
}
