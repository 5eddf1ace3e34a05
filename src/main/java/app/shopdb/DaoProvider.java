/*
 * Builds one instance of each DAO from the same Context and hands them out through getters, so
 * every caller of a given provider shares those instances and the database helpers they own.
 */
package app.shopdb;

import android.content.Context;

public class DaoProvider {

	private final ShopStore catalogDao;
	private final FlyerDao flyerDao;
	private final RewardDao rewardDao;
	private final AreaDao areaDao;
	private final Context context;

	public DaoProvider(Context ctx) {
		this.context = ctx;
		this.catalogDao = new ShopStore(ctx);
		this.flyerDao = new FlyerDao(ctx);
		this.rewardDao = new RewardDao(ctx);
		this.areaDao = new AreaDao(ctx);
	}

	public FlyerDao getFlyerDao() {
		return flyerDao;
	}

	public AreaDao getAreaDao() {
		return areaDao;
	}

	public ShopStore getCatalogDao() {
		return catalogDao;
	}

	public RewardDao getRewardDao() {
		return rewardDao;
	}

	public Context getContext() {
		return context;
	}
}
