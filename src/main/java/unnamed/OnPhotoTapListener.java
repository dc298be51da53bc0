package unnamed;

import android.view.View;

/**
 * Only called for a single tap on the drawn image; when it fires, the view tap listener is skipped
 * for that tap.
 */
public interface OnPhotoTapListener {

	/**
	 * A callback to receive where the user taps on a photo. You will only
	 * receive a callback if the user taps on the actual photo, tapping on
	 * 'whitespace' will be ignored.
	 * 
	 * @param view
	 *            - View the user tapped.
	 * @param x
	 *            - where the user tapped from the left of the Drawable, as
	 *            fraction of the Drawable width.
	 * @param y
	 *            - where the user tapped from the top of the Drawable, as
	 *            fraction of the Drawable height.
	 */
	public void onPhotoTap(View view, float x, float y);
}
