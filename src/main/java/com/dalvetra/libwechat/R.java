package com.dalvetra.libwechat;

public final class R
{
	private R() {}

	public static final class 	id
	{
		private id() {}
		public static final int imgQrCode = 0x7f0800dd;
	}

	public static final class layout
	{
		private layout() {}
		public static final int dlg_qrcode = 0x7f0b0034;
	}

	public static final class string
	{
		private string() {}
		public static final int app_name = 0x7f0f003d;
	}
}
