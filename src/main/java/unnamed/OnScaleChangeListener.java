/*
 * Told of each zoom change with its factor and focus point.
 */
package unnamed;

public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
