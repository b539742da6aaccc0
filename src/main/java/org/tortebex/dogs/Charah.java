/*
 * Animates one figure drawn half across and three quarters down the screen. The constructor sizes
 * it from Cotyozan's static display size; init picks one of five groups and a resting frame in
 * that group's band, and shows that frame. move, called repeatedly while a caller holds throwing
 * true, cycles the band one frame per call and stops on the resting frame; draw paints the frame
 * show_img selects, clamped to the array.
 */
package org.tortebex.dogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class Charah {
    private float chara_h=113;
    private float chara_w=80;
    private float chara_x;// x
    private float chara_y;// y
    public float ww;
    public float hh;
    private Drawable[] imgs;
    Rect rect;
    public int flag=0;
    public boolean flag3=false;
    private int stopFrame;
    public float hs;//倍率
    public int x,y;
    public float disp_w, disp_h;
    boolean fl;
    public boolean pap=false;
    private int show_img=0;
    public boolean throwing=false;
    public int group;
    public Charah(Drawable[] imgs,float x,float y){
        this.imgs=imgs;
        hh=Cotyozan.disp_h;
        ww=Cotyozan.disp_w;
        this.chara_x=ww/4;
        this.chara_y=hh/4;
        // Because hs is chara_y/113, the drawn box is chara_y tall and 80·hs wide, keeping the
        // base 80:113 shape at a quarter of the screen height.
        hs=this.chara_y/chara_h;
    }
    public Charah(Context conts){}
    public void draw(Canvas canvas){//描画
        
        // The clamp maps every show_img from imgs.length-1 upward to the last drawable; imgs needs
        // at least one entry.
        int currentimg=(show_img>=imgs.length-1?imgs.length-1:show_img);
        rect = new Rect((int)(chara_x * 2 - chara_w / 2 * hs),(int)(chara_y * 3 - chara_y / 2),
        		(int)(chara_x * 2 + chara_w / 2 * hs), (int)(chara_y * 3  + chara_y / 2));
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
           	stopFrame=r.nextInt(11)+1+1+28;
           }
        if(group==4){
           	// Group 4 rests on 44..54 of band 42..55, so stopFrame-1 is 43 or more and an
           	// increment from inside the band reaches it.
           	stopFrame=r.nextInt(11)+1+1+42;
           }
        if(group==5){
           	stopFrame=r.nextInt(11)+1+1+56;
           }
    	throwing=false;
    	show_img=stopFrame;
    }
    /**
     * The group checks are not exclusive, but group never changes here, so only one branch runs
     * per call. When group is 0, none runs.
     */
    public void move(){
    	if(throwing){
	    	if(group==1)
	        {
	    		show_img+=1;
	    		// The target is compared before the wrap, so the stop never depends on the band
	    		// start, which only the wrap produces.
	    		if(show_img==stopFrame-1){
	    			show_img=stopFrame;
	    			throwing=false;
	    		}
	    		//循環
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
