/*
 * Serializable record of how many times a user has used one character, keyed by userId and
 * charaId, plus a character string and two extension strings. Fields other than userId are JDO
 * @Persistent with defaults of "0", 0L or "", and every accessor passes values through without
 * checks.
 */
package slim3.client;

import java.io.Serializable;

import javax.jdo.annotations.Persistent;

/**
 * クライアント側(ゲーム)で使用するキャラクター使用数データクラス
 */
public class UseCountClient implements Serializable {
    
	/**
	 * Fixed at 1 so serialized instances stay compatible; changing it makes data written earlier
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	//userId
    private String userId;
    
    //キャラクターId
    @Persistent
    private String charaId = "0";

    //使用数
    @Persistent
    private long useCount = 0;
    
    //使用キャラクタ
    @Persistent
    private String userInfo = "";
    
    //拡張データ1は空文字
    @Persistent
    private String extendData1 = "";

    //拡張データ2は空文字
    @Persistent
    private String extendData2 = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns "0" until setCharaId is called, so that value can't be told apart from an explicitly
     * set "0".
     */
    public String getCharaId() {
        return charaId;
    }
    
    public void setCharaId(String charaId) {
        this.charaId = charaId;
    }
    
    public long getUseCount() {
        return useCount;
    }

    /**
     * Stores the long as given; nothing here rejects negatives or guards against overflow when
     * callers increment it.
     */
    public void setUseCount(long useCount) {
        this.useCount = useCount;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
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
