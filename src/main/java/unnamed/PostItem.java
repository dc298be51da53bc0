/*
 * One quick post; its text can be changed, as PostPage.fillText does, but the image path is fixed
 * at construction.
 */
package unnamed;

/**
 * One quick post: its text and the asset path of its image.
 */
public class PostItem {

    private String text;
    private final String imagePath;

    public PostItem(String text, String imagePath) {
        this.text = text;
        this.imagePath = imagePath;
    }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public String getImagePath() { return imagePath; }
}
