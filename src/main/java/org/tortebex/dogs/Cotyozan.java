/*
 * Runs the full-screen activity, stores the display size that the figure classes read in their
 * constructors, and offers a menu dialog that sets volume and mute through PlayerHelper. onCreate
 * has to run before any figure is built, since the figures size themselves from disp_w and disp_h.
 * onPause and onStop release PlayerHelper while stopFlag is true, and onDestroy releases it
 * unconditionally.
 */
package org.tortebex.dogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class Cotyozan extends Activity {
	private static final int Voice_ID = 1;
    private boolean stopFlag;
    /**
     * Static so the figure classes can read them without an activity reference; they hold 0 until
     * onCreate fills them.
     */
    public static int disp_w, disp_h;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	// full screen
		Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		Display dis = window.getWindowManager().getDefaultDisplay();
		disp_w = dis.getWidth();
		disp_h = dis.getHeight();
        setContentView(R.layout.main);
        // Both assignments to this private flag set it to true, so the release calls in onPause
        // and onStop run every time.
        stopFlag = true;
        String packagename=this.getApplicationInfo().packageName;
        // The activity closes itself unless its package name is org.tortebex.dogs.
        if(!packagename.equals("org.tortebex.dogs"))
        	{finish();}
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	menu.add(0, Voice_ID, 0, "音量设置");
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onDestroy() {
    	PlayerHelper.release();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case Voice_ID:
        	
            SeekBar sb = new SeekBar(this);
            // The bar's range and start come from PlayerHelper, and each change is passed straight
            // on as the new volume, before OK is pressed.
            sb.setMax(PlayerHelper.getMaxVolume());
            sb.setProgress(PlayerHelper.getVolume());
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                	PlayerHelper.setVolume(seekBar.getProgress());
                }
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            CheckBox cb = new CheckBox(this);
            // The box starts at the current mute state and toggles mute at once when ticked or
            // cleared.
            cb.setChecked(PlayerHelper.isMute());
            cb.setText(getResources().getString(R.string.sounds_1));
            cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                	PlayerHelper.setMute(buttonView.isChecked());
                }
            });
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.addView(sb);
            ll.addView(cb);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.sounds_2));
            builder.setPositiveButton("OK", new SetVolumeOnClickListener(cb));
            // With cancel off, Back does not close the dialog; OK, its only button, does.
            builder.setCancelable(false);
            builder.setView(ll);
            builder.create().show();
            break;
        }
        // Handled or not, each item returns the superclass result.
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
    	if (stopFlag) {
    		PlayerHelper.release();
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    }
    @Override 
    protected void onStop(){
    	if (stopFlag) {
    		PlayerHelper.release();
        }
    	stopFlag = true;
        super.onStop();
    }
    
    private class SetVolumeOnClickListener implements DialogInterface.OnClickListener {
        private CheckBox cb ;
        public SetVolumeOnClickListener(CheckBox cb) {
            this.cb = cb;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // With the box ticked, the calls end on volume 0 and mute true; with it cleared, OK
            // changes nothing further.
            if (cb.isChecked()) {
            	PlayerHelper.setVolume(0);
            	PlayerHelper.setMute(false);
            	PlayerHelper.setVolume(0);
            	PlayerHelper.setMute(true);
            }
        }
    }
    
}
