/*
 * A bottom-anchored, full-width dialog fragment without a title, assembled through Builder: the
 * builder fills the sheet's fields, and show() attaches it to the fragment manager. When the view
 * is created, the chosen layout is inflated into a vertical LinearLayout and handed to the
 * listener. onCancel flags a cancel before onDismiss reports it. A listener must be set, because
 * onCreateView and onDismiss call it without checking for null.
 */
package com.example.antschool.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * 从屏幕底部弹出的面板。setPanelLayout 的布局被填进一个 LinearLayout，
 * 再交给 ActionSheetListener.onSetPanelListener 去绑定按钮；关闭时回调 onDismiss。
 * <pre>
 * ActionSheet.createBuilder(context, fragmentManager).setCancelableOnTouchOutside(true)
 *         .setPanelLayout(R.layout.xxx).setListener(listener).show();
 * </pre>
 */
public class ActionSheet extends DialogFragment {

	public interface ActionSheetListener {
		/** isCancel 为 true 表示点了外面或返回键关闭 */
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onSetPanelListener(LinearLayout panel);
	}

	private int panelLayout;
	private boolean cancelableOnTouchOutside;
	private ActionSheetListener listener;
	private boolean isCancel;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		// context is unused; only the fragment manager is kept.
		return new Builder(fragmentManager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// In a DialogFragment the dialog already exists when onCreateView runs, so the
		// outside-touch setting can be applied here.
		getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
		LinearLayout panel = new LinearLayout(getActivity());
		panel.setOrientation(LinearLayout.VERTICAL);
		// attachToRoot true puts the layout's views inside panel, which the listener receives and
		// which becomes the dialog's content.
		inflater.inflate(panelLayout, panel, true);
		listener.onSetPanelListener(panel);
		return panel;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		// The window is sized in onStart, once the dialog is shown. It spans the full width and
		// fits its content height at the bottom of the screen.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A cancel, from the back key or an outside touch, happens before the dismiss, so the flag
		// is already true when onDismiss reports. A dismissal from code leaves it false.
		isCancel = true;
		super.onCancel(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		listener.onDismiss(this, isCancel);
	}

	public static class Builder {
		private final FragmentManager fragmentManager;
		private final ActionSheet sheet = new ActionSheet();

		Builder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			sheet.cancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setPanelLayout(int layoutId) {
			sheet.panelLayout = layoutId;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			sheet.listener = listener;
			return this;
		}

		public ActionSheet show() {
			// No-title style with theme 0 keeps the default dialog theme without a title area.
			sheet.setStyle(STYLE_NO_TITLE, 0);
			sheet.show(fragmentManager, "ActionSheet");
			return sheet;
		}
	}
}
