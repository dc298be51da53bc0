/*
 * Pairs a list of shape contents with one path animation and one opacity animation created for
 * each shape. The animations are held in two lists that share the shapes' order, so index i in
 * every list refers to the same shape.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.ArrayList;
import java.util.List;

public class ShapeAnimatableSet {
    private final List<ShapeContent> shapeContents;
    private final List<BaseKeyframeAnimation<ShapeData, Path>> pathKeyframes;
    private final List<BaseKeyframeAnimation<Integer, Integer>> opacityKeyframes;

    /**
     * The given list is kept by reference, and the getters return these same lists, not copies.
     */
    public ShapeAnimatableSet(List<ShapeContent> shapes) {
        shapeContents = shapes;
        pathKeyframes = new ArrayList<>(shapes.size());
        opacityKeyframes = new ArrayList<>(shapes.size());
        for (int i = 0; i < shapes.size(); i++) {
            pathKeyframes.add(shapes.get(i).getPath().createAnimation());
            opacityKeyframes.add(shapes.get(i).getOpacity().createAnimation());
        }
    }

    public List<ShapeContent> getShapeContents(){
        return shapeContents;
    }

    public List<BaseKeyframeAnimation<ShapeData, Path>> getPathKeyframes(){
        return pathKeyframes;
    }

    public List<BaseKeyframeAnimation<Integer, Integer>> getOpacityKeyframes(){
        return opacityKeyframes;
    }
}
