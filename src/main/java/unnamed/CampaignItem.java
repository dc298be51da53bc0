/*
 * Wraps the serializable campaign record, whose title, description and link are filled from the
 * server list.
 */
package unnamed;

import java.io.Serializable;

/**
 * Campaigns, as the server lists them.
 */
public class CampaignItem {

    public static class CampaignInfo implements Serializable {
        public String title;
        public String description;
        /** Opened through LinkRouter when the campaign is tapped. */
        public String link;
    }
}
