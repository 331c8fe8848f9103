/*
 * Shows a score screen: a HexagonView sized to one third of the screen height, plus a percentage
 * for each skill area and their overall mean. Labels sit in two parallel six-slot arrays indexed
 * like HexagonView's game numbers, with slot 0 fed by games 0 and 6 together. All the work happens
 * once in onCreate, and the back button only finishes the activity.
 */
package com.gardedor.braingames.espanol;

import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gardedor.braingames.resources.HexagonView;

public class HexagonScores extends FragmentActivity {
    private Button btnVolver;
    private HexagonView hexagonView;
    private RelativeLayout gameBoard;
    private int widthCel,heightCel;
    private ImageView ivHexagonoFondo;
    private Typeface font;
    /**
     * Slot i holds the name label for the area scored from game i. tvPuntosGamesPT holds the
     * matching percentage label at the same index.
     */
    private TextView[] tvPuntosGames;
    private TextView[] tvPuntosGamesPT;
    private TextView tvTotal, tvTotalPT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // requestWindowFeature has to run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.hexagon_scores);
        font = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        tvTotal = findViewById(R.id.he_tv_total);
        tvTotalPT = findViewById(R.id.he_tv_total_pt);
        tvTotal.setTypeface(font);
        tvTotalPT.setTypeface(font);
        // Slots are filled out of order to match game numbers: 0 calculo, 1 velocidad, 2
        // razonamiento, 3 memory, 4 concentracion, 5 visual.
        tvPuntosGames = new TextView[6];
        tvPuntosGames[3] = findViewById(R.id.he_tv_memory);
        tvPuntosGames[2] = findViewById(R.id.he_tv_razonamiento);
        tvPuntosGames[4] = findViewById(R.id.he_tv_concentracion);
        tvPuntosGames[1] = findViewById(R.id.he_tv_velocidad);
        tvPuntosGames[5] = findViewById(R.id.he_tv_visual);
        tvPuntosGames[0] = findViewById(R.id.he_tv_calculo);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthCel=dm.widthPixels;
        heightCel=dm.heightPixels;
        tvPuntosGamesPT = new TextView[6];
        tvPuntosGamesPT[3] = findViewById(R.id.he_tv_memory_pt);
        tvPuntosGamesPT[2] = findViewById(R.id.he_tv_razonamiento_pt);
        tvPuntosGamesPT[4] = findViewById(R.id.he_tv_concentracion_pt);
        tvPuntosGamesPT[1] = findViewById(R.id.he_tv_velocidad_pt);
        tvPuntosGamesPT[5] = findViewById(R.id.he_tv_visual_pt);
        tvPuntosGamesPT[0] = findViewById(R.id.he_tv_calculo_pt);
        // Every slot in both arrays must be filled above, or setTypeface would be called on a null
        // entry.
        for(int i = 0; i< tvPuntosGames.length; i++) {
            tvPuntosGames[i].setTypeface(font);
            tvPuntosGamesPT[i].setTypeface(font);
        }
        ivHexagonoFondo = findViewById(R.id.iv_fondo_hexagono);
        gameBoard = findViewById(R.id.layout_container);
        gameBoard.setGravity(Gravity.CENTER);
        // Both sides use heightCel/3, so the board is square; on a 1920-pixel-tall screen it is
        // 640 by 640.
        gameBoard.getLayoutParams().height=  heightCel/3;
        gameBoard.getLayoutParams().width=  heightCel/3;
        Log.e("getHeight", gameBoard.getHeight()+" "+gameBoard.getWidth());
        // The view is given the same square size directly instead of reading it from the board.
        hexagonView = new HexagonView(this,heightCel/3,heightCel/3);
        // the calculation score averages the two calculation games (0 and 6)
        tvPuntosGamesPT[0].setText((int)(hexagonView.rateGame(hexagonView.getPuntos(0), hexagonView.getTabla(0))*50+hexagonView.rateGame(hexagonView.getPuntos(6), hexagonView.getTabla(6))*50)+"%");
        // Each remaining area maps to one game. Its rateGame result is scaled by 100 and
        // truncated, so 0.456 shows as 45%.
        tvPuntosGamesPT[1].setText((int)(hexagonView.rateGame(hexagonView.getPuntos(1), hexagonView.getTabla(1))*100)+"%");
        tvPuntosGamesPT[2].setText((int)(hexagonView.rateGame(hexagonView.getPuntos(2), hexagonView.getTabla(2))*100)+"%");
        tvPuntosGamesPT[3].setText((int)(hexagonView.rateGame(hexagonView.getPuntos(3), hexagonView.getTabla(3))*100)+"%");
        tvPuntosGamesPT[4].setText((int)(hexagonView.rateGame(hexagonView.getPuntos(4), hexagonView.getTabla(4))*100)+"%");
        tvPuntosGamesPT[5].setText((int)(hexagonView.rateGame(hexagonView.getPuntos(5), hexagonView.getTabla(5))*100)+"%");
        // The total adds the calculation mix to five single-game percents. The (int) cast
        // truncates that sum, and the division by 6 is then integer division. For example, 70 + 50
        // + 80 + 60 + 90 + 45.5 = 395.5, which is cast to 395 and divided by 6 to give 65%.
        tvTotalPT.setText((int)((hexagonView.rateGame(hexagonView.getPuntos(0), hexagonView.getTabla(0))+hexagonView.rateGame(hexagonView.getPuntos(6), hexagonView.getTabla(6)))*50+
                +hexagonView.rateGame(hexagonView.getPuntos(1), hexagonView.getTabla(1))*100+hexagonView.rateGame(hexagonView.getPuntos(2), hexagonView.getTabla(2))*100
                +hexagonView.rateGame(hexagonView.getPuntos(3), hexagonView.getTabla(3))*100+hexagonView.rateGame(hexagonView.getPuntos(4), hexagonView.getTabla(4))*100
                +hexagonView.rateGame(hexagonView.getPuntos(5), hexagonView.getTabla(5))*100)/6+"%");

        // Adding the view to the sized board makes it draw inside the square computed above.
        gameBoard.addView(hexagonView);
        btnVolver = findViewById(R.id.he_btn_volver);
        btnVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set; the activity just closes.
                finish();
            }
        });
    }
}
