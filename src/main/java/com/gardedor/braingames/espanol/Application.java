/*
 * Keeps one process-wide Application object, whose static instance and context are set in onCreate
 * and read through getInstance and getAppContext. A one-second Timer marks the app as in
 * background and pauses the shared CommonMethod unless stopActivityTransitionTimer cancels it
 * first, so callers pair each start with a later stop. clearApplicationData copies scores,
 * language and sound settings out of DatosPersistentes, asks PackageManager through reflection to
 * free storage, then writes the saved values back.
 */
package com.gardedor.braingames.espanol;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.gardedor.braingames.resources.CommonMethod;
import com.gardedor.braingames.resources.DatosPersistentes;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Application extends android.app.Application {
    private static Context context;
    private static Application instance;
    private DatosPersistentes datosPersistentes;

    private CommonMethod commonMethod;

    /**
     * Written from the Timer's own thread and read from others, hence volatile; it reads true only
     * after the timer has fired and until the next stop.
     */
    public volatile boolean wasInBackground;

    private Timer mActivityTransitionTimer;
    private TimerTask mActivityTransitionTimerTask;
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 1000;

    ArrayList<String> persistanceData;

    public void onCreate(){
        super.onCreate();
        instance = this;
        persistanceData = new ArrayList<String>();
        context = getApplicationContext();
        commonMethod = CommonMethod.getInstance(getApplicationContext());
        datosPersistentes = DatosPersistentes.getInstance(getApplicationContext());
    }
    public static Context getAppContext() {
        return context;
    }

    /**
     * Each call builds a fresh Timer and task. If stop is called within
     * MAX_ACTIVITY_TRANSITION_TIME_MS (1000 ms) of start, the task never runs and nothing is
     * paused.
     */
    public void startActivityTransitionTimer() {
        mActivityTransitionTimer = new Timer();
        mActivityTransitionTimerTask = new TimerTask() {
            public void run() {
                wasInBackground = true;
                try {
                    // IllegalStateException from pause is swallowed so the exception does not end
                    // the Timer's thread.
                    commonMethod.pause();
                } catch (IllegalStateException ignored) {
                }
            }
        };

        mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
                MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    public void stopActivityTransitionTimer() {
        if (this.mActivityTransitionTimerTask != null) {
            this.mActivityTransitionTimerTask.cancel();
        }

        if (this.mActivityTransitionTimer != null) {
            this.mActivityTransitionTimer.cancel();
        }

        // Reset even when nothing was scheduled, so right after stop the flag reads false.
        this.wasInBackground = false;
    }
    public static Application getInstance(){
        return instance;
    }

    /**
     * The nine settings are read before freeStorage runs and written back after it, so they
     * survive the call.
     */
    public void clearApplicationData() {
        int m = datosPersistentes.getMemory();
        int r = datosPersistentes.getReasoning();
        int c = datosPersistentes.getConcentrationEasy();
        int p = datosPersistentes.getPlanning();
        float s = datosPersistentes.getSpeed();
        int calc = datosPersistentes.getCalculator();
        String idioma = datosPersistentes.getLanguage();
        boolean mu =  datosPersistentes.getMusic();
        boolean e =  datosPersistentes.getEffects();
        PackageManager pm = getPackageManager();
        Method[] methods = pm.getClass().getDeclaredMethods();
        // The method is found by name among the runtime class's declared methods and called with
        // 0L and null. Only the first match is tried, and any exception, including a mismatched
        // argument list, is ignored.
        for (Method method : methods) {
            if (method.getName().equals("freeStorage")) {
                try {
                    method.invoke(pm, 0L, null);
                } catch (Exception ex) {
                }
                break;
            }
        }
        datosPersistentes.setMemory(m);
        datosPersistentes.setReasoning(r);
        datosPersistentes.setConcentrationEasy(c);
        datosPersistentes.setPlanning(p);
        datosPersistentes.setSpeed(s);
        datosPersistentes.setCalculator(calc);
        Log.e("Languaje", "" + datosPersistentes.getLanguage());
        datosPersistentes.setLanguage(idioma);
        datosPersistentes.setMusic(mu);
        datosPersistentes.setEffects(e);
    }

    /**
     * Children are deleted depth first, since File.delete removes only empty directories. The
     * method returns false as soon as one child cannot be deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
