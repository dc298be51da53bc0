/*
 * A plain bean with three lists and their getters and setters. Each list stays null until it is
 * set, and the setters store the given list itself, so later changes to that list show through
 * here.
 */
package unnamed;

import java.util.List;

/**
 * What the quick post screen picks from: texts in English and in the local language, and image
 * asset paths (assets/easypost/data.json).
 */
public class PostData {

    private List<String> englishTexts;
    private List<String> localizedTexts;
    private List<String> imagePaths;

    public List<String> getEnglishTexts() { return englishTexts; }

    public void setEnglishTexts(List<String> englishTexts) { this.englishTexts = englishTexts; }

    public List<String> getLocalizedTexts() { return localizedTexts; }

    public void setLocalizedTexts(List<String> localizedTexts) { this.localizedTexts = localizedTexts; }

    public List<String> getImagePaths() { return imagePaths; }

    public void setImagePaths(List<String> imagePaths) { this.imagePaths = imagePaths; }
}
