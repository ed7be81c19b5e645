package com.garterix.garterix.support;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Build;
import android.animation.ValueAnimator;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Frame layout that reveals its children through a growing circle: the children are cached to a
 * bitmap once, then drawn masked by the circle until the animation ends.
 */
public class XfermodesContainerLayout extends FrameLayout {

	private Bitmap bitmap;

	/**
	 * Shared by every instance; the reveal animation length in milliseconds.
	 */
	private static long animationDuration = 800;
	private Paint paint;
	
	/**
	 * -1 marks "not yet measured"; onLayout replaces it on the first layout pass.
	 */
	double maxRadius = -1;

	private Point center = new Point();

	int radius = 0;

	private Xfermode xfermode;

	boolean animating = false;
	
	boolean contentVisible = false;

	private boolean capturePending;
	
	
	
	public XfermodesContainerLayout(Context context) {
		super(context);
		// SRC_IN keeps source pixels only where the destination is opaque, so the cached bitmap
		// shows only inside the circle.
		xfermode = new PorterDuffXfermode (PorterDuff.Mode.SRC_IN);
		initPaint();
	}

	public XfermodesContainerLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		xfermode = new PorterDuffXfermode (PorterDuff.Mode.SRC_IN);
		initPaint();
	}
	
	public XfermodesContainerLayout(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		xfermode = new PorterDuffXfermode (PorterDuff.Mode.SRC_IN);
		initPaint();
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public XfermodesContainerLayout(
			Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		xfermode = new PorterDuffXfermode (PorterDuff.Mode.SRC_IN);
		initPaint();
	}
	
	/**
	 * Draws nothing until a bitmap has been captured, so a reveal started before the first draw
	 * paints an empty frame.
	 */
	private void drawReveal(Canvas canvas){
		if(bitmap != null){
			// Capture content
			
			int saveCount = canvas.saveLayer(0, 0, getRight(), getBottom(), null, Canvas.ALL_SAVE_FLAG);

			// draw the destination circle			
			paint.setXfermode(null);
			// The circle colour never shows; only its coverage matters, because the bitmap
			// replaces it under SRC_IN.
			canvas.drawCircle(center.x, center.y, radius, paint);
			
			// use SRC_IN to capture only the destination circle
			paint.setXfermode(xfermode);
			
			// capture the screen content
			canvas.drawBitmap(bitmap, 0, 0, paint);

			// release the XFERMODE
			paint.setXfermode(null);
			
			// return the canvas to its original state
			canvas.restoreToCount(saveCount);
		}
	}
	
	private void initPaint(){
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.GREEN);
		paint.setStyle(Paint.Style.FILL);
		
		// The view is not laid out yet, so both values are 0 here; onLayout sets the real corner.
		center.x = getRight();
		center.y = getBottom();
	}

	public void startReveal(){
		// Capture the content on the next draw
		capturePending = true;
		
		// Don't draw our regular contents
		animating = true;
		// Children stay hidden until RevealEndListener sets this back to true.
		contentVisible = false;
		
		// The duration is set before start(); the listeners are attached just after start() and get
		// the later frames and the end.
		final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		DecelerateInterpolator interpolator = new DecelerateInterpolator();
		// A nice, slow animation duration
		animator.setDuration(animationDuration);
		animator.start();
		
		animator.addUpdateListener(new RevealUpdateListener(this, interpolator));
		animator.setTarget(this);
		animator.addListener(new RevealEndListener(this));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		
		// The capture runs only once per reveal, on the first draw after startReveal.
		if(capturePending){
			// Cleared first: getDrawingCache draws this view again, and that draw and later frames
			// must reuse the same bitmap instead of capturing again.
			capturePending = false;

			// grab everything we've drawn so far and cache it
			bitmap = getDrawingCache();
			
			// we're not going to use this Canvas (wrapping the cache), so
			// we don't care what clip or transform it has
			super.dispatchDraw(new Canvas(bitmap));
		}
		// Draw the animated reveal if we have one
		if(animating){
			drawReveal(canvas);
		}
		
		// Draw our regular content if the animation is complete
		if(contentVisible){
			// Drawing children here as well as inside the reveal would paint them twice, so they
			// are drawn only after the reveal ends.
			super.dispatchDraw(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draw the animated reveal if we have one
		if(animating)
			drawReveal(canvas);
		
		// Draw our regular content if the animation is complete
		if(contentVisible)
			super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// adjust center of reveal
		center.x = getWidth();
		center.y = getHeight();
		
		// The size is recomputed only on the first layout or when the bounds change.
		if(maxRadius == -1 || changed ){
			// turn on the drawing cache and calculate the reveal size
			setDrawingCacheEnabled(true);
			
			// Diagonal plus 450 px, so the circle centred on the bottom-right corner covers the
			// far corner with margin; 1080x1920 gives about 2203+450 = 2653.
			maxRadius = Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight()) + 450;
			
			// Width and height equal right and bottom only when left and top are 0.
			center = new Point (getWidth(), getHeight());
		}
	}


}
