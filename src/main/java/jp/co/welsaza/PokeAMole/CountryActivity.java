/*
 * Maps a country between three forms kept in step: an int id from 0 to 26, a three-letter code
 * string, and a flag image. getCountry turns an id into a code, and getCountrySpiner turns a code
 * back into an id, which is also the position of that country's name in spin_country. Unknown
 * input falls back to id 0 and the code "OTH". Flags are shown either straight from drawable
 * resources by id (setFlagImage) or from a static bitmap cache by code (imageViewDraw). The cache
 * must be filled by init before imageViewDraw is used, and it is released by end, which init also
 * calls first; createHashCode is a separate integer mixing function.
 */
package jp.co.welsaza.PokeAMole;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

/**
 * All members except setFlagImage are static, so callers use them without an instance, and
 * setFlagImage reads no instance fields either.
 */
public class CountryActivity extends Activity {
	// -- 国名ID確認用の定数 ---
	public static final int id_x = 0;
	/**
	 * Ids run from 0 to 26 with no gaps, and each id equals the index of the matching name in
	 * spin_country and the number NN of drawable country_NN; adding a country means extending the
	 * ids, codes, names, drawables, bitmap fields and every lookup below in step.
	 */
	public static final int id_jp = 1;
	public static final int id_am = 2;
	public static final int id_ch = 3;
	public static final int id_en = 4;
	public static final int id_sp = 5;
	public static final int id_it = 6;
	public static final int id_cz = 7;
	public static final int id_ge = 8;
	public static final int id_ru = 9;
	public static final int id_fr = 10;
	public static final int id_lx = 11; 
	public static final int id_sw = 12;
	public static final int id_in = 13;
	public static final int id_or = 14;
	public static final int id_kr = 15;
	public static final int id_ca = 16;
	public static final int id_oz = 17;
	public static final int id_br = 18;
	public static final int id_po = 19;
	public static final int id_sz = 20;
	public static final int id_nz = 21;
	public static final int id_ir = 22;
	public static final int id_mx = 23;
	public static final int id_tw = 24;
	public static final int id_th = 25;
	public static final int id_my = 26;

	// -- 国名コード
	public static final String mJapan = "JPN";
	public static final String mAmerica = "USA";
	public static final String mChina = "CHN";
	public static final String mGBritain = "GBR";
	public static final String mSpain = "ESP";
	public static final String mItaly = "ITA";
	public static final String mCzech = "CZE";
	public static final String mGermany = "FRG";
	public static final String mRussian = "RUS";
	public static final String mFrench = "FRA";
	public static final String mLuxembourg = "GDL";
	public static final String mSweden = "KOS";
	public static final String mIndia = "IND";
	public static final String mNetherlands = "KON";	
	public static final String mKorea = "ROK";
	public static final String mCanada = "CND";
	public static final String mAustralia = "COA";
	public static final String mBrazil = "FRB";
	public static final String mPortuguese = "PRC";
	public static final String mSwiss = "SCN";
	public static final String mNewzealand = "NZL";
	public static final String mIreland = "IRL";
	public static final String mMexico = "UMS";
	public static final String mTaiwan = "TWN";
	public static final String mThailand = "THA";
	public static final String mMalaysia = "MYS";
	/**
	 * Fallback code: getCountry returns it for any id without its own case, and since no branch in
	 * getCountrySpiner or imageViewDraw tests for it, it maps back to id_x and to
	 * mBitmap_question.
	 */
	public static final String mOther = "OTH";
	
	// Spinner表示用の国名一覧
	public static final String[] spin_country = {
		"Other Country",
		"Japan",
		"United States of America",
		"People's Republic of China",
		"Great Britain",
		"Spain",
		"Italian Republic",
		"Czech Republic",
		"Federal Republic of Germany",
		"Russian Federation",
		"French Republic",
		"Grand Duchy of Luxembourg",
		"Kingdom of Sweden",
		"India",
		"Kingdom of the Netherlands",
		"Republic of Korea",
		"Canada",
		"Commonwealth of Australia",
		"Federative Republic of Brazil",
		"Portuguese Republic",
		"Swiss Confederation",
		"New Zealand",
		"Ireland",
		"The United Mexican States",
		"Taiwan",
		"Thailand",
		"Malaysia"
	};        	

	/**
	 * Static flag cache shared by every instance and caller, one bitmap per drawable from
	 * country_00 to country_26; it is filled by init, recycled and nulled by end, and read here by
	 * imageViewDraw.
	 */
	static public Bitmap mBitmap_brd=null;
	static public Bitmap mBitmap_cheko=null;
	static public Bitmap mBitmap_chi=null;
	static public Bitmap mBitmap_france=null;
	static public Bitmap mBitmap_ita=null;
	static public Bitmap mBitmap_japan=null;
	static public Bitmap mBitmap_question=null;
	static public Bitmap mBitmap_russia=null;
	static public Bitmap mBitmap_spa=null;
	static public Bitmap mBitmap_uk=null;
	static public Bitmap mBitmap_usa=null;
	static public Bitmap mBitmap_lx=null;
	static public Bitmap mBitmap_sw=null;
	static public Bitmap mBitmap_in=null;
	static public Bitmap mBitmap_or=null;
	static public Bitmap mBitmap_kr=null;
	static public Bitmap mBitmap_ca=null;
	static public Bitmap mBitmap_oz=null;
	static public Bitmap mBitmap_br=null;
	static public Bitmap mBitmap_po=null;
	static public Bitmap mBitmap_sz=null;
	static public Bitmap mBitmap_nz=null;
	static public Bitmap mBitmap_ir=null;
	static public Bitmap mBitmap_mx=null;
	static public Bitmap mBitmap_tw=null;
	static public Bitmap mBitmap_th=null;
	static public Bitmap mBitmap_my=null;
		    
	/**
	 * Sets the flag by resource id instead of from the bitmap cache, so it works whether or not
	 * init has run. Id k gets drawable country_k, so id 5 shows country_05.
	 */
	void setFlagImage(int id,ImageView iv){
		// Logs every call at error level, with the id as the message.
		Log.e("DebudCheck","id="+id);
		switch(id){
			case id_x:
				iv.setImageResource(R.drawable.country_00);
	    	    break;
			case id_jp:
				iv.setImageResource(R.drawable.country_01);
				break;
			case id_am:
				iv.setImageResource(R.drawable.country_02);
	    	    break;
			case id_ch:
				iv.setImageResource(R.drawable.country_03);
				break;
			case id_en:
				iv.setImageResource(R.drawable.country_04);
	    	    break;
			case id_sp:
				iv.setImageResource(R.drawable.country_05);
				break;
			case id_it:
				iv.setImageResource(R.drawable.country_06);
	    	    break;
			case id_cz:
				iv.setImageResource(R.drawable.country_07);
				break;
			case id_ge:
				iv.setImageResource(R.drawable.country_08);
				break;
			case id_ru:
				iv.setImageResource(R.drawable.country_09);
				break;
			case id_fr:
				iv.setImageResource(R.drawable.country_10);
				break;
			case id_lx:
				iv.setImageResource(R.drawable.country_11);
				break;
			case id_sw:
				iv.setImageResource(R.drawable.country_12);
				break;
			case id_in:
				iv.setImageResource(R.drawable.country_13);
				break;
			case id_or:
				iv.setImageResource(R.drawable.country_14);
				break;
			case id_kr:
				iv.setImageResource(R.drawable.country_15);
				break;
			case id_ca:
				iv.setImageResource(R.drawable.country_16);
				break;
			case id_oz:
				iv.setImageResource(R.drawable.country_17);
				break;
			case id_br:
				iv.setImageResource(R.drawable.country_18);
				break;
			case id_po:
				iv.setImageResource(R.drawable.country_19);
				break;
			case id_sz:
				iv.setImageResource(R.drawable.country_20);
				break;
			case id_nz:
				iv.setImageResource(R.drawable.country_21);
				break;
			case id_ir:
				iv.setImageResource(R.drawable.country_22);
				break;
			case id_mx:
				iv.setImageResource(R.drawable.country_23);
				break;
			case id_tw:
				iv.setImageResource(R.drawable.country_24);
				break;
			case id_th:
				iv.setImageResource(R.drawable.country_25);
				break;
			case id_my:
				iv.setImageResource(R.drawable.country_26);
				break;
			// Reached for negative ids or ids above 26, such as -1 or 27, which get the same image
			// as id_x.
			default:
				iv.setImageResource(R.drawable.country_00);
				break;
		}
	}
	
	/**
	 * Turns an id into its three-letter code; for ids 1 to 26 it is the exact inverse of
	 * getCountrySpiner, and id 0 falls to the default like any unknown id.
	 */
	public static String getCountry(int index_num){
		// 国名の取得
		String ret;
		switch (index_num){
			case id_jp:
				ret=mJapan;
				break;
			case id_am:
				ret=mAmerica;
				break;
			case id_ch:
				ret=mChina;
				break;
			case id_en:
				ret=mGBritain;
				break;
			case id_sp:
				ret=mSpain;
				break;
			case id_it:
				ret=mItaly;
				break;
			case id_cz:
				ret=mCzech;
				break;
			case id_ge:
				ret=mGermany;
				break;
			case id_ru:
				ret=mRussian;
				break;
			case id_fr:
				ret=mFrench;
				break;
			case id_lx:
				ret=mLuxembourg;
				break;
			case id_sw:
				ret=mSweden;
				break;
			case id_in:
				ret=mIndia;
				break;
			case id_or:
				ret=mNetherlands;
				break;
			case id_kr:
				ret=mKorea;
				break;
			case id_ca:
				ret=mCanada;
				break;
			case id_oz:
				ret=mAustralia;
				break;
			case id_br:
				ret=mBrazil;
				break;
			case id_po:
				ret=mPortuguese;
				break;
			case id_sz:
				ret=mSwiss;
				break;
			case id_nz:
				ret=mNewzealand;
				break;
			case id_ir:
				ret=mIreland;
				break;
			case id_mx:
				ret=mMexico;
				break;
			case id_tw:
				ret=mTaiwan;
				break;
			case id_th:
				ret=mThailand;
				break;
			case id_my:
				ret=mMalaysia;
				break;
			// Example: getCountry(99) returns "OTH", and getCountrySpiner("OTH") then gives 0, so
			// an unknown id round-trips to id_x and not back to 99.
			default : 
				ret=mOther;
				break;
		}
		return ret;
	}
	
    // 国名コードからSpinnerの位置を取得
    public static int getCountrySpiner(String get_nation){
    	
    	// Starts at id_x, index 0 of spin_country, which is returned when no code below matches,
    	// including "OTH" itself.
    	int con_id = id_x;
    	Log.w("Check Nation",get_nation);
    	
    	// Matching uses String.equals, so it is exact and case-sensitive: "jpn" or " JPN" both
    	// fall through to id_x. get_nation must not be null, because equals is called on it.
    	if(get_nation.equals(mJapan)){
    		// 日本名判定
    		con_id=id_jp;
    	}
    	else if(get_nation.equals(mAmerica)){
    		// アメリカ判定
    		con_id=id_am;
    	}
    	else if(get_nation.equals(mChina)){
    		// 中国判定
    		con_id=id_ch;
    	}
    	else if(get_nation.equals(mGBritain)){
    		// 英国判定
    		con_id=id_en;
    	}
    	else if(get_nation.equals(mSpain)){
    		// スペイン判定
    		con_id=id_sp;
    	}
    	else if(get_nation.equals(mItaly)){
    		// イタリア判定
    		con_id=id_it;
    	}
    	else if(get_nation.equals(mCzech)){
    		// チェコ判定
    		con_id=id_cz;
    	}
    	else if(get_nation.equals(mGermany)){
    		// ドイツ判定
    		con_id=id_ge;
    	}
    	else if(get_nation.equals(mRussian)){
    		// ロシア判定
    		con_id=id_ru;
    	}
    	else if(get_nation.equals(mFrench)){
    		// フランス判定
    		con_id=id_fr;
    	}
    	else if(get_nation.equals(mLuxembourg)){
    		// ルクセンブルク判定
    		con_id=id_lx;
    	}
    	else if(get_nation.equals(mSweden)){
    		// スウェーデン判定
    		con_id=id_sw;
    	}
    	else if(get_nation.equals(mIndia)){
    		// インド判定
    		con_id=id_in;
    	}
    	else if(get_nation.equals(mNetherlands)){
    		// オランダ判定
    		con_id=id_or;
    	}
    	else if(get_nation.equals(mKorea)){
    		// 韓国判定
    		con_id=id_kr;
    	}
    	else if(get_nation.equals(mCanada)){
    		// カナダ判定
    		con_id=id_ca;
    	}
    	else if(get_nation.equals(mAustralia)){
    		// オーストラリア判定
    		con_id=id_oz;
    	}
    	else if(get_nation.equals(mBrazil)){
    		// ブラジル判定
    		con_id=id_br;
    	}
    	else if(get_nation.equals(mPortuguese)){
    		// ポルトガル判定
    		con_id=id_po;
    	}
    	else if(get_nation.equals(mSwiss)){
    		// スイス判定
    		con_id=id_sz;
    	}
    	else if(get_nation.equals(mNewzealand)){
    		// ニュージーランド判定
    		con_id=id_nz;
    	}
    	else if(get_nation.equals(mIreland)){
    		// アイルランド判定
    		con_id=id_ir;
    	}
    	else if(get_nation.equals(mMexico)){
    		// メキシコ判定
    		con_id=id_mx;
    	}
    	else if(get_nation.equals(mTaiwan)){
    		// 台湾判定
    		con_id=id_tw;
    	}
    	else if(get_nation.equals(mThailand)){
    		// タイ判定
    		con_id=id_th;
    	}
    	else if(get_nation.equals(mMalaysia)){
    		// マレーシア判定
    		con_id=id_my;
    	}
    	
    	// The result always lies in 0 to 26, so it is a valid index into spin_country.
    	return con_id;
    }
	
    //  === 疑似乱数 ===
    public static int createHashCode(int x){
    	// Worked example for x = 0: after this increment x is 1.
    	x++;
    	// (1 + 1) * 31 * 6 is 372, plus 5 gives 377, so x becomes 378; for large inputs these int
    	// sums and products wrap around silently instead of failing.
    	x+=5+(x+1)*31*6;
    	// 378 >> 2 is 94, 94 & 0xae7 is 70, 378 | 70 is 382, and subtracting 1 leaves 381; for
    	// negative x the >> shift keeps the sign bit.
    	x=(x|(x>>2&0xae7))-1;
    	// x >> 0 is x itself, so this XORs 381 * 8 = 3048 with 381 & 0x5db8 = 312, giving 2768.
    	x=(x*8)^(x>>0&0x5db8);
    	// No state is kept between calls, so the same input always gives the same output;
    	// createHashCode(0) returns 2768.
    	return x;
    }
	
	/**
	 * Fills the bitmap cache from the drawables using the given context's resources. It must run
	 * before imageViewDraw, or that method hands null bitmaps to the view.
	 */
	public static void init(Context context){
		
		// Recycling and clearing first means every field below is null when tested, so each call
		// decodes all 27 images afresh. Any ImageView still showing an old bitmap needs a new one,
		// because a recycled bitmap cannot be drawn.
		end();
	               	
    	// BitmapFactory.decodeResource returns null when the resource cannot be decoded, in which
    	// case the field stays null and imageViewDraw passes null for that country.
    	if(mBitmap_question==null){
        	mBitmap_question=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_00);
    	}
		if(mBitmap_japan==null){
        	mBitmap_japan=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_01);
    	}
		if(mBitmap_usa==null){
        	mBitmap_usa=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_02);
    	}
		if(mBitmap_chi==null){
        	mBitmap_chi=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_03);
    	}
		if(mBitmap_uk==null){
        	mBitmap_uk=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_04);
    	}
		if(mBitmap_spa==null){
        	mBitmap_spa=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_05);
    	}
		if(mBitmap_ita==null){
        	mBitmap_ita=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_06);
    	}
		if(mBitmap_cheko==null){
        	mBitmap_cheko=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_07);
    	}
		if(mBitmap_brd==null){
        	mBitmap_brd=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_08);
    	}
		if(mBitmap_russia==null){
        	mBitmap_russia=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_09);
    	}
		if(mBitmap_france==null){
        	mBitmap_france=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_10);
    	}
		if(mBitmap_lx==null){
        	mBitmap_lx=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_11);
    	}
		if(mBitmap_sw==null){
        	mBitmap_sw=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_12);
    	}
		if(mBitmap_in==null){
        	mBitmap_in=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_13);
    	}
		if(mBitmap_or==null){
        	mBitmap_or=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_14);
    	}
		if(mBitmap_kr==null){
        	mBitmap_kr=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_15);
    	}
		if(mBitmap_ca==null){
        	mBitmap_ca=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_16);
    	}
		if(mBitmap_oz==null){
        	mBitmap_oz=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_17);
    	}
		if(mBitmap_br==null){
        	mBitmap_br=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_18);
    	}
		if(mBitmap_po==null){
        	mBitmap_po=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_19);
    	}
		if(mBitmap_sz==null){
        	mBitmap_sz=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_20);
    	}
		if(mBitmap_nz==null){
        	mBitmap_nz=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_21);
    	}
		if(mBitmap_ir==null){
        	mBitmap_ir=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_22);
    	}
		if(mBitmap_mx==null){
        	mBitmap_mx=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_23);
    	}
		if(mBitmap_tw==null){
        	mBitmap_tw=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_24);
    	}
		if(mBitmap_th==null){
        	mBitmap_th=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_25);
    	}
		if(mBitmap_my==null){
        	mBitmap_my=BitmapFactory.decodeResource(
        	context.getResources(),R.drawable.country_26);
    	}        	
	}
		    
    /**
     * Releases the whole cache. Calling it twice, or before init, does nothing more, since each
     * field is checked for null first.
     */
    public static void end(){
    	
    	  // bitmapリソースの解放
          
          if(mBitmap_brd!=null){
          	   // recycle frees the pixel memory. Nulling the field afterwards lets the next init
          	   // decode it again and keeps imageViewDraw from handing out a recycled bitmap.
          	   mBitmap_brd.recycle();
          	   mBitmap_brd=null;
             }
          if(mBitmap_cheko!=null){
          	   mBitmap_cheko.recycle();
          	   mBitmap_cheko=null;
             }
          if(mBitmap_chi!=null){
             	mBitmap_chi.recycle();
             	   mBitmap_chi=null;
                }
          if(mBitmap_france!=null){
          	   mBitmap_france.recycle();
          	   mBitmap_france=null;
             }
          if(mBitmap_ita!=null){
             	mBitmap_ita.recycle();
             	mBitmap_ita=null;
                }
          if(mBitmap_japan!=null){
             	mBitmap_japan.recycle();
          	    mBitmap_japan=null;
                 }
          if(mBitmap_question!=null){
          	   mBitmap_question.recycle();
          	   mBitmap_question=null;
             }
          if(mBitmap_russia!=null){
          	   mBitmap_russia.recycle();
          	   mBitmap_russia=null;
             }
          if(mBitmap_spa!=null){
          	   mBitmap_spa.recycle();
          	   mBitmap_spa=null;
             }
          if(mBitmap_uk!=null){
          	   mBitmap_uk.recycle();
          	   mBitmap_uk=null;
             }
          if(mBitmap_usa!=null){
          	   mBitmap_usa.recycle();
          	   mBitmap_usa=null;
             }
          if(mBitmap_lx!=null){
          	   mBitmap_lx.recycle();
          	   mBitmap_lx=null;
             }
          if(mBitmap_sw!=null){
          	   mBitmap_sw.recycle();
          	   mBitmap_sw=null;
             }
          if(mBitmap_in!=null){
          	   mBitmap_in.recycle();
          	   mBitmap_in=null;
             }
          if(mBitmap_or!=null){
          	   mBitmap_or.recycle();
          	   mBitmap_or=null;
             }
          if(mBitmap_kr!=null){
          	   mBitmap_kr.recycle();
          	   mBitmap_kr=null;
             }
          if(mBitmap_ca!=null){
          	   mBitmap_ca.recycle();
          	   mBitmap_ca=null;
             }
          if(mBitmap_oz!=null){
          	   mBitmap_oz.recycle();
          	   mBitmap_oz=null;
             }
          if(mBitmap_br!=null){
          	   mBitmap_br.recycle();
          	   mBitmap_br=null;
             }
          if(mBitmap_po!=null){
          	   mBitmap_po.recycle();
          	   mBitmap_po=null;
             }
          if(mBitmap_sz!=null){
          	   mBitmap_sz.recycle();
          	   mBitmap_sz=null;
             }
          if(mBitmap_nz!=null){
          	   mBitmap_nz.recycle();
          	   mBitmap_nz=null;
             }
          if(mBitmap_ir!=null){
          	   mBitmap_ir.recycle();
          	   mBitmap_ir=null;
             }
          if(mBitmap_mx!=null){
          	   mBitmap_mx.recycle();
          	   mBitmap_mx=null;
             }
          if(mBitmap_tw!=null){
          	   mBitmap_tw.recycle();
          	   mBitmap_tw=null;
             }
          if(mBitmap_th!=null){
          	   mBitmap_th.recycle();
          	   mBitmap_th=null;
             }
          if(mBitmap_my!=null){
          	   mBitmap_my.recycle();
          	   mBitmap_my=null;
             }
	}   
    
    /**
     * Shows the cached flag for a three-letter code, testing the same codes in the same order as
     * getCountrySpiner; unknown codes, including "OTH", get mBitmap_question. Before init or after
     * end, the view receives null.
     */
    public static void imageViewDraw(String nation,ImageView iv){
    	// nation must not be null, because equals is called on it. Matching is exact and
    	// case-sensitive, so "usa" falls through to mBitmap_question.
    	if(nation.equals(mJapan)){
    		// 日本名判定
    		iv.setImageBitmap(mBitmap_japan);
    	}
    	else if(nation.equals(mAmerica)){
    		// アメリカ判定
    		iv.setImageBitmap(mBitmap_usa);
    	}
    	else if(nation.equals(mChina)){
    		// 中国判定
    		iv.setImageBitmap(mBitmap_chi);
    	}
    	else if(nation.equals(mGBritain)){
    		// 英国判定
    		iv.setImageBitmap(mBitmap_uk);
    	}
    	else if(nation.equals(mSpain)){
    		// スペイン判定
    		iv.setImageBitmap(mBitmap_spa);
    	}
    	else if(nation.equals(mItaly)){
    		// イタリア判定
    		iv.setImageBitmap(mBitmap_ita);
    	}
    	else if(nation.equals(mCzech)){
    		// チェコ判定
    		iv.setImageBitmap(mBitmap_cheko);
    	}
    	else if(nation.equals(mGermany)){
    		// ドイツ判定
    		iv.setImageBitmap(mBitmap_brd);
    	}
    	else if(nation.equals(mRussian)){
    		// ロシア判定
    		iv.setImageBitmap(mBitmap_russia);
    	}
    	else if(nation.equals(mFrench)){
    		// フランス判定
    		iv.setImageBitmap(mBitmap_france);
    	}
    	else if(nation.equals(mLuxembourg)){
    		// ルクセンブルク判定
    		iv.setImageBitmap(mBitmap_lx);
    	}
    	else if(nation.equals(mSweden)){
    		// スウェーデン判定
    		iv.setImageBitmap(mBitmap_sw);
    	}
    	else if(nation.equals(mIndia)){
    		// インド判定
    		iv.setImageBitmap(mBitmap_in);
    	}
    	else if(nation.equals(mNetherlands)){
    		// オランダ判定
    		iv.setImageBitmap(mBitmap_or);
    	}
    	else if(nation.equals(mKorea)){
    		// 韓国判定
    		iv.setImageBitmap(mBitmap_kr);
    	}
    	else if(nation.equals(mCanada)){
    		// カナダ判定
    		iv.setImageBitmap(mBitmap_ca);
    	}
    	else if(nation.equals(mAustralia)){
    		// オーストラリア判定
    		iv.setImageBitmap(mBitmap_oz);
    	}
    	else if(nation.equals(mBrazil)){
    		// ブラジル判定
    		iv.setImageBitmap(mBitmap_br);
    	}
    	else if(nation.equals(mPortuguese)){
    		// ポルトガル判定
    		iv.setImageBitmap(mBitmap_po);
    	}
    	else if(nation.equals(mSwiss)){
    		// スイス判定
    		iv.setImageBitmap(mBitmap_sz);
    	}
    	else if(nation.equals(mNewzealand)){
    		// ニュージーランド判定
    		iv.setImageBitmap(mBitmap_nz);
    	}
    	else if(nation.equals(mIreland)){
    		// アイルランド判定
    		iv.setImageBitmap(mBitmap_ir);
    	}
    	else if(nation.equals(mMexico)){
    		// メキシコ判定
    		iv.setImageBitmap(mBitmap_mx);
    	}
    	else if(nation.equals(mTaiwan)){
    		// 台湾判定
    		iv.setImageBitmap(mBitmap_tw);
    	}
    	else if(nation.equals(mThailand)){
    		// タイ判定
    		iv.setImageBitmap(mBitmap_th);
    	}
    	else if(nation.equals(mMalaysia)){
    		// マレーシア判定
    		iv.setImageBitmap(mBitmap_my);
    	}
    	else{
    		// 国を選択して下さい
    		iv.setImageBitmap(mBitmap_question);
    	}
    }
    
}
