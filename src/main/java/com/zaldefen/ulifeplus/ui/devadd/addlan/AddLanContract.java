/*
 * Pairs a view with four add-device callbacks and a presenter type that adds no methods.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public class AddLanContract
{
	interface AddLanView
	{
		void onAddStart();
		void onAddTimeout();
		void onAddFailed();
		void goMain();
	}

	interface AddLanPresenter extends Presenter
	{
	}
}
