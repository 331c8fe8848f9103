/*
 * An image view that holds one integer, valor, for callers to set and read. It adds no drawing,
 * measuring or event behavior of its own.
 */
package com.gardedor.braingames.resources;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

    private int valor;

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public int getValor() {
        return valor;
    }

    public void setValor(int nuevoValor) {
        valor = nuevoValor;
    }

}
