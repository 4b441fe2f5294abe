package com.mellerel.bcore.platform.internal.common.toast;

import android.content.Context;
import android.widget.Toast;

/** A Toast of its own: setView, setGravity, setDuration, getView and show are Toast's. */
public class ToastCompat extends Toast {

	public ToastCompat(Context context, Toast base) {
		super(context);
	}
}
