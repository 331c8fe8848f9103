/*
 * Draws a six-cornered radar chart in which each corner shows how far a game's best score reaches
 * along that game's descending reference table. The sizing constructor reads seven high scores
 * into puntosObtenidos. onMeasure or setRadius then sets the radius and calls calculatePath.
 * calculatePath turns each score into a rating with rateGameVisual and builds a filled path and a
 * border path around the view centre, which onDraw paints. The bottom corner averages the two
 * calculation games, so seven scores map to six corners.
 */
package com.gardedor.braingames.resources;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.gardedor.braingames.espanol.MainActivity;
import com.gardedor.braingames.espanol.R;

public class HexagonView extends View {
    private float width = 0;
    private float height = 0;
    private float radius;
    private int maskColor;
    private Path hexagonPath;
    private Path hexagonBorderPath;
    private int calculusRate;
    private int concentrationRate;
    private int memoryRate;
    private int reasoningRate;
    private int speedRate;
    private int visualRate;

    /**
     * High scores by game index: 0 calculation, 1 speed, 2 reasoning, 3 memory, 4 concentration, 5
     * spatial, 6 second calculation. Only the sizing constructor fills this array.
     */
    private int puntosObtenidos[] ;

    /**
     * Each table needs ten strictly descending entries. rateGame and rateGameVisual read indexes 0
     * to 9 and divide by the gap between neighbours, so two equal neighbours would divide by zero.
     */
    public final int TABLAMEMORIA1[] = {500,330,275,180,140,105,75,50,30,15};
    public final int TABLACONCENTRACION[] = {1800,1200,750,500,356,300,210,161,123,80};
    public final int TABLARAZONAMIENTO[] = {500,300,250,200,180,150,130,100,60,30};
    public final int TABLAVELOCIDAD[] = {800,254, 204, 181, 164,150,138,123,109,89};
    public final int TABLAVISUAL[] = {500,330,275,180,140,105,75,50,30,15};
    public final int TABLACALCULO[] = {350,230,170,140,120,100,80,70,50,30};
    public final int TABLACALCULO2[] = {500,250,210, 165, 150, 125, 110, 95, 70, 50};

    // Reference tables indexed in the same order as puntosObtenidos
    public final int TABLAJUEGOS[][] ={TABLACALCULO,TABLAVELOCIDAD,TABLARAZONAMIENTO,TABLAMEMORIA1,TABLACONCENTRACION,TABLAVISUAL,TABLACALCULO2};

    DatosPersistentes persistanceData;

    /**
     * juego must be 0 to 6, matching puntosObtenidos and TABLAJUEGOS; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getPuntos(int juego){
        return puntosObtenidos[juego];
    }

    public int[] getTabla(int juego){

        return TABLAJUEGOS[juego];

    }

    /**
     * width and height fix the chart's centre and, through onMeasure, its radius; they do not
     * depend on the size the layout measures.
     */
    public HexagonView(Context context, float width, float height) {
        super(context);

        persistanceData = DatosPersistentes.getInstance(context);

        this.width = width;
        this.height = height;
        init();


        puntosObtenidos = new int[7];

        // The order of these reads must match the order of TABLAJUEGOS, since calculatePath pairs
        // each score with the table at the same index.
        puntosObtenidos[0] = AccomplishmentsOutbox.getInstance(context).getHighScore(MainActivity.GAME_CALCULATOR);//calculo
        // The speed score is divided by 10 with integer truncation before rating. For example,
        // 1234 becomes 123, which equals TABLAVELOCIDAD[7] and rates 0.3.
        puntosObtenidos[1] = AccomplishmentsOutbox.getInstance(context).getHighScore(MainActivity.GAME_SPEED)/10;
        puntosObtenidos[2] = AccomplishmentsOutbox.getInstance(context).getHighScore(MainActivity.GAME_REASONING);
        puntosObtenidos[3] = AccomplishmentsOutbox.getInstance(context).getHighScore(MainActivity.GAME_MEMORY);
        puntosObtenidos[4] = AccomplishmentsOutbox.getInstance(context).getHighScore(MainActivity.GAME_CONCENTRATION);
        puntosObtenidos[5] =  AccomplishmentsOutbox.getInstance(context).getHighScore(MainActivity.GAME_SPATIAL);
        puntosObtenidos[6] =  AccomplishmentsOutbox.getInstance(context).getHighScore(MainActivity.GAME_CALCULATOR2);//calculo 2



        Log.e("puntosCalculo",puntosObtenidos[0]+"  ");
        Log.e("puntosCalculo2",puntosObtenidos[6]+"  ");

    }

    public HexagonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HexagonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Only allocates the two paths; calculatePath resets and refills them on every radius change.
     */
    private void init() {
        hexagonPath = new Path();
        hexagonBorderPath = new Path();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        calculatePath();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    /**
     * xAux is the horizontal offset of a side corner: with radius 100 it is about 86.6, and that
     * corner sits radius/2 = 50 above or below the centre. Both offsets are then scaled by that
     * game's rating.
     */
    private void calculatePath() {
        float x = width / 2f;
        float y = height / 2f;

        float xAux =(float) (Math.sqrt(3) * radius / 2);


        // Each measure or radius draws the shapes anew.
        hexagonPath.reset();
        hexagonBorderPath.reset();

        /*
         * Filled shape: each vertex is scaled by the rating of one game
         */
        hexagonPath.moveTo(x, (int) (y + (radius*rateGameVisual(puntosObtenidos[0], TABLAJUEGOS[0]) + radius*rateGameVisual(puntosObtenidos[6],TABLAJUEGOS[6])) / 2f));
        // The corners then run clockwise on screen: lower-left speed, upper-left reasoning, top
        // memory, upper-right concentration, lower-right spatial. This path is left open, and
        // filling closes it back to the bottom corner.
        hexagonPath.lineTo((int) (x - xAux * rateGameVisual(puntosObtenidos[1],TABLAJUEGOS[1])), (int) (y + (radius / 2f * rateGameVisual(puntosObtenidos[1],TABLAJUEGOS[1]))));
        hexagonPath.lineTo((int) (x - xAux *rateGameVisual(puntosObtenidos[2],TABLAJUEGOS[2])), (int) (y - (radius / 2f * rateGameVisual(puntosObtenidos[2],TABLAJUEGOS[2]))));
        hexagonPath.lineTo(x, (int) (y - (radius * rateGameVisual(puntosObtenidos[3],TABLAJUEGOS[3]))));
        hexagonPath.lineTo((int) (x + xAux * rateGameVisual(puntosObtenidos[4],TABLAJUEGOS[4])), (int) (y - (radius / 2f * rateGameVisual(puntosObtenidos[4],TABLAJUEGOS[4]))));
        hexagonPath.lineTo(x + xAux * rateGameVisual(puntosObtenidos[5],TABLAJUEGOS[5]), y + (radius / 2f * rateGameVisual(puntosObtenidos[5],TABLAJUEGOS[5])));

        // The border uses a radius 4 pixels smaller, e.g. 186 for a radius of 190, so its stroke
        // follows just inside the filled outline.
        float mediumRadius = radius - 4f;

        xAux =(float) (Math.sqrt(3) * mediumRadius / 2);
        /*
         * Border of the filled shape, drawn with a slightly smaller radius
         */
        hexagonBorderPath.moveTo(x, (int) (y + (mediumRadius*rateGameVisual(puntosObtenidos[0],TABLAJUEGOS[0]) + mediumRadius * rateGameVisual(puntosObtenidos[6],TABLAJUEGOS[6])) / 2f));
        hexagonBorderPath.lineTo((int) (x - xAux * rateGameVisual(puntosObtenidos[1],TABLAJUEGOS[1])), (int) (y + (mediumRadius / 2f * rateGameVisual(puntosObtenidos[1],TABLAJUEGOS[1]))));
        hexagonBorderPath.lineTo((int) (x - xAux * rateGameVisual(puntosObtenidos[2],TABLAJUEGOS[2])), (int) (y - (mediumRadius / 2f * rateGameVisual(puntosObtenidos[2],TABLAJUEGOS[2]))));
        hexagonBorderPath.lineTo(x, (int) (y - (mediumRadius * rateGameVisual(puntosObtenidos[3],TABLAJUEGOS[3]))));
        hexagonBorderPath.lineTo((int) (x + xAux * rateGameVisual(puntosObtenidos[4],TABLAJUEGOS[4])), (int) (y - (mediumRadius / 2f * rateGameVisual(puntosObtenidos[4],TABLAJUEGOS[4]))));
        hexagonBorderPath.lineTo(x + xAux * rateGameVisual(puntosObtenidos[5],TABLAJUEGOS[5]), y + (mediumRadius / 2f * rateGameVisual(puntosObtenidos[5],TABLAJUEGOS[5])));
        // A stroke does not close an open contour, so the border path must return to its first
        // corner explicitly.
        hexagonBorderPath.lineTo(x, (int) (y + (mediumRadius * rateGameVisual(puntosObtenidos[0],TABLAJUEGOS[0]) + mediumRadius * rateGameVisual(puntosObtenidos[6],TABLAJUEGOS[6])) / 2f));

        // Starts a new empty contour at the bottom corner, which adds no visible segment.
        hexagonBorderPath.moveTo(x, y + ((mediumRadius*rateGameVisual(puntosObtenidos[0],TABLAJUEGOS[0]) + mediumRadius * rateGameVisual(puntosObtenidos[6],TABLAJUEGOS[6])) / 2f));


        // Requests a redraw so onDraw paints the new paths.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // New paints are built on each draw. The border is stroked first and the filled shape is
        // painted over it.
        Paint paint2 = new Paint();
        paint2.setColor(getResources().getColor(R.color.ratio_mayor_borde));
        paint2.setStrokeWidth(3);
        paint2.setStyle(Paint.Style.STROKE);
        canvas.drawPath(hexagonBorderPath, paint2);

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.ratio_mayor));
        canvas.drawPath(hexagonPath, paint);
    }   

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The radius comes from the constructor's height, not from the measure specs: a height of
        // 400 gives 190, leaving a 10-pixel margin above and below.
        radius = height / 2f - 10;

        calculatePath();
    }

    /**
     * Piecewise linear: a score between TABLA[i] and TABLA[i+1] gets 0.9 - 0.1*i plus the share of
     * that gap it covers. With TABLACALCULO, 290 lies between 350 and 230 and gives 0.9 +
     * 0.1*60/120 = 0.95, and exactly 350 gives 1.0. Below TABLA[9] the score is scaled from 0, so
     * 15 against 30 gives 0.05.
     */
    public float rateGame(int puntos, int[] TABLA){

        /*
         * puntos : points obtained in a game
         * TABLA : descending reference scores; the result interpolates linearly between them
         */

        if(puntos > TABLA[0]) return 1.0f;

        else if(puntos >= TABLA[1]) return 0.9f + valorPendiente(TABLA[0], TABLA[1], puntos);

        else if(puntos >= TABLA[2]) return 0.8f + valorPendiente(TABLA[1], TABLA[2], puntos);

        else if(puntos >= TABLA[3]) return 0.7f + valorPendiente(TABLA[2], TABLA[3], puntos);

        else if(puntos >=TABLA[4]) return 0.6f + valorPendiente(TABLA[3], TABLA[4], puntos);

        else if(puntos >= TABLA[5]) return 0.5f + valorPendiente(TABLA[4], TABLA[5], puntos);

        else if(puntos >= TABLA[6]) return 0.4f + valorPendiente(TABLA[5], TABLA[6], puntos);

        else if(puntos >= TABLA[7]) return 0.3f + valorPendiente(TABLA[6], TABLA[7], puntos);

        else if(puntos >= TABLA[8]) return 0.2f + valorPendiente(TABLA[7], TABLA[8], puntos);

        else if(puntos >= TABLA[9]) return 0.1f + valorPendiente(TABLA[8], TABLA[9], puntos);

        else  return 0.0f + valorPendiente(TABLA[9], 0, puntos);

    }



    /**
     * Same banding as rateGame, except the last band starts at 0.1. A score of 0 therefore rates
     * 0.1, and no non-negative score puts a corner closer than a tenth of the radius to the
     * centre.
     */
    public float rateGameVisual(int puntos, int[] TABLA){

        /*
         * puntos : points obtained in a game
         * TABLA : descending reference scores; the result interpolates linearly between them
         */

        if(puntos > TABLA[0]) return 1.0f;

        else if(puntos >= TABLA[1]) return 0.9f + valorPendiente(TABLA[0], TABLA[1], puntos);

        else if(puntos >= TABLA[2]) return 0.8f + valorPendiente(TABLA[1], TABLA[2], puntos);

        else if(puntos >= TABLA[3]) return 0.7f + valorPendiente(TABLA[2], TABLA[3], puntos);

        else if(puntos >=TABLA[4]) return 0.6f + valorPendiente(TABLA[3], TABLA[4], puntos);

        else if(puntos >= TABLA[5]) return 0.5f + valorPendiente(TABLA[4], TABLA[5], puntos);

        else if(puntos >= TABLA[6]) return 0.4f + valorPendiente(TABLA[5], TABLA[6], puntos);

        else if(puntos >= TABLA[7]) return 0.3f + valorPendiente(TABLA[6], TABLA[7], puntos);

        else if(puntos >= TABLA[8]) return 0.2f + valorPendiente(TABLA[7], TABLA[8], puntos);

        else if(puntos >= TABLA[9]) return 0.1f + valorPendiente(TABLA[8], TABLA[9], puntos);

        else  return 0.1f + valorPendiente(TABLA[9], 0, puntos);

    }

    /**
     * Returns 0.1 times the share of the gap from bajo up to alto that puntos covers. Multiplying
     * by 0.1f first makes the division a float division, so 60 of 120 yields 0.05 rather than the
     * 0 that integer division would give.
     */
    private float valorPendiente(int alto,int bajo, int puntos){
        return ((0.1f * (puntos - bajo)/ (alto - bajo)));
    }

}
