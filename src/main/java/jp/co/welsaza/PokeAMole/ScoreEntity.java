/*
 * Carries one ranking row as plain fields: an int id and score, which stay 0 until set, and the
 * name, diff and nation strings, which stay null until set, each with one getter and one setter.
 */
package jp.co.welsaza.PokeAMole;

/**
 * One row of scores or local_survival_rank, as SQLHelper reads it.
 */
public class ScoreEntity {
	private int id = 0;
	private String name;
	private int score = 0;
	private String diff;
	private String nation;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getDiff() {
		return diff;
	}
	public void setDiff(String diff) {
		this.diff = diff;
	}
	public String getNation() {
		return nation;
	}
	public void setNation(String nation) {
		this.nation = nation;
	}
}
