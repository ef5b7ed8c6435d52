/*
 * TextView whose text is drawn as a translucent title band at the top, followed by a divider line.
 * The area below is left to subclasses through drawContent. Drawing happens inside the background
 * padding. The title color comes from the titleColor XML attribute. The width, height and
 * topHeight fields are recomputed on each draw and tell drawContent where its area lies. onDraw is
 * final, so subclasses change only the content below the band.
 */
package androidsimple.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import opts.android.R;

public class BaseDataView extends TextView{

	protected Paint paint;
	protected Rect bounds;
	protected float width;
	protected float height;
	protected float topHeight;
	
	
	public BaseDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs before paint is created, so it may only set plain fields.
		setValues(context,attrs);
		paint=new Paint(0);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextScaleX(1.0f);
		paint.setColor(Color.WHITE);
		topHeight=18;
		bounds=new Rect();
	}

	public void setTypeface(Typeface typeface){
		super.setTypeface(typeface);
		// paint is assigned only after super returns, so this guard covers calls made before that
		// point.
		if (paint!=null){
			paint.setTypeface(typeface);
		}
	}
	
	protected int titleColor;
	
	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
	
	private void setValues(Context context, AttributeSet attrs){
        // The title color defaults to white.
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.BaseDataView);
        this.setTitleColor(a.getColor(R.styleable.BaseDataView_titleColor,Color.WHITE));
        a.recycle();		
	}
	
	public void setTextSize(float textSize){
		super.setTextSize(textSize);
		if (paint!=null){
			paint.setTextSize(getTextSize());
		}
		// onDraw recomputes topHeight from getTextSize on every draw.
		topHeight=textSize+3;
	}
	
	public void setTextSize(int unit,float textSize){
		super.setTextSize(unit,textSize);
		if (paint!=null){
			paint.setTextSize(getTextSize());
		}
		topHeight=textSize+3;
	}
	
	
	public BaseDataView(Context context) {
		this(context,null);
	}
	
	protected void setColor(int red,int green,int blue,int alpha){
		// Color.rgb yields an opaque color, and the alpha given here then replaces it.
		paint.setColor(Color.rgb(red,green,blue));
		paint.setAlpha(alpha);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width=getWidth();
        height=getHeight();
	}

	
	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.save();
		topHeight=this.getTextSize()+5f;
		if (this.getBackground()!=null){
		    this.getBackground().getPadding(this.bounds);
		    this.width=this.getWidth()-bounds.right-bounds.left+4;
		    this.height=this.getHeight()-bounds.bottom-bounds.top+4;
		}else{
			bounds.set(0,0,0,0);
		    this.width=this.getWidth()+4;
		    this.height=this.getHeight()+4;
		}
		// Shifts the origin to the padded area, 2 pixels up and left, matching the 4 pixels added
		// to width and height.
		canvas.translate(bounds.left-2, bounds.top-2);
		paint.setTypeface(getTypeface());
		paint.setTextSize(getTextSize());
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextScaleX(1.0f);
		paint.setColor(titleColor);
		paint.setAlpha(180);
		if (getText()!=null){
		  canvas.drawText(getText().toString(),5,topHeight,paint);
		}
		topHeight+=10;
		
		// translucent title background
		paint.setColor(Color.BLACK);
		paint.setAlpha(35);		
		canvas.drawRect(0,0,width,topHeight,paint);
		
		paint.setColor(Color.rgb(150,150,150));
		canvas.drawLine(0,topHeight,width,topHeight,paint);
		topHeight+=3;
		drawContent(canvas);
		canvas.restore();
	}
	
	protected void drawContent(Canvas canvas){
		
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void onClick(View v) {
		System.out.print("rtyurtyu");
	}
	
}
