/*
 * Keeps one shared record of the player's achievement flags, per-game scores, high scores and best
 * times, and stores it encrypted. The first getInstance call builds the object, and its
 * constructor runs loadLocal: the stored text and salt are read from DatosPersistentes, turned
 * into a key with PASSWORD, decrypted and parsed by fromJSON into the fields. Game code then calls
 * checkForAchievements and updateHighScore to change the fields in memory, and isNewRecordScore,
 * getHighScore and getBestTime to read them. Within this class, only saveLocal writes changes
 * back: it serialises with toJSON, encrypts with a fresh salt and stores both.
 */
package com.gardedor.braingames.resources;

import android.content.Context;
import android.util.Log;

import com.gardedor.braingames.espanol.MainActivity;
import com.tozny.crypto.android.AesCbcWithIntegrity;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase que almacena los logros, los High Score y los tiempos
 *
 */
public class AccomplishmentsOutbox {
    /**
     * Single instance handed out by getInstance; it keeps the Context from the first call, so
     * later calls with another Context still get the object bound to the first one.
     */
    private static AccomplishmentsOutbox mInstance;
    /**
     * Combined with each stored salt to derive the keys; saveLocal and loadLocal must use the same
     * value or stored data can no longer be decrypted.
     */
    private static String PASSWORD = "CHANGE_ME_PASSWORD";
    private Context mContext;

    /**
     * Achievement flags: checkForAchievements only ever sets them to true, and only fromJSON can
     * set them back to false, when a loaded key is false or absent.
     */
    private boolean mSpeedFastEasy = false;
    private boolean mSpeedFastNormal = false;
    private boolean mSpeedFastHard = false;
    private boolean mNoConcentration = false;
    private boolean mNoReasoning = false;
    private boolean mPerfectCalculator = false;

    /**
     * Score fields start at -1 and high score fields at 0; updateHighScore raises both to the
     * largest value seen, so after the same updates they differ only while no score above 0 has
     * arrived, e.g. a first score of 0 lifts mMemoryScore from -1 to 0 while mMemoryHighscore
     * stays 0.
     */
    private int mMemoryScore = -1;
    private int mReasoningScore = -1;
    private int mConcentrationScore = -1;
    private int mSpatialScore = -1;
    private float mSpeedScore = -1;
    private int mCalculusScore = -1;
    private int mCalculus2Score = -1;

    private int mMemoryHighscore = 0;
    private int mReasoningHighscore = 0;
    private int mConcentrationHighscore = 0;
    private int mSpatialHighscore = 0;
    private float mSpeedHighscore = 0;
    private int mCalculusHighscore = 0;
    private int mCalculus2Highscore = 0;

    /**
     * Best times default to -1, also when a key is missing in fromJSON, and getBestTime returns
     * them as stored, so callers see -1 for a known game with no stored time.
     */
    private int mMemoryBestTime = -1;
    private int mReasoningBestTime = -1;
    private int mConcentrationBestTime = -1;
    private int mSpatialBestTime = -1;
    private float mSpeedBestTime = -1;
    private int mCalculusBestTime = -1;
    private int mCalculus2BestTime = -1;


    /**
     * Field initializers have already run when loadLocal is called, so values found in storage
     * overwrite the defaults and missing keys fall back to those same defaults.
     */
    protected AccomplishmentsOutbox(Context context) {
        mContext = context;
        loadLocal();
    }

    /**
     * Lee esta clase si existe o la crea e lee
     * @param context - el contexto para que pueda usar la BD
     */
    public static AccomplishmentsOutbox getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AccomplishmentsOutbox(context);
        }
        return mInstance;
    }

    /**
     * Convierte en JSON toda la información para guardado
     * @return String la correspondiente representación
     */
    public String toJSON () {
        // Keys are the field names and must match the ones fromJSON reads, or saved values come
        // back as defaults. The float speed fields go in as doubles; Android's JSONObject.put
        // throws JSONException for NaN or infinity, and then this method returns null and
        // saveLocal writes nothing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mSpeedFastEasy",mSpeedFastEasy);
            jsonObject.put("mSpeedFastNormal",mSpeedFastNormal);
            jsonObject.put("mSpeedFastHard",mSpeedFastHard);
            jsonObject.put("mNoConcentration",mNoConcentration);
            jsonObject.put("mNoReasoning",mNoReasoning);
            jsonObject.put("mPerfectCalculator",mPerfectCalculator);

            jsonObject.put("mMemoryScore",mMemoryScore);
            jsonObject.put("mReasoningScore",mReasoningScore);
            jsonObject.put("mConcentrationScore",mConcentrationScore);
            jsonObject.put("mSpatialScore",mSpatialScore);
            jsonObject.put("mCalculusScore",mCalculusScore);
            jsonObject.put("mCalculus2Score",mCalculus2Score);
            jsonObject.put("mSpeedScore",mSpeedScore);

            jsonObject.put("mMemoryHighscore",mMemoryHighscore);
            jsonObject.put("mReasoningHighscore",mReasoningHighscore);
            jsonObject.put("mConcentrationHighscore",mConcentrationHighscore);
            jsonObject.put("mSpatialHighscore",mSpatialHighscore);
            jsonObject.put("mCalculusHighscore",mCalculusHighscore);
            jsonObject.put("mCalculus2Highscore",mCalculus2Highscore);
            jsonObject.put("mSpeedHighscore",mSpeedHighscore);

            jsonObject.put("mMemoryBestTime",mMemoryBestTime);
            jsonObject.put("mReasoningBestTime",mReasoningBestTime);
            jsonObject.put("mConcentrationBestTime",mConcentrationBestTime);
            jsonObject.put("mSpatialBestTime",mSpatialBestTime);
            jsonObject.put("mCalculusBestTime",mCalculusBestTime);
            jsonObject.put("mCalculus2BestTime",mCalculus2BestTime);
            jsonObject.put("mSpeedBestTime",mSpeedBestTime);

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Rellena los datos desde JSON
     * @param data - el JSON al que tengo que acceder
     */
    public void fromJSON (String data) {

        // data must not be null, since equals is called on it; an empty string leaves every field
        // as it was.
        if(!data.equals("") ) {
            JSONObject jsonObject = null;
            try {
                // Each key is optional and a missing one resets its field to the default (false,
                // -1 or 0). If parsing or a typed getter throws, fields already assigned keep
                // their new values and the rest keep their old ones.
                jsonObject = new JSONObject(data);
                mSpeedFastEasy = jsonObject.has("mSpeedFastEasy") ? jsonObject.getBoolean("mSpeedFastEasy") : false;
                mSpeedFastNormal = jsonObject.has("mSpeedFastNormal") ? jsonObject.getBoolean("mSpeedFastNormal") : false;
                mSpeedFastHard = jsonObject.has("mSpeedFastHard") ? jsonObject.getBoolean("mSpeedFastHard") : false;
                mNoConcentration = jsonObject.has("mNoConcentration") ? jsonObject.getBoolean("mNoConcentration") : false;
                mNoReasoning = jsonObject.has("mNoReasoning") ? jsonObject.getBoolean("mNoReasoning") : false;
                mPerfectCalculator = jsonObject.has("mPerfectCalculator") ? jsonObject.getBoolean("mPerfectCalculator") : false;

                // Android's getInt converts a stored decimal by truncating, so a stored 7.9 loads
                // as 7.
                mMemoryScore = (jsonObject.has("mMemoryScore")) ? jsonObject.getInt("mMemoryScore") : -1;
                mReasoningScore = jsonObject.has("mReasoningScore") ? jsonObject.getInt("mReasoningScore") : -1;
                mConcentrationScore = jsonObject.has("mConcentrationScore") ? jsonObject.getInt("mConcentrationScore") : -1;
                mSpatialScore = jsonObject.has("mSpatialScore") ? jsonObject.getInt("mSpatialScore") : -1;
                // The speed fields are floats and are read back whole, not truncated.
                mSpeedScore = jsonObject.has("mSpeedScore") ? (float) jsonObject.getDouble("mSpeedScore") : -1;
                mCalculusScore = jsonObject.has("mCalculusScore") ? jsonObject.getInt("mCalculusScore") : -1;
                mCalculus2Score = jsonObject.has("mCalculus2Score") ? jsonObject.getInt("mCalculus2Score") : -1;
                Log.e("cores",""+mMemoryScore+" "+mReasoningScore+" "+mConcentrationScore+"  "+mSpatialScore+"  "+mSpeedScore+"  "+mCalculusScore+"  "+mCalculus2Score);

                // Missing high scores default to 0, not -1, matching the field initializers.
                mMemoryHighscore = jsonObject.has("mMemoryHighscore") ? jsonObject.getInt("mMemoryHighscore") : 0;
                mReasoningHighscore = jsonObject.has("mReasoningHighscore") ? jsonObject.getInt("mReasoningHighscore") : 0;
                mConcentrationHighscore = jsonObject.has("mConcentrationHighscore") ? jsonObject.getInt("mConcentrationHighscore") : 0;
                mSpatialHighscore = jsonObject.has("mSpatialHighscore") ? jsonObject.getInt("mSpatialHighscore") : 0;
                mSpeedHighscore = jsonObject.has("mSpeedHighscore") ? (float) jsonObject.getDouble("mSpeedHighscore") : 0;
                mCalculusHighscore = jsonObject.has("mCalculusHighscore") ? jsonObject.getInt("mCalculusHighscore") : 0;
                mCalculus2Highscore = jsonObject.has("mCalculus2Highscore") ? jsonObject.getInt("mCalculus2Highscore") : 0;
                Log.e("Higscores",""+mMemoryHighscore+" "+mReasoningHighscore+" "+mConcentrationHighscore+"  "+mSpatialHighscore+"  "+mSpeedHighscore+"  "+mCalculusHighscore+"  "+mCalculus2Highscore);

                mMemoryBestTime = jsonObject.has("mMemoryBestTime") ? jsonObject.getInt("mMemoryBestTime") : -1;
                mReasoningBestTime = jsonObject.has("mReasoningBestTime") ? jsonObject.getInt("mReasoningBestTime") : -1;
                mConcentrationBestTime = jsonObject.has("mConcentrationBestTime") ? jsonObject.getInt("mConcentrationBestTime") : -1;
                mSpatialBestTime = jsonObject.has("mSpatialBestTime") ? jsonObject.getInt("mSpatialBestTime") : -1;
                mSpeedBestTime = jsonObject.has("mSpeedBestTime") ? (float) jsonObject.getDouble("mSpeedBestTime") : -1;
                mCalculusBestTime = jsonObject.has("mCalculusBestTime") ? jsonObject.getInt("mCalculusBestTime") : -1;
                mCalculus2BestTime = jsonObject.has("mCalculus2BestTime") ? jsonObject.getInt("mCalculus2BestTime") : -1;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Guarda en local toda la info
     */
    public void saveLocal () {
        // A new random salt is made on every save and stored next to the ciphertext, because
        // loadLocal must derive the same key from PASSWORD and that salt; the string written is
        // the library's text form of IV, MAC and ciphertext, which the CipherTextIvMac constructor
        // in loadLocal parses back.
        String dataLocal = toJSON();
        if (dataLocal != null && !dataLocal.isEmpty()) {
            String salt = null;
            try {
                salt = AesCbcWithIntegrity.saltString(AesCbcWithIntegrity.generateSalt());
                AesCbcWithIntegrity.SecretKeys keys = AesCbcWithIntegrity.generateKeyFromPassword(PASSWORD,salt);
                AesCbcWithIntegrity.CipherTextIvMac cipherTextIvMac = AesCbcWithIntegrity.encrypt(dataLocal,keys);
                dataLocal = cipherTextIvMac.toString();
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Salt and data are written by two separate calls, and loadLocal reads both, so the
            // pair must come from the same save.
            DatosPersistentes.getInstance(mContext).setSalt(salt);
            DatosPersistentes.getInstance(mContext).setAccomplishments(dataLocal);

        }
    }

    /**
     * Lee desde el local toda la información
     */
    public void loadLocal () {
        String dataLoad = DatosPersistentes.getInstance(mContext).getAccomplishments();
        // getAccomplishments must not return null here, since isEmpty is called on the result; an
        // empty stored value leaves every field at its default.
        if (!dataLoad.isEmpty()) {
            try {
                String salt = DatosPersistentes.getInstance(mContext).getSalt();
                AesCbcWithIntegrity.SecretKeys keys = AesCbcWithIntegrity.generateKeyFromPassword(PASSWORD, salt);
                AesCbcWithIntegrity.CipherTextIvMac cipherTextIvMac = new AesCbcWithIntegrity.CipherTextIvMac(dataLoad);
                // decryptString checks the MAC before decrypting and throws
                // GeneralSecurityException when key and data do not match; dataLoad then still
                // holds the stored text, which fromJSON tries to parse, and text that is not JSON
                // is caught there and leaves the fields at their defaults.
                dataLoad = AesCbcWithIntegrity.decryptString(cipherTextIvMac, keys);
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            fromJSON(dataLoad);
        }
    }

    /**
     * Actualiza los logros en función de los datos recibidos
     * @param game - juego
     * @param dificultad - dificultdad seleccionada
     * @param errores - errores cometidos
     * @param tiempoRespuesta - tiempo que ha costado responder
     * @param acierto - si ha habido error o no
     */
    public void checkForAchievements (int game, int dificultad, int errores, float tiempoRespuesta, boolean acierto) {
        Log.e("####","GAME: "+game);
        Log.e("####","DIFICULTAD: "+dificultad);
        Log.e("####","T_RESPUESTA: "+tiempoRespuesta);
        // Flags are only raised, never cleared, and nothing is written to storage here; saveLocal
        // has to run for a new achievement to survive a restart.
        switch (game) {
            case MainActivity.GAME_REASONING:
                // Zero errores earns the flag for reasoning, and in the next case for
                // concentration; any other count leaves the flag as it was.
                if (errores == 0) {
                    mNoReasoning = true;
                }
                break;
            case MainActivity.GAME_CONCENTRATION:
                if (errores == 0) {
                    mNoConcentration = true;
                }
                break;
            case MainActivity.GAME_SPEED:
                // Thresholds grow with difficulty and are inclusive: a response time of 4.5 earns
                // the normal flag but not the easy one, while 5.5 earns only the hard one. A
                // dificultad matching none of the three constants changes nothing.
                if (dificultad == MainActivity.GAME_SPEED_EASY) {
                    if (tiempoRespuesta <= 3.5f) {
                        Log.e("####","LOGRO CONSEGUIDO!!");
                        mSpeedFastEasy = true;
                    }
                } else if (dificultad == MainActivity.GAME_SPEED_NORMAL) {
                    if (tiempoRespuesta <= 4.5f) {
                        Log.e("####","LOGRO CONSEGUIDO!!");
                        mSpeedFastNormal = true;
                    }
                } else if (dificultad == MainActivity.GAME_SPEED_HARD) {
                    if (tiempoRespuesta <= 5.5f) {
                        Log.e("####","LOGRO CONSEGUIDO!!");
                        mSpeedFastHard = true;
                    }
                }
                break;
            case MainActivity.GAME_CALCULATOR:
                // Here the achievement depends only on acierto; errores and tiempoRespuesta are
                // not read.
                if (acierto) {
                    mPerfectCalculator = true;
                }
                break;
            default:
                break;

        }
    }

    /**
     * Actualiza los HighScore en función de los trabajado
     * @param game - juego
     * @param score - trabajado
     */
    public void updateHighScore (int game, int score) {
        // Switch labels are distinct compile-time constants, so each game value selects at most
        // one pair of fields; GAME_SPEED and unknown values reach default and change nothing,
        // since the speed fields are updated only by the float overload.
        switch (game) {
            case MainActivity.GAME_MEMORY:
                // Both fields keep the larger value and keep the old one on a tie: with
                // mMemoryScore -1 and mMemoryHighscore 40, a score of 25 gives 25 and 40.
                mMemoryScore = mMemoryScore < score ? score : mMemoryScore;
                mMemoryHighscore = mMemoryHighscore >= score ? mMemoryHighscore : score;
                break;
            case MainActivity.GAME_REASONING:
                mReasoningScore = mReasoningScore < score ? score : mReasoningScore;
                mReasoningHighscore = mReasoningHighscore >= score ? mReasoningHighscore : score;
                break;
            case MainActivity.GAME_CONCENTRATION:
                mConcentrationScore = mConcentrationScore < score ? score : mConcentrationScore;
                mConcentrationHighscore = mConcentrationHighscore >= score ? mConcentrationHighscore : score;
                break;
            case MainActivity.GAME_SPATIAL:
                mSpatialScore = mSpatialScore < score ? score : mSpatialScore;
                mSpatialHighscore = mSpatialHighscore >= score ? mSpatialHighscore : score;
                break;
            case MainActivity.GAME_CALCULATOR:
                mCalculusScore = mCalculusScore < score ? score : mCalculusScore;
                mCalculusHighscore = mCalculusHighscore >= score ? mCalculusHighscore : score;
                break;
            case MainActivity.GAME_CALCULATOR2:
                mCalculus2Score = mCalculus2Score < score ? score : mCalculus2Score;
                mCalculus2Highscore = mCalculus2Highscore >= score ? mCalculus2Highscore : score;
                break;
            default:

        }
    }

    /**
     * Actualiza los HighScore en función de los trabajado
     * @param game - juego
     * @param mark - trabajado
     */
    public void updateHighScore (int game, float mark) {
        // Updates only the speed fields; game is not read. With mSpeedHighscore 6.5, a mark of
        // 7.25 raises it to 7.25, while a mark of 6.5 leaves it unchanged.
        mSpeedScore = mSpeedScore < mark ? mark : mSpeedScore;
        mSpeedHighscore = mSpeedHighscore < mark ? mark : mSpeedHighscore;
        Log.e("mSpeedHighscore",""+mSpeedHighscore);
    }

    /**
     * Mira si ha conseguido un nuevo record o no
     * @param game - juego
     * @param mark - trabajado
     */
    public boolean isNewRecordScore (int game, float mark) {
        // Strictly greater, so equalling the stored high score is not a record; game is not read,
        // and the comparison is always against the speed high score.
        return mark > mSpeedHighscore;
    }

    /**
     * Mira si ha conseguido un nuevo record o no
     * @param game - juego
     * @param points - trabajado
     */
    public boolean isNewRecordScore (int game, int points) {
        // GAME_SPEED and unknown games leave isRecord false; speed is compared only by the float
        // overload.
        boolean isRecord = false;
        switch (game) {
            case MainActivity.GAME_MEMORY:
                isRecord = points > mMemoryHighscore;
                break;
            case MainActivity.GAME_REASONING:
                isRecord = points > mReasoningHighscore;
                break;
            case MainActivity.GAME_CONCENTRATION:
                isRecord = points > mConcentrationHighscore;
                break;
            case MainActivity.GAME_SPEED:
                break;
            case MainActivity.GAME_SPATIAL:
                isRecord = points > mSpatialHighscore;
                break;
            case MainActivity.GAME_CALCULATOR:
                isRecord = points > mCalculusHighscore;
                break;
            case MainActivity.GAME_CALCULATOR2:
                isRecord = points > mCalculus2Highscore;
                break;
            default:
                break;
        }
        return isRecord;
    }

    /**
     * Recoge el High Score de un determinado juego
     * @param game - juego
     * @return int - Highscore
     */
    public int getHighScore (int game) {
        switch (game) {
            case MainActivity.GAME_MEMORY:
                return mMemoryHighscore;
            case MainActivity.GAME_REASONING:
                return mReasoningHighscore;
            case MainActivity.GAME_CONCENTRATION:
                return mConcentrationHighscore;
            case MainActivity.GAME_SPEED:
                // The cast truncates toward zero, so a stored 7.9 is returned as 7.
                return (int)mSpeedHighscore;
            case MainActivity.GAME_SPATIAL:
                return mSpatialHighscore;
            case MainActivity.GAME_CALCULATOR:
                return mCalculusHighscore;
            case MainActivity.GAME_CALCULATOR2:
                return mCalculus2Highscore;
            default:
                // Unknown games return 0, the same value as a high score never raised.
                return 0;
        }
    }

    /**
     * Recoge el mejor Tiempo de un determinado juego
     * @param game - juego
     * @return int - Mejor tiempo
     */
    public int getBestTime (int game) {
        switch (game) {
            case MainActivity.GAME_MEMORY:
                return mMemoryBestTime;
            case MainActivity.GAME_REASONING:
                return mReasoningBestTime;
            case MainActivity.GAME_CONCENTRATION:
                return mConcentrationBestTime;
            case MainActivity.GAME_SPEED:
                // Truncated like the speed high score; the default -1.0 stays -1.
                return (int)mSpeedBestTime;
            case MainActivity.GAME_SPATIAL:
                return mSpatialBestTime;
            case MainActivity.GAME_CALCULATOR:
                return mCalculusBestTime;
            case MainActivity.GAME_CALCULATOR2:
                return mCalculus2BestTime;
            default:
                // Unknown games return 0, unlike the -1 that known games with no stored time
                // return.
                return 0;
        }
    }

}
