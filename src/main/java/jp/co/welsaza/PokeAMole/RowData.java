/*
 * Holds one ranking row's display values as strings: rank, name, country, score and mode (normal
 * or survival). The row id stays -1 when the five-argument constructor is used, and only the
 * six-argument constructor sets it.
 */
package jp.co.welsaza.PokeAMole;

public class RowData {
	private int mRowId = -1;
	private String mName;
	// 成績
	private String mScore;
	// ゲーム種類（ノーマルモード、サバイバルモード）
	private String mMode;
	
	private String mCountry;
	private String mRank;

	RowData(int tempRowID, String tempRank, String tempName, String tempCountry, String tempScore, String tempMode) {
		mRank = tempRank;
		mName = tempName;
		mCountry = tempCountry;
		mScore = tempScore;
		mMode = tempMode;
		mRowId = tempRowID;
	}

	RowData(String tempRank, String tempName, String tempCountry, String tempScore, String tempMode) {
		mRank = tempRank;
		mName = tempName;
		mCountry = tempCountry;
		mScore = tempScore;
		mMode = tempMode;
	}

	public int getRowIDState() {
		return mRowId;
	}
	public String getRankState() {
		return mRank;
	}
	public String getNameState() {
		return mName;
	}
	public String getCountryState() {
		return mCountry;
	}
	public String getScoreState() {
		return mScore;
	}
	public String getModeState() {
		return mMode;
	}
}
