/*
 * Binds ranking rows to the list_row3 layout, showing rank, name, country flag, score and mode for
 * each RowData. The top three ranks get their own colours and a bold serif face, and each rank
 * string is joined to its own suffix label from resources.
 */
package jp.co.welsaza.PokeAMole;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class RankListAdapter extends ArrayAdapter<RowData> {

	private ArrayList<RowData> mItems = null; // Data
	private LayoutInflater inflater = null;  // ViewInflater

	// #############################
	// RankListAdapter
	public RankListAdapter(Context context, int textViewResourceId, ArrayList<RowData> items) {
			// items is kept as mItems, so getView reads the same list the adapter was given.
			super(context, textViewResourceId, items);
			this.mItems = items;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}  

	// #############################
	// getView
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		// Recycled rows are reused as they come and only a missing one is inflated, so every field
		// below is set again for each position.
		if (view == null) {
			// 受け取ったビューがnullなら新しくビューを生成
			view = inflater.inflate(R.layout.list_row3, null);
		}

		// 表示すべきデータの取得  
		RowData item = (RowData)mItems.get(position);
		if (item != null) {

			TextView tempTextViewRank = (TextView)view.findViewById(R.id.coustom_scoreList_Label_Rank);
			// Each view is looked up by id and skipped if the layout lacks it.
			if (tempTextViewRank != null) {
				// Rank is compared as text, so only exactly "1", "2" or "3" get the top styles.
				if(item.getRankState().equals("1")) {
					tempTextViewRank.setTextColor(Color.RED);
					tempTextViewRank.setTypeface(Typeface.SERIF, Typeface.BOLD);
					tempTextViewRank.setText(item.getRankState()+getContext().getResources().getString(R.string.score_label1));
				} else if(item.getRankState().equals("2")) {
					tempTextViewRank.setTextColor(Color.YELLOW);
					tempTextViewRank.setTypeface(Typeface.SERIF, Typeface.BOLD);
					tempTextViewRank.setText(item.getRankState()+getContext().getResources().getString(R.string.score_label2));
				} else if(item.getRankState().equals("3")) {
					tempTextViewRank.setTextColor(Color.CYAN);
					tempTextViewRank.setTypeface(Typeface.SERIF, Typeface.BOLD);
					tempTextViewRank.setText(item.getRankState()+getContext().getResources().getString(R.string.score_label3));
				} else {
					// This branch resets colour and typeface as well, because a reused view may
					// still carry a top-three style.
					tempTextViewRank.setTextColor(Color.GRAY);
					tempTextViewRank.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
					tempTextViewRank.setText(item.getRankState()+getContext().getResources().getString(R.string.score_label4));
				}
				
			}

			TextView tempTextViewName = (TextView)view.findViewById(R.id.coustom_scoreList_Label_Name);
			if (tempTextViewName != null) {
				tempTextViewName.setText(item.getNameState());
			}
			
			ImageView tempImageView = (ImageView)view.findViewById(R.id.coustom_scoreList_image_view_country);
			if (tempImageView != null) {
				// The flag image is set by CountryActivity.imageViewDraw from the row's country
				// value.
				CountryActivity.imageViewDraw(item.getCountryState(), tempImageView);
			}

			TextView tempTextViewScore = (TextView)view.findViewById(R.id.coustom_scoreList_Label_Score);
			if (tempTextViewScore != null) {
				tempTextViewScore.setText(item.getScoreState());
			}

			TextView tempTextViewMode = (TextView)view.findViewById(R.id.coustom_scoreList_Label_Difficulty);
			if (tempTextViewMode != null) {
				tempTextViewMode.setText(item.getModeState());
			}
		}

		return view;
		
	}
}
