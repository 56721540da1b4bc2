/*
 * Fills each row of the local ranking list from one RowData entry: rank with a colour and suffix,
 * name, country flag, score and difficulty. Rows are reused, so every field and style is set again
 * for each position.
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

/**
 * ランキングを表示するためのアダプタ.<br>
 */

public class LocalRankListAdapter extends ArrayAdapter<RowData> {
	  /**
	   * The same list handed to ArrayAdapter, so the adapter's count and this lookup use the same
	   * entries.
	   */
	  private ArrayList<RowData> mItems = null;
	  private LayoutInflater inflater;

	  public LocalRankListAdapter(Context ctx, int textViewResourceId,
			  ArrayList<RowData> items) {
		  super(ctx, textViewResourceId, items);
	    	mItems = items;
	    	//LayoutInflater を取得
	        inflater = (LayoutInflater)ctx.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	  }

	  /**
	   * Reuses the recycled row when there is one and inflates list_row_localranking only when
	   * there is none; a null item is left with whatever the reused row showed.
	   */
	  public View getView(int position, View convertView, ViewGroup parent) {
		  
		  View v = convertView;
	        // もしviewがnullならレイアウトから作る
	        if(v == null){
	            v = (View) inflater.inflate( R.layout.list_row_localranking, null );
	        }
	        //指定位置のitemを取得
	        RowData item = mItems.get( position );
	        if(item != null){
	        	//itemの内容をTextView,ImageViewに設定
	        	TextView tempTextViewRank = (TextView) v.findViewById(R.id.localRanking_coustom_scoreList_Label_Rank);
	        	// Each branch sets colour, typeface and text, so a recycled row that last showed
	        	// first place does not keep its red bold serif style.
	        	if(tempTextViewRank != null){
	        		// 順位毎の色を表示
	        		if(((RowData)item).getRankState().equals("1")){
	        			// Ranks are compared as strings: "1" is red and bold, "2" yellow and "3"
	        			// cyan, and every other rank is gray with the score_label8 suffix.
	        			tempTextViewRank.setTextColor(Color.RED);
	        			tempTextViewRank.setTypeface(
	        					Typeface.SERIF
	        					, Typeface.BOLD);
	        			tempTextViewRank.setText(
	        					(((RowData)item).getRankState()+
	        					getContext().getString(R.string.score_label5))
	        					);
	        		}else if(((RowData)item).getRankState().equals("2")){
	        			tempTextViewRank.setTextColor(Color.YELLOW);
	        			tempTextViewRank.setTypeface(
	        					Typeface.DEFAULT
	        					, Typeface.NORMAL);
	        			tempTextViewRank.setText(
	        					(((RowData)item).getRankState()+
	        					getContext().getString(R.string.score_label6))
	        					);
	        		}else if(((RowData)item).getRankState().equals("3")){
	        			tempTextViewRank.setTextColor(Color.CYAN);
	        			tempTextViewRank.setTypeface(
	        					Typeface.DEFAULT
	        					, Typeface.NORMAL);
		        		tempTextViewRank.setText(
		        				(((RowData)item).getRankState()+
		        				getContext().getString(R.string.score_label7))
		        				);
	        		}else{
	        			tempTextViewRank.setTextColor(Color.GRAY);
	        			tempTextViewRank.setTypeface(
	        					Typeface.DEFAULT
	        					, Typeface.NORMAL);
	        			tempTextViewRank.setText(
	        			(((RowData)item).getRankState()+
	        			getContext().getString(R.string.score_label8))
	        			);
	        		}
	        	}
	        	
	        	TextView tempTextViewName = (TextView) v.findViewById(R.id.localRanking_coustom_scoreList_Label_Name);
	        	if(tempTextViewName != null){
		        	tempTextViewName.setText(((RowData)item).getNameState());
	        	}
	        	
	        	ImageView tempImageView = (ImageView) v.findViewById(R.id.localRanking_coustom_scoreList_image_view_country);
	        	if(tempImageView != null){
	        		// The flag image is chosen and set by CountryActivity from the row's country
	        		// value.
	        		CountryActivity.imageViewDraw(((RowData)item).getCountryState(), tempImageView);
	        	}
	        	
	        	TextView tempTextViewScore = (TextView) v.findViewById(R.id.localRanking_coustom_scoreList_Label_Score);
	        	if(tempTextViewScore != null){
		        	tempTextViewScore.setText(((RowData)item).getScoreState());
	        	}
	        	
	        	TextView tempTextViewMode = (TextView) v.findViewById(R.id.localRanking_coustom_scoreList_Label_Difficulty);
	        	if(tempTextViewMode != null){
		        	// The difficulty column shows the row's mode string exactly as stored.
		        	tempTextViewMode.setText(((RowData)item).getModeState());
	        	}
	        }
	        return v;
	  }
}
