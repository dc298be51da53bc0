/*
 * The default load-more row, with its container painted white through the protected field.
 */
package unnamed;

import android.view.View;

import com.quadetec.commonui.R;

public class WhiteLoadMoreViewHolder extends DefaultLoadMoreViewHolder {

	public WhiteLoadMoreViewHolder(View view) {
		super(view);
		container.setBackgroundResource(R.color.white);
	}

}
