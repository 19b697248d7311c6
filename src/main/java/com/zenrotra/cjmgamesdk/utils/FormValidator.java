package com.zenrotra.cjmgamesdk.utils;

import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import com.zenrotra.cjmgamesdk.R;

import java.util.regex.Pattern;

public class FormValidator {

	// Two or more Chinese characters; a middle dot may join the parts of a name
	private static final Pattern NAME = Pattern.compile("^(?=.{2,})[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
	// An 11-digit mainland mobile number
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	public static boolean isValidName(String name) {
		return name != null && NAME.matcher(name).matches();
	}

	public static boolean isValidPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** Limits the ID-card field to 18 characters and the phone field to 11 digits. */
	public static void initInputView(View rootView) {
		((EditText) rootView.findViewById(R.id.cjm_identifi_editIdCard)).setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(18) });
		((EditText) rootView.findViewById(R.id.cjm_identifi_editPhoneNum)).setFilters(
				new InputFilter[] { DigitsKeyListener.getInstance("0123456789"), new InputFilter.LengthFilter(11) });
	}
}
