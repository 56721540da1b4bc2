package jp.co.welsaza.PokeAMole;

/**
 * One row of table_a or table_b: the hash kept for a ranking row.
 */
public class TableAEntity {
	private int rowId = 0;
	private int playRowId = 0;
	private int hashScore = 0;

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}
	public void setPlayRowId(int playRowId) {
		this.playRowId = playRowId;
	}
	public int getHashScore() {
		return hashScore;
	}
	public void setHashScore(int hashScore) {
		this.hashScore = hashScore;
	}
}
