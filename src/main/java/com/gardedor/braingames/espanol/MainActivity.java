/*
 * Runs the app's main menu as a stack of button panels (options, games, levels, calculator and
 * web) that slide left as the user goes deeper and slide back right on the back key or a
 * left-to-right swipe. Taps on the options panel set gameType to play mode (1) or info mode (3),
 * and taps on the games panel store the chosen game code in juego. Together these two fields
 * decide whether a later tap opens a Tutorial, a level panel, or a game activity with a difficulty
 * extra. The visible panel is never stored; back navigation works it out from which panel's first
 * button is enabled, and moveFinished blocks it while an outgoing animation runs. When music is
 * enabled, onPause records the position of CommonMethod's music player, and onResume seeks back to
 * it and restarts playback.
 */
package com.gardedor.braingames.espanol;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gardedor.braingames.games.Calculator;
import com.gardedor.braingames.games.Calculo2;
import com.gardedor.braingames.games.Concentration;
import com.gardedor.braingames.games.Memory;
import com.gardedor.braingames.games.Planning;
import com.gardedor.braingames.games.Reasoning;
import com.gardedor.braingames.games.Speed;
import com.gardedor.braingames.resources.CommonMethod;
import com.gardedor.braingames.resources.DatosPersistentes;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.Locale;
import java.util.Random;

/**
 * The activity is its own click listener, so every menu button goes through the single onClick
 * switch keyed by view id.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener  {

	/**
	 * Each panel's buttons are kept in an array so a whole panel can be enabled, disabled, shown
	 * or hidden in one loop. Index 0 of each array is also what retromovimiento tests to find the
	 * active panel.
	 */
	private Button[] btnGames; // juegos
	private Button[] btnOptions; // opciones
	private Button btnLevels[]; // niveles
	private Button[] btnCalculos;
	private Button[] btnWebs; //WebPage	

	/**
	 * Menu mode chosen on the options panel: 1 after Jugar, 3 after Info, 0 before either. Game
	 * buttons read it to choose between starting a game or level panel and opening that game's
	 * tutorial.
	 */
	int gameType;
	/**
	 * Code of the last game tapped, one of the GAME_ constants. The level buttons and
	 * cargarTutorial read it, and animarIzquierdaMas hides the Hard button when it equals
	 * GAME_CALCULATOR2.
	 */
	int juego;

	private DatosPersistentes datosPersistentes;
	private CommonMethod commonMethod;
	private TextView tvTitle;

	private LinearLayout llScreen;
	      
    /**
     * Playback position in milliseconds, saved by onPause and passed to seekTo in onResume. It is
     * 0 until the first pause, so the first resume seeks to the start.
     */
    private int lengthMusic;
	
    private LinearLayout llOptions, llGames, llLevels, llCalculo, llWeb;
	
	/**
	 * Detecta los "slides" (deslizamientos) para
	 * irnos "atras".... y realiza esa accion
	 */
	private GestureDetector gestureDetector;

	/**
	 * False while an outgoing panel is sliding away. retromovimiento ignores back requests until
	 * onAnimationEnd sets it true again, so a second back press cannot start another transition
	 * midway.
	 */
	private boolean moveFinished = true;
	
	/**
	 * Fuente de texto en Negrita
	 */
	public static Typeface fontBold;
	/**
	 * Fuente de texto Extra negrita
	 */
	public static Typeface fontExtraBold;
	/**
	 * Fuente de texto Regular
	 */
	public static Typeface fontRegular;
	/**
	 * Fuente de texto Semibold
	 */
	public static Typeface fontSemibold;

	/**
	 * Effect started on panel changes. Both effect players start only when they are not already
	 * playing and effects are enabled in DatosPersistentes.
	 */
	public static MediaPlayer mpAvanzar;
	
   private static MediaPlayer mpJugar;
	
	ImageButton ibJuegosMentales2; 
	
	/**
	 * Game codes are spaced by 100 so that a difficulty code is the game code plus 1, 2 or 3. For
	 * reasoning, 1200 + 1 = 1201 is easy and 1200 + 3 = 1203 is hard.
	 */
	public static final int GAME_MEMORY = 1100, GAME_REASONING = 1200, GAME_CONCENTRATION = 1300, GAME_SPATIAL = 1400,
			GAME_SPEED = 1500, GAME_CALCULATOR= 1600,  GAME_CALCULATOR2= 1650;

	/**
	 * Difficulty codes reach the game activities as the "Dificultad" extra.
	 */
	public static final int GAME_REASONING_EASY = 1201, GAME_REASONING_NORMAL = 1202, GAME_REASONING_HARD = 1203;

	public static final int GAME_CONCENTRATION_EASY = 1301, GAME_CONCENTRATION_NORMAL = 1302, GAME_CONCENTRATION_HARD = 1303;

	public static final int GAME_SPEED_EASY = 1501, GAME_SPEED_NORMAL = 1502, GAME_SPEED_HARD = 1503;
	/**
	 * Calculo2 has only easy and normal codes (1650 + 1 and 1650 + 2), matching the Hard button
	 * being hidden for it.
	 */
	public static final int GAME_CALCULATOR2EASY = 1651, GAME_CALCULATOR2NORMAL = 1652;
	
	/**
	 * Loads the four bundled faces into the static fields. onCreate calls it before any
	 * setTypeface call reads them.
	 */
	public void cargarFonts(){
		fontBold = Typeface.createFromAsset(getAssets(),"OpenSans-Bold.ttf");
		fontExtraBold = Typeface.createFromAsset(getAssets(),"OpenSans-ExtraBold.ttf");
		fontRegular = Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");
		fontSemibold = Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf");
	}
	
	public void cargarMusica(){
		// Both effect players are static and are replaced each time this activity is created; the
		// ones they replace are released first.
		if (mpAvanzar != null) mpAvanzar.release();
		if (mpJugar != null) mpJugar.release();
		// MediaPlayer.create returns a prepared player, so start can be called on it directly from
		// the click handlers.
		mpAvanzar = MediaPlayer.create(getApplicationContext(), R.raw.fx2); 
		mpJugar = MediaPlayer.create(getApplicationContext(), R.raw.fx3);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// context
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Must come before setContentView, because window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		commonMethod = CommonMethod.getInstance(getApplicationContext());
		// cargarIdioma, called next, reads datosPersistentes, so this lookup has to happen first.
		datosPersistentes = DatosPersistentes.getInstance(getApplicationContext());

		// Cargar el idioma
		cargarIdioma();
		// Cargar todas las fuentes
		cargarFonts();
		//cargar la musica
		cargarMusica();
		
		gestureDetector = new GestureDetector(new MyGestureDetector());
		
		// The layout is inflated after cargarIdioma has updated the configuration, so its strings
		// use the stored language. The views looked up below exist only after this call.
		setContentView(R.layout.main_activity);
		
		tvTitle = findViewById(R.id.txtTitulo);
		tvTitle.setTypeface(fontBold);

		// Fondo animado
		llScreen = findViewById(R.id.layout_screen);
		Animation animar = AnimationUtils.loadAnimation(this,R.anim.fade_in_menu);
		llScreen.startAnimation(animar);
		
		// Contenedores de cada menu
		llOptions = findViewById(R.id.layout_options);
		llGames = findViewById(R.id.layout_games);
		llLevels = findViewById(R.id.layout_level);
		llCalculo = findViewById(R.id.layout_calculadora);
		llWeb = findViewById(R.id.layout_web);
		
		
		// Options panel. Its index-0 button being enabled is what tells retromovimiento that this
		// panel is the one showing.
		btnOptions = new Button[4];
		btnOptions[0] = findViewById(R.id.btnSinglePlayer); // Jugar
		btnOptions[1] = findViewById(R.id.btnSetting); // Setting
		btnOptions[2] = findViewById(R.id.btnInfo); // Info
		btnOptions[3] = findViewById(R.id.btnHexagon); //Hexagon
		for (int j = 0; j < btnOptions.length; j++) {
			btnOptions[j].setOnClickListener(this);
			btnOptions[j].setTypeface(fontBold);
		}

		// Juegos
		btnGames = new Button[6];
		btnGames[0] = findViewById(R.id.btnMemory);
		btnGames[1] = findViewById(R.id.btnReasoning);
		btnGames[2] = findViewById(R.id.btnConcentration);
		btnGames[3] = findViewById(R.id.btnPlanning);
		btnGames[4] = findViewById(R.id.btnSpeed);
		btnGames[5] = findViewById(R.id.btnCalculadora);
		for (int i = 0; i < btnGames.length; i++) {
			btnGames[i].setOnClickListener(this);
			btnGames[i].setTypeface(fontBold);
		}
		
		// Calculadora
		btnCalculos = new Button[2];
		btnCalculos[0] = findViewById(R.id.btnCalculadora1);
		btnCalculos[1] = findViewById(R.id.btnCalculadora2);
		for (int k = 0; k < btnCalculos.length; k++) {
			btnCalculos[k].setOnClickListener(this);
			btnCalculos[k].setTypeface(fontBold);
		}
		
		// Web
		btnWebs = new Button[2];
		btnWebs[0] = findViewById(R.id.btnHighscore);
		btnWebs[1] = findViewById(R.id.btnLogros);
		for (int l = 0; l < btnWebs.length; l++) {
			btnWebs[l].setOnClickListener(this);
			btnWebs[l].setTypeface(fontBold);
		}

		// Los niveles de los juegos
		btnLevels = new Button[3];
		btnLevels[0] = findViewById(R.id.btnEasy);
		btnLevels[1] = findViewById(R.id.btnNormal);
		btnLevels[2] = findViewById(R.id.btnHard);

		for (int i = 0; i < btnLevels.length; i++) {
			btnLevels[i].setOnClickListener(this);
			btnLevels[i].setTypeface(fontBold);
		}
		
		//obtenermos la imagen del banner...
		ibJuegosMentales2 = findViewById(R.id.ib_banner_jm2);
		
		
	      Random rand01    = new Random();
		
	      // nextInt(3) yields 0, 1 or 2, so each creation picks one of the three banner images
	      // with equal odds.
	      int rand=rand01.nextInt(3);
	      
	      if(rand==0){
	    	  
			ibJuegosMentales2.setBackgroundResource(R.drawable.banner_01);
			
	      }else if (rand==1){
	    	  ibJuegosMentales2.setBackgroundResource(R.drawable.banner_02);
		}else{
			ibJuegosMentales2.setBackgroundResource(R.drawable.banner_03);
		}
	      
	      ibJuegosMentales2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				 Intent intent = new Intent(Intent.ACTION_VIEW);
				  // The market: scheme is handled by a store app if one is installed. Without one,
				  // startActivity throws and the catch below absorbs it.
				  intent.setData(Uri.parse("market://details?id=com.example.juegosmentales2"));
				  try {
					  startActivity(intent);
				  } catch (ActivityNotFoundException e) {
					  // No app on the device opens store links; the tap does nothing.
				  }
			}
		});
	      //comenzamos el movimiento...
		LinearLayout mainLayout = findViewById(R.id.layout_slide);
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns the detector's verdict. Because MyGestureDetector.onDown returns true,
				// the down event is consumed and the view keeps receiving the move and up events
				// the detector needs to recognise a fling.
				if (gestureDetector.onTouchEvent(event)) {
					// si se reconoce el gesto: lo consumimos
					return true;
				} else {
					// Hacemos lo que normalmente se debe hacer
					return false;
				}
			}
		});
		
		
		
		// Configures the rating prompt. monitor records this launch, and the dialog shown below
		// appears only once the install-day, launch-count and reminder thresholds set here are
		// met.
		AppRate.with(this)
	    .setInstallDays(1)
	    .setLaunchTimes(3)
	    .setRemindInterval(2)
	    .setShowLaterButton(true)
	    .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
	        @Override
	        public void onClickButton(int which) {
	            Log.d(MainActivity.class.getName(), Integer.toString(which));
	        
	        }
	    })
	    .monitor();
		
		// Show a dialog if meets conditions
		AppRate.showRateDialogIfMeetsConditions(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (datosPersistentes.getMusic()) {
			// Music resumes only if it is enabled and not already playing. Seeking first continues
			// from the position onPause stored instead of restarting the track.
			if (!commonMethod.getPlayer().isPlaying()) {
				commonMethod.getPlayer().seekTo(lengthMusic);
				commonMethod.play();
			}
		}

		// Casts to the app's own Application class; the transition timer started in onPause is
		// stopped on each resume.
		Application application = (Application) getApplication();
		application.stopActivityTransitionTimer();
	}

	/**
	 * EVENTO : cuando la aplicacion quede pausada
	 * Guarda la posicion de la musica si esta activada
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (datosPersistentes.getMusic()) {
			try {
				// getCurrentPosition throws IllegalStateException when the player is in an invalid
				// state. The position then falls back to 0, so the next resume starts the track
				// over.
				lengthMusic = commonMethod.getPlayer().getCurrentPosition();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				lengthMusic = 0;
			}

			// The timer start and the data clearing sit inside the music check, so they run only
			// when music is enabled.
			Application application = (Application) getApplication();
			application.startActivityTransitionTimer();

			Application.getInstance().clearApplicationData();
		}
		
	}

	/**
	 * @Description: Método que carga el idioma ultimo que se cargo seleccionado por el usuario
	 */
	public void cargarIdioma() {
		// An empty stored language leaves the device locale untouched. Any other value is used as
		// the language for a new Locale.
		if(!"".equals(datosPersistentes.getLanguage())) {
			Locale locale = new Locale(datosPersistentes.getLanguage());
			Resources resources = getResources();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			Configuration configuration = resources.getConfiguration();
			configuration.locale = locale;
			// Changes the shared Resources configuration in place, which affects later getString
			// calls and later layout inflation.
			resources.updateConfiguration(configuration, displayMetrics);
		}
	}
	
	@Override
	public void onClick(View v) {
		// A tap's effect depends on gameType and juego set by earlier taps, so the same button can
		// open a tutorial, a panel or a game.
		switch (v.getId()) {
		case R.id.btnSinglePlayer: {
			// The banner stays hidden while deeper panels show; retromovimiento makes it visible
			// again on returning to options.
			ibJuegosMentales2.setVisibility(View.INVISIBLE);
			if(!mpAvanzar.isPlaying() && datosPersistentes.getEffects())mpAvanzar.start();
			animarIzquierda(llOptions, btnOptions);
			animarIzquierdaMas(llGames, btnGames);
			gameType = 1;
			tvTitle.setText(getString(R.string.jugar));
			 
			for (int i = 0; i < btnGames.length; i++) {
				
				btnGames[i].setBackgroundResource(R.drawable.custom_button_menu_play);
			}	

			break;
		}
			
		// Settings is opened and the menu is finished, so backing out of Settings does not return
		// to this instance.
		case R.id.btnSetting: {
			if(!mpJugar.isPlaying() && datosPersistentes.getEffects())mpJugar.start();
			Intent i = new Intent(getApplicationContext(), Settings.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
			finish();//cerramos la actividad actual
			break;
		}
		case R.id.btnInfo: {
			ibJuegosMentales2.setVisibility(View.INVISIBLE);
			if(!mpAvanzar.isPlaying() && datosPersistentes.getEffects())mpAvanzar.start();
			animarIzquierda(llOptions, btnOptions);
			animarIzquierdaMas(llGames, btnGames);
			tvTitle.setText(getString(R.string.informacion));
			// In info mode, game buttons open their tutorial, and their backgrounds switch to the
			// instructions style.
			gameType = 3;
			for (int i = 0; i < btnGames.length; i++) {
				btnGames[i].setBackgroundResource(R.drawable.custom_button_menu_instrucciones);
			}
			break;
		}
		case R.id.btnHexagon: {
			if(!mpJugar.isPlaying() && datosPersistentes.getEffects())mpJugar.start();
			// HexagonScores opens on top of the menu without finishing it.
			Intent i = new Intent(getApplicationContext(), HexagonScores.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(i);
			break;
		}
		case R.id.btnMemory: {
			if(!mpJugar.isPlaying() && datosPersistentes.getEffects())mpJugar.start();
			juego = GAME_MEMORY;
			// Memory has no level choice: in play mode it starts directly after stopping the menu
			// music. In any other mode the tap only plays the sound and sets juego.
			if (gameType == 3) {
				// Informacion
				cargarTutorial();
			} else if (gameType == 1) {
				if(commonMethod.getPlayer().isPlaying()){commonMethod.stop(datosPersistentes);}
				Intent i=new Intent(getApplicationContext(),Memory.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
			break;
		}
		case R.id.btnReasoning: {
			juego = GAME_REASONING;
			// Outside info mode, reasoning slides the games panel out and the level panel in; the
			// level button then reads juego to start Reasoning.
			if (gameType == 3) {
				// Informacion
				if(!mpJugar.isPlaying() && datosPersistentes.getEffects())mpJugar.start();
				cargarTutorial();
			} else  {
				if(!mpAvanzar.isPlaying() && datosPersistentes.getEffects())mpAvanzar.start();
				 animarIzquierda(llGames, btnGames);
				 animarIzquierdaMas(llLevels, btnLevels);
				tvTitle.setText(getString(R.string.razonamiento));
			}
			break;
		}
		case R.id.btnConcentration: {
			juego = GAME_CONCENTRATION;
			if (gameType == 3) {
				// Informacion
				if(!mpJugar.isPlaying() && datosPersistentes.getEffects())mpJugar.start();
				cargarTutorial();
			} else {
				if(!mpAvanzar.isPlaying() && datosPersistentes.getEffects())mpAvanzar.start();
				animarIzquierda(llGames, btnGames);
				animarIzquierdaMas(llLevels, btnLevels);
				tvTitle.setText(getString(R.string.concentracion));
			}
			break;
		}
		case R.id.btnCalculadora:{
			juego = GAME_CALCULATOR;
			// In play mode this tap opens the calculator submenu, not a game.
			if (gameType == 3) {
				// Informacion
				cargarTutorial();
			} else  {
				if(!mpAvanzar.isPlaying() && datosPersistentes.getEffects())mpAvanzar.start();
				tvTitle.setText(getString(R.string.calculadora));
				animarIzquierda(llGames, btnGames);
				animarIzquierdaMas(llCalculo, btnCalculos);
			}
			
			break;
		}
		case R.id.btnCalculadora1:{
			if(!mpJugar.isPlaying() && datosPersistentes.getEffects()) mpJugar.start();
			juego = GAME_CALCULATOR;
			if (gameType == 3) {
				// Informacion
				cargarTutorial();
			} else if (gameType == 1) {
				if(commonMethod.getPlayer().isPlaying()){commonMethod.stop(datosPersistentes);}
				// The first calculator variant starts without a "Dificultad" extra.
				Intent i=new Intent(getApplicationContext(),Calculator.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
			
			break;
		}
		case R.id.btnCalculadora2:{
			juego = GAME_CALCULATOR2;
			if (gameType == 3) {
				// Informacion
				cargarTutorial();
			} else if (gameType == 1) {
				juego = GAME_CALCULATOR2;
				animarIzquierda(llCalculo, btnCalculos);
				animarIzquierdaMas(llLevels, btnLevels);
				if(!mpAvanzar.isPlaying() && datosPersistentes.getEffects())mpAvanzar.start();
				}
			break;
		}		
		case R.id.btnPlanning: {
			if(!mpJugar.isPlaying() && datosPersistentes.getEffects())mpJugar.start();
			// Planning is coded as GAME_SPATIAL and, like memory, starts without a level choice.
			juego = GAME_SPATIAL;
			if (gameType == 3) {
				// Informacion
				cargarTutorial();
			} else if (gameType == 1) {
				if(commonMethod.getPlayer().isPlaying()){commonMethod.stop(datosPersistentes);}
				Intent i=new Intent(getApplicationContext(),Planning.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
			break;
		}
		case R.id.btnSpeed: {
			juego = GAME_SPEED;
			if (gameType == 3) {
				// Informacion
				cargarTutorial();
				if(!mpJugar.isPlaying() && datosPersistentes.getEffects()) mpJugar.start();
			} else {
				if(!mpAvanzar.isPlaying() && datosPersistentes.getEffects())mpAvanzar.start();
				animarIzquierda(llGames, btnGames);
				animarIzquierdaMas(llLevels, btnLevels);
				tvTitle.setText(getString(R.string.speed));
			}
			break;
		}

		/********** Niveles de los juegos********************/
		case R.id.btnEasy: {
			// Easy maps juego to that game's easy code; for example, juego 1500 sends Speed the
			// extra 1501. A juego without levels, such as GAME_MEMORY, starts nothing here, yet
			// the music check below still runs.
			if(!mpJugar.isPlaying() && datosPersistentes.getEffects())mpJugar.start();
			if (juego == GAME_SPEED) {
				Intent i=new Intent(getApplicationContext(),Speed.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("Dificultad", GAME_SPEED_EASY);
				startActivity(i);
				
				//llamar juego speed, con intensidad facil. se creara nuevo Activity.
			} else if (juego == GAME_REASONING) {
				
				//llamar juego de razonamiento, con intensidad facil. se creara nuevo Activity.
				Intent i=new Intent(getApplicationContext(),Reasoning.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("Dificultad", GAME_REASONING_EASY);
				startActivity(i);
				
				
			} else if (juego == GAME_CONCENTRATION) {
				// JUEGO DE CONCENTRACION MODO EASY
				Intent i=new Intent(getApplicationContext(),Concentration.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("Dificultad", GAME_CONCENTRATION_EASY);
				startActivity(i);				
			}
			else if (juego == GAME_CALCULATOR2) {
				// JUEGO DE CALCULO 2 MODO EASY
				Intent i=new Intent(getApplicationContext(),Calculo2.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("Dificultad", GAME_CALCULATOR2EASY);
				startActivity(i);				
			
				
				}
			// Cuando se abando el menu, parar la musica.
			if(commonMethod.getPlayer().isPlaying()){commonMethod.stop(datosPersistentes);}
			break;
		}
		// Normal sends the middle code; for Calculo2 that is 1652, its highest level.
		case R.id.btnNormal: {
			if(!mpJugar.isPlaying() && datosPersistentes.getEffects())mpJugar.start();
			if (juego == GAME_SPEED) {
				if(!mpAvanzar.isPlaying() && datosPersistentes.getEffects())mpAvanzar.start();
				// JUEGO DE SPEED MODO NORMAL
				Intent i=new Intent(getApplicationContext(),Speed.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("Dificultad", GAME_SPEED_NORMAL);
				startActivity(i);
			} else if (juego == GAME_REASONING) {
				// JUEGO DE RAZONAMIENTO MODO NORMAL
				Intent i=new Intent(getApplicationContext(),Reasoning.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("Dificultad", GAME_REASONING_NORMAL);
				startActivity(i);
			} else if (juego == GAME_CONCENTRATION) {
				// JUEGO DE CONCENTRACION MODO NORMAL
				if(!mpAvanzar.isPlaying() && datosPersistentes.getEffects())mpAvanzar.start();
				Intent i=new Intent(getApplicationContext(),Concentration.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("Dificultad", GAME_CONCENTRATION_NORMAL);
				startActivity(i);
			}
			else if (juego == GAME_CALCULATOR2) {
				// JUEGO DE CALCULO 2 MODO NORMAL
				Intent i=new Intent(getApplicationContext(),Calculo2.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("Dificultad", GAME_CALCULATOR2NORMAL);
				startActivity(i);
			}
			
			// Cuando se abando el menu, parar la musica.
			if(commonMethod.getPlayer().isPlaying()){commonMethod.stop(datosPersistentes);}
			break;
		}
		// Hard has no Calculo2 branch, which matches its button being hidden for that game.
		case R.id.btnHard: {
			if(!mpJugar.isPlaying() && datosPersistentes.getEffects())mpJugar.start();
			if (juego == GAME_SPEED) {
				// JUEGO DE SPEED MODO HARD
				Intent i=new Intent(getApplicationContext(),Speed.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("Dificultad", GAME_SPEED_HARD);
				startActivity(i);
			} else if (juego == GAME_REASONING) {
				// JUEGO DE RAZONAMIENTO MODO HARD
				Intent i=new Intent(getApplicationContext(),Reasoning.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("Dificultad", GAME_REASONING_HARD);
				startActivity(i);
			} else if (juego == GAME_CONCENTRATION) {
				// JUEGO DE CONCENTRACION MODO HARD
				Intent i=new Intent(getApplicationContext(),Concentration.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				i.putExtra("Dificultad", GAME_CONCENTRATION_HARD);
				startActivity(i);
			}
			// Cuando se abando el menu, parar la musica.
			if(commonMethod.getPlayer().isPlaying()){commonMethod.stop(datosPersistentes);}
			break;
		}
		}
	}
	/**
	 * EVENTO: carga la informacion...
	 */
	public void cargarTutorial() {
		// Tutorial receives the game code as the "Juego" extra, so juego must be set before this
		// call; every info-mode case in onClick assigns it first.
		Intent i = new Intent(getApplicationContext(), Tutorial.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		i.putExtra("Juego", juego);
		startActivity(i);
	}
	

	/**
	 * EVENTO: Transición hacia la izquierda
	 * @param layout 
	 * @param btn 
	 */
	private void animarIzquierda(final LinearLayout layout, final Button btn[]) {
		// Slides an outgoing panel away. Its buttons are disabled at once so they ignore taps
		// mid-slide, and they become invisible only in onAnimationEnd. Their disabled state is
		// what retromovimiento later uses to skip this panel.
		Animation trasladar = AnimationUtils.loadAnimation(this,R.anim.trasladar);
		layout.startAnimation(trasladar);
		moveFinished = false;
		for(int i=0; i < btn.length; i++){
			btn[i].setEnabled(false);
		}

		trasladar.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				moveFinished = true;
				layout.setVisibility(View.INVISIBLE);
				for(int i=0; i < btn.length; i++){
					btn[i].setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * EVENTO: Transición pero en otro lado
	 * @param layout
	 * @param buttons
	 */
	private void animarIzquierdaMas(final LinearLayout layout,
			Button[] buttons) {
		// Brings the next panel in. It is made visible and enabled immediately, so it accepts taps
		// while still sliding, and it leaves moveFinished untouched.
		Animation trasladarMas = AnimationUtils.loadAnimation(this,R.anim.trasladarmas);
		layout.startAnimation(trasladarMas);
		layout.setVisibility(View.VISIBLE);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setEnabled(true);
			buttons[i].setVisibility(View.VISIBLE);
		}
		
		// This works only because callers assign juego before animating the levels menu; the
		// btnCalculadora2 case sets GAME_CALCULATOR2 first.
		if(juego== GAME_CALCULATOR2){
			// GONE, unlike INVISIBLE, frees Hard's space in the LinearLayout. The next call shows
			// it again, because the loop above first sets every button VISIBLE.
			btnLevels[2].setVisibility(View.GONE);
		}
		
	}

	/**
	 * EVENTO: Volvee para atras...
	 * @param layout
	 * @param btn
	 */
	private void animarDerecha(final LinearLayout layout, final Button btn[]) {
		// Back-direction counterpart of animarIzquierda: the current panel leaves with the reverse
		// animation, and moveFinished stays false until it ends.
		Animation traslatemenosmenos = AnimationUtils.loadAnimation(this,R.anim.traslatemenosmenos);
		layout.startAnimation(traslatemenosmenos);
		moveFinished = false;
		for(int i=0; i < btn.length; i++){
			btn[i].setEnabled(false);
		}
		traslatemenosmenos.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				moveFinished = true;
				layout.setVisibility(View.INVISIBLE);
				for (int i = 0; i < btn.length; i++) {
					btn[i].setVisibility(View.INVISIBLE);
				}

			}
		});
	}

	/**
	 * EVENTO: Volvemos hacia...
	 * @param layout
	 * @param buttons
	 */
	private void animarDerechaMas(final LinearLayout layout,
			Button[] buttons) {
		// Returns the previous panel with the reverse entry animation, enabling its buttons
		// immediately.
		Animation traslararMenos = AnimationUtils.loadAnimation(this,R.anim.traslararmenos);
		layout.startAnimation(traslararMenos);
		layout.setVisibility(View.VISIBLE);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setEnabled(true);
			buttons[i].setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed to in-menu navigation. Volume keys go to the framework so
		// they change the music stream. Every other key is consumed with no action.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			retromovimiento();
			return true;
		}else if( keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			return super.onKeyUp(keyCode, event);
		}else{
			return true;
		}
	}
	
	/**
	 * Finds the active panel by checking enabled state in the order options, games, levels,
	 * calculator, web; the first group whose index-0 button is enabled is the one showing. On
	 * options it asks to quit; otherwise it slides back one level, and the level panel always
	 * returns to games.
	 */
	private void retromovimiento() {
		if(moveFinished) { 
			if (btnOptions[0].isEnabled()) {
				comprobarSalida();
			} else if (btnGames[0].isEnabled()) {
				if(!mpAvanzar.isPlaying() && datosPersistentes.getEffects())mpAvanzar.start();
				ibJuegosMentales2.setVisibility(View.VISIBLE);
				animarDerecha(llGames, btnGames);
				animarDerechaMas(llOptions, btnOptions);
				tvTitle.setText("");
			}else if (btnLevels[0].isEnabled()) {
				if(!mpAvanzar.isPlaying() && datosPersistentes.getEffects())mpAvanzar.start();
				animarDerecha(llLevels, btnLevels);
				animarDerechaMas(llGames, btnGames);
				tvTitle.setText(getString(R.string.jugar));
			}else if(btnCalculos[0].isEnabled())	{
				if(!mpAvanzar.isPlaying() && datosPersistentes.getEffects())mpAvanzar.start();
				animarDerecha(llCalculo, btnCalculos);
				animarDerechaMas(llGames, btnGames);
				tvTitle.setText(getString(R.string.jugar));
			}else if (btnWebs[0].isEnabled()) {
				animarDerecha(llWeb, btnWebs);
				animarDerechaMas(llOptions, btnOptions);
			}
		}
	}
	
	private void comprobarSalida() {
		// Yes calls clearApplicationData and then ends the whole process, not just this activity.
		// No only dismisses the dialog.
		new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.quit)
        .setMessage(R.string.really_quit)
        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	Application.getInstance().clearApplicationData();
        		android.os.Process.killProcess(android.os.Process.myPid());
            }

        })
        .setNegativeButton(R.string.no, null)
        .show();
	}

	/**
	 * Treats only a horizontal fling as a gesture to act on; taps pass through because
	 * onSingleTapUp returns false.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener  {
		/**
		 * Distance is in pixels and velocity in pixels per second, the units MotionEvent and
		 * onFling use.
		 */
		private final int SWIPE_MIN_DISTANCE = 120;
		private final int SWIPE_THRESHOLD_VELOCITY = 200;

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			return super.onDoubleTap(event);
		}
		
		/**
		 * Returning true on down lets the touch listener consume the start of the gesture;
		 * otherwise the later events of a fling would not reach the detector.
		 */
		@Override
		public boolean onDown(MotionEvent event) {
		      return true;
		}	

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// right to left swipe: sin accion
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// left to right swipe: volver atras
				retromovimiento();
			}
			// The fling is reported as unhandled even after going back.
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			return false;
		}
	}
}
