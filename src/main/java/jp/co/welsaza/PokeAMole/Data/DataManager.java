/*
 * Wraps one process-wide SharedPreferences file behind static getters and setters. use must run
 * first: until it does, each setter logs an error and does nothing, and each getter returns the
 * caller's default. Every setter calls commit, so the write is finished before the setter returns.
 */
package jp.co.welsaza.PokeAMole.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class DataManager {

    /**
     * Shared by all callers; calling use again with another name sends every later read and write
     * to that file.
     */
    private static SharedPreferences sp = null;
    
    public static void use(Context c, String name){
        
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        sp = c.getSharedPreferences(name, 0);

    }
    
    public static void setInt(String key, int data) {
        if(sp == null){
            Log.e("DataManager", "save error int!");
            return;
        }
        SharedPreferences.Editor input = sp.edit();
        input.putInt(key, data);
        input.commit();
    }
    
    public static void setString(String key, String data) {
        if(sp == null){
            Log.e("DataManager", "save error string!");
            return;
        }
        SharedPreferences.Editor input = sp.edit();
        input.putString(key, data);
        input.commit();
    }
    
    public static void setBoolean(String key, boolean data) {
        if(sp == null){
            Log.e("DataManager", "save error int!");
            return;
        }
        SharedPreferences.Editor input = sp.edit();
        input.putBoolean(key, data);
        input.commit();
    }
    
    public static boolean useCheck(){
    	return (sp != null);
    }
    
    public static String getString(String key, String defaultData){
        return (sp != null)? sp.getString(key, defaultData) : defaultData;
    }
    
    public static int getInt(String key, int defaultData){
        return (sp != null)? sp.getInt(key, defaultData) : defaultData;
    }
    
    public static boolean getBoolean(String key, boolean defaultFlg){
    	if(sp != null){
        boolean ret = true;
        // The value read back is then written, so a key missing from the file becomes stored with
        // defaultFlg.
        ret = sp.getBoolean(key, defaultFlg);
        DataManager.setBoolean(key, ret);
        defaultFlg = ret;
        }
        return defaultFlg;
    }
}
