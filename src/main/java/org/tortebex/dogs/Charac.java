/*
 * Draws one animated character from a frame array in a box centered three quarters of the way
 * across the screen. init chooses a random frame group and stop frame and rests on that frame.
 * Each move call while throwing is true advances one frame, wrapping in the group, until it lands
 * on endFrame and clears throwing. draw shows the current frame, clamped to the last array index.
 */
package org.tortebex.dogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class Charac {
    /**
     * Reference sprite size; width is drawn as chara_w times hs, where hs is chara_y over chara_h.
     */
    private float chara_h = 113*1;
    private float chara_w = 80*1;
    private float chara_x;
    private float chara_y;

    public float disp_w;
    public float disp_h;
    
    public int group;
	public int x;
	public int y;
	public float ww;
	public float hh;
	public float hs;
	public int flag = 0;
	
	private int endFrame;
	public boolean flag3 = false;
      
    public boolean pap = false;
    
    private int show_img = 0;//アニメーションの切替をするカウンタ
      
    public boolean throwing = false ;//アニメーションのon offをするのに使う

    boolean fl;
    
    Rect rect;
    
    private Drawable[] imgs;//描画用の画像
    
    
  	//コンストラクタ
    public	Charac(Context context){}  
    

    
    //初期化を行い座標をもたせる
    public	Charac(Drawable[] drawables,float x,float y)
    {
        imgs = drawables;

		// Screen size comes from Cotyozan once, so it must be set before this constructor runs.
		hh = Cotyozan.disp_h;//画面の縦横の取得
		ww = Cotyozan.disp_w;
		chara_x = ww / 4 ;
		chara_y = hh / 4 ;
		
		// A 480x800 screen gives chara_x 120, chara_y 200 and hs about 1.77.
		hs = chara_y/chara_h;
    }
    

    
    //描画
    public void draw(Canvas canvas)
    {
		int i;	 		      
			i = show_img;
		// Out-of-range indices fall back to the last frame, so imgs must not be empty.
		if(i >= imgs.length - 1)
		    i = imgs.length - 1;
		
		//画像表示範囲(四角)の変更
		rect = new Rect((int)((chara_x * 3) - (chara_w /2) * hs),
				(int)((chara_y) - (chara_y /2)),
				(int)((chara_x * 3) + (chara_w /2) * hs),
				(int)((chara_y) + (chara_y /2)));

		// The box is centered on three times chara_x. In the example it spans x 289 to 430 and y
		// 100 to 300.
		imgs[i].setBounds(rect);
		imgs[i].draw(canvas);	
    }
	
	public void init()
	{		
		Random rnd = new Random();
		
		// group is one of five 14-frame groups, at 0, 14, 28, 42 and 56. endFrame is 2 to 12
		// frames past the group start.
		group = rnd.nextInt(5) + 1;
		if(group == 1){
		 	endFrame = rnd.nextInt(11) + 2;
        }   

		if(group == 2){
		 	endFrame = rnd.nextInt(11) + 2 + 14;
        }   
		
		if(group == 3){
		 	endFrame = rnd.nextInt(11) + 2 + 28;
        } 
		
		if(group == 4){
		 	endFrame = rnd.nextInt(11) + 2 + 42;
        } 
		
		if(group == 5){
		 	endFrame = rnd.nextInt(11) + 2 + 56;
        }   
		
		throwing = false;
		// The character rests on endFrame, and a throw loops through the group back to it.
		show_img = endFrame;
	}

	
	
	//移動
	public void move()
	{
		if(throwing)
	      {
			// With endFrame 10 in group 1, frames go 11 to 13, 14 wraps to 0, then 1 to 8. The
			// step reaching 9 sets 10 and stops, so frame 9 is skipped.
			if(group == 1){
			 	show_img++;
			 	 if(show_img == endFrame - 1)
			 	     {show_img = endFrame;throwing = false;}
		   		 if (show_img > 13)
		 	     show_img = 0;
			 }   
			// The other groups follow the same steps between their own start and wrap bound.
			if(group == 2){
			 	show_img++;
			 	 if(show_img == endFrame - 1)
			 	     {show_img = endFrame;throwing = false;}
		   		 if (show_img > 27)
		 	     show_img = 14;
			   }   
			
			if(group == 3){
			 	show_img++;
			 	 if(show_img == endFrame - 1)
			 	     {show_img = endFrame;throwing = false;}
		   		 if (show_img > 41)
		 	     show_img = 28;
			   } 
			
			if(group == 4){
			 	show_img++;
			 	 if(show_img == endFrame - 1)
			 	     {show_img = endFrame;throwing = false;}
		   		 if (show_img > 55)
		 	     show_img = 42;
			   } 
			
			if(group == 5){
			 	show_img++;
			 	 if(show_img == endFrame - 1)
			 	     {show_img = endFrame;throwing = false;}
		   		 if (show_img > 69)
		 	     show_img = 56;
			   }   

	      }
	}
}
