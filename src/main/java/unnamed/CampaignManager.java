/*
 * A singleton ServerListCache bound to the feed/campaigns path and the CampaignInfo class.
 * getCampaigns returns the cache's own items list, not a copy.
 */
package unnamed;

import java.util.List;

/**
 * The campaigns that the post button's page shows, as last loaded from the server (feed/campaigns).
 */
public class CampaignManager extends ServerListCache<CampaignItem.CampaignInfo> {
    private static final CampaignManager instance = new CampaignManager();

    private CampaignManager() {
        super("feed/campaigns", CampaignItem.CampaignInfo.class);
    }

    public static CampaignManager getInstance() {
        return instance;
    }

    public List<CampaignItem.CampaignInfo> getCampaigns() {
        return items;
    }
}
