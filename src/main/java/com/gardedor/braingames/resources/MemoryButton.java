/*
 * Button that always measures square, choosing the side from the measure specs, and carries an
 * integer value set and read by its caller.
 */
package com.gardedor.braingames.resources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.gardedor.braingames.espanol.R;

public class MemoryButton extends Button {

    public MemoryButton(Context context) {
        super(context);
    }
    public MemoryButton(Context context, AttributeSet attrs)
    {
        super(context, attrs); 
    }
    
    /**
     * A plain payload that the button stores and returns unchanged and never reads itself.
     */
    private int valor;
    
    public void setValor(int valor){
        this.valor=valor;
    }
    
    public int getValor(){
        return valor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure still runs, but the setMeasuredDimension call below replaces the size it
        // sets.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width=0,height=0;
        int heightAnt= View.MeasureSpec.getSize(heightMeasureSpec);
        int widthAnt= View.MeasureSpec.getSize(widthMeasureSpec);
        
        int modeW = View.MeasureSpec.getMode(widthMeasureSpec);
        int modeH = View.MeasureSpec.getMode(heightMeasureSpec);
        
        // Neither side is constrained, so both take the default_size dimension.
        if(modeW==View.MeasureSpec.UNSPECIFIED && modeH==View.MeasureSpec.UNSPECIFIED){
            width = height =  getContext().getResources().getDimensionPixelSize(R.dimen.default_size);
        }
        else if(modeW==View.MeasureSpec.UNSPECIFIED || modeH==View.MeasureSpec.UNSPECIFIED){
            // Only one dimension is constrained: take the larger size
            width = height = widthAnt<=heightAnt?heightAnt:widthAnt;
        }
        else{
            // Both sides are constrained, so the smaller size wins and the square fits: 300 by 200
            // measures 200 by 200.
            width = height = widthAnt<=heightAnt?widthAnt:heightAnt;
        }
        setMeasuredDimension(width, height);
    }
}
