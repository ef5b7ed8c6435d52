/*
 * Draws a red square 40 units wide at the last touch point and lets a two-finger pinch zoom the
 * drawing between 1x and 5x around the view centre. onTouchEvent stores the touch as an offset
 * from the centre divided by the zoom. onDraw undoes this by translating to the centre and scaling
 * by the zoom, so the square's middle lands under the finger. For example, in a 200 by 200 view at
 * zoom 2, a touch at (150, 100) stores x = (150 - 100) / 2 = 25, which is drawn at 100 + 25 * 2 =
 * 150.
 */
package androidsimple.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class PictureView extends View {
	private static float MIN_ZOOM = 1f, MAX_ZOOM = 5f;
	
	private float cX, cY;
	
	protected Bitmap image;
	
	protected float z, x, y;
	protected Paint paint = new Paint(0);
	private ScaleGestureDetector detector;
	
	
	public PictureView(Context context) {
		this(context, null);
	}

	public PictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint.setColor(Color.RED);
		x = 0;
		y = 0;
		z = 1;
		detector = new ScaleGestureDetector(getContext(), new ScaleListener());		
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(0), y = event.getY(0);
		
		// The centre is only updated on touch, so before the first touch onDraw translates by 0
		// and the square sits around the top-left corner.
		cX = getWidth() * .5f;
		cY = getHeight() * .5f;
		
		// Single-finger events skip the detector, so they only move the square.
		if(event.getPointerCount() > 1){
			detector.onTouchEvent(event);			
		}
		
		// Store the touch point relative to the view centre, in zoomed coordinates
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:				
				this.x = (x - cX) / z;
				this.y = (y - cY) / z;
				break;

			case MotionEvent.ACTION_MOVE:				
				this.x = (x - cX) / z;
				this.y = (y - cY) / z;
				break;

			case MotionEvent.ACTION_UP:				
				this.x = (x - cX) / z;
				this.y = (y - cY) / z;
				break;
		}
		
		invalidate();
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.save();
		canvas.translate(cX , cY );
		canvas.scale(z, z);
		
		canvas.drawRect((int)(x - 20), (int)(y - 20), (int)(x + 20), (int)(y + 20), paint);
		
		canvas.restore();
	}
	
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
		@Override
		public boolean onScale(ScaleGestureDetector detector) {			
			z *= detector.getScaleFactor();
			z = Math.max(MIN_ZOOM, Math.min(z, MAX_ZOOM));			
            return true;
		}
	}
}
