/*
 * Bridges the Cocos2d-x Lua layer and Android through one lazily created singleton, which must be
 * given the activity by init before any method that touches mContext runs. Lua calls the static
 * entry points, which forward to the instance; results go back to Lua as strings or through Lua
 * function ids posted to the GL thread. Movie playback inflates an overlay layout on the UI
 * thread, and the SurfaceHolder callback builds a MediaPlayer from an asset once the surface
 * exists. Completion, tap-to-skip, the stop view and load errors all take the same teardown steps
 * and then report to the registered Lua callback.
 */
package com.cyvedor.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Debug;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.cyvedor.maowan.xiyouzc.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * @Descriptions　游戏 Lua 层与 Java 之间的通道
 */

public class SYNative {

	/**
	 * Shared by every static entry point. Clean() sets it to null, so the next getInstance()
	 * builds a fresh object whose context must be set again with init.
	 */
	private static SYNative s_Instance = null;
	private Cocos2dxActivity mContext = null;
	private int mMemoryWarningFuncId = 0;
	
	//======add==mv
	private MediaPlayer m_mp;
	private SurfaceView m_sv ;
	private boolean isplaying = false ;
	private int mvCanJump  =1 ;//0 不能跳过   1可以跳过
	private int mvCompleteCallBack =0 ;
	private TextView m_tvstop;
	private View MovieLayout;
	private boolean cancount = true;
	
	//=========addKeyBoard
	private int m_keyboardstateFunId = 0 ;
 
	/**
	 * Start offset in milliseconds for the next prepared movie, since MediaPlayer.seekTo takes
	 * milliseconds. It is used only when greater than 0 and is reset to -1 after one seek, so 0 or
	 * -1 plays from the start.
	 */
	public static int pausePoint = -1 ;
	
	/**
	 * Not synchronized, so it assumes every caller runs on threads that cannot race the first
	 * creation.
	 */
	public static SYNative getInstance() {
		if (null == s_Instance) {
			s_Instance = new SYNative();
		}
		return s_Instance;
	}

	/*
	 * 通过 Cocos2dxActivity 初始化
	 */
	public void init(Cocos2dxActivity context) {

		mContext = context;
	}

	public Cocos2dxActivity getContext() {
		
		return mContext;
	}

	/**
	 * Drops both the context and the singleton. Any later static call gets a new instance with
	 * mContext null until init runs again.
	 */
	public void Clean() {
		
		mContext = null;
		if (s_Instance != null) {
			
			s_Instance = null;
		}
	}

	/*
	 * Android 进行的 Lua 函数回调，并且在返回后将变量释放
	 */
	public void callbackLuaFuncNRelease(final int luaFunctionId, final String strResult) {
		
		// Lua functions are called on the GL thread, where the Cocos2d-x Lua state runs. The id is
		// released right after the call, so the same id must not be passed back here again.
		mContext.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, strResult);

				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}

	/*
	 * Android 进行的 Lua 函数回调，函数不释放，可以再次回调
	 */
	public void callbackLuaFunc(final int luaFunctionId, final String strResult) {
		
		mContext.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, strResult);
			}
		});
	}

	/*
	 * 注册监听内存警告的 函数Id
	 */
	public static String startListenMemoryWarning(int luaFunctionId) {
		
		// Only stores the id; the string "1" tells the Lua caller the registration was accepted.
		SYNative.getInstance().setMemoryWarningFuncId(luaFunctionId);

		return "1";
	}

	public void setMemoryWarningFuncId(int luaFunctionId) {
		
		mMemoryWarningFuncId = luaFunctionId;
	}

	/*
	 * Java 收到内存警告，回调 游戏层的函数
	 */
	public void ReceiveMemoryWarning() {
		
		callbackLuaFunc(mMemoryWarningFuncId, "");
	}

	/*
	 * 返回固定的渠道号
	 */
	public static String getAppChannelInfo(String channelKey,
			String channelDefault) {
		
		// Both arguments are ignored and every call returns the same channel string.
		return "50006";
	}
	
	public static String canPlayCG() {
		return "1";
	}
 
	/*
	 * 获取设备总内存、可用内存和游戏占用的内存，单位是 M
	 */
	public static String getMemoryInfo() {
		
		// Requires init to have run; getContext() returns null otherwise.
		ActivityManager am = (ActivityManager) getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(outInfo);

		Debug.MemoryInfo mem = new Debug.MemoryInfo();
		Debug.getMemoryInfo(mem);
		int useMemory = mem.getTotalPss();

		long availableSize = outInfo.availMem;
		long deviceTotal = getInstance().getTotalMemory();

		// Total and available memory are in bytes and divided by 1024*1024; PSS is reported in kB,
		// so dividing by 1024 also gives MB. For example, 2147483648 bytes, 1073741824 bytes and
		// 153600 kB give "2048.00,1024.00,150.00".
		return String.format(Locale.US, "%.2f,%.2f,%.2f", 
										  (double)deviceTotal / (1024*1024),
										  (double)availableSize / (1024*1024),
			                              (double)useMemory / (1024));
	}
 
	/*
	 * 获取设备的总内存，单位是 b
	 */
	public long getTotalMemory() {
		
		long mTotal = 0 ;
		// /proc/meminfo读出的内核信息进行解释，第一行为总内存（kB）
		String path = "/proc/meminfo";
		try {
			// Reads only the first line of /proc/meminfo and keeps every digit character in it. A
			// line such as "MemTotal: 1024 kB" yields "1024".
			BufferedReader br = new BufferedReader(new FileReader(path), 8192);
			String content = br.readLine();
			String digits = "";
            for (int i = 0; i < content.length(); i++) {
            	
                char c = content.charAt(i);

                if (c <= '9' && c >= '0') {
                	
                    digits = digits + c;
                }
            }
            // The kB count becomes bytes, so 1024 gives 1048576. On IOException the method returns
            // 0.
            mTotal = Integer.valueOf(digits) * 1024L ;
			br.close();
		} catch (IOException e) {
		}
		return mTotal;
	}

	public static String getDeviceName()
	{
		return android.os.Build.MODEL;
	}
	
	//--------mv------------------
	 
	public static String playMovie(String path,int CompleteCallBack,int canjump ){
		return SYNative.getInstance().playMovie_(path, CompleteCallBack,canjump) ;

	}
	
	/**
	 * Stores the jump flag, callback id and asset path for the surface callback, which reads them
	 * later. isplaying is set at once, so a call made before the movie ends does nothing but still
	 * returns "1".
	 */
	public String playMovie_(String mvpath,int CompleteCallBack,int canjump )
	{
		if(!isplaying){
		this.mvCanJump = canjump;
		this.mvCompleteCallBack = CompleteCallBack ;
		this.mvPath = mvpath ;
		cancount = true ;
		isplaying = true ;
		// Views may only be built and attached on the UI thread. The caller gets "1" at once,
		// before playback starts.
		mContext.runOnUiThread(
			new Runnable(){   
				   @Override   
				   public void run() { 
					   LayoutInflater inflater  =getContext().getLayoutInflater() ;
					   MovieLayout =  inflater.inflate(R.layout.movieplay, null) ;
					   m_sv = MovieLayout.findViewById(R.id.mv_display); 
					   // Playback does not start here. surfaceCallback creates the MediaPlayer once
					   // this SurfaceView's surface exists.
					   m_sv.getHolder().addCallback(surfaceCallback) ;
					   m_sv.setZOrderMediaOverlay(true);
					   m_sv.setFocusableInTouchMode(true);
					   
					   m_tvstop = MovieLayout.findViewById(R.id.mv_stop) ;
	 				   m_sv.setKeepScreenOn(true);
	 				   
					   ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
					   // Added on top of the activity's content, so the movie covers the game view
					   // until the layout is removed.
					   getContext().addContentView(MovieLayout, lp) ;
					   m_tvstop.setVisibility(View.GONE);

					   // The stop view is hidden just above, so this path runs only if it is made
					   // visible. Like a skip, it releases the player, removes the overlay and
					   // reports success.
					   m_tvstop.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								if (m_mp != null) {
			    					   m_mp.stop();
			    					   m_mp.reset();
			    					   m_mp.release();
			    					   m_mp = null;
								}

			 					   if (MovieLayout != null) {
			 						  if( m_sv !=null)		   
			 						  m_sv.setKeepScreenOn(false);
			 						   
			 						   ViewParent parent = MovieLayout.getParent();
			 						   if (parent != null) {
										 ViewGroup group = (ViewGroup) parent;
										 group.removeView(MovieLayout) ;
				        		        	}
									   MovieLayout = null;
									   m_tvstop = null;  
									   m_sv = null;
			 					  }
			 					   
			 					   mvCallback(true);
			 					   isplaying = false;
			 					}
						});
					   
					   // Skipping happens on finger lift, not on press.
					   m_sv.setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View view, MotionEvent event) {

							switch (event.getAction()) {
							case MotionEvent.ACTION_UP:
								// With mvCanJump 0 the tap is ignored, and the movie keeps playing
								// until it completes.
								if(mvCanJump == 0 )
									break ;
								if (m_mp != null) {
			    					   m_mp.stop();
			    					   m_mp.reset();
			    					   m_mp.release();
			    					   m_mp = null;
								}

			 					   if (MovieLayout != null) {
			 						  if( m_sv !=null)
			 						  m_sv.setKeepScreenOn(false);
			 						   
			 						   ViewParent parent = MovieLayout.getParent();
			 						   if (parent != null) {
										 ViewGroup group = (ViewGroup) parent;
										 group.removeView(MovieLayout) ;
				        		        	}	
									   MovieLayout = null;
									   m_tvstop = null;  
									   m_sv = null;
			 					  }
			 					   mvCallback(true);
			 					  isplaying = false;

								break;

							default:
								break;
							}
							// Returning true consumes every touch, so nothing below the overlay
							// receives input while the movie shows.
							return true;
						}
					});
				   }
			   });
		}
		 return "1";
	}
	
	public void mvCallback(boolean isOK) {
		
		// An id of 0 means no Lua callback was registered. The Lua function is released after it
		// is called, and the result is a Lua chunk string, true or false.
		if (mvCompleteCallBack>0) {
			String result = " return { false }";
			
			if (isOK)
			{
				result = " return { true }";
			}

			callbackLuaFuncNRelease(mvCompleteCallBack, result);
		}
	}
	
	private String mvPath ;
	
	public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
	 {
         @Override
		public void surfaceCreated(SurfaceHolder holder) {
        	 
             // A surface can be created more than once, and each time any earlier player is
             // released first. Playback then restarts from the beginning unless pausePoint is set.
             if (m_mp != null) {
                  m_mp.stop();
                  m_mp.reset();
                  m_mp.release();
                  m_mp = null;
             }
             if (m_mp == null) {
                try {
                	// mvPath is looked up in the APK assets, and openFd gives the offset and
                	// length that setDataSource needs.
                	AssetFileDescriptor assetFd = getContext().getAssets().openFd(mvPath);
                    m_mp = new MediaPlayer();
                    m_mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    m_mp.setDisplay(m_sv.getHolder());
                    m_mp.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
                    assetFd.close();
                    m_mp.setOnPreparedListener(preparedListener);
         	        m_mp.setOnCompletionListener(completionListener);

                    m_mp.setLooping(false);
           
                    // This is a synchronous prepare, so a bad asset or format throws here and is
                    // handled in the catch block below.
                    m_mp.prepare();

				} catch (Exception e) {
					// On failure Lua is told false before the overlay is removed, and isplaying is
					// cleared so a later playMovie call is accepted.
					e.printStackTrace();
                    mvCallback(false);
					
					   if (m_mp != null) {
  	 					   m_mp.stop();
  	 					   m_mp.reset();
  	 					   m_mp.release();
  	 					   m_mp = null;
  	 				   	}
  	 					   
  	 				   if (MovieLayout != null) {
  	 					   if( m_sv !=null)
  	 						   
  	 				         m_sv.setKeepScreenOn(false);
  	 				
  	 				         ViewParent parent = MovieLayout.getParent();
  	 				         if (parent != null) {
  	 				             ViewGroup group = (ViewGroup) parent;
  	 				             group.removeView(MovieLayout) ;
  	 				         }
  	 				         MovieLayout = null;
  	 				         m_tvstop = null;
  	 				   }
  	 					   
  	 				   isplaying =false;
				}
             }
         }

         @Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
                 int height) {
         }

         @Override
		public void surfaceDestroyed(SurfaceHolder holder) {
         }
     };

     public MediaPlayer.OnPreparedListener preparedListener =new MediaPlayer.OnPreparedListener(){
 		@Override
 		public void onPrepared(MediaPlayer player) {
 			  // The player is started only after preparation.
 			  if (pausePoint > 0 )
              {
           	   m_mp.seekTo(pausePoint);
           	   pausePoint = -1 ;
              }
 			m_mp.start();
 			isplaying = true;
 		}     
     };
     
     public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		
		@Override
		public void onCompletion(MediaPlayer player) {

			// Teardown is moved to the UI thread because it removes views.
			getContext().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					
					if (m_mp != null) {
						
						m_mp.stop();
						m_mp.reset();
						m_mp.release();
						m_mp = null;
					}

					if (MovieLayout != null) {
						
						if( m_sv !=null)
							m_sv.setKeepScreenOn(false);
		 						   
						ViewParent parent = MovieLayout.getParent();
						
						if (parent != null) {
							ViewGroup group = (ViewGroup) parent;
							group.removeView(MovieLayout) ;
						}	
						MovieLayout = null;
						m_tvstop = null;  
					}
					
					isplaying = false;
					mvCallback(true);
				   // The id was released by mvCallback, so it is cleared here to keep it from
				   // being used again. The jump flag returns to its default of 1.
				   mvCompleteCallBack =0 ;
				   mvCanJump  =1 ;//0 不能跳过   1可以跳过
				} 
			});
		}
	};
	
	 public static void KeyBoardStateChange(int k_state){//0   1
		 SYNative.getInstance()._KeyBoardStateChange(k_state);
	 }
	 //软键盘状态监听
	  public void _KeyBoardStateChange(final int k_state) {
		  Log.i("===============>>>> ", String.valueOf(k_state)+"AAAAAAAAAAAAAAAAAA "+m_keyboardstateFunId );
		  // An id of 0 means initKeyBoardCallBack has not run yet. The registered function is not
		  // released after the call, so it keeps receiving every later state change.
		  if(m_keyboardstateFunId > 0)
		   {
		     mContext.runOnGLThread(
			new Runnable(){
			   @Override   
			   public void run() { 
					  // For k_state 1 the Lua function receives " return { k_s = 1 }".
					  String resultstr = String.format(" return { k_s = %d }", k_state);
					  Log.i("============>>>> resultstr ",resultstr );
					  Cocos2dxLuaJavaBridge.callLuaFunctionWithString(m_keyboardstateFunId, resultstr);
			        }
			   });
		   	}else{
		   		Log.e("初始化设置错误", " 没有设置 软键盘状态监听 回调的 函数 ！！！");
		   	}
		}
	  
	  /**
		 * 注册软件盘回调函数
		 * @return "1"
		 */
		public static String initKeyBoardCallBack(int funcId) {
			 
			 Log.i("注册了软键盘 监听 ", "  注册了软键盘 监听   "+funcId );
			SYNative.getInstance()._initKeyBoardCallBack(funcId);
			 return "1";
		}
		  
		 public void _initKeyBoardCallBack(int funcId)
		 {
			 // Calling this again replaces the earlier id, so only the most recently registered
			 // function is called.
			 m_keyboardstateFunId = funcId ;
		 }
	 
}
