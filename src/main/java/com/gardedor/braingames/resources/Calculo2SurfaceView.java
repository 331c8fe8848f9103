/*
 * Animates answer balls over a solid background and grades taps on them against a list of expected
 * answers. The constructor decodes one bitmap per ball, keeping bmballs index-aligned with
 * ballViews, and binds the hosting activity as the listener. Each onDraw draws every ball by its
 * state, advances its physics, resolves pairwise collisions and calls invalidate, so drawing never
 * stops. A tap inside a ball compares its operand with alRespuesta at respuestaNumero, marks the
 * ball and plays a sound through the listener. About 300 ms later, on the UI thread, it removes or
 * resets the ball and reports the result. ballViews is the caller's own list, so removals made
 * here change that list too.
 */
package com.gardedor.braingames.resources;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.gardedor.braingames.espanol.R;

import java.util.ArrayList;

public class Calculo2SurfaceView extends SurfaceView {
    private SurfaceViewListener activityCommander;
    Context ctx;
    public Paint squarePaint;
    ArrayList<Calculo2BallView> ballViews;
    /**
     * One decoded bitmap per ball, in the same order as ballViews. Removing a ball must remove its
     * bitmap at the same index, or later balls are drawn with the wrong image.
     */
    private ArrayList<Bitmap> bmballs;
    private Bitmap bmAcierto;
    private Bitmap bmError;
    ArrayList<Integer> alRespuesta;
    /**
     * Index into alRespuesta of the operand the next correct tap must match. It counts from 0 up
     * to 3 and then wraps back to 0.
     */
    int respuestaNumero;
    private double cx, cy;
    // Set from an accepted tap until its answer has been shown; taps in between are ignored.
    private boolean esperandoRespuesta;
    Handler handler;
    Activity act;
    /**
     * Holds the constructor's size divided by 2.5. onDraw multiplies it back for the background
     * and uses width as the square source area of every bitmap.
     */
    int width;
    int height;


    public interface SurfaceViewListener {
        void getRespuestaCorrecta(boolean estado);

        void setSoundRespuesta(boolean n);
    }

    /**
     * Scales by density minus 0.5, divides by 3 and truncates: with density 2.0, 90 dp gives 90 ×
     * 1.5 / 3 = 45 px. It also prints the input to standard output.
     */
    public static int DpToPx(Context context, float density_pixels) {
        System.out.print("density pixels" + density_pixels);
        final float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (density_pixels * (scale - 0.5f) / 3);
        return pixels;
    }

    public Calculo2SurfaceView(Activity act, Context context, ArrayList<Calculo2BallView> aBalls, ArrayList<Integer> alRespuesta, int respuestaNumero, int width, int height) {
        super(context);

        this.ctx = context;
        this.act = act;

        // Example: a width of 1000 stores 400, and onDraw's 400 × 2.5 restores 1000. The fraction
        // is dropped, so 1001 also stores 400.
        this.width = (int) (width / 2.5);
        this.height = (int) (height / 2.5);

        // The activity must implement SurfaceViewListener. Otherwise construction fails with a
        // ClassCastException whose message is the activity's string form.
        try {
            activityCommander = (SurfaceViewListener) act;
        } catch (ClassCastException e) {
            throw new ClassCastException(act.toString());
        }

        //Pintura del fondo
        squarePaint = new Paint();
        squarePaint.setColor(context.getResources().getColor(R.color.calculo2_surface_view));

        //PONER BOLAS
        ballViews = aBalls;
        bmballs = new ArrayList<>();
        bmAcierto = BitmapFactory.decodeResource(this.ctx.getResources(), R.drawable.juego_bolas_acierto);
        bmError = BitmapFactory.decodeResource(this.ctx.getResources(), R.drawable.juego_bolas_error);

        for (int i = 0; i < ballViews.size(); i++) {
            Bitmap bCurrent = BitmapFactory.decodeResource(this.ctx.getResources(), ballViews.get(i).getImagen());
            bmballs.add(bCurrent);
        }

        //Iniciar dibujado
        this.setWillNotDraw(false);


        this.alRespuesta = alRespuesta;
        this.respuestaNumero = respuestaNumero;

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                boolean btnxMenosRadio;
                boolean btnxMasRaDio;
                boolean btnyMenosRadio;
                boolean btnyMasRadio;

                // Tests a square box around each ball, so a tap in a corner just outside the
                // circle still counts.
                for (int i = 0; i < ballViews.size(); i++) {
                    //Comprobar si el toque cae dentro de la bola
                    btnxMenosRadio = (ballViews.get(i).getxPos() - ballViews.get(i).getCircleRadius() <= event.getX());
                    btnxMasRaDio = (ballViews.get(i).getxPos() + ballViews.get(i).getCircleRadius() >= event.getX());
                    btnyMenosRadio = (ballViews.get(i).getyPos() - ballViews.get(i).getCircleRadius() <= event.getY());
                    btnyMasRadio = (ballViews.get(i).getyPos() + ballViews.get(i).getCircleRadius() >= event.getY());

                    // respuestaCorrecta sets esperandoRespuesta at once. If overlapping balls
                    // share one tap, only the first of them in list order is graded.
                    if (!esperandoRespuesta && btnxMenosRadio && btnxMasRaDio && btnyMenosRadio && btnyMasRadio) {
                        // A tap is right when the ball's operand equals the answer expected at the
                        // current index. The state 1 or -1 makes onDraw show the hit or miss
                        // bitmap.
                        if (alRespuesta.get(Calculo2SurfaceView.this.respuestaNumero) == ballViews.get(i).getOperando()) {
                            ballViews.get(i).setEstadoAciertoError(1);
                            respuestaCorrecta(true, i);
                        } else {
                            ballViews.get(i).setEstadoAciertoError(-1);
                            respuestaCorrecta(false, i);
                        }

                    }
                }
                // The event is left unconsumed.
                return false;
            }
        });
    }

    /**
     * Blocks further taps before the sound plays and the delayed reset starts.
     */
    private void respuestaCorrecta(boolean correcta, int position) {
        esperandoRespuesta = true;
        activityCommander.setSoundRespuesta(correcta);
        reinicializar(correcta, position);
    }

    private void reinicializar(final boolean correcta, final int position) {
        // The Handler is created on the calling thread, the UI thread for touches. The posted
        // block therefore runs there and changes ballViews between frames, not during onDraw.
        handler = new Handler();
        final Runnable myThread = new Runnable() {

            @Override
            public void run() {
                try {
                    // Keeps the hit or miss image on screen for about 300 ms before the outcome is
                    // applied.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        esperandoRespuesta = false;

                        if (correcta) {
                            respuestaNumero++;

                            // Worked case: with respuestaNumero at 3, a correct tap makes it 4, so
                            // every remaining ball is removed and the index wraps to 0. Below 4,
                            // only the tapped ball leaves.
                            if (respuestaNumero < 4) {
                                ballViews.get(position).setEstadoAciertoError(0);
                                ballViews.remove(position);
                                // The bitmaps stay index-aligned with the balls.
                                bmballs.remove(position);
                            } else {
                                // Walks backward so that removing index i never shifts a ball not
                                // yet visited.
                                for (int i = ballViews.size() - 1; i >= 0; i--) {
                                    ballViews.get(i).setEstadoAciertoError(0);
                                    ballViews.remove(i);
                                }
                                respuestaNumero = 0;
                            }
                            activityCommander.getRespuestaCorrecta(true);

                        } else {
                            // A wrong ball stays in play with its normal image.
                            ballViews.get(position).setEstadoAciertoError(0);
                            activityCommander.getRespuestaCorrecta(false);
                        }
                    }
                });
            }
        };
        new Thread(myThread).start();
    }


    /**
     * Only calls the superclass. The balls, bitmaps, paint and listener are set up only by the
     * other constructor.
     */
    public Calculo2SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Rectangulo de fondo
        canvas.drawRect(0, 0, (int) (width * 2.5), (int) (height * 2.5), squarePaint);

        // Physics advances after each ball is drawn, so each frame shows positions from before
        // this step.
        for (int i = 0; i < ballViews.size(); i++) {
            cx = ballViews.get(i).getxPos();
            cy = ballViews.get(i).getyPos();

            // State 0 draws the ball's own bitmap with its operand, 1 draws the hit bitmap, and
            // any other value draws the miss bitmap without text.
            if (ballViews.get(i).getEstadoAciertoError() == 0) {
                Bitmap bm = bmballs.get(i);
                // Takes a width × width square from the bitmap and scales it into the ball's
                // bounding square.
                Rect src = new Rect(0, 0, width, width);
                Rect dest = new Rect((int) ballViews.get(i).getxPos() - ballViews.get(i).getCircleRadius(), (int) ballViews.get(i).getyPos() - ballViews.get(i).getCircleRadius(), (int) (ballViews.get(i).getxPos() + ballViews.get(i).getCircleRadius()), (int) (ballViews.get(i).getyPos() + ballViews.get(i).getCircleRadius()));
                canvas.drawBitmap(bm, src, dest, null);

                // The operand text is drawn 10 px below the ball's center, using the ball's own
                // paint.
                canvas.drawText(ballViews.get(i).getOperando() + "", (float) ballViews.get(i).getxPos(), (float) ballViews.get(i).getyPos() + 10, ballViews.get(i).getPaintText());
            } else if (ballViews.get(i).getEstadoAciertoError() == 1) {
                Bitmap bm = bmAcierto;
                Rect src = new Rect(0, 0, width, width);
                Rect dest = new Rect((int) ballViews.get(i).getxPos() - ballViews.get(i).getCircleRadius(), (int) ballViews.get(i).getyPos() - ballViews.get(i).getCircleRadius(), (int) (ballViews.get(i).getxPos() + ballViews.get(i).getCircleRadius()), (int) (ballViews.get(i).getyPos() + ballViews.get(i).getCircleRadius()));

                canvas.drawBitmap(bm, src, dest, null);
            } else {

                Bitmap bm = bmError;
                Rect src = new Rect(0, 0, width, width);
                Rect dest = new Rect((int) ballViews.get(i).getxPos() - ballViews.get(i).getCircleRadius(), (int) ballViews.get(i).getyPos() - ballViews.get(i).getCircleRadius(), (int) (ballViews.get(i).getxPos() + ballViews.get(i).getCircleRadius()), (int) (ballViews.get(i).getyPos() + ballViews.get(i).getCircleRadius()));

                canvas.drawBitmap(bm, src, dest, null);
            }
            //Actualizar posiciones
            ballViews.get(i).updatePhysics();
        }
        //Checkear colisiones
        for (int n = 0; n < ballViews.size(); n++) {
            // Starting m at n + 1 checks each pair once; with 4 balls that is 6 checks.
            for (int m = n + 1; m < ballViews.size(); m++) {
                isCollisioning(ballViews.get(n), ballViews.get(m));
            }
        }
        // Requests the next frame at once, so drawing, motion and collisions repeat for as long as
        // the view is shown.
        invalidate();
    }

    public void isCollisioning(Calculo2BallView ball1, Calculo2BallView ball2) {

        // Calculate distance of two circle centers.
        double distance = Math.sqrt((ball1.getPositionX() - ball2.getPositionX()) * (ball1.getPositionX() - ball2.getPositionX()) + (ball1.getPositionY() - ball2.getPositionY()) * (ball1.getPositionY() - ball2.getPositionY()));

        // Centers closer than the sum of the radii count as a collision. The check repeats every
        // frame for as long as the balls overlap.
        if (distance <= ball1.getCircleRadius() + ball2.getCircleRadius()) {

            //ELASTIC COLLISION
            float u1 = ball1.getSpeedX();
            // The speeds are copied first because ball1's speed is overwritten before ball2's new
            // speed is computed from the old values.
            float v1 = ball1.getSpeedY();
            float u2 = ball2.getSpeedX();
            float v2 = ball2.getSpeedY();

            // With equal velocities the formula below gives each ball back its own speed, so
            // nothing would change. Reversing ball1 alone makes the two move in opposite
            // directions.
            if (ball1.getSpeedX() == ball2.getSpeedX() && ball1.getSpeedY() == ball2.getSpeedY()) {
                ball1.setSpeedX(-ball1.getSpeedX());
                ball1.setSpeedY(-ball1.getSpeedY());
            } else {
                // Applies the one-dimensional elastic collision to x and y separately. Example
                // with masses 1 and 1, u1 = 3, u2 = -1: ball1 gets (0·3 + 2·-1)/2 = -1 and ball2
                // gets 3, so equal masses swap speeds.
                ball1.setSpeedX(((ball1.getmass() - ball2.getmass()) * u1 + (ball2.getmass() * 2) * u2) / (ball1.getmass() + ball2.getmass()));
                ball1.setSpeedY(((ball1.getmass() - ball2.getmass()) * v1 + (ball2.getmass() * 2) * v2) / (ball1.getmass() + ball2.getmass()));
                ball2.setSpeedX(((ball2.getmass() - ball1.getmass()) * u2 + (ball1.getmass() * 2) * u1) / (ball2.getmass() + ball1.getmass()));
                ball2.setSpeedY(((ball2.getmass() - ball1.getmass()) * v2 + (ball1.getmass() * 2) * v1) / (ball2.getmass() + ball1.getmass()));
            }
        }
    }

}
