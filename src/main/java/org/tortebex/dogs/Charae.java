/*
 * Runs one animated figure drawn at the centre of the screen, half across and half down. init
 * picks a group from 1 to 5 and a resting frame inside that group's 14-frame band, and shows that
 * frame. Once a caller sets throwing to true, move advances one frame per call, wrapping within
 * the band, and stops on the resting frame; draw paints whichever frame is current. Screen size
 * comes from Cotyozan's static fields, read once in the constructor.
 */
package org.tortebex.dogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class Charae {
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
    public Charae(Drawable[] imgs,float x,float y){
        this.imgs=imgs;
        hh=Cotyozan.disp_h;
        ww=Cotyozan.disp_w;
        this.chara_x=ww/4;
        this.chara_y=hh/4;
        // The drawn height is always chara_y, so hs keeps the 80:113 width-to-height ratio: the
        // width is 80·hs.
        hs=this.chara_y/chara_h;
    }
    public Charae(Context conts){}
    public void draw(Canvas canvas){
        
        // show_img runs up to 69, so with fewer drawables the last one stands in for every higher
        // frame.
        int currentimg=(show_img>=imgs.length-1?imgs.length-1:show_img);
        rect = new Rect((int)(chara_x * 2 - chara_w / 2 * hs),(int)(chara_y * 2 - chara_y / 2),
        		(int)(chara_x * 2 + chara_w / 2 * hs), (int)(chara_y * 2  + chara_y / 2));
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
           	stopFrame=r.nextInt(11)+1+1+42;
           }
        if(group==5){
           	stopFrame=r.nextInt(11)+1+1+56;
           }
    	throwing=false;
    	// throwing is reset here, so calling init during a spin ends it on the new resting frame.
    	show_img=stopFrame;
    }
    public void move(){
    	if(throwing){
       	if(group==1)
	        {
    		  	show_img+=1;
    		   	 // This test runs before the wrap, so the band start is never compared; init's +2
    		   	 // keeps stopFrame-1 above the band start, where an increment can reach it.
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
