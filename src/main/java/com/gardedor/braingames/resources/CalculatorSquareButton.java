/*
 * A Button that measures itself as a square, using one side length for both dimensions, chosen
 * from the measure modes its parent passes.
 */
package com.gardedor.braingames.resources;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.gardedor.braingames.espanol.R;

public class CalculatorSquareButton extends Button {
	
	public CalculatorSquareButton(Context context) {
		super(context);
	}
	
	public CalculatorSquareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CalculatorSquareButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // The result of super.onMeasure is replaced by the setMeasuredDimension call at the end.
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
	    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
	    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	    Log.e("width height",widthSize+"  "+heightSize);
	    Log.e("widthDesc",widthMode+"  "+heightMode);
	    int width=0;
	    // When neither side has a limit, the size comes from R.dimen.default_size.
	    if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
	    	 width = getContext().getResources().getDimensionPixelSize(R.dimen.default_size);
	    } else if ((widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) && !(widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED)){
	    		// Only one side is unbounded, so the larger of the two sizes is used, e.g. width
	    		// EXACTLY 300 and height UNSPECIFIED 0 gives 300 by 300.
	    		width = (widthSize > heightSize) ?  widthSize : heightSize;
	    	} else {
	    		// Both sides are bounded, so the smaller size is used and the square fits, e.g.
	    		// 300 by 200 gives 200 by 200.
	    		width = (widthSize > heightSize) ?  heightSize : widthSize;
	    	}
	    setMeasuredDimension(width, width);
	}
	
}
