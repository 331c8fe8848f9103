/*
 * An image button that always measures itself square and carries three values managed by callers:
 * a clicked flag, an integer valor and an int kept as idLastResource. The accessors only store and
 * return these values; nothing in the class reads them or changes the image.
 */
package com.gardedor.braingames.resources;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.gardedor.braingames.espanol.R;

public class CustomImageButton extends ImageButton {

    private boolean isClicked;

    private int valor;
    private int idLastResource;

    public CustomImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getClicked() {
        return isClicked;
    }

    public void setClicked(boolean estado) {
        this.isClicked = estado;
    }

    public void setValor(int nuevoValor) {
        valor = nuevoValor;
    }

    public int getValor() {
        return valor;
    }

    public void setIdLastResource(int last) {
        idLastResource = last;
    }

    public int getIdLastResource() {
        return idLastResource;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int size;

        // With both sides unconstrained, the size is the default_size dimension. With one side
        // unconstrained, it is the larger of the two sizes, so a 0 from that side does not win.
        // With both constrained, it is the smaller: 300 × 200 gives 200 × 200.
        if (wMode == MeasureSpec.UNSPECIFIED && hMode == MeasureSpec.UNSPECIFIED) {
            size = getContext().getResources().getDimensionPixelSize(R.dimen.default_size);
        } else if (wMode == MeasureSpec.UNSPECIFIED || hMode == MeasureSpec.UNSPECIFIED) {
            size = width <= height ? height : width;
        } else {
            size = width > height ? height : width;
        }
        setMeasuredDimension(size, size);
    }

}
