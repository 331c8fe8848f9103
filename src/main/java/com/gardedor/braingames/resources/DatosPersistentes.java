/*
 * Keeps the app's settings and best scores in the default SharedPreferences through one shared
 * instance. Each setter opens an editor, stores one value under a fixed key and commits it. Each
 * getter reads that key back with a fixed default, so no value is cached in the object. Each
 * set/get pair must use the same key string: setIsSignin and getIsSignin both use "GplusSignin",
 * and setSalt and getSalt both use "Volume".
 */
package com.gardedor.braingames.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DatosPersistentes{
    
    /**
     * Created on the first getInstance call and reused afterwards. Nothing resets it, so the
     * preferences chosen then serve the whole process.
     */
    private static DatosPersistentes mInstance = null;
    
    /**
     * Default shared preferences of the context passed on the first call; every getter and setter
     * goes through this handle.
     */
    SharedPreferences prefs;
    
    private DatosPersistentes(Context context){
        
        this.prefs = PreferenceManager.getDefaultSharedPreferences(
                context);
    }
    
    /**
     * Later calls ignore their context argument and return the instance built from the first one.
     */
    public static DatosPersistentes getInstance(Context context){
        
        if (mInstance==null){

            mInstance = new DatosPersistentes(context);
        }
        
        return mInstance;
    }
    
    public void setMemory (int memoryBest){
        
        SharedPreferences.Editor editor = prefs.edit();
        
        editor.putInt("Memory",memoryBest);
        // commit writes synchronously before returning; its boolean result is not read here.
        editor.commit();
    }
    
    public int getMemory(){
        
        // A score that was never stored reads back as 0, the same as a stored 0.
        return prefs.getInt("Memory", 0);
    }
    
    public void setReasoning(int reasoningBest){

        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("Reasoning", reasoningBest);
        editor.commit();
    }
    
    public int getReasoning(){
        
        return prefs.getInt("Reasoning",0);
    }
    
    public void setConcentrationEasy(int concentrationBest){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ConcentrationEasy", concentrationBest);
        editor.commit();
    }

    public int getConcentrationEasy(){
        
        return prefs.getInt("ConcentrationEasy",0);
    }
    
    public void setConcentrationNormal(int concentrationBest){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ConcentrationNormal", concentrationBest);
        editor.commit();
    }

    public int getConcentrationNormal(){
        
        return prefs.getInt("ConcentrationNormal",0);
    }
    
    public void setConcentrationHard(int concentrationBest){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ConcentrationHard", concentrationBest);
        editor.commit();
    }

    public int getConcentrationHard(){
        
        return prefs.getInt("ConcentrationHard",0);
    }
    
    public void setPlanning(int planningBest){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Planning", planningBest);
        editor.commit();
    }

    public int getPlanning(){
        
        return prefs.getInt("Planning",0);
    }
    
    /**
     * Speed is the only best score kept as a float. SharedPreferences values are typed per key, so
     * reading "Speed" with getInt throws ClassCastException.
     */
    public void setSpeed(float speedBest){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("Speed", speedBest);
        editor.commit();
    }

    public float getSpeed(){
        
        return prefs.getFloat("Speed",0);
    }
    
    public void setCalculator(int mathBest){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Calculator", mathBest);
        editor.commit();
    }

    public int getCalculator(){
        
        return prefs.getInt("Calculator",0);
    }

    public void setCalculo2(int mathBest){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Calculo2", mathBest);
        editor.commit();
    }

    public int getCalculo2(){

        return prefs.getInt("Calculo2",0);
    }
    
    public void setLanguage(String language){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Language2", language);
        editor.commit();
    }

    public String getLanguage(){
        
        // The key is "Language2", not "Language". Until a value is stored, this returns an empty
        // string.
        return prefs.getString("Language2", "");
    }

    public void setMusic(boolean music){
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Music", music);
        editor.commit();
    }

    public boolean getMusic(){
        
        // Music and effects both default to true until a false value is stored.
        return prefs.getBoolean("Music",true);
    }

    public void setEffects(boolean effects){
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Effects", effects);
        editor.commit();
    }

    public boolean getEffects(){
        
        return prefs.getBoolean("Effects",true);
    }
    
    public void setTimeReasoning(int salMax){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("TimeReasoning", salMax);
        editor.commit();

    }
    
    public int getTimeReasoning(){
        
        // When no value is stored, all three Time getters return 90000.
        return prefs.getInt("TimeReasoning", 90000);

    }
    
    public void setTimeConcentration(int time){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("TimeConcentration", time);
        editor.commit();
    }
    
    public int getTimeConcentration(){
        return prefs.getInt("TimeConcentration",  90000);
    }
    
    public void setTimeSpeed(int time){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("TimeSpeed", time);
        editor.commit();
    }
    
    public int getTimeSpeed(){
        return prefs.getInt("TimeSpeed",  90000);
    }
    
    public void setAccomplishments(String data){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Accomplishments", data);
        editor.commit();

    }
    
    public String getAccomplishments(){
        
        return prefs.getString("Accomplishments", "");
    }
    
    /**
     * The value is stored under the key "Volume", not "Salt"; getSalt reads the same key.
     */
    public void setSalt(String data){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Volume", data);
        editor.commit();

    }
    
    public String getSalt(){
        
        return prefs.getString("Volume", "");
    }
    
    public boolean getGPlusClicked(){
        
        // The key is spelled "IsGPlusClicled" here and in setGPlusClicked, and any other access
        // must use that exact spelling.
        return  prefs.getBoolean("IsGPlusClicled",false);
    }
    
    public void setGPlusClicked(boolean data){
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsGPlusClicled", data);
        editor.commit();
    }
    
    public boolean getIsSignin(){

        return  prefs.getBoolean("GplusSignin",false);
    }
    
    public void setNotAnswerAgain( boolean data){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("GplusSigninNotAnswerAgain", data);
        editor.commit();
    }
    
    public boolean getNotAnswerAgain(){

        return  prefs.getBoolean("GplusSigninNotAnswerAgain",false);
    }
    
    public void setIsSignin( boolean data){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("GplusSignin", data);
        editor.commit();
    }
    
}
