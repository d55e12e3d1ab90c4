package com.cyvolio.android.lang.string;

import com.cyvolio.android.lang.anotations.AtPrintSkip;
import com.cyvolio.android.lang.anotations.AtPrintString;
import com.cyvolio.android.util.StringUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Writes the public fields of an object as "name=value" pairs for debugging. Fields marked
 * AtPrintSkip are left out; a byte[] marked AtPrintString is written as text.
 */
public class TStringBuilder {
	private StringBuilder _sb = new StringBuilder();

	public void append(String str) {
		_sb.append(str);
	}

	public void write(Object o) {
		if (o == null) {
			_sb.append("null");
			return;
		}
		_sb.append("{");
		boolean first = true;
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(AtPrintSkip.class))
				continue;
			if (!first)
				_sb.append(", ");
			first = false;
			_sb.append(f.getName()).append("=");
			try {
				Object v = f.get(o);
				if (v instanceof byte[] && f.isAnnotationPresent(AtPrintString.class))
					_sb.append("\"").append(StringUtil.GetString((byte[]) v)).append("\"");
				else
					writeValue(v);
			} catch (IllegalAccessException e) {
				_sb.append("?");
			}
		}
		_sb.append("}");
	}

	private void writeValue(Object v) {
		if (v == null || !v.getClass().isArray()) {
			_sb.append(v);
			return;
		}
		_sb.append("[");
		int len = Array.getLength(v);
		for (int i = 0; i < len; i++) {
			if (i > 0)
				_sb.append(",");
			writeValue(Array.get(v, i));
		}
		_sb.append("]");
	}

	public String buildString() {
		return _sb.toString();
	}
}
