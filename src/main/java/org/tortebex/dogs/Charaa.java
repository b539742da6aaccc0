/*
 * Draws one animated character from a frame array in a box centered a quarter of the way across
 * the screen. init picks one of five 14-frame groups and a random stop frame, and shows that
 * frame. While throwing is true, each move call advances one frame and wraps inside the group.
 * When it reaches the frame before endFrame, it jumps to endFrame and stops. draw shows the
 * current frame, clamped to the last array index.
 */
package org.tortebex.dogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class Charaa {
    /**
     * Reference sprite size. The drawn width is chara_w times hs, and hs is chara_y over chara_h.
     */
    private float chara_h = 113*1;
    private float chara_w = 80*1;
    private float chara_x;
    private float chara_y;

    public float disp_w;
    public float disp_h;
    
    /**
     * Set by init to 1 to 5; move uses it to pick the frame range to wrap within.
     */
    public int group;
	public int x;
	public int y;
	public float ww;
	public float hh;
	public float hs;
	public int flag = 0;
	
	/**
	 * The frame the animation stops on, chosen by init inside the group's range.
	 */
	private int endFrame;
	public boolean flag3 = false;
      
    public boolean pap = false;
    
    private int show_img = 0;//アニメーションの切替をするカウンタ
      
    public boolean throwing = false ;//アニメーションのon offをするのに使う

    public boolean throwing2 = false;

    boolean fl;
    
    Rect rect;
    
    private Drawable[] imgs;//描画用の画像
    
    
  	//コンストラクタ
    public	Charaa(Context context){}  
    

    
    //初期化を行い座標をもたせる
    public	Charaa(Drawable[] drawables,float x,float y)
    {
        imgs = drawables;

		// The screen size is read from Cotyozan only here, so it must be set before construction,
		// and later changes do not move the character.
		hh = Cotyozan.disp_h;//画面の縦横の取得
		ww = Cotyozan.disp_w;
		chara_x = ww / 4 ;
		chara_y = hh / 4 ;
		
		// Example: a 480x800 screen gives chara_x 120, chara_y 200 and hs about 1.77.
		hs = chara_y/chara_h;
    }
    

    
    //描画
    public void draw(Canvas canvas)
    {
		int i;	 		      
			i = show_img;
		// Indices at or past the last slot use the last frame, so imgs must be non-empty.
		if(i >= imgs.length - 1)
		    i = imgs.length - 1;
		
		//画像表示範囲(四角)の変更
		rect = new Rect((int)((chara_x) - (chara_w /2) * hs),
				(int)((chara_y) - (chara_y /2)),
				(int)((chara_x) + (chara_w /2) * hs),
				(int)((chara_y) + (chara_y /2)));

		// With the example above the box spans x 49 to 190 and y 100 to 300. It is centered on
		// chara_x, chara_w times hs wide and chara_y tall.
		imgs[i].setBounds(rect);
		imgs[i].draw(canvas);	
    }
	
	public void init()
	{		
		Random rnd = new Random();
		
		// group 1..5 picks the 14-frame group starting at 0, 14, 28, 42 or 56. endFrame falls
		// between the group start + 2 and + 12.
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
		// The character rests on endFrame until move runs, so each throw starts just after it.
		show_img = endFrame;
	}

	
	
	//移動
	public void move()
	{
		if(throwing)
	      {
			// Example for group 1 with endFrame 5: frames run 6 to 13, 14 wraps to 0, then 1 to 3.
			// The step that reaches 4 sets 5 and ends throwing, so frame 4 is never shown.
			if(group == 1){
			 	show_img++;
			 	 if(show_img == endFrame - 1)
			 	     {show_img = endFrame;throwing = false;}
		   		 // The stop check runs before the wrap, and endFrame - 1 is never the wrap value,
		   		 // so the stop comes within one loop.
		   		 if (show_img > 13)
		 	     show_img = 0;
			 }   
			// Groups 2 to 5 repeat this within frames 14-27, 28-41, 42-55 and 56-69.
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
