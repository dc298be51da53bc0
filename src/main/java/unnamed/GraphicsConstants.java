/*
 * Interface fields, implicitly public static final, sharing boxed numbers, four PointF objects, a
 * ScaleXY and a ColorFilter with any code that references them.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PointF;

import com.airbnb.lottie.value.ScaleXY;

public interface GraphicsConstants {

    Integer ONE = 1;
    Integer TWO = 2;
    Integer THREE = 3;
    Integer FOUR = 4;
    /**
     * Each PointF is one mutable object shared by every user, so setting its coordinates changes
     * it for all readers.
     */
    PointF POINT_A = new PointF();
    PointF POINT_B = new PointF();
    PointF POINT_C = new PointF();
    PointF POINT_D = new PointF();
    ScaleXY DEFAULT_HELPER = new ScaleXY();
    Float VALUE_1 = 1.0f;
    Float VALUE_2 = 2.0f;
    Float VALUE_3 = 3.0f;
    Float VALUE_4 = 4.0f;
    Float VALUE_5 = 5.0f;
    Float VALUE_6 = 6.0f;
    Float VALUE_7 = 7.0f;
    Float VALUE_8 = 8.0f;
    Float VALUE_9 = 9.0f;
    Float VALUE_10 = 10.0f;
    Float VALUE_11 = 11.0f;
    Float VALUE_12 = 12.0f;
    /**
     * 12.00f and 12.0f are the same float, so VALUE_12b equals VALUE_12.
     */
    Float VALUE_12b = 12.00f;
    Float VALUE_13 = 13.0f;
    ColorFilter DEFAULT_FILTER = new ColorFilter();

}
