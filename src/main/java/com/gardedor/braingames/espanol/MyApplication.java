/*
 * Holds app-wide state for the whole process. onCreate stores the instance and context in static
 * fields and fetches the shared CommonMethod and DatosPersistentes objects. A screen calls
 * startActivityTransitionTimer when it pauses and stopActivityTransitionTimer when the next one
 * resumes. If no resume comes within one second, the timer marks wasInBackground and pauses the
 * music, so moving between screens keeps it playing. clearApplicationData reads the stored scores
 * and settings, asks PackageManager to free storage, then writes the same values back.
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

public class MyApplication extends android.app.Application {
    private static MyApplication instance;
    private static Context context;

    ArrayList<String> persistanceData;

    private DatosPersistentes datosPersistentes;

    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 1000;
    private Timer mActivityTransitionTimer;
    private TimerTask mActivityTransitionTimerTask;
    /**
     * Set true only by the timer task and reset to false by stopActivityTransitionTimer, so a
     * resuming screen sees true only if the one-second delay ran out first.
     */
    public boolean wasInBackground;

    private CommonMethod commonMethod;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        persistanceData = new ArrayList<>();
        MyApplication.context = getApplicationContext();
        commonMethod = CommonMethod.getInstance(getApplicationContext());
        datosPersistentes = DatosPersistentes.getInstance(getApplicationContext());
    }

    public static Context getAppContext() {
        return MyApplication.context;
    }

    public void startActivityTransitionTimer() { //START your timer
        this.mActivityTransitionTimer = new Timer();
        // The task runs once, after the delay, on the Timer's own background thread rather than
        // the main thread.
        this.mActivityTransitionTimerTask = new TimerTask() {
            public void run() {
                MyApplication.this.wasInBackground = true;
                //pause() throws IllegalStateException if the player is in an invalid state
                try {
                    commonMethod.pause();
                } catch (IllegalStateException ise) {

                }
            }
        };

        this.mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
                MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    public void stopActivityTransitionTimer() {
        // The null checks cover a stop that comes before any start. A cancelled Timer can't be
        // scheduled again, which is why start builds a new Timer and task each time.
        if (this.mActivityTransitionTimerTask != null) {
            this.mActivityTransitionTimerTask.cancel();
        }

        if (this.mActivityTransitionTimer != null) {
            this.mActivityTransitionTimer.cancel();
        }

        this.wasInBackground = false;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void clearApplicationData() {
        // Every score and setting is copied into locals first, so the same values can be written
        // back after the storage request below.
        int mem = datosPersistentes.getMemory();
        int raz = datosPersistentes.getReasoning();
        int conc = datosPersistentes.getConcentrationEasy();
        int plan = datosPersistentes.getPlanning();
        float speed = datosPersistentes.getSpeed();
        int calc = datosPersistentes.getCalculator();
        String language = datosPersistentes.getLanguage();
        boolean music = datosPersistentes.getMusic();
        boolean effect = datosPersistentes.getEffects();

        PackageManager pm = getPackageManager();
        // freeStorage is found by name through reflection on the runtime PackageManager class.
        // Only the first method with that name is tried, and any failure to call it is swallowed.
        Method[] methods = pm.getClass().getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().equals("freeStorage")) {
                try {
                    long desiredFreeStorage = 0; // Request for 0 bytes free
                    m.invoke(pm, desiredFreeStorage, null);
                } catch (Exception e) {
                    //the method is not available
                }
                break;
            }
        }
        datosPersistentes.setMemory(mem);
        datosPersistentes.setReasoning(raz);
        datosPersistentes.setConcentrationEasy(conc);
        datosPersistentes.setPlanning(plan);
        datosPersistentes.setSpeed(speed);
        datosPersistentes.setCalculator(calc);
        Log.e("Languaje",""+datosPersistentes.getLanguage());
        datosPersistentes.setLanguage(language);
        datosPersistentes.setMusic(music);
        datosPersistentes.setEffects(effect);
    }

    public static boolean deleteDir(File dir) {
        // Deletes depth-first: each child is removed before its parent, and the first child that
        // can't be deleted stops the walk with false. A plain file skips the loop and goes
        // straight to delete.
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
