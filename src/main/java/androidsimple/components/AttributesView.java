/*
 * TextView that draws a list of attribute and value pairs, one per line. Attribute labels are
 * right-aligned in a column as wide as the widest label and drawn in a grey color; values follow
 * to the right in a dark color. Both colors can be changed with setters. Pairs are kept in two
 * parallel lists that addValue and remove always change together.
 */
package androidsimple.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AttributesView extends TextView {
	
	protected Paint paint;
	protected List<String> attribs;
	protected List<String> values;
	
	
	public AttributesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.paint=new Paint(0);
		this.attribs=new ArrayList<String>();
		this.values=new ArrayList<String>();
		attribColor=Color.rgb(150,150,150);
		valueColor=Color.rgb(28,28,28);
	}

	public AttributesView(Context context) {
		this(context,null);
	}
	
	private int attribColor;
	
	public int getAttribColor() {
		return attribColor;
	}

	public void setAttribColor(int attribColor) {
		this.attribColor = attribColor;
	}

	private int valueColor;
	
	public int getValueColor() {
		return valueColor;
	}

	public void setValueColor(int valueColor) {
		this.valueColor = valueColor;
	}
	
	/**
	 * Appends the pair and requests a redraw.
	 */
	public void addValue(String attrib,String value){
		this.attribs.add(attrib);
		this.values.add(value);
		invalidate();
	}
	
	public void remove(int pos){
		this.attribs.remove(pos);
		this.values.remove(pos);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float maxWidth=0;
		float maxHeight=0;
		Rect bounds=new Rect();
		this.paint.setTypeface(getTypeface());
		this.paint.setTextSize(getTextSize());
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.FILL);
		// The first pass sizes a label column from the widest and tallest label bounds, plus 5
		// pixels each. For example, with labels 30 and 40 pixels wide and 20 pixels high, the
		// column is 45 wide and rows are 25 high. The first label then starts at x 15 and ends at
		// 45, values start at x 55, and the baselines fall at 25 and 50.
		for(String attrib : this.attribs){
			this.paint.getTextBounds(attrib, 0, attrib.length(),bounds);
			if (bounds.height()>maxHeight){
				maxHeight=bounds.height();
			}
			if (bounds.width()>maxWidth){
				maxWidth=bounds.width();
			}			
		}
		
		maxWidth+=5;
		maxHeight+=5;
		
		for(int i=0;i!=this.attribs.size();i++){
			String attrib=this.attribs.get(i);
			String value=this.values.get(i);
			this.paint.setColor(attribColor);
			this.paint.getTextBounds(attrib, 0, attrib.length(),bounds);
			canvas.drawText(attrib+" ",maxWidth-bounds.width(),(i+1)*maxHeight,paint);
			this.paint.setColor(valueColor);
			canvas.drawText(value,10+maxWidth,(i+1)*maxHeight,paint);
		}
	}
	
	
}
