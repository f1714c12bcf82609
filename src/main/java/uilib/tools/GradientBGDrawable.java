/*
 * Fills its bounds with a vertical linear gradient. The shader is rebuilt from the stored colors
 * and stops whenever the bounds change, so the gradient always runs from the top to the bottom of
 * the current rectangle.
 */
package uilib.tools;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Top-to-bottom gradient over the whole bounds. colors and positions have the same length.
 */
public class GradientBGDrawable extends Drawable {
	private int[] mColors;
	private float[] mPositions;
	private Paint mPaint = new Paint();

	public GradientBGDrawable(int[] colors, float[] positions) {
		mColors = colors;
		mPositions = positions;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		// The shader is built in absolute coordinates, so it has to be remade for each new bounds;
		// until bounds are set, the paint has no shader and draw fills with its plain color.
		mPaint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, mColors, mPositions, Shader.TileMode.CLAMP));
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(getBounds(), mPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Always reported as translucent, whatever alpha the colors carry.
		return PixelFormat.TRANSLUCENT;
	}
}
