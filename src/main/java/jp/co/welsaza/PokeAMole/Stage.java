/*
 * Builds the hole grid for one game stage and draws it. The constructor picks a grid of 3×3 to 6×6
 * holes and a bitmap set from the difficulty, spaces the holes evenly across Game.widthPixels, and
 * loads the background and a logo. DrawStage then paints every hole and, on zoomed displays, the
 * logo below the last row. getRandHoleX and getRandHoleY pick mole positions from the same
 * coordinate tables, and destroyObject drops the bitmap and random-generator references when the
 * stage is no longer needed.
 */
package jp.co.welsaza.PokeAMole;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.Random;

/**
 * Hole coordinates live in two separate tables, one per column and one per row, so a hole is any
 * pairing of an x entry with a y entry.
 */
class Stage
{
	/**
	 * Number of hole columns and rows: 4 for NORMAL, 5 for HARD, 6 for HELL, and 3 for any other
	 * difficulty value.
	 */
	protected int hole_num_x;
	protected int hole_num_y;

	public int touch_width;
	public int touch_height;
	public int touch_gap;
	public int hole_width;
	public int hole_height;

	public Bitmap bmpBackGround;
	public Bitmap bmpHole;
	public Bitmap bmpMogura;
	public Bitmap bmpMogura1;
	public Bitmap bmpMogura2;
	public Bitmap bmpMoguraHit;
	public Bitmap bmpWVGA;
	public Bitmap bmpWVGALogo;
	
	protected int hole_x[];
	protected int hole_y[];

	Random rnd = new Random();

	Stage(Context c, Resources resource, int difficulty)
	{
		switch(difficulty){
		case Game.NORMAL:
			hole_num_x = 4;
			hole_num_y = 4;
			// Mole and hole bitmaps are decoded only while the shared Game.bmp_flg is false, and
			// the flag is set right after, so later constructions with the flag still true skip
			// the decode.
			if ( Game.bmp_flg==false){
			bmpHole = BitmapFactory.decodeResource(resource,
						R.drawable.l_hole);
			bmpMogura = BitmapFactory.decodeResource(resource,
						R.drawable.l_mole3);
			bmpMogura1 = BitmapFactory.decodeResource(resource,
					R.drawable.l_mole1);
			bmpMogura2 = BitmapFactory.decodeResource(resource,
					R.drawable.l_mole2);
			bmpMoguraHit = BitmapFactory.decodeResource(resource,
					R.drawable.l_mole4);
			Game.bmp_flg=true;
			}
			break;
		case Game.HARD:
			hole_num_x = 5;
			hole_num_y = 5;
			if (Game.bmp_flg==false){
			bmpHole = BitmapFactory.decodeResource(resource,
						R.drawable.m_hole);
			bmpMogura = BitmapFactory.decodeResource(resource,
						R.drawable.m_mole3);
			bmpMogura1 = BitmapFactory.decodeResource(resource,
					R.drawable.m_mole1);
			bmpMogura2 = BitmapFactory.decodeResource(resource,
					R.drawable.m_mole2);
			bmpMoguraHit = BitmapFactory.decodeResource(resource,
					R.drawable.m_mole4);
			Game.bmp_flg=true;
			}
			break;
		case Game.HELL:
			hole_num_x = 6;
			hole_num_y = 6;
			if ( Game.bmp_flg==false){
			bmpHole = BitmapFactory.decodeResource(resource,
						R.drawable.s_hole);
			bmpMogura = BitmapFactory.decodeResource(resource,
						R.drawable.s_mole3);
			bmpMogura1 = BitmapFactory.decodeResource(resource,
					R.drawable.s_mole1);
			bmpMogura2 = BitmapFactory.decodeResource(resource,
					R.drawable.s_mole2);
			bmpMoguraHit = BitmapFactory.decodeResource(resource,
					R.drawable.s_mole4);
			Game.bmp_flg=true;
			}
			break;
		default:
			hole_num_x = 3;
			hole_num_y = 3;
			if (Game.bmp_flg==false){
			bmpHole = BitmapFactory.decodeResource(resource,
						R.drawable.hole);
			bmpMogura = BitmapFactory.decodeResource(resource,
						R.drawable.mole3);
			bmpMogura1 = BitmapFactory.decodeResource(resource,
					R.drawable.mole1);
			bmpMogura2 = BitmapFactory.decodeResource(resource,
					R.drawable.mole2);
			bmpMoguraHit = BitmapFactory.decodeResource(resource,
					R.drawable.mole4);
			Game.bmp_flg=true;
			}
			break;
		}

		// Hole size comes from the decoded bitmap, so layout follows whichever size set the
		// difficulty chose.
		hole_width = bmpHole.getWidth();
		hole_height = bmpHole.getHeight();

		hole_x = new int[hole_num_x];
		hole_y = new int[hole_num_y];

		// Gap left by the holes, split evenly into hole_num_x + 1 spaces. For example, with
		// widthPixels 480, 4 columns and 90 px holes, (480 - 360) / 5 = 24.
		int width = (Game.widthPixels-(hole_num_x*hole_width))/(hole_num_x + 1);

		// The touch box is one hole plus one gap, centred by touch_gap; with the numbers above
		// that is 114 px wide, offset 12 px.
		touch_width = bmpHole.getWidth() + width;
		touch_height = bmpHole.getHeight() + width ;
		touch_gap = width/2;

		for (int x = 0; x < hole_num_x; x++) {
			// Each column starts after one leading gap plus x holes and x gaps; for the example
			// this gives 24, 138, 252, 366, and the last hole ends at 456, leaving 24 px on the
			// right.
			hole_x[x] = width + hole_width * x + x * width;
		}

		for (int y = 0; y < hole_num_y; y++) {
			// Rows start 60 px from the top and reuse the horizontal gap as vertical spacing, so
			// the grid keeps the same spacing both ways.
			hole_y[y] =  60 + hole_height * y + y * width;
		}

		bmpBackGround = BitmapFactory.decodeResource(resource,
				R.drawable.bg);

		// The logo is the big or small variant depending on whether the screen is taller than 533
		// px, and uses the hell artwork only when Game.difficulty is HELL; this reads the shared
		// Game.difficulty, not the constructor argument.
		if (Game.heightPixels>533){
			if(Game.difficulty!=Game.HELL){
				bmpWVGALogo = BitmapFactory.decodeResource(resource,
						R.drawable.logo_big);
			}
			else{
				bmpWVGALogo = BitmapFactory.decodeResource(resource,
						R.drawable.logo_hell_big);
			}
		}
		else{
			if(Game.difficulty!=Game.HELL){
				bmpWVGALogo = BitmapFactory.decodeResource(resource,
						R.drawable.logo_small);
			}
			else{
				bmpWVGALogo = BitmapFactory.decodeResource(resource,
						R.drawable.logo_hell_small);
			}
		}
	}

	public void DrawStage(Canvas canvas) {
		for (int cnt_x = 0; cnt_x < hole_num_x; cnt_x++) {
			for (int cnt_y = 0; cnt_y < hole_num_y; cnt_y++) {
				canvas.drawBitmap(bmpHole, hole_x[cnt_x],
						hole_y[cnt_y], null);
			}
		}
		// The logo is drawn only when Game.zoomLevel is above 10, right-aligned, with its top one
		// hole height below the bottom of the last row.
		if (Game.zoomLevel>10){
		canvas.drawBitmap(bmpWVGALogo, (Game.widthPixels-bmpWVGALogo.getWidth()),(hole_y[hole_num_y-1]+(hole_height*2)),null);
		}
	}

	/**
	 * Picks a random column; rnd.nextInt(n) returns 0 to n - 1, so the index always falls inside
	 * hole_x. Pairing it with getRandHoleY gives any grid cell with equal chance.
	 */
	public int getRandHoleX() {
		return hole_x[rnd.nextInt(hole_num_x)];
	}

	public int getRandHoleY() {
		return hole_y[rnd.nextInt(hole_num_y)];
	}

	/**
	 * Clears the bitmap and random-generator references; after this call DrawStage and
	 * getRandHoleX/Y must not be called, since they use these fields.
	 */
	public void destroyObject() {
		bmpBackGround = null;
		bmpHole = null;
		bmpMogura = null;
		bmpMogura1 = null;
		bmpMogura2 = null;
		bmpMoguraHit = null;
		rnd = null;
	}
}
