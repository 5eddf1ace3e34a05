/*
 * Callbacks the shop presenter uses to show a filtered or full shop list, or a load error.
 */
package shop.chooser;

import app.signup.ui.BaseView;

import it.belrolix.base.network.services.shop.model.Shop;

import java.util.List;

public interface ShopListView extends BaseView
{
	/**
	 * show the shop list
	 */
	void showShops(List<Shop> shops, boolean fullList);

	void showShopsLoadError();
}
