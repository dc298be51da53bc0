/*
 * Each constant names one feature guide; the only one is HOME_VOTE_STUFF.
 */
package unnamed;

/**
 * Guides that introduce a new feature, remembered by AppDataHub apart from GuideKey's.
 */
public enum FeatureGuideKey {
    HOME_VOTE_STUFF
}
