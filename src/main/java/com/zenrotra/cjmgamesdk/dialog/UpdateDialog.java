/*
 * Offers an update built from the cached ActivateEntity: it shows the explanation text and hides
 * cancel when the update is mandatory. Confirm starts ApkDownloader with the entity's link and a
 * target path from DownloadUtils. show() follows the static dialogShowing guard used by the other
 * dialogs. The entity is saved in onSaveInstanceState and read back in onCreateView, so a
 * recreated fragment still has it.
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
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.net.download.ApkDownloader;
import com.zenrotra.cjmgamesdk.utils.CacheUtils;
import com.zenrotra.cjmgamesdk.utils.DownloadUtils;

public class UpdateDialog extends DialogFragment {

	private static Activity activity;
	private static Context appContext;

	// Guards against adding the dialog more than once
	private static boolean dialogShowing;

	private View rootView;
	private TextView tvContent;
	private TextView tvCancel;
	private TextView tvConfirm;
	/**
	 * Set in show() or restored from the saved state; while it is null, the layout text stays as
	 * inflated and confirm only dismisses.
	 */
	private ActivateEntity activateEntity;
	private Bundle activateBundle;

	private void initViews() {
		tvContent = rootView
				.findViewById(R.id.cjm_update_tvContent);
		tvCancel = rootView
				.findViewById(R.id.cjm_update_tvCancel);
		tvConfirm = rootView
				.findViewById(R.id.cjm_update_tvConfirm);

		if (activateEntity != null) {
			tvContent.setText(activateEntity.getExplain());
			// Together with setCancelable(false), hiding cancel leaves confirm as the only action
			// for a mandatory update.
			if (activateEntity.isMust()) {
				tvCancel.setVisibility(View.GONE);
			}
		}
	}

	private void setListeners() {
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		tvConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (activateEntity != null) {
					// A mandatory update keeps the dialog open
					if (!activateEntity.isMust()) {
						dismissDialog();
					}
					// Concatenates name and version with a .zip suffix; name "game" and version
					// "2" give "game2.zip".
					String fileName = activateEntity.getName()
                            + activateEntity.getVer() + ".zip";

					// Uses the application context for both the download and the path, so neither
					// depends on the activity staying alive.
					ApkDownloader.download(appContext,activateEntity.getLink(),DownloadUtils.getFilePath(appContext, fileName) );

				} else {
					dismissDialog();
				}
			}
		});
	}

	public void dismissDialog() {
		dismissAllowingStateLoss();
		dialogShowing = false;
	}

	public void show(final Activity activity) {
		activity.runOnUiThread(new Runnable() {

			public void run() {

				if (dialogShowing) {
					return;
				}

				// The flag is set before the transaction, so a second call queued before the
				// fragment attaches returns early.
				dialogShowing = true;
				UpdateDialog.activity = activity;
				UpdateDialog.appContext = activity.getApplicationContext();
				activateEntity = CacheUtils.getActivateEntity(activity);
				activateBundle = new Bundle();
				activateBundle.putSerializable("activateEntity", activateEntity);
				FragmentTransaction ft = activity.getFragmentManager()
						.beginTransaction();
				ft.add(UpdateDialog.this, "UpdateDialog");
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
		// Only a recreated fragment has saved state; on a first show, the entity set in show() is
		// kept.
		if (savedInstanceState != null) {
			activateEntity = (ActivateEntity) savedInstanceState.getSerializable("activateEntity");
		}

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		setCancelable(false);

		rootView = inflater.inflate(R.layout.cjm_update, container,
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

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Written under the same key that onCreateView reads back.
		outState.putSerializable("activateEntity", activateEntity);
	}
}
