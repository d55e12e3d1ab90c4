package com.dalvetra.libwechat;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the login QR code until the login finishes.
 */
public class QRCode extends Dialog
{
	private Bitmap mBitmap = null;

	public QRCode(Activity act, Bitmap bmp)
	{
		super(act);
		mBitmap = bmp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_qrcode);

		ImageView iv = (ImageView)findViewById(R.id.imgQrCode);
		if(iv != null)
			iv.setImageBitmap(mBitmap);
	}
}
