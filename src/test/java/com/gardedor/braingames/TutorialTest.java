/*
 * Opens a tutorial from the menu's Info list, which has the title "Información", and checks what
 * it shows. The concentration tutorial shows the title, its text, its picture and an extra example
 * line. The calculation tutorial hides that line as GONE. The speed tutorial is opened with
 * effects turned off, and the menu's static sound player does not play.
 */
package com.gardedor.braingames;

import static com.gardedor.braingames.Screens.picture;
import static com.gardedor.braingames.Screens.idle;
import static com.gardedor.braingames.Screens.menu;
import static com.gardedor.braingames.Screens.open;
import static com.gardedor.braingames.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.MediaPlayer;
import android.view.View;

import com.gardedor.braingames.espanol.MainActivity;
import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.espanol.Tutorial;
import com.gardedor.braingames.resources.DatosPersistentes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class TutorialTest {

    private static Tutorial tutorialOf(int button) {
        MainActivity menu = menu();
        menu.findViewById(R.id.btnInfo).performClick();
        idle(500);
        assertEquals("Información", text(menu, R.id.txtTitulo));
        // The tapped game button starts Tutorial, which open then starts from that intent.
        menu.findViewById(button).performClick();
        return open(menu, Tutorial.class);
    }

    @Test
    public void infoOpensTheTappedGamesTutorial() {
        Tutorial tutorial = tutorialOf(R.id.btnConcentration);
        assertEquals("Información", text(tutorial, R.id.tvInformacion));
        assertEquals("Concentración", text(tutorial, R.id.tvTitulo));
        assertEquals(tutorial.getString(R.string.infoconcentracion), text(tutorial, R.id.tvTexto));
        assertEquals(R.drawable.pantalla_instrucciones_grafico_concentracion,
                picture(tutorial.findViewById(R.id.imagenTutorial)));
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.tvAnadido).getVisibility());
        // The extra line reads "Es un círculo rojo", describing figure 0 of the concentration
        // game.
        assertEquals("Es un círculo rojo", text(tutorial, R.id.tvAnadido));
    }

    @Test
    public void otherTutorialsHaveNoExtraLine() {
        Tutorial tutorial = tutorialOf(R.id.btnCalculadora);
        assertEquals("Cálculo", text(tutorial, R.id.tvTitulo));
        assertEquals(tutorial.getString(R.string.infocalculo), text(tutorial, R.id.tvTexto));
        assertEquals(View.GONE, tutorial.findViewById(R.id.tvAnadido).getVisibility());
    }

    @Test
    public void infoSoundsOnlyWithEffectsOn() {
        // Effects are turned off before the menu is built, so the tap must leave the sound silent.
        DatosPersistentes.getInstance(RuntimeEnvironment.getApplication()).setEffects(false);
        Tutorial tutorial = tutorialOf(R.id.btnSpeed);
        assertEquals(tutorial.getString(R.string.infovelocidad), text(tutorial, R.id.tvTexto));
        // The sound belongs to MainActivity's static field mpJugar, which is read by reflection.
        MediaPlayer sound = ReflectionHelpers.getStaticField(MainActivity.class, "mpJugar");
        assertFalse(sound.isPlaying());
    }
}
