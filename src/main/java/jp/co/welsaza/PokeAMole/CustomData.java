package jp.co.welsaza.PokeAMole;

import android.graphics.Bitmap;

/**
 * One item of the recommendation list: an icon and its text.
 */
public class CustomData {
	private Bitmap imageData;
	private String textData;

	public Bitmap getImagaData() {
		return imageData;
	}
	public void setImagaData(Bitmap image) {
		imageData = image;
	}
	public String getTextData() {
		return textData;
	}
	public void setTextData(String text) {
		textData = text;
	}
}
