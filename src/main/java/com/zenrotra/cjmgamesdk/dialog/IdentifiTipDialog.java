/*
 * Shows a non-cancelable real-name verification notice whose text and buttons depend on the cached
 * identity entity. show() runs on the UI thread and uses the static dialogShowing flag so that
 * only one instance is added at a time. It stores the activity and application context in static
 * fields, reads the entity from CacheUtils and commits the fragment. onCreateView inflates the
 * layout, binds the views through initViews, which then calls refreshState to choose the visible
 * buttons. Every close path clears the flag so the dialog can be shown again.
 */
package com.zenrotra.cjmgamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenrotra.cjmgamesdk.R;
import com.zenrotra.cjmgamesdk.entity.IdentifityEntity;
import com.zenrotra.cjmgamesdk.utils.CacheUtils;

public class IdentifiTipDialog extends DialogFragment {

	/**
	 * Shared by all instances: set in show(), cleared in onDestroy(), and used by the identify
	 * button to open the ID dialog and by the exit button to finish the activity.
	 */
	private static Activity activity;
	private static Context appContext;

	// Guards against adding the dialog more than once
	private static boolean dialogShowing;

	private View rootView;
	private TextView tvTip;
	private TextView tvIdentify;
	private TextView tvEnterGame;
	private TextView tvExitGame;

	/**
	 * Assigned in show() before the fragment is added, so onCreateView sees it; while it is null,
	 * refreshState leaves the layout's default text and visibility.
	 */
	private IdentifityEntity identifityEntity;

	private void initViews() {
		tvTip = rootView
				.findViewById(R.id.cjm_identifi_tip_tvTip);
		tvIdentify = rootView
				.findViewById(R.id.cjm_identifi_tip_tvIdentifi);
		tvEnterGame = rootView
				.findViewById(R.id.cjm_identifi_tip_tvEnterGame);
		tvExitGame = rootView
				.findViewById(R.id.cjm_identifi_tip_tvExitGame);

		// Must follow the four lookups above, because refreshState writes to every one of these
		// views.
		refreshState();
	}

	private void setListeners() {
		tvIdentify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ID dialog is queued before this one is dismissed; show2 posts its work to
				// the UI thread.
				new IdentityIDDialog().show2(activity);
				dismissDialog();
			}
		});

		tvEnterGame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		tvExitGame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes the activity if it is still held, then ends the whole process
				// regardless.
				if (activity != null) {
					activity.finish();
				}
				System.exit(0);
			}
		});
	}

	/**
	 * Picks text and buttons by state. State 0 lowers the cached tip count on each call (3 becomes
	 * 2; this method sets no lower bound). With NameUpState 1 it shows only identify and exit, so
	 * the player cannot enter the game. Otherwise state 0 and state 1 fall through to show enter
	 * and hide exit. State 2 resets the count to 0 and shows only enter. Any other state leaves
	 * the layout as inflated.
	 */
	private void refreshState() {
		if (this.identifityEntity == null) {
			return;
		}
		// 0: not verified, 1: verified, 2: verified as a minor
		if (this.identifityEntity.getMyState() == 0) {
			int tipCount = CacheUtils.getTipCount(appContext);
			tipCount--;
			CacheUtils.setTipCount(appContext, tipCount);
			tvTip.setText("您还未进行实名认证，登记实名信息后可深度体验!");
			if (this.identifityEntity.getNameUpState() == 1) {
				tvIdentify.setVisibility(View.VISIBLE);
				tvEnterGame.setVisibility(View.GONE);
				tvExitGame.setVisibility(View.VISIBLE);
				return;
			} else {
				tvIdentify.setVisibility(View.VISIBLE);
			}
		} else if (this.identifityEntity.getMyState() == 1) {
			tvTip.setText("您已实名认证");
			tvIdentify.setVisibility(View.GONE);
		} else if (this.identifityEntity.getMyState() == 2) {
			CacheUtils.setTipCount(appContext, 0);
			tvTip.setText("根据国家新闻出版署要求，严格控制未成年人使用网络游戏时段、时长。每日22时至次日8时，网络游戏企业不得以任何形式为未成年人提供游戏服务。网络游戏企业向未成年人提供游戏服务的时长，法定节假日每日累计不得超过3小时，其他时间每日累计不得超过1.5小时，请合理安排游戏时间！");
			tvIdentify.setVisibility(View.GONE);
			tvEnterGame.setVisibility(View.VISIBLE);
			tvExitGame.setVisibility(View.GONE);
			this.identifityEntity.getFcmState();
			return;
		} else {
			return;
		}
		// Reached only from state 0 with NameUpState other than 1, and from state 1.
		tvEnterGame.setVisibility(View.VISIBLE);
		tvExitGame.setVisibility(View.GONE);
	}

	public void dismissDialog() {
		// The state-loss variant still dismisses after the activity has saved its state.
		dismissAllowingStateLoss();
		dialogShowing = false;
	}

	public void show(final Activity activity) {
		activity.runOnUiThread(new Runnable() {

			public void run() {

				if (dialogShowing) {
					return;
				}

				// The flag is set before the transaction, so a second call that runs before the
				// fragment attaches returns early.
				dialogShowing = true;
				IdentifiTipDialog.activity = activity;
				appContext = activity.getApplicationContext();
				identifityEntity = CacheUtils.getActivateEntity(appContext)
						.getIdentifityEntity();
				FragmentTransaction ft = activity.getFragmentManager()
						.beginTransaction();
				ft.add(IdentifiTipDialog.this, "IdentifiTipDialog");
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

		// Back presses and outside touches do not close the dialog; only the buttons do.
		setCancelable(false);

		rootView = inflater.inflate(R.layout.cjm_identifi_tip, container,
				false);

		initViews();
		setListeners();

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

}
