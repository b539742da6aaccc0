/*
 * Draws one figure a quarter across and three quarters down the screen and animates a spin that
 * stops on a chosen frame. Cotyozan's static display size, read in the constructor, fixes the
 * position and scale. init draws a group and a resting frame and clears throwing; a caller then
 * sets throwing, and repeated move calls advance show_img until move clears it. draw only reads
 * show_img, so it can run at any point.
 */
package org.tortebex.dogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class Charag {
    private float chara_h=113;
    private float chara_w=80;
    private float chara_x;
    private float chara_y;
    public float ww;
    public float hh;
    private Drawable[] imgs;
    Rect rect;
    public int flag=0;
    public boolean flag3=false;
    private int stopFrame;
    public float hs;
    public int x,y;
    public float disp_w, disp_h;
    boolean fl;
    public boolean pap=false;
    private int show_img=0;
    public boolean throwing=false;
    public int group;
    public Charag(Drawable[] imgs,float x,float y){
        this.imgs=imgs;
        hh=Cotyozan.disp_h;
        ww=Cotyozan.disp_w;
        this.chara_x=ww/4;
        this.chara_y=hh/4;
        // For a 480-pixel-tall screen chara_y is 120 and hs is about 1.06, giving a box 120 high
        // and about 85 wide.
        hs=this.chara_y/chara_h;
    }
    public Charag(Context conts){}
    public void draw(Canvas canvas){
        
        int currentimg=(show_img>=imgs.length-1?imgs.length-1:show_img);
        // The vertical centre is 3·chara_y, three quarters down, with chara_y/2 above and below.
        rect = new Rect((int)(chara_x - chara_w / 2 * hs),(int)(chara_y * 3 - chara_y / 2),
        		(int)(chara_x + chara_w / 2 * hs), (int)(chara_y * 3  + chara_y / 2));
        imgs[currentimg].setBounds(rect);
        imgs[currentimg].draw(canvas);
       
    }

    public void init(){
    	
    	Random r = new Random();
    	group=r.nextInt(5)+1;
        
        if(group==1){
          	stopFrame =r.nextInt(11)+1+1;
          }
        if(group==2){
          	stopFrame=r.nextInt(11)+1+1+14;
          }
        if(group==3){
           	// Group 3 rests on 30..40 inside band 28..41; the other groups follow the same pattern
           	// with offsets 0, 14, 42 and 56.
           	stopFrame=r.nextInt(11)+1+1+28;
           }
        if(group==4){
           	stopFrame=r.nextInt(11)+1+1+42;
           }
        if(group==5){
           	stopFrame=r.nextInt(11)+1+1+56;
           }
    	throwing=false;
    	show_img=stopFrame;
    }
    public void move(){
    	if(throwing){
       	if(group==1)
	        {
    		  	show_img+=1;
    		   	 // Trace for group 1 with stopFrame 12: 13, then 14 wraps to 0, then 1 up to 11,
    		   	 // which snaps to 12 and clears throwing.
    		   	 if(show_img==stopFrame-1){
    		   		show_img=stopFrame;
    		   		throwing=false;
    		   	}
    		  	//circulate
    		 	if(show_img>13){
    		   		show_img=0;
    		   	}
	        }
	       if(group==2)
	        {
		        show_img+=1;
		    	if(show_img==stopFrame-1)
		    	{
		    		show_img=stopFrame;
		    		throwing=false;
		    	}
		    	if(show_img>27){
		    		show_img=14;
		    	}
	        }
	        if(group==3)
	        {
		       show_img+=1;
		       if(show_img==stopFrame-1)
		       {
			   		show_img=stopFrame;
			   		throwing=false;
			   	}
		       if(show_img>41){
		       		show_img=28;
		    	}
		    }    
	        if(group==4)
	        {
		        show_img+=1;
		        if(show_img==stopFrame-1)
		        {
		           		show_img=stopFrame;
		           		throwing=false;
		        }
		        if(show_img>55){
		           	show_img=42;
		        }
	        }
	        if(group==5){
	        	show_img+=1;
	        	if(show_img==stopFrame-1)
	        	{
	        		show_img=stopFrame;
	        		throwing=false;
	        	}
	        	if(show_img>69){
	        		show_img=56;
	        	}
	        }
    	}
    }
}
