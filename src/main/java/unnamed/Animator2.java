/*
 * Abstract base for animations that keeps an optional list of AnimatorListener callbacks and can
 * be cloned together with that list. start, cancel and setTarget do nothing here, and isStarted
 * just reports isRunning, so subclasses supply the timing.
 */
package unnamed;

import java.util.ArrayList;

public abstract class Animator2  implements Cloneable
{
    /**
     * Created by the first addListener and set back to null when the last listener is removed, so
     * getListeners returns null, not an empty list, when none are registered.
     */
    ArrayList<AnimatorListener> mListeners  =  null;

    public interface AnimatorListener
    {
        public void onAnimationStart(Animator2 animator);
        public void onAnimationEnd(Animator2 animator);
        public void onAnimationCancel(Animator2 animator);
        public void onAnimationRepeat(Animator2 animator);
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return (Animator2)cloneWithListeners();
    }

    public void setTarget(Object target)
    {
    }

    public abstract Animator2 setDuration(long duration);

    public void start()
    {

    }


    public void cancel() {

    }


    public boolean isStarted() {
        return isRunning();
    }


    public abstract boolean isRunning();

    public void addListener(AnimatorListener listener) {
        if (mListeners  ==   null )
            mListeners  =   new  ArrayList<AnimatorListener>();
        mListeners.add(listener);
    }


    public void removeListener(AnimatorListener listener) {
        if (mListeners  ==   null )  return ;
        mListeners.remove(listener);
        if (mListeners.size()  ==   0 ) {
            mListeners  =   null ;
        }
    }

    public ArrayList<AnimatorListener> getListeners() {
        return mListeners;
    }

    public Animator2 cloneWithListeners()
    {
        try
        {
            // A shallow copy would share this list; giving the clone its own ArrayList lets either
            // object add or remove listeners independently, while the listener objects themselves
            // stay shared.
            Animator2 anim =(Animator2)super.clone();
            if (this.mListeners  !=   null )
            {
                ArrayList<AnimatorListener> oldListeners =   this.mListeners;
                anim.mListeners  =   new  ArrayList<AnimatorListener>();
                int  count  = oldListeners.size();
                for  ( int  i  =   0 ; i  <  count; i ++ )
                {
                    anim.mListeners.add(oldListeners.get(i));
                }
            }
            return anim;
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so super.clone cannot throw here.
            throw   new  AssertionError();
        }
    }

}
