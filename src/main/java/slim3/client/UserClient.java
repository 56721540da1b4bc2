/*
 * Serializable carrier for one game user's data: id, name, score, stage, chosen character, country
 * and two extension strings. All fields except userId are JDO @Persistent and initialized to empty
 * strings or 0, so a new instance yields null only from getUserId. The getters and setters copy
 * the references or values as given, without validation or links between fields, so the setters
 * can be called in any order.
 */
package slim3.client;

import java.io.Serializable;

import javax.jdo.annotations.Persistent;

/**
 * クライアント側(ゲーム)で使用するユーザーデータクラス
 */
public class UserClient implements Serializable {
    
    /**
     * Left at 1 so serialized instances remain readable; changing it makes previously serialized
     * data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    //X,Y軸のコード個所ラベル
    public static final String X_CODE = "X01Extend";
    public static final String Y_CODE = "Y01Extend";
    
    //userId
    private String userId;
    
    //ユーザーの名前
    @Persistent
	private String name = "";
    
    //スコア
    @Persistent
    private int point = 0;

    //ステージ
    @Persistent
    private String diff = "";
    
    //使用キャラクタ
    @Persistent
    private String userInfo = "";
    
    //国名
    @Persistent
    private String countryName = "";
    
    //拡張データ1は空文字
    @Persistent
    private String extendData1 = "";

    //拡張データ2は空文字
    @Persistent
    private String extendData2 = "";

    /**
     * Returns null until setUserId is called; userId has no initializer.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    /**
     * Accepts null, which replaces the empty-string default, so getName callers can't assume a
     * non-null result after this call.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getExtendData1() {
        return extendData1;
    }

    public void setExtendData1(String extendData1) {
        this.extendData1 = extendData1;
    }

    public String getExtendData2() {
        return extendData2;
    }

    public void setExtendData2(String extendData2) {
        this.extendData2 = extendData2;
    }
    
}
