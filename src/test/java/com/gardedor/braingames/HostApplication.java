package com.gardedor.braingames;

import com.gardedor.braingames.espanol.Application;
import com.gardedor.braingames.resources.AccomplishmentsOutbox;
import com.gardedor.braingames.resources.CommonMethod;
import com.gardedor.braingames.resources.DatosPersistentes;

import hotchemi.android.rate.AppRate;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * The app's own Application, started the way a device would start it: Robolectric's media player
 * is told that every sound lasts a second, and each start is a new process, without the singletons
 * of the one before.
 */
public class HostApplication extends Application {

    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        newProcess();
        super.onCreate();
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
