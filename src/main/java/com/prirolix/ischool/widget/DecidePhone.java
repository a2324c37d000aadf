/*
 * Reports whether the device has a phone radio by asking the system TelephonyManager for its phone
 * type; any type other than PHONE_TYPE_NONE gives true.
 */
package com.prirolix.ischool.widget;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class DecidePhone {

	/**
	 * 判断是否为移动设备
	 * @return
	 */
	public static boolean CheckOperatorNameAndroid(Activity activity) {
		TelephonyManager iPhoneManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		if(iPhoneManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE){
			return true;
		}
		return false;
	}


}
