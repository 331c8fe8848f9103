/*
 * Preference screen for music, sound effects and language. Its values live in the default shared
 * preferences and are copied into DatosPersistentes. onCreate loads the preference XML, copies the
 * checkbox states into the store and installs change listeners. The music listener starts or stops
 * the shared player. Effects and language changes save the new value and relaunch the screen so it
 * is rebuilt. onPause and onResume keep the player position and drive the application object's
 * transition timer.
 */
package com.gardedor.braingames.espanol;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.gardedor.braingames.resources.CommonMethod;
import com.gardedor.braingames.resources.DatosPersistentes;

import java.util.Locale;

public class Settings extends PreferenceActivity {
    CheckBoxPreference cbMusic, cbEffects;
    ListPreference idiomaPreferences;

    DatosPersistentes datosPersistentes;
    private int lengthMusic;
    CommonMethod commonMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature must be requested before any content is added, so this comes ahead of
        // addPreferencesFromResource.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /*Volumen de los sonidos*/
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        super.onCreate(savedInstanceState);
        datosPersistentes = DatosPersistentes.getInstance(getApplicationContext());

        addPreferencesFromResource(R.xml.preferences);

        /*Cargar preferencias*/
        PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        /*Recoger lo items del Menu de Preferencias*/
        idiomaPreferences = (ListPreference) findPreference("idioma");
        // Each time the screen opens, the checkbox states read below overwrite the music and
        // effects flags in DatosPersistentes.
        cbMusic = (CheckBoxPreference) findPreference("musica");
        cbEffects = (CheckBoxPreference) findPreference("sonido");

        /*Seteamos los chk*/
        datosPersistentes.setMusic(cbMusic.isChecked());
        datosPersistentes.setEffects(cbEffects.isChecked());

        commonMethod =  CommonMethod.getInstance(getApplicationContext());

        /*Seteamos los listener de los chk si se resprellado se le da el valor de falsi al archivo persistente*/
        cbMusic.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The listener runs before the checkbox changes, so isChecked still gives the old
                // state and its negation is the new one. Returning true lets the change through.
                datosPersistentes.setMusic(!cbMusic.isChecked());
                // An old state of off means music is being turned on: the player seeks to the
                // position saved when it was last stopped here and plays if idle. Otherwise the
                // position is saved before stopping.
                if(!cbMusic.isChecked()){
                    commonMethod.getPlayer().seekTo(lengthMusic);
                    if (!commonMethod.getPlayer().isPlaying())
                        commonMethod.play();
                }else{
                    lengthMusic = commonMethod.getPlayer().getCurrentPosition();
                    commonMethod.stop(datosPersistentes);
                }
                return true;
            }
        });

        cbEffects.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Same before-change reading as the music box. The screen then finishes and
                // relaunches with its own intent, so it is rebuilt with the new setting.
                datosPersistentes.setEffects(!cbEffects.isChecked());
                finish();
                startActivity(getIntent());

                return true;
            }
        });

        idiomaPreferences.setDefaultValue(idiomaPreferences.getEntryValues()[0]);

        /*--------------------STRINGS array--------------------*/
        String valor = idiomaPreferences.getValue();
        // On first use the list has no stored value, so the first entry value is stored. The
        // summary lookup below needs a value that matches an entry.
        if (valor == null) {
            idiomaPreferences.setValue(idiomaPreferences.getEntryValues()[0].toString());
            valor = idiomaPreferences.getValue();
        }
        // findIndexOfValue gives the value's position among the entry values, and the label at
        // that same position in entries becomes the summary, so the two arrays must line up.
        idiomaPreferences.setSummary(idiomaPreferences.getEntries()[idiomaPreferences.findIndexOfValue(valor)]);

        idiomaPreferences.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference,
                                              Object newValue) {

                int index = idiomaPreferences.findIndexOfValue(newValue.toString());
                idiomaPreferences.setSummary(idiomaPreferences.getEntries()[index]);
                Log.e("newValue", newValue.toString());
                // Entry values are numeric strings. For example "4" maps to "es" and "6" to "gl";
                // any number not listed keeps "en", and a non-numeric value makes parseInt throw.
                String languageToLoad = "en";
                switch (Integer.parseInt(newValue.toString())){
                    case 1: languageToLoad = "ca"; break;
                    case 2: languageToLoad = "de"; break;
                    case 3: languageToLoad = "en"; break;
                    case 4: languageToLoad = "es"; break;
                    case 6: languageToLoad = "gl"; break;
                    case 5: languageToLoad = "fr"; break;
                    case 7: languageToLoad = "pt"; break;
                }
                datosPersistentes.setLanguage(languageToLoad);

                // The code is read back from the store, and that stored value builds the default
                // Locale and the resources' language, which the restarted screen shows.
                languageToLoad = datosPersistentes.getLanguage();
                Log.e("languaje to load", languageToLoad);
                Locale locale = new Locale(languageToLoad);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                finish();
                startActivity(getIntent());
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back opens MainActivity explicitly and closes this screen, instead of returning to
            // whatever was below it.
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only while music is on: remember the track position and start the application object's
        // transition timer. onResume reads both.
        if(datosPersistentes.getMusic()) {
            lengthMusic = commonMethod.getPlayer().getCurrentPosition();
            ((Application) this.getApplication()).startActivityTransitionTimer();
        }

    }

    @Override
    protected void onResume(){
        super.onResume();
        Application application = (Application) this.getApplication();
        // Music restarts from the position saved in onPause only when the application reports
        // wasInBackground and the player is idle. The timer is stopped on every resume.
        if (application.wasInBackground) {
            if (!commonMethod.getPlayer().isPlaying()) {
                commonMethod.getPlayer().seekTo(lengthMusic);
                commonMethod.play();
            }
        }

        application.stopActivityTransitionTimer();
    }

    @Override
    public void onStop() {

        super.onStop();


    }
}
