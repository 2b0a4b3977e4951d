package id.ElveTo.PerangGambarOffline;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with its own onMeasure.
 */
public class SquareImageView extends ImageView {
	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		}
		public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		}
		public SquareImageView(Context context) {
		super(context);
		}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	// Sets the width and height that super just measured, so the result equals ImageView's own
	// measurement.
	setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
	}
}
