/*
 * Base of the channel managers that the Lua layer talks to. It keeps the activity given by init
 * and the id of one Lua function that receives every message the manager pushes; the messages are
 * Lua chunk strings, handed over on the GL thread where the Lua state runs.
 */
package com.cyvedor.core;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class ManagerBase {

	private Cocos2dxActivity mContext = null;
	/**
	 * 0 means no Lua function has been registered yet.
	 */
	private int mMsgListenerId = 0;

	/*
	 * 通过 Cocos2dxActivity 初始化
	 */
	public void init(Cocos2dxActivity activity) {

		mContext = activity;
	}

	public Cocos2dxActivity getContext() {

		return mContext;
	}

	public void Clean() {

		mContext = null;
	}

	/*
	 * 注册接收消息的 Lua 函数Id
	 */
	public void setMsgListener(int luaFunctionId) {

		mMsgListenerId = luaFunctionId;
	}

	/*
	 * 把消息发给 Lua 层；函数不释放，后面的消息都发给它
	 */
	public void pushMessage(final String msg) {

		if (mMsgListenerId > 0) {
			final int luaFunctionId = mMsgListenerId;
			mContext.runOnGLThread(new Runnable() {

				@Override
				public void run() {

					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, msg);
				}
			});
		} else {
			Log.e("初始化设置错误", " 没有设置 消息监听 回调的 函数 ！！！ " + msg);
		}
	}
}
