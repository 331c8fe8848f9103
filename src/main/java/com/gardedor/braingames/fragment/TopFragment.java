/*
 * Runs the top bar of a game screen: three life icons, a score, a countdown chronometer and a
 * progress bar. The host activity must implement TopFragmentListener; it gives the game id when
 * the view is built, which sets the duration, and is called back when the countdown ends or the
 * memory or speed bar runs out. Timed bars run on background threads that step every 30 ms and
 * post UI updates through one Handler. onPause saves the chronometer offset and ends the speed and
 * concentration threads; onResume restores the offset and restarts those threads from their
 * counters.
 */
package com.gardedor.braingames.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardedor.braingames.espanol.MainActivity;
import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.resources.DatosPersistentes;

public class TopFragment extends Fragment {

    /**
     * Three icons, filled in onCreateView; setVidas and setVidasConRea index 0 to 2.
     */
    ImageView[] ivVida;
    Chronometer cr;
    private ProgressBar progressBar;
    TextView tvPuntos;
    TextView tvPuntostxt;

    /**
     * Bound to the looper of the thread that constructs the fragment; every bar thread posts its
     * UI work through it.
     */
    private Handler handler = new Handler();

    // The bar threads and the main thread both read these, so each sees the other's writes.
    volatile int progressStatusMemory;
    private volatile int progressStatusConcentration;
    private volatile int progressStatusCalculator;
    volatile int progressStatus;

    Thread threadProgress;
    Thread threadProgressSpeed;
    Thread threadProgressConcentacion;
    // What the speed and concentration threads run, so onResume can run it again after a pause.
    private Runnable runnableProgressSpeed, runnableProgressConcentacion;

    /**
     * The host, cast in onAttach; all callbacks to the game go through it.
     */
    TopFragmentListener activityCommander;

    int game;   // De que juego se trata
    int tiempoDeJuegoInt;   // Duracion del juego
    /**
     * Two meanings: in the tick it is the positive elapsed time since the base, while onPause
     * stores base minus now, that is minus the elapsed time, which onResume adds back to now.
     */
    private long t;   // Tiempo guardado del cronometro
    private volatile boolean isRunning;

    int paso;
    int TIMETOWAIT;
    long timeBefore;
    boolean isCrFinish; // Saber si se ha acabado el tiempo de juego

    private MediaPlayer reloj;

    /**
     * Read once in onCreateView, so a later change to the effects setting does not reach this
     * screen.
     */
    boolean sonido;

    /**
     * timeIsOver comes from the chronometer tick on the UI thread; progressBarIsFinished comes
     * from the memory bar on the UI thread but from the speed bar on its background thread;
     * getGame is asked once in onCreateView.
     */
    public interface TopFragmentListener {
        void timeIsOver();
        void progressBarIsFinished();
        int getGame();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host without the interface fails at attach time with a ClassCastException carrying its
        // toString.
        try {
            activityCommander = (TopFragmentListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        sonido = DatosPersistentes.getInstance(getActivity().getApplicationContext()).getEffects();
        // The ticking sound plays during the last 10 s and is released in onDestroy.
        reloj = MediaPlayer.create(inflater.getContext(), R.raw.reloj);

        Typeface fontBold = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
        Typeface fontSemibold = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Semibold.ttf");

        View rootView = inflater.inflate(R.layout.fragment_top, container, false);

        ivVida = new ImageView[3];
        ivVida[0] = rootView.findViewById(R.id.imgNeurona1);
        ivVida[1] = rootView.findViewById(R.id.imgNeurona2);
        ivVida[2] = rootView.findViewById(R.id.imgNeurona3);
        tvPuntostxt = rootView.findViewById(R.id.tvPuntuaciontxt);
        tvPuntos = rootView.findViewById(R.id.tvPuntuacion);
        cr = rootView.findViewById(R.id.chronometer1);
        progressBar = rootView.findViewById(R.id.progressBar);

        tvPuntostxt.setTypeface(fontSemibold);
        tvPuntos.setTypeface(fontBold);
        cr.setTypeface(fontSemibold);

        // Obtener juego
        game = activityCommander.getGame();

        // Duracion del juego
        inicializarVariables();

        return rootView;
    }

    /**
     * Durations are in ms: calculator 60000; reasoning, concentration, speed and Calculo2 90000.
     * Memory, spatial and unknown ids leave 0, so onResume's check 0 + 0 > 0 fails and their
     * chronometer is not started.
     */
    public void inicializarVariables() {
        switch (game) {
            case MainActivity.GAME_MEMORY:
                break;
            case MainActivity.GAME_REASONING:
                tiempoDeJuegoInt = 90000;
                break;
            case MainActivity.GAME_CONCENTRATION:
                tiempoDeJuegoInt = 90000;
                break;
            case MainActivity.GAME_SPATIAL:
                break;
            case MainActivity.GAME_SPEED:
                tiempoDeJuegoInt = 90000;
                break;
            case MainActivity.GAME_CALCULATOR:
                tiempoDeJuegoInt = 60000;
                break;
            case MainActivity.GAME_CALCULATOR2:
                tiempoDeJuegoInt = 90000;
                break;
            default:
                break;
        }
    }

    /**
     * Only installs the tick listener; the chronometer itself starts in onResume. Without this
     * call the display counts up and none of the countdown logic runs.
     */
    public void startChronometer() {

        cr.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Remaining time is tiempoDeJuegoInt - t; with 90000 and t = 82000 it is 8000 ms,
                // inside the last 10 s, so the sound starts if effects are on and it is not
                // already playing.
                t = SystemClock.elapsedRealtime() - chronometer.getBase();
                if (-t + tiempoDeJuegoInt <= 10000 && -t + tiempoDeJuegoInt > 0) {
                    if(sonido && !reloj.isPlaying())
                        reloj.start();
                }
                if (-t + tiempoDeJuegoInt > 0) {
                    // DateFormat turns 8000 ms into "00:08".
                    chronometer.setText(DateFormat.format("mm:ss", -t+ tiempoDeJuegoInt));
                }
                else {
                    // On the first tick at or past zero: tell the host, pin the text to 00:00,
                    // stop sound and ticking, and set isCrFinish so this runs only once.
                    if (!isCrFinish) {
                        activityCommander.timeIsOver();
                        chronometer.setText(DateFormat.format("mm:ss", 0));
                        if(sonido && reloj.isPlaying())
                            reloj.stop();
                        stopChronometer();
                        isCrFinish = true;
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paused, not stopped, so the tick can start it again after onResume.
        if (reloj.isPlaying())
            reloj.pause();

        if (reloj.isPlaying())
            reloj.stop();

        // Example: base 1000 and now 31000 give t = -30000, that is 30 s already used.
        t = cr.getBase() - SystemClock.elapsedRealtime();
        cr.stop();

        // Only the speed and concentration threads are interrupted, which ends them where they
        // are; the memory and calculator threads keep running.
        if (threadProgressSpeed != null)
            threadProgressSpeed.interrupt();

        if (threadProgressConcentacion != null)
            threadProgressConcentacion.interrupt();
    }

    public void stopChronometer() {
        cr.stop();
        if (sonido && reloj.isPlaying())
            reloj.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With t = -30000 the base is set 30 s back, so the next tick again computes 30000 ms
        // elapsed and the countdown carries on.
        cr.setBase(SystemClock.elapsedRealtime()+t);
        // On the first resume t is 0, so the chronometer starts only for games with a positive
        // duration. After a pause t is minus the elapsed time, so it starts again only while time
        // remains.
        if (tiempoDeJuegoInt + t > 0) {
            cr.start();
        }
        // Waits for a speed thread that onPause interrupted to return before the isAlive check
        // below.
        if (threadProgressSpeed != null && threadProgressSpeed.isInterrupted())
            try {
                threadProgressSpeed.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        // A bar that onPause ended goes on from where it was.
        if (threadProgressSpeed != null && !threadProgressSpeed.isAlive() && isRunning && progressStatus >= 0) {
            // The runnable checks threadProgressSpeed, not the current thread, so the field is set
            // to the new thread before start.
            threadProgressSpeed = new Thread(runnableProgressSpeed);
            threadProgressSpeed.start();
        }

        if (threadProgressConcentacion != null && threadProgressConcentacion.isInterrupted())
            try {
                threadProgressConcentacion.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        // The concentration bar comes back only while its counter is above 0, and reuses its
        // runnable the same way.
        if (threadProgressConcentacion != null && !threadProgressConcentacion.isAlive() && progressStatusConcentration > 0) {
            threadProgressConcentacion = new Thread(runnableProgressConcentacion);
            threadProgressConcentacion.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped; a running memory or calculator thread goes on until its
        // counter reaches 0.
        threadProgress = null;
        reloj.release();
    }

    /**
     * vidas is the lives left: 2 empties the third icon, 1 the second, 0 the first; other values
     * change nothing, and no icon is filled again here.
     */
    public void setVidas(int vidas) {

        switch (vidas) {
            case 0:
                ivVida[0].setBackgroundResource(R.drawable.vida_empty);
                break;
            case 1:
                ivVida[1].setBackgroundResource(R.drawable.vida_empty);
                break;
            case 2:
                ivVida[2].setBackgroundResource(R.drawable.vida_empty);
                break;
            default:
                break;
        }
    }

    /**
     * Six half-steps: 5 halves the third icon, 4 empties it, 3 halves the second, 2 empties it, 1
     * halves the first and 0 empties it.
     */
    public void setVidasConRea(int vidas) {

        switch (vidas) {
            case 0:
                ivVida[0].setBackgroundResource(R.drawable.vida_empty);
                break;
            case 1:
                ivVida[0].setBackgroundResource(R.drawable.vida_half);
                break;
            case 2:
                ivVida[1].setBackgroundResource(R.drawable.vida_empty);
                break;
            case 3:
                ivVida[1].setBackgroundResource(R.drawable.vida_half);
                break;
            case 4:
                ivVida[2].setBackgroundResource(R.drawable.vida_empty);
                break;
            case 5:
                ivVida[2].setBackgroundResource(R.drawable.vida_half);
                break;
            default:
                break;
        }
    }

    public void setTvPuntos(float puntos) {
        tvPuntos.setText(puntos + "");
    }

    public void setTvPuntos(int puntos) {
        tvPuntos.setText(puntos + "");
    }

    public void setPuntosSpatial(int puntosGlobales, int puntosTotales) {
        // Shows points earned over the total, e.g. "3/10".
        tvPuntos.setText(puntosGlobales + "/" + puntosTotales);
    }

    /**
     * Counts down by 30 every 30 ms, with the subtraction done on the UI thread through handler.
     * For example, 3000 gives about 100 ticks, or roughly 3 s. Once the value is 0 or below,
     * progressBarIsFinished is called instead of updating the bar, and the loop ends.
     */
    public void defineProgressBarMemory(int tiempo) {

        progressStatusMemory = tiempo;
        // set the maximum value
        progressBar.setMax(tiempo);

        // start a long running operation in another thread
        threadProgress = new Thread(new Runnable() {
            public void run() {
                while (progressStatusMemory > 0) {
                    try {
                        // An interrupt is only logged; the loop keeps going until the counter is 0
                        // or below.
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        public void run() {
                            progressStatusMemory -= 30;
                            if (progressStatusMemory > 0)
                                progressBar.setProgress(progressStatusMemory);
                            else
                                activityCommander.progressBarIsFinished();
                        }
                    });
                }
            }
        });
        threadProgress.start();

    }

    /**
     * No thread here: the caller sets both values, e.g. 3 of 10 fills the bar to 30%.
     */
    public void defineProgressBarPlanning(int progresActual, int progressMaximo) {
        progressBar.setMax(progressMaximo);
        progressBar.setProgress(progresActual);
    }

    /**
     * Counts down by 30 every 30 ms like the memory bar, but has no finish callback; the runnable
     * is kept so onResume can run it again.
     */
    public void defineProgressBarConcentration(int tiempo) {
        progressStatusConcentration = tiempo;
        progressBar.setMax(tiempo);
        // start a long running operation in another thread
        threadProgressConcentacion = new Thread(runnableProgressConcentacion = new Runnable() {
            public void run() {
                while (progressStatusConcentration > 0) {
                    if(!threadProgressConcentacion.isInterrupted()) {
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            // onPause woke it: the flag is set again, so the bar ends below.
                            Thread.currentThread().interrupt();
                            // continue returns to the loop test, and the branch above then sees
                            // the flag and returns.
                            continue;
                        }
                        handler.post(new Runnable() {
                            public void run() {
                                progressStatusConcentration -= 30;
                                progressBar.setProgress(progressStatusConcentration);
                            }
                        });
                    } else {
                        // Ended by onPause; onResume runs it again from progressStatusConcentration.
                        return;
                    }
                }
            }
        });
        threadProgressConcentacion.start();
    }

    /**
     * Same 30 ms countdown as the memory bar, without any callback when it ends; nothing in this
     * class interrupts it.
     */
    public void defineProgressBarCalculator(int tiempo) {

        progressStatusCalculator = tiempo;
        // set the maximum value
        progressBar.setMax(progressStatusCalculator);

        // Wall-clock time in ms when the bar started.
        timeBefore = System.currentTimeMillis();

        // start a long running operation in another thread
        threadProgress = new Thread(new Runnable() {
            public void run() {
                while (progressStatusCalculator > 0) {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        public void run() {
                            progressStatusCalculator -= 30;
                            progressBar.setProgress(progressStatusCalculator);
                        }
                    });
                }
            }
        });
        threadProgress.start();

    }

    /**
     * False ends the speed loop at its next check and keeps onResume from restarting it.
     */
    public void setRunning(boolean running) {
        this.isRunning = running;
    }

    /**
     * Easy and normal give 150 steps and hard 200; other values keep the bar's previous max. At
     * one step per 30 ms, 150 steps last about 4.5 s.
     */
    public void startProgressBarSpeed(int tipoDificultad) {
        switch (tipoDificultad) {
            case MainActivity.GAME_SPEED_EASY:
                progressBar.setMax(150);
                break;
            case MainActivity.GAME_SPEED_NORMAL:
                progressBar.setMax(150);
                break;
            case MainActivity.GAME_SPEED_HARD:
                progressBar.setMax(200);
                break;
            default:
                break;
        }
        progressStatus = progressBar.getMax();
        // start with a full bar
        progressBar.setProgress(progressStatus);
        // start a long running operation in another thread
        threadProgressSpeed = new Thread(runnableProgressSpeed = new Runnable() {
            public void run() {
                // The last pass runs at 0: it calls progressBarIsFinished once from this thread,
                // then drops the counter to -1 and the loop ends.
                while (progressStatus >= 0 && isRunning) {
                    if (!threadProgressSpeed.isInterrupted()) {
                        if (progressStatus > 0) {
                            handler.post(new Runnable() {
                                public void run() {
                                    // Reads progressStatus when the post runs, by which time the
                                    // worker may have lowered it by one.
                                    progressBar.setProgress(progressStatus);
                                }
                            });
                        } else {
                            activityCommander.progressBarIsFinished();
                        }
                        // Lowered here on the worker, unlike the memory, concentration and
                        // calculator counters, which the UI thread lowers.
                        progressStatus--;
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            // onPause woke it: the flag is set again, so the bar ends below.
                            Thread.currentThread().interrupt();
                        }
                    } else {
                        // Ended by onPause; onResume runs it again from progressStatus.
                        return;
                    }
                }
            }
        });
        threadProgressSpeed.start();
    }
}
