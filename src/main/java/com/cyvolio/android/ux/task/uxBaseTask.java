package com.cyvolio.android.ux.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cyvolio.android.TygemManager;
import com.cyvolio.android.util.NativeListener;
import com.cyvolio.android.util.NativeSubject;
import com.cyvolio.android.ux.uxBaseActivity;

/**
 * A task listens to the native commands set by setCommand (when built with isListenNative and
 * executed), copies each payload on the native thread (copyNativeData) and hands the copy to
 * onUpdateUI on the main thread.
 */
public abstract class uxBaseTask implements NativeListener
{
	protected int _cmd = 0;
	private int[] _cmds = null;
	private boolean _isListenNative = false;
	private boolean _isListening = false;
	private boolean _withCommand = false;
	private uxBaseActivity _act = null;
	private Handler _uiHandler = null;

	public uxBaseTask(boolean isListenNative)
	{
		this(isListenNative, true);
	}

	public uxBaseTask(boolean isListenNative, boolean initUiHandlerNow)
	{
		_isListenNative = isListenNative;
		if(initUiHandlerNow)
			init_UIHandler();
	}

	public abstract Object copyNativeData(Object data);

	public abstract void onUpdateUI(Object data);

	public Object copyNativeData(int cmd, Object data)
	{
		return copyNativeData(data);
	}

	public void onUpdateUI(int cmd, Object data)
	{
		onUpdateUI(data);
	}

	public void init_UIHandler()
	{
		if(_uiHandler != null)
			return;

		_uiHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				if(_withCommand)
					onUpdateUI(msg.what, msg.obj);
				else
					onUpdateUI(msg.obj);
			}
		};
	}

	public void setCommand(int... cmds)
	{
		_cmds = cmds;
		_cmd = (cmds != null && cmds.length > 0) ? cmds[0] : 0;
	}

	public void setWithCommand(boolean withCommand)
	{
		_withCommand = withCommand;
	}

	public void execute(uxBaseActivity act)
	{
		bind(act);
	}

	public void execute(uxBaseActivity act, Object data)
	{
		bind(act);
	}

	private void bind(uxBaseActivity act)
	{
		_act = act;

		if(_isListenNative && !_isListening)
		{
			NativeSubject.getInstance().addNativieListener(this);
			_isListening = true;
		}
	}

	public void setActivity(uxBaseActivity act)
	{
		_act = act;
	}

	public void removeActivity()
	{
		_act = null;
	}

	public void destory()
	{
		if(_isListening)
		{
			NativeSubject.getInstance().removeNativieListener(this);
			_isListening = false;
		}

		if(_uiHandler != null)
			_uiHandler.removeCallbacksAndMessages(null);

		_act = null;
	}

	private boolean isCommand(int cmd)
	{
		if(_cmds == null)
			return false;

		for(int c : _cmds)
		{
			if(c == cmd)
				return true;
		}
		return false;
	}

	// native thread
	@Override
	public void onReceiveNativeData(int msgTag, Object msgData)
	{
		if(!isCommand(msgTag))
			return;

		Object obj = _withCommand ? copyNativeData(msgTag, msgData) : copyNativeData(msgData);
		sendUI(msgTag, obj, 0);
	}

	@Override
	public void onMessageBox(int msgTag, String confimMessage, int timeLimite, int maxBtnCount, Object data)
	{
		onReceiveNativeData(msgTag, data);
	}

	public void sendUI(int cmd, Object data, long delayMillis)
	{
		init_UIHandler();

		Message msg = _uiHandler.obtainMessage(cmd, data);
		_uiHandler.sendMessageDelayed(msg, delayMillis);
	}

	protected void OnTaskState(int state)
	{
		if(_act != null)
			_act.OnTaskState(this, state);
	}

	public uxBaseActivity getActivity()
	{
		return _act;
	}

	public TygemManager getTygemMgr()
	{
		return TygemManager.getInstance();
	}

	public View findViewById(int id)
	{
		return (_act != null) ? _act.findViewById(id) : null;
	}

	public String getString(int resId)
	{
		return _act.getString(resId);
	}

	public void showLoading()
	{
		showLoading(null);
	}

	public void showLoading(String msg)
	{
		if(_act != null)
			_act.showLoading(true, msg);
	}

	public void showLoadingProgress(Integer count)
	{
		showLoading(String.valueOf(count));
	}

	public void hideLoading()
	{
		if(_act != null)
			_act.showLoading(false, null);
	}

	public void showAlert(String title, String msg)
	{
		if(_act != null)
			_act.showAlert(title, msg);
	}

	public void showAlert(String title, String msg, String positive, String neutral, String negative, OnAlertClickListener l)
	{
		if(_act != null)
			_act.showAlert(title, msg, positive, neutral, negative, l);
	}

	public void showAlert(String title, String msg, String positive, String neutral, String negative, boolean useTimeout, OnAlertClickListener l)
	{
		if(_act != null)
			_act.showAlert(title, msg, positive, neutral, negative, useTimeout, l);
	}

	public void showAlert(int which, String title, String msg, String positive, String neutral, String negative, OnAlertClickListener l)
	{
		if(_act != null)
			_act.showAlert(which, title, msg, positive, neutral, negative, l);
	}
}
