/*
 * Static holders for a mutable touch flag and an ad identifier string.
 */
package jp.co.welsaza.PokeAMole.Data;

public class Const {
    private Const() {
    };

    //boolean Const
    public static boolean sTouchFlg = false;
    
    public interface AdIF {
        String AdId = "YOUR_AD_ID";

    }

}
