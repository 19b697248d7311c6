/*
 * Collects a name, an ID number and a phone number, checks them locally and submits them through
 * IdentityRequest. Request callbacks and validation errors post coded messages to ResultHandler,
 * which shows toasts and reacts on the main thread. On success with a non-adult ID, it sets the
 * cached identity state to 2 and opens IdentifiTipDialog, which reads that cached entity and shows
 * the minor notice. Showing and closing follow the same static dialogShowing guard as the other
 * dialogs.
 */
package com.zenrotra.cjmgamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrotra.cjmgamesdk.R;
import com.zenrotra.cjmgamesdk.api.IdentityRequest;
import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.entity.IdentifityEntity;
import com.zenrotra.cjmgamesdk.net.RequestParams;
import com.zenrotra.cjmgamesdk.utils.CacheUtils;
import com.zenrotra.cjmgamesdk.utils.FormValidator;
import com.zenrotra.cjmgamesdk.utils.IdCardUtils;

public class IdentityIDDialog extends DialogFragment {

	private static Activity activity;
	private static Context appContext;
	/**
	 * Static so that ResultHandler can still check the age of the submitted ID after the request
	 * succeeds.
	 */
	private static String idCard;
	// Guards against adding the dialog more than once
	private static boolean dialogShowing;

	private View rootView;
	private EditText etName;
	private EditText etIdCard;
	private EditText etPhone;
	private TextView tvSubmit;
	private ImageView ivClose;

	/**
	 * Created in initViews with the no-argument Handler constructor, so it binds to the looper of
	 * the thread running onCreateView, the main thread. It is null until then, and postResult
	 * depends on it.
	 */
	private ResultHandler handler;

	private IdentifityEntity identifityEntity;

	private void postResult(int what, String result) {
		Message msg = this.handler.obtainMessage();
		msg.obj = result;
		msg.what = what;
		this.handler.sendMessage(msg);
	}

	/**
	 * Sent under the keys idCard, name and tel. A failure posts 1003 with the error text; a
	 * success posts an empty 1002.
	 */
	private void submitIdentity(String name, String phone, String idCard) {
		RequestParams params = RequestParams.create();
		params.put("idCard", idCard);
		params.put("name", name);
		params.put("tel", phone);
		new IdentityRequest(activity).submit(params,
				new OnBaseResponseListener() {

					@Override
					public void onFail(String error) {
						postResult(1003, error);
					}

					@Override
					public void onSuccess(Object data) {
						handler.sendEmptyMessage(1002);
					}
				});
	}

	private void initViews() {
		handler = new ResultHandler();

		etName = rootView
				.findViewById(R.id.cjm_identifi_editName);
		etIdCard = rootView
				.findViewById(R.id.cjm_identifi_editIdCard);
		etPhone = rootView
				.findViewById(R.id.cjm_identifi_editPhoneNum);
		tvSubmit = rootView
				.findViewById(R.id.cjm_identifi_tvSubmit);
		ivClose = rootView
				.findViewById(R.id.cjm_identifi_ivClose);

		// With NameUpState 1 the close button is made invisible (it still takes its space).
		// Because the dialog is also non-cancelable, submitting is the way out.
		if (identifityEntity != null) {
			if (identifityEntity.getNameUpState() == 1) {
				ivClose.setVisibility(View.INVISIBLE);
			} else {
				ivClose.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setListeners() {
		tvSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				validateAndSubmit();
			}
		});

		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
	}

	/**
	 * Checks run in order: name, ID, phone, and only the first failure is reported. For example, a
	 * valid name with a bad ID gives the ID error, and the phone is never checked. If all three
	 * pass, the data is submitted and errMsg stays empty, so no 1004 message is posted.
	 */
	private void validateAndSubmit() {
		// Written to the static field before validation, so it holds the latest entry even when
		// that entry is rejected.
		idCard = etIdCard.getText().toString();
		String phone = etPhone.getText().toString();
		String name = etName.getText().toString();
		String errMsg = "";

		if (FormValidator.isValidName(name)) {
			if (IdCardUtils.isValidIdCard(idCard)) {
				if (FormValidator.isValidPhone(phone)) {
					submitIdentity(name, phone, idCard);
				} else {
					errMsg = "手机号格式有误";
				}
			} else {
				errMsg = "身份证格式有误";
			}
		} else {
			errMsg = "请填写真实姓名";
		}

		if (!TextUtils.isEmpty(errMsg)) {
			postResult(1004, errMsg);
		}
	}

	public void dismissDialog() {
		dismissAllowingStateLoss();
		dialogShowing = false;
	}

	public void show2(final Activity activity) {
		activity.runOnUiThread(new Runnable() {

			public void run() {

				if (dialogShowing) {
					return;
				}

				// The flag is set before the transaction, so a repeated call queued before the
				// fragment attaches returns early.
				dialogShowing = true;
				IdentityIDDialog.activity = activity;
				appContext = activity.getApplicationContext();
				identifityEntity = CacheUtils.getActivateEntity(appContext)
						.getIdentifityEntity();
				FragmentTransaction ft = activity.getFragmentManager()
						.beginTransaction();
				ft.add(IdentityIDDialog.this, "IdentityIDDialog");
				ft.commitAllowingStateLoss();
			}
		});
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		dialogShowing = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		setCancelable(false);

		rootView = inflater.inflate(R.layout.cjm_identification, container,
				false);

		initViews();
		setListeners();
		// Runs after initViews, once the input fields exist in rootView.
		FormValidator.initInputView(rootView);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity = null;

		dialogShowing = false;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		dialogShowing = false;
	}

	// 1002: success, 1003: request failed, 1004: invalid input
	private class ResultHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			String result = "";

			switch (msg.what) {

			// Dismisses the dialog and confirms with a toast. If the ID is not an adult's, it sets
			// state 2 on the cached entity, saves it back, then opens the tip dialog, which reads
			// that saved state.
			case 1002:
				dismissDialog();
				// The toasts skip showing when the static context is null.
				if (appContext != null) {
					Toast.makeText(appContext, "认证成功", Toast.LENGTH_SHORT)
							.show();
				}
				if (!IdCardUtils.isAdult(idCard)) {
					ActivateEntity activateEntity = CacheUtils.getActivateEntity(appContext);
					activateEntity.getIdentifityEntity().setMyState(2);
					CacheUtils.setActivateEntity(appContext, activateEntity);
					new IdentifiTipDialog().show(activity);
				}
				break;
			case 1003:
				result = (String) msg.obj;
				if (appContext != null) {
					Toast.makeText(appContext, "认证失败：" + result,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 1004:
				result = (String) msg.obj;
				if (appContext != null) {
					Toast.makeText(appContext, result, Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		}
	}
}
