package com.gardedor.braingames;

import android.os.AsyncTask;

import com.gardedor.braingames.espanol.Application;
import com.gardedor.braingames.resources.AccomplishmentsOutbox;
import com.gardedor.braingames.resources.CommonMethod;
import com.gardedor.braingames.resources.DatosPersistentes;

import hotchemi.android.rate.AppRate;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The app's own Application, started the way a device would start it: Robolectric's media player
 * is told that every sound lasts a second, and each start is a new process, without the singletons
 * of the one before.
 */
public class HostApplication extends Application {

    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        awaitBackgroundTasks();
        newProcess();
        super.onCreate();
    }

    /**
     * A game ended by the test before may still be saving its records (PushAccomplishments); the
     * new process starts once that is written, as it would on a device.
     */
    private static void awaitBackgroundTasks() {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        try {
            done.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops what a process keeps in memory; what it stored stays. */
    public static void newProcess() {
        try {
            for (Class<?> c : new Class<?>[] {DatosPersistentes.class, CommonMethod.class, AccomplishmentsOutbox.class, AppRate.class}) {
                Field f = c.getDeclaredField(c == AppRate.class ? "singleton" : "mInstance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
