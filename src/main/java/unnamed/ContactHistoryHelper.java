/*
 * Keeps a context and a history map for the picker. The map is stored as given, not copied, so
 * later changes the caller makes show here.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Holds the picker's search history map (position to query) for the picker's context.
 */
public class ContactHistoryHelper {

    private final Context context;
    private final LinkedHashMap<Integer, String> historyMap;

    public ContactHistoryHelper(Context context, LinkedHashMap<Integer, String> historyMap) {
        this.context = context;
        this.historyMap = historyMap;
    }
}
