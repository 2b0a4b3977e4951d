package id.ElveTo.PerangGambarOffline;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose onMeasure makes it square, as tall as it is wide.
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
	// Makes the height equal to the width that super just measured, so the view is square.
	setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
