/*
 * One method hands an iterator over the group's contents, so an implementer can remove or replace
 * entries through it.
 */
package unnamed;

import com.airbnb.lottie.animation.content.Content;

import java.util.ListIterator;

/**
 * Content that takes over the contents beside it in its group (lottie's own interface is not
 * public).
 */
public interface GreedyContent {
    void absorbContent(ListIterator<Content> contents);
}
