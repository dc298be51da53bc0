/*
 * Plain serializable banner data, filled from the server's JSON by field name.
 */
package unnamed;

import java.io.Serializable;

/**
 * One banner of the home header: its image and the link it opens.
 */
public class BannerItem implements Serializable {
    public String id;
    public String imageUrl;
    public String link;
    public String title;
}
