/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package jp.co.welsaza.PokeAMole;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="jp.co.welsaza.PokeAMole.permission.C2D_MESSAGE";
    }

}
