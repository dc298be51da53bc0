/*
 * Handles confirmed single taps and double taps for a PhotoViewAttacher, which installs it as the
 * default double-tap listener of its GestureDetectorCompat. A single tap goes to the photo-tap
 * listener when it lands inside the image's display rectangle, and otherwise to the view-tap
 * listener. A double tap switches between the medium and the minimum scale around the tapped
 * point.
 */
package unnamed;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/**
 * 单击双击的处理类
 * 
 */
public class PhotoTapGestureListener implements GestureDetector.OnDoubleTapListener {
	protected PhotoViewAttacher photoViewAttacher;

	public PhotoTapGestureListener(PhotoViewAttacher photoViewAttacher) {
		this.setPhotoViewAttacher(photoViewAttacher);
	}

	/**
	 * 判断用户touch事件是否在图片上
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent ev) {
		if (this.photoViewAttacher == null) return false;

		DraweeView<GenericDraweeHierarchy> imageView = photoViewAttacher.getDraweeView();
		if (imageView == null) return false;

		if (photoViewAttacher.getOnPhotoTapListener() != null) {
			final RectF displayRect = photoViewAttacher.getDisplayRect();

			if (null != displayRect) {
				final float x = ev.getX(), y = ev.getY();

				// 判断用户touch点是否在图片的范围内
				if (displayRect.contains(x, y)) {
					// Coordinates become fractions of the displayed image. For example, with left
					// 100 and width 400, a tap at x 300 gives (300-100)/400 = 0.5.
					float xResult = (x - displayRect.left) / displayRect.width();
					float yResult = (y - displayRect.top) / displayRect.height();
					photoViewAttacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
					return true;
				}

			}
		}

		// This is reached when there is no photo listener, no display rect, or the tap falls
		// outside the image; the listener gets raw view coordinates.
		if (photoViewAttacher.getOnViewTapListener() != null) {
			photoViewAttacher.getOnViewTapListener().onViewTap(imageView, ev.getX(), ev.getY());
			return true;
		}

		return false;
	}

	/**
	 * 双击操作的回调，双击时，自动放大，再次双击，还原
	 */
	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		if (photoViewAttacher == null) return false;

		// Any exception from the zoom is swallowed, and the tap is still reported as consumed.
		try {
			float scale = photoViewAttacher.getScale();
			float x = ev.getX();
			float y = ev.getY();

			// With the default scales of 1 and 1.75, a tap at scale 1 zooms to 1.75, and a tap at
			// 1.75 or above returns to 1.
			if (scale < photoViewAttacher.getMediumScale()) {
				photoViewAttacher.zoomToPoint(photoViewAttacher.getMediumScale(), x, y, true);
			} else {
				photoViewAttacher.zoomToPoint(photoViewAttacher.getMinimumScale(), x, y, true);
			}
		} catch (Exception e) {
			// ignored
		}

		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent ev) {
		return false;
	}

	public void setPhotoViewAttacher(PhotoViewAttacher photoViewAttacher) {
		this.photoViewAttacher = photoViewAttacher;
	}
}
