package jp.co.welsaza.PokeAMole.Data;

public class DataGeneralInfo {
    
    //this is boolean
    //whether GoogleAdView use or not  on App.
    public static final boolean GOOGLE_AD_VIEW = false;

    //HTTP
    //Max timeout time[ms] 
    public static final int HTTP_TIME_OUT_MAX = 30000;
    //Max readtimeout time[ms] 
    public static final int HTTP_TIME_OUT_READ_MAX = 60000;

    //Available access Count Max On normal   
    public static final int MAX_NUMBER_AVAILABLE_ACCESS = 3;

    //Data Format
    public static final int NO_COUNTRY_DATA = 99 ;
    public static final String USER_INFO_BLOCK = "BLOCK";
    public static final String NG = "NG";

    //URL 
    public static final String GAE_DEVELOP_URL_ListData = "http://game-server.example/ListDataFiveName";
    public static final String GAE_DEVELOP_URL_COONECT = "http://game-server.example/Connect";
    
    //World Time zone
    public static final String WORLD_TIME_UTC = "UTC";

    //-SharedPreferences-
    //key empty
    public static final String KEY_DEFAULT_DATE_ACCESS_SHARED_PREFARENCE = "---";
    public static final String KEY_AVAILABLE_ACCESS_SHARED_PREFARENCE = "httpErrorCnt";
    public static final String KEY_ACCESS_ERROR_DATE_SHARED_PREFARENCE = "errorDate";
    //====== Access count reset confirm date ===
    public static final String KEY_DATE_ACCESS_SHARED_PREFARENCE = "date";
    public static final String KEY_DATE_YEAR_ACCESS_SHARED_PREFARENCE = "year";
    public static final String KEY_DATE_MOUNTH_ACCESS_SHARED_PREFARENCE = "mounth";
    public static final String KEY_DATE_MINUTE_ACCESS_SHARED_PREFARENCE = "minute";
    public static final String KEY_DATE_SECOND_ACCESS_SHARED_PREFARENCE = "second";
    public static final String KEY_DATE_HOUR24_ACCESS_SHARED_PREFARENCE = "hour24";
    //====== Access Count reset request register datetime ===
    public static final String KEY_DATE_REGISTER_ACCESS_SHARED_PREFARENCE = "dateRegister";

    /*************************************
     * LOG
     *************************************/
    public static void createLog(String tempString){}
    public static void createErrorLog(String tempString){}

}
