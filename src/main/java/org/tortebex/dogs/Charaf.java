/*
 * Holds one figure placed three quarters across and half way down the screen, with a frame spin
 * that ends on a random frame. The constructor sizes it from Cotyozan.disp_w and disp_h; init sets
 * the group, a resting frame and show_img; move steps the frame while throwing is true; draw
 * paints the frame show_img names, clamped to the array.
 */
package org.tortebex.dogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class Charaf {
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
    public Charaf(Drawable[] imgs,float x,float y){
        this.imgs=imgs;
        hh=Cotyozan.disp_h;
        ww=Cotyozan.disp_w;
        this.chara_x=ww/4;
        this.chara_y=hh/4;
        // With chara_y equal to a quarter of the screen height and hs equal to chara_y/113, the
        // box is a quarter of the screen high and 80/113 as wide as it is high.
        hs=this.chara_y/chara_h;
    }
    public Charaf(Context conts){}
    public void draw(Canvas canvas){
        
        int currentimg=(show_img>=imgs.length-1?imgs.length-1:show_img);
        // Centre x is 3·chara_x, three quarters of the screen width; on a 1280-pixel-wide screen
        // that is 960.
        rect = new Rect((int)(chara_x * 3 - chara_w / 2 * hs),(int)(chara_y * 2 - chara_y / 2),
        		(int)(chara_x * 3 + chara_w / 2 * hs), (int)(chara_y * 2  + chara_y / 2));
        imgs[currentimg].setBounds(rect);
        imgs[currentimg].draw(canvas);
       
    }

    public void init(){
    	
    	Random r = new Random();
    	// group picks one of five 14-frame bands: 0-13, 14-27, 28-41, 42-55 or 56-69.
    	group=r.nextInt(5)+1;
        
        if(group==1){
          	stopFrame =r.nextInt(11)+1+1;
          }
        if(group==2){
          	// Group 2 rests on 16..26: its band is 14..27, and the +2 keeps stopFrame-1 at 15 or
          	// more, so an increment reaches it.
          	stopFrame=r.nextInt(11)+1+1+14;
          }
        if(group==3){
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
    /**
     * This only steps while the caller has set throwing. Before init, group is 0 and matches no
     * branch.
     */
    public void move(){
    	if(throwing){
       	if(group==1)
	        {
    		  	show_img+=1;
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
	        // Trace for group 2 with stopFrame 20: 21..27, then 28 wraps to 14, then 15..19; 19
	        // snaps to 20 and clears throwing.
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
