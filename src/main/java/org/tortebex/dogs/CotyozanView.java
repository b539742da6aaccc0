/*
 * Runs a tap game on a SurfaceView: nine character objects laid out on a 3x3 grid are advanced and
 * redrawn every 80 ms on one background thread, and touching one that is not already throwing
 * marks it thrown, bumps a counter and plays a sound. When the surface is created, setBoardSize
 * loads the images and builds the characters and digit boxes, and start then schedules the tick;
 * destroying the surface shuts the executor down. The throw count lives in this view and is shown
 * as five digit images near the top. Sounds come from three shared players in PlayerHelper, tried
 * in order.
 */
package org.tortebex.dogs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CotyozanView extends SurfaceView implements SurfaceHolder.Callback{
	
	/**
	 * Total of successful throws, incremented on the UI thread in onTouchEvent and read on the
	 * tick thread in draw. Nothing in this class resets it, so it carries across surface
	 * re-creation.
	 */
	private int throwCount = 0;
	
	public boolean throwing = false;
	
	Drawable[] chara;
	Drawable[] charb;
	Drawable[] charc;
	Drawable[] chard;
	Drawable[] chare;
	Drawable[] charf;
	Drawable[] charg;
	Drawable[] charh;
	Drawable[] chari;
    private Drawable[] digits;
	// スケーリング値
	public float  hs;	
	// 画面サイズ
	private int boardWidth,boardHeight;
	/**
	 * Grid spacing in pixels, a quarter of board width and height; column n is centred at
	 * chara_x*n and row n at chara_y*n for n from 1 to 3, e.g. x centres 270, 540 and 810 on a
	 * 1080-wide board.
	 */
	private float chara_x,chara_y;
	private SurfaceHolder holder;
	/**
	 * Boxes for the five count digits, rect1 holding the ones place at the right and rect5 the
	 * ten-thousands at the left; set in setBoardSize.
	 */
	private Rect rect1,rect2,rect3,rect4,rect5;
	/**
	 * Runs the 80 ms tick; replaced by start and shut down in surfaceDestroyed.
	 */
	private ScheduledExecutorService executor;
	
	/**
	 * The nine grid characters, hit-tested in onTouchEvent row by row: a, b, c on the top row, d,
	 * e, f in the middle, g, h, i at the bottom. Each is rebuilt whenever the surface is created.
	 */
	private Charaa charaa;
	private Charab charab;
	private Charac charac;
	private Charad charad;
	private Charae charae;
	private Charaf charaf;
	private Charag charag;
	private Charah charah;
	private Charai charai;
	
	public CotyozanView(Context context) {
        super(context);
        init(context);
    }
	
    public CotyozanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    /**
     * Registers this view for surface callbacks, so surfaceCreated starts the game once a surface
     * exists; PlayerHelper.init caches the AudioManager in a static field the first time.
     */
    public void init(final Context context) {
        holder = getHolder();
        holder.addCallback(this);
        this.setFocusable(true);
        this.requestFocus();
        PlayerHelper.init(getContext());
    }
    
	/**
	 * Paints one frame on the tick thread: background, then the characters in a-to-i order so
	 * later ones cover earlier ones where they overlap, then the count on top. It relies on
	 * setBoardSize having run, since characters, digits and rects are null before that.
	 */
	public void draw(){
		Canvas canvas = holder.lockCanvas();
		// lockCanvas gives null while no surface is there, and that tick draws nothing.
		if (canvas == null) return;
		//背景黄緑
		canvas.drawColor(Color.rgb(153, 204, 0));
		charaa.draw(canvas);
		charab.draw(canvas);
		charac.draw(canvas);
		charad.draw(canvas);
		charae.draw(canvas);
		charaf.draw(canvas);
		charag.draw(canvas);
		charah.draw(canvas);
		charai.draw(canvas);
		
		// throw count, one digit image per place (ones to ten-thousands)
		digits[throwCount%10].setBounds(rect1);
		digits[throwCount%10].draw(canvas);
		digits[(throwCount/10)%10].setBounds(rect2);
		digits[(throwCount/10)%10].draw(canvas);
		digits[(throwCount/100)%10].setBounds(rect3);
		digits[(throwCount/100)%10].draw(canvas);
		digits[(throwCount/1000)%10].setBounds(rect4);
		digits[(throwCount/1000)%10].draw(canvas);
		digits[(throwCount/10000)%10].setBounds(rect5);
		digits[(throwCount/10000)%10].draw(canvas);

		// Every canvas that lockCanvas returned must be posted here to release the lock.
		holder.unlockCanvasAndPost(canvas);
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
				// getAction is compared unmasked, so only plain DOWN and MOVE reach the checks;
				// UP, CANCEL and extra-pointer actions fall through, and every event returns true
				// so the view keeps receiving the gesture.
				int action = event.getAction();
				int x = (int)event.getX();
				int y = (int)event.getY();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
				// MOVE is handled like DOWN, so sliding a finger across the grid throws each
				// non-throwing character it passes over.
				case MotionEvent.ACTION_MOVE:
					// each character sits in a 3x3 grid cell; a touch inside a resting one throws it
					MediaPlayer[] mPlayer = new MediaPlayer[3];
					boolean mp0,mp1,mp2;
					// Only a character whose throwing flag is clear can be hit; this method never
					// clears the flag, so further touches on a thrown character do nothing here.
					if(charaa.throwing!=true){
					// The hit box is a square of side chara_x (a quarter of the width), centred on
					// (chara_x*column, chara_y*row). Both axes use chara_x/2 as the half-size.
					// With a 1080x1920 board, chara_x=270 and chara_y=480, so the first cell
					// accepts x from 135 to 404 and y from 345 to 615.
					if(((int)(chara_x-chara_x/2)<=x && (int)(chara_x+chara_x/2)>x) 
							&& ((int)(chara_y-chara_x/2)<=y && (int)(chara_y+chara_x/2)>=y)){
						// Count and flag are set before the sound step, so a hit still counts when
						// every player is busy.
						++throwCount;
						charaa.throwing = true;
						mPlayer[0] = PlayerHelper.getMediaPlayer1(getContext());
						mPlayer[1] = PlayerHelper.getMediaPlayer2(getContext());
						mPlayer[2] = PlayerHelper.getMediaPlayer3(getContext());
						mp0 = mPlayer[0].isPlaying();
						mp1 = mPlayer[1].isPlaying();
						mp2 = mPlayer[2].isPlaying();
						// Starts the first of the three players that is not already playing; when
						// all three are playing no sound is made, so at most three clips overlap.
						if (!mp0) {
							mPlayer[0].start();
						} else if(!mp1){
							mPlayer[1].start();
						} else if(!mp2){
							mPlayer[2].start();
						}
					}}
					if(charab.throwing!=true){
					// The right bound of the first two columns is exclusive, so a touch at
					// x=405, where two boxes meet, throws the second character alone.
					if(((int)(chara_x*2-chara_x/2)<=x && (int)(chara_x*2+chara_x/2)>x) 
							&& ((int)(chara_y-chara_x/2)<=y && (int)(chara_y+chara_x/2)>=y)){
						++throwCount;
						charab.throwing = true;
						mPlayer[0] = PlayerHelper.getMediaPlayer1(getContext());
						mPlayer[1] = PlayerHelper.getMediaPlayer2(getContext());
						mPlayer[2] = PlayerHelper.getMediaPlayer3(getContext());
						mp0 = mPlayer[0].isPlaying();
						mp1 = mPlayer[1].isPlaying();
						mp2 = mPlayer[2].isPlaying();
						if (!mp0) {
							mPlayer[0].start();
						} else if(!mp1){
							mPlayer[1].start();
						} else if(!mp2){
							mPlayer[2].start();
						}
					}}
					if(charac.throwing!=true){
					// The third column's right bound is inclusive, unlike the first two, so its
					// box on a 1080-wide board runs from 675 to 945.
					if(((int)(chara_x*3-chara_x/2)<=x && (int)(chara_x*3+chara_x/2)>=x) 
							&& ((int)(chara_y-chara_x/2)<=y && (int)(chara_y+chara_x/2)>=y)){
						++throwCount;
				        
						charac.throwing = true;
						mPlayer[0] = PlayerHelper.getMediaPlayer1(getContext());
						mPlayer[1] = PlayerHelper.getMediaPlayer2(getContext());
						mPlayer[2] = PlayerHelper.getMediaPlayer3(getContext());
						mp0 = mPlayer[0].isPlaying();
						mp1 = mPlayer[1].isPlaying();
						mp2 = mPlayer[2].isPlaying();
						if (!mp0) {
							mPlayer[0].start();
						} else if(!mp1){
							mPlayer[1].start();
						} else if(!mp2){
							mPlayer[2].start();
						}
					}}
					// Middle row: same column tests as the top row, with y centred on chara_y*2,
					// giving 825 to 1095 on a 1920-high board.
					if(charad.throwing!=true){
					if(((int)(chara_x-chara_x/2)<=x && (int)(chara_x+chara_x/2)>x) 
							&& ((int)(chara_y*2-chara_x/2)<=y && (int)(chara_y*2+chara_x/2)>=y)){
						++throwCount;
						charad.throwing = true;
						mPlayer[0] = PlayerHelper.getMediaPlayer1(getContext());
						mPlayer[1] = PlayerHelper.getMediaPlayer2(getContext());
						mPlayer[2] = PlayerHelper.getMediaPlayer3(getContext());
						mp0 = mPlayer[0].isPlaying();
						mp1 = mPlayer[1].isPlaying();
						mp2 = mPlayer[2].isPlaying();
						if (!mp0) {
							mPlayer[0].start();
						} else if(!mp1){
							mPlayer[1].start();
						} else if(!mp2){
							mPlayer[2].start();
						}
					}}
					if(charae.throwing!=true){
					if(((int)(chara_x*2-chara_x/2)<=x && (int)(chara_x*2+chara_x/2)>x) 
							&& ((int)(chara_y*2-chara_x/2)<=y && (int)(chara_y*2+chara_x/2)>=y)){
						++throwCount;
						charae.throwing = true;
						mPlayer[0] = PlayerHelper.getMediaPlayer1(getContext());
						mPlayer[1] = PlayerHelper.getMediaPlayer2(getContext());
						mPlayer[2] = PlayerHelper.getMediaPlayer3(getContext());
						mp0 = mPlayer[0].isPlaying();
						mp1 = mPlayer[1].isPlaying();
						mp2 = mPlayer[2].isPlaying();
						if (!mp0) {
							mPlayer[0].start();
						} else if(!mp1){
							mPlayer[1].start();
						} else if(!mp2){
							mPlayer[2].start();
						}
					}}
					if(charaf.throwing!=true){
					if(((int)(chara_x*3-chara_x/2)<=x && (int)(chara_x*3+chara_x/2)>=x) 
				             && ((int)(chara_y*2-chara_x/2)<=y && (int)(chara_y*2+chara_x/2)>=y)){
						  ++throwCount;
						  charaf.throwing = true;
						  mPlayer[0] = PlayerHelper.getMediaPlayer1(getContext());
						  mPlayer[1] = PlayerHelper.getMediaPlayer2(getContext());
						  mPlayer[2] = PlayerHelper.getMediaPlayer3(getContext());
						  mp0 = mPlayer[0].isPlaying();
						  mp1 = mPlayer[1].isPlaying();
						  mp2 = mPlayer[2].isPlaying();
						  if (!mp0) {
							  mPlayer[0].start();
						} else if(!mp1){
							  mPlayer[1].start();
						} else if(!mp2){
							  mPlayer[2].start();
						}
					}}
				    // Bottom row centred on chara_y*3, so on a 1920-high board y runs from 1305 to
				    // 1575.
				    if(charag.throwing!=true){
				    if(((int)(chara_x-chara_x/2)<=x && (int)(chara_x+chara_x/2)>x) 
				             && ((int)(chara_y*3-chara_x/2)<=y && (int)(chara_y*3+chara_x/2)>=y)){
				          ++throwCount;
				          charag.throwing = true;
				          mPlayer[0] = PlayerHelper.getMediaPlayer1(getContext());
				          mPlayer[1] = PlayerHelper.getMediaPlayer2(getContext());
				          mPlayer[2] = PlayerHelper.getMediaPlayer3(getContext());
						  mp0 = mPlayer[0].isPlaying();
						  mp1 = mPlayer[1].isPlaying();
						  mp2 = mPlayer[2].isPlaying();
				          if (!mp0) {
							  mPlayer[0].start();
						} else if(!mp1){
							  mPlayer[1].start();
						} else if(!mp2){
							  mPlayer[2].start();
						}
					  }}
				    if(charah.throwing!=true){
				    if(((int)(chara_x*2-chara_x/2)<=x && (int)(chara_x*2+chara_x/2)>x) 
				             &&((int)(chara_y*3-chara_x/2)<=y && (int)(chara_y*3+chara_x/2)>=y)){
						   ++throwCount;
				           charah.throwing = true;
				           mPlayer[0] = PlayerHelper.getMediaPlayer1(getContext());
				           mPlayer[1] = PlayerHelper.getMediaPlayer2(getContext());
				           mPlayer[2] = PlayerHelper.getMediaPlayer3(getContext());
						   mp0 = mPlayer[0].isPlaying();
						   mp1 = mPlayer[1].isPlaying();
						   mp2 = mPlayer[2].isPlaying();
				           if (!mp0) {
							   mPlayer[0].start();
						 } else if(!mp1){
							   mPlayer[1].start();
						 } else if(!mp2){
							   mPlayer[2].start();
						 }
					   }}
				    if(charai.throwing!=true){
				    if(((int)(chara_x*3-chara_x/2)<=x && (int)(chara_x*3+chara_x/2)>=x) 
				            && ((int)(chara_y*3-chara_x/2)<=y && (int)(chara_y*3+chara_x/2)>=y)){
				          ++throwCount;
				          charai.throwing = true;
				          mPlayer[0] = PlayerHelper.getMediaPlayer1(getContext());
				          mPlayer[1] = PlayerHelper.getMediaPlayer2(getContext());
				          mPlayer[2] = PlayerHelper.getMediaPlayer3(getContext());
						   mp0 = mPlayer[0].isPlaying();
						   mp1 = mPlayer[1].isPlaying();
						   mp2 = mPlayer[2].isPlaying();
				          if (!mp0) {
							  mPlayer[0].start();
						} else if(!mp1){
							  mPlayer[1].start();
						} else if(!mp2){
							  mPlayer[2].start();
						}
					    }
				    }
					break;
                }
				return true;
			}
	/**
	 * Reads the display size from Cotyozan, loads every image and builds the characters and digit
	 * boxes; surfaceCreated calls it before start because start's init calls need these objects.
	 * Each call makes fresh character objects, dropping their earlier state.
	 */
	public void setBoardSize() {
		boardWidth = Cotyozan.disp_w;
		boardHeight = Cotyozan.disp_h;
		chara_x = boardWidth/4;
		chara_y = boardHeight/4;
		Resources res = getResources();
		// Seventy frames in five series of fourteen, a to e; slot 14*k of each series repeats that
		// series' image 7, so index 14*k+n holds image n for n from 1 to 13. All nine characters
		// are given this one array.
		chara = new Drawable[70];
		chara[0] = res.getDrawable(R.drawable.a7); 
		chara[1] = res.getDrawable(R.drawable.a1); 
		chara[2] = res.getDrawable(R.drawable.a2); 
		chara[3] = res.getDrawable(R.drawable.a3);
		chara[4] = res.getDrawable(R.drawable.a4);
		chara[5] = res.getDrawable(R.drawable.a5);
		chara[6] = res.getDrawable(R.drawable.a6);
		chara[7] = res.getDrawable(R.drawable.a7);
		chara[8] = res.getDrawable(R.drawable.a8);
		chara[9] = res.getDrawable(R.drawable.a9);
		chara[10] = res.getDrawable(R.drawable.a10);
		chara[11] = res.getDrawable(R.drawable.a11);
		chara[12] = res.getDrawable(R.drawable.a12);
		chara[13] = res.getDrawable(R.drawable.a13);
		chara[14] = res.getDrawable(R.drawable.b7);
		chara[15] = res.getDrawable(R.drawable.b1); 
		chara[16] = res.getDrawable(R.drawable.b2); 
		chara[17] = res.getDrawable(R.drawable.b3);
		chara[18] = res.getDrawable(R.drawable.b4);
		chara[19] = res.getDrawable(R.drawable.b5);
		chara[20] = res.getDrawable(R.drawable.b6);
		chara[21] = res.getDrawable(R.drawable.b7);
		chara[22] = res.getDrawable(R.drawable.b8);
		chara[23] = res.getDrawable(R.drawable.b9);
		chara[24] = res.getDrawable(R.drawable.b10);
		chara[25] = res.getDrawable(R.drawable.b11);
		chara[26] = res.getDrawable(R.drawable.b12);
		chara[27] = res.getDrawable(R.drawable.b13);
		chara[28] = res.getDrawable(R.drawable.c7);
		chara[29] = res.getDrawable(R.drawable.c1); 
		chara[30] = res.getDrawable(R.drawable.c2); 
		chara[31] = res.getDrawable(R.drawable.c3);
		chara[32] = res.getDrawable(R.drawable.c4);
		chara[33] = res.getDrawable(R.drawable.c5);
		chara[34] = res.getDrawable(R.drawable.c6);
		chara[35] = res.getDrawable(R.drawable.c7);
		chara[36] = res.getDrawable(R.drawable.c8);
		chara[37] = res.getDrawable(R.drawable.c9);
		chara[38] = res.getDrawable(R.drawable.c10);
		chara[39] = res.getDrawable(R.drawable.c11);
		chara[40] = res.getDrawable(R.drawable.c12);
		chara[41] = res.getDrawable(R.drawable.c13);

		chara[42] = res.getDrawable(R.drawable.d7);
		chara[43] = res.getDrawable(R.drawable.d1); 
		chara[44] = res.getDrawable(R.drawable.d2); 
		chara[45] = res.getDrawable(R.drawable.d3);
		chara[46] = res.getDrawable(R.drawable.d4);
		chara[47] = res.getDrawable(R.drawable.d5);
		chara[48] = res.getDrawable(R.drawable.d6);
		chara[49] = res.getDrawable(R.drawable.d7);
		chara[50] = res.getDrawable(R.drawable.d8);
		chara[51] = res.getDrawable(R.drawable.d9);
		chara[52] = res.getDrawable(R.drawable.d10);
		chara[53] = res.getDrawable(R.drawable.d11);
		chara[54] = res.getDrawable(R.drawable.d12);
		chara[55] = res.getDrawable(R.drawable.d13);

		chara[56] = res.getDrawable(R.drawable.e7);
		chara[57] = res.getDrawable(R.drawable.e1); 
		chara[58] = res.getDrawable(R.drawable.e2); 
		chara[59] = res.getDrawable(R.drawable.e3);
		chara[60] = res.getDrawable(R.drawable.e4);
		chara[61] = res.getDrawable(R.drawable.e5);
		chara[62] = res.getDrawable(R.drawable.e6);
		chara[63] = res.getDrawable(R.drawable.e7);
		chara[64] = res.getDrawable(R.drawable.e8);
		chara[65] = res.getDrawable(R.drawable.e9);
		chara[66] = res.getDrawable(R.drawable.e10);
		chara[67] = res.getDrawable(R.drawable.e11);
		chara[68] = res.getDrawable(R.drawable.e12);
		chara[69] = res.getDrawable(R.drawable.e13);		
		
		// Indexed by digit value, as draw looks them up with value%10.
		digits = new Drawable[10];
		digits[0] = res.getDrawable(R.drawable.no0);
		digits[1] = res.getDrawable(R.drawable.no1);
		digits[2] = res.getDrawable(R.drawable.no2);
		digits[3] = res.getDrawable(R.drawable.no3);
		digits[4] = res.getDrawable(R.drawable.no4);
		digits[5] = res.getDrawable(R.drawable.no5);
		digits[6] = res.getDrawable(R.drawable.no6);
		digits[7] = res.getDrawable(R.drawable.no7);
		digits[8] = res.getDrawable(R.drawable.no8);
		digits[9] = res.getDrawable(R.drawable.no9);
		charaa = new Charaa(chara,0,0);
		charab = new Charab(chara,0,0);
		charac = new Charac(chara,0,0);
		charad = new Charad(chara,0,0);
		charae = new Charae(chara,0,0);
		charaf = new Charaf(chara,0,0);
		charag = new Charag(chara,0,0);
		charah = new Charah(chara,0,0);
		charai = new Charai(chara,0,0);
		// Digit boxes are one twelfth of the width wide, in columns 3 to 7 of twelve.
		// widthm_spl/38 is integer division before the float store: at 1080x1920, widthm_spl is 90
		// and width_spl is 2, so each box spans y 72 to 168 (120 plus or minus 48) and rect1 spans
		// x 630 to 720. Below 456 pixels wide width_spl is 0 and the boxes have no height.
		int widthm_spl = boardWidth/12;
		float width_spl = widthm_spl/38;
		rect1 = new Rect(widthm_spl*7, (int)(boardHeight/16-48*width_spl/2),widthm_spl*8, (int)(boardHeight/16+48*width_spl/2));
		rect2 = new Rect(widthm_spl*6, (int)(boardHeight/16-48*width_spl/2),widthm_spl*7, (int)(boardHeight/16+48*width_spl/2));
		rect3 = new Rect(widthm_spl*5, (int)(boardHeight/16-48*width_spl/2),widthm_spl*6, (int)(boardHeight/16+48*width_spl/2));
		rect4 = new Rect(widthm_spl*4, (int)(boardHeight/16-48*width_spl/2),widthm_spl*5, (int)(boardHeight/16+48*width_spl/2));
		rect5 = new Rect(widthm_spl*3, (int)(boardHeight/16-48*width_spl/2),widthm_spl*4, (int)(boardHeight/16+48*width_spl/2));
	}
	/**
	 * Size changes are ignored; the layout stays as setBoardSize computed it from Cotyozan's
	 * display size at creation.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		setBoardSize();
		start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops further ticks; shutdown does not wait for a tick that is already running.
		executor.shutdown();
	}
	
	/**
	 * Shuts any previous executor down, resets each character through init, then schedules
	 * move-all-then-draw on a new single thread, first after 80 ms and then every 80 ms. One
	 * thread means moves and draws never run at the same time as each other. Any exception here is
	 * caught and dropped, leaving no tick scheduled.
	 */
	public void start(){
		try{
			if (executor != null){
				executor.shutdown();
			}
			charaa.init();
			charab.init();
			charac.init();
			charad.init();
			charae.init();
			charaf.init();
			charag.init();
			charah.init();
			charai.init();
			executor = Executors.newSingleThreadScheduledExecutor();
			executor.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					// All nine characters move before the frame is drawn, so each frame shows one
					// tick's positions. An exception thrown from this run ends the fixed-rate
					// schedule with no further ticks.
					charaa.move();
					charab.move();
					charac.move();
					charad.move();
					charae.move();
					charaf.move();
					charag.move();
					charah.move();
					charai.move();
					draw();
					
				}
			},80, 80, TimeUnit.MILLISECONDS);
		}catch(Exception e){}
	}
		
}
