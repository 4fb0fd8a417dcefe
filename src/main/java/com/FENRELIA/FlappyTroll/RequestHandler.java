/*
 * Turns interface calls into messages on an Android Handler, so the real work runs on the thread
 * that built this object. Each call posts an empty message with a code. handleMessage switches on
 * that code and either toggles the banner view's visibility or forwards to MainActivity. The only
 * data passed along is the score, which is stored in a field before posting.
 */
package com.FENRELIA.FlappyTroll;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.gms.ads.AdView;

public class RequestHandler implements IReqHandler {
	
	protected AdView    adV, fadV;
	protected MainActivity main;
	protected int adHeight = 10;
	private int score;
	protected Handler handler;
	private int width, height;
	
	/**
	 * Message codes; they only need to differ from each other.
	 */
	private final int SHOW_BANADS= 1;
	private final int HIDE_BANADS= 2;
	private final int SHOW_INT= 3;
	private final int SHARE_APP= 4;
	private final int RATE_APP= 5;
    
    public RequestHandler( AdView fad, MainActivity main ){
    	// The no-argument Handler binds to the constructing thread's Looper, so this object must
    	// be built on a thread that has one. fadV and main are assigned after it, but they are
    	// only read when a message is handled.
    	handler= new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch( msg.what ){
                	case SHOW_BANADS:
                		fadV.setVisibility( View.VISIBLE );
                		break;
                	case HIDE_BANADS:
                		fadV.setVisibility( View.GONE );
                		break;
                	case SHOW_INT:
                		RequestHandler.this.main.showOrLoadInterstital();
                		break;
                	case SHARE_APP:
                		// The field is read when the message is processed, so it holds the score
                		// from the latest shareApp call.
                		RequestHandler.this.main.shareApp( score );
                		break;
                	case RATE_APP:
                		RequestHandler.this.main.rateApp();
                		break;
                }
            }
        };
        
    	fadV = fad;
    	this.main= main;
    }
    
    @Override
    public void showBanAd(boolean show){
    	// true makes the banner VISIBLE; false makes it GONE, which also frees its layout space.
    	handler.sendEmptyMessage(show ? SHOW_BANADS : HIDE_BANADS);
    }
    
    @Override
    public void showIntAd(){
    	handler.sendEmptyMessage( SHOW_INT );
    }
    
    @Override
    public void shareApp( int Score ){
    	// Stored before posting because empty messages carry no payload.
    	score= Score;
    	handler.sendEmptyMessage( SHARE_APP );
    }
    
    @Override
    public void rateApp(){
    	handler.sendEmptyMessage( RATE_APP );
    }
}
