/*
 * Copies the interest names from the current account into a new list on each call, in the
 * account's order. context is not read, and a missing account or interest list gives an empty
 * list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's interest tags, by name, as the account keeps them from sign-up and the
 * profile; empty for a visitor.
 */
public class InterestCache {

    public static List<String> getInterestTags(Context context) {
        List<String> tags = new ArrayList<>();
        UserSession account = AccountManager.getInstance().getAccount();
        if (account != null && account.getInterests() != null) {
            for (InterestSelection.SelectedInterest interest : account.getInterests()) {
                tags.add(interest.getName());
            }
        }
        return tags;
    }
}
