/*
 * Clips its image to a rounded rectangle whose corner radius comes from the radius attribute, or
 * to a centred circle when circle is true. Both attributes are read once in the constructor, and
 * onDraw rebuilds the clip path from the current size on every draw.
 */
package com.bradevio.qb.pro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bradevio.qb.pro.R;

/**
 * 圆角图片: radius 为圆角半径, circle 为 true 时画成圆形
 */
public class RoundImageView extends ImageView {

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private final boolean circle;
	private final float radius;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView);
		// Without attributes, circle is false and radius is 0, which clips to the plain rectangle,
		// so the image looks unchanged.
		circle = a.getBoolean(R.styleable.CustomImageView_circle, false);
		radius = a.getDimension(R.styleable.CustomImageView_radius, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		if (circle) {
			// The circle's diameter is the shorter side, so a 300x200 view gets radius 100 centred
			// at (150, 100).
			clipPath.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2,
					Path.Direction.CW);
		} else {
			// The same radius is used on both axes, so the corners are quarter circles.
			clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		}
		// Saving and restoring keeps the clip limited to this image's drawing.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
