/*
 * Models one bouncing ball with a position, a random starting velocity, an operando value and
 * Paints for its sphere and text, moving inside a width and height given when it is created. The
 * constructor scales radius, text size and starting speeds through pxToDp; each call to
 * updatePhysics then moves the ball one step and reflects it off the edges. Getters and setters
 * expose position, velocity and Paints so other code can read positions and change velocities.
 */
package com.gardedor.braingames.resources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Random;

/**
 * Clase BallView, incluye las características de la bola rebotadora
 *
 */
public class Calculo2BallView extends View {

    public final int MINSPEED = -6;//minimum speed of ball (x and y)
    public final int VARIANZASPEED = 12;//range of the random speed of ball (x and y)
    /**
     * Instance fields, not static: each ball starts from 100 and 70 and converts them once in its
     * constructor, so creating more balls does not compound the scaling.
     */
    public int CIRCLERADIUS = 100;
    public int TEXTSIZE = 70;
    private float xPos, yPos, xVel, yVel;
    int imagen;
    private int width, height, operando;
    private Paint paintSphere, paintText;
    private int mass;

    int orden;

    public Calculo2BallView(Context context, int order, float x, float y, int operando, int imagen, int wWidth, int hHeight) {
        super(context);
        mass = 1;//Every ball has the same mass

        this.imagen = imagen;
        Random aleatorio = new Random();//Random object for pseudorandom speed
        this.orden = order;
        CIRCLERADIUS = pxToDp(context, CIRCLERADIUS); //eltamaño se acomoda a los dispositivos
        TEXTSIZE = pxToDp(context, TEXTSIZE);
        xPos = x;
        yPos = y;
        // After scaling, a speed can round to zero: at density 3.0 a raw -1 gives (int)(-1 + 0.5)
        // = 0, and -6 gives (int)(-5.5) = -5, because the cast truncates toward zero.
        xVel = pxToDp(context, aleatorio.nextInt(VARIANZASPEED) + MINSPEED);   //random initial speed from MINSPEED
        yVel =  pxToDp(context, aleatorio.nextInt(VARIANZASPEED) + MINSPEED); //up to MINSPEED + VARIANZASPEED - 1


        paintSphere = new Paint();
        paintText = new Paint();
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setColor(Color.WHITE);
        paintText.setTextSize(TEXTSIZE);
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "OpenSans-Bold.ttf");
        paintText.setTypeface(custom_font);

        // These bounds, not the View's own measured size, are what updatePhysics bounces against.
        width = wWidth;
        height = hHeight;
        this.operando = operando;
    }

    public static int pxToDp(Context context, float px){
        System.out.print("density pixels" + px );
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Multiplies by 3 and divides by density, rounding by adding 0.5 before the cast: at
        // density 3.0 a value of 100 stays 100, at density 2.0 it becomes 150.
        return (int)(px * 3.0f / metrics.density + 0.5f);
    }


    /**
     * Getters y setters
     */
    public int getEstadoAciertoError() {
        return estadoAciertoError;
    }

    public void setEstadoAciertoError(int estadoAciertoError) {
        this.estadoAciertoError = estadoAciertoError;
    }

    int estadoAciertoError;

    public int getImagen() {
        return imagen;
    }

    public int getCircleRadius() {
        return CIRCLERADIUS;
    }

    public int getOrden() {
        return this.orden;
    }

    public void setSpeedX(float speedX) {
        this.xVel = speedX;
    }

    public void setSpeedY(float speedY) {
        this.yVel = speedY;
    }

    public float getSpeedX() {
        return this.xVel;
    }

    public float getSpeedY() {
        return this.yVel;
    }

    public int getmass() {
        return this.mass;
    }

    public double getxPos() {
        return xPos;
    }

    public void setxPos(float xPos) {
        this.xPos = xPos;
    }

    public double getyPos() {
        return yPos;
    }

    public void setyPos(float yPos) {
        this.yPos = yPos;
    }

    public double getxVel() {
        return xVel;
    }

    public void setxVel(float xVel) {
        this.xVel = xVel;
    }

    public double getyVel() {
        return yVel;
    }

    public void setyVel(float yVel) {
        this.yVel = yVel;
    }

    public int getOperando() {
        return operando;
    }

    public void setOperando(int operando) {
        this.operando = operando;
    }

    public Paint getPaintSphere() {
        return paintSphere;
    }

    public void setPaintSphere(Paint paintSphere) {
        this.paintSphere = paintSphere;
    }

    public Paint getPaintText() {
        return paintText;
    }

    public void setPaintText(Paint paintText) {
        this.paintText = paintText;
    }

    public double getPositionX() {
        return xPos;
    }

    public double getPositionY() {
        return yPos;
    }


    //The updatePhysics() method updates ball's new position
    public void updatePhysics() {

        // Moves first, then corrects: a ball past an edge is put back so its rim touches that
        // edge, and that velocity component changes sign. With height 1000, radius 100, yPos 950
        // and yVel 10, yPos becomes 960, which is past 900, so it is set to 900 and yVel becomes
        // -10.
        xPos += xVel;
        yPos += yVel;

        if (yPos - CIRCLERADIUS < 0 || yPos + CIRCLERADIUS > height) {//if the ball goes above or below the screen
            if (yPos - CIRCLERADIUS < 0) {
                yPos = CIRCLERADIUS;
            } else {
                yPos = height - CIRCLERADIUS;
            }
            yVel *= (-1);
        }
        // The two axes are checked separately, so a ball that passes a corner reverses both
        // components in the same step.
        if (xPos - CIRCLERADIUS < 0 || xPos + CIRCLERADIUS > width) {//if the ball goes left or right of the screen
            if (xPos - CIRCLERADIUS < 0) {
                xPos = CIRCLERADIUS;
            } else {
                xPos = width - CIRCLERADIUS;
            }
            xVel *= (-1);
        }

    }

}
