/*
 * Empty implementations of all four listener callbacks, so a subclass overrides only the events it
 * cares about.
 */
package unnamed;

public abstract class AnimatorListenerAdapter implements Animator2.AnimatorListener
{

    @Override
    public void onAnimationStart(Animator2 animator) {

    }

    @Override
    public  void onAnimationEnd(Animator2 animator) {

    }

    @Override
    public  void onAnimationCancel(Animator2 animator) {

    }

    @Override
    public  void onAnimationRepeat(Animator2 animator) {

    }
}
