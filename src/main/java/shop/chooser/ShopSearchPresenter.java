/*
 * Fetches shops and decides which subset the view shows. A successful load ends in a filter
 * method, which stores the whole list in shops. It then calls showShops with the matches, or with
 * the whole list and fullList true when nothing matches. Once shops is cached, later searches and
 * filters reuse it instead of calling the service again. Requests run on the io scheduler, results
 * arrive on the main thread, and each subscription's Disposable goes into disposables. Edit mode
 * finds the customer's current shop through the customer record. Otherwise a postcode narrows the
 * list.
 */
package shop.chooser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import scheduler.AndroidSchedulers;
import retrofit2.Response;



import session.CustomerSession;

import it.belrolix.base.AppServices;
import it.belrolix.base.network.services.profile.model.Cliente;
import it.belrolix.base.network.services.shop.model.Shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mvp.BasePresenter;


public class ShopSearchPresenter extends BasePresenter
{
	/**
	 * it contains the list of available shops
	 */
	private List<Shop> shops;
	private ShopListView view;
	private String searchQuery;

	public ShopSearchPresenter(ShopListView view)
	{
		this.view = view;
	}

	/**
	 * Reuses the cached shops when present, and otherwise fetches them. shopId picks one shop, and
	 * zip picks every shop with that postcode.
	 */
	private void loadShops(final String shopId, final String zip)
	{
		if(shops != null && shops.size() > 0)
		{
			filterShopsByIdOrPostcode(shops, shopId, zip);
			return;
		}

		AppServices.userService.getShops(false)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.getMainThreadScheduler())
				.subscribe(new Observer<List<Shop>>()
				{
					@Override
					public void onSubscribe(Disposable disposable)
					{
						disposables.add(disposable);
					}

					@Override
					public void onNext(List<Shop> shops)
					{
						// A null list is treated like a failed request.
						if(shops == null)
						{
							view.showShopsLoadError();
						}
						else
						{
							filterShopsByIdOrPostcode(shops, shopId, zip);
						}
					}

					@Override
					public void onError(Throwable e)
					{
						view.showShopsLoadError();
					}

					@Override
					public void onComplete()
					{
					}
				});
	}

	/**
	 * Used when the session holds no customer. It fetches the customer from the service and then
	 * continues as loadShopsForCustomer does.
	 */
	private void loadCustomerShop()
	{
		AppServices.checkoutService.getCustomer()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.getMainThreadScheduler())
				.subscribe(new Observer<Cliente>()
				{
					@Override
					public void onSubscribe(Disposable disposable)
					{
						disposables.add(disposable);
					}

					@Override
					public void onNext(Cliente customer)
					{
						if(customer != null)
						{
							loadShopsForCustomer(customer);
						}
						else
						{
							view.showShopsLoadError();
						}
					}

					@Override
					public void onError(Throwable e)
					{
						view.showShopsLoadError();
					}

					@Override
					public void onComplete()
					{
					}
				});
	}

	private boolean hasLocation;
	/**
	 * current latitude
	 */
	private double latitude;
	/**
	 * current longitude
	 */
	private double longitude;

	/**
	 * Computes each shop's distance from the stored position, sorts the cached list closest first
	 * using Shop's natural ordering, and shows only the nearest shop.
	 */
	private void sortShopsByDistance()
	{
		if(shops != null && shops.size() > 0)
		{
			for(Shop shop : shops)
			{
				shop.calculateDistance(latitude, longitude);
			}
			// sort shops, closest first
			Collections.sort(shops);
			List<Shop> filteredShops = new ArrayList<Shop>();
			// take first
			filteredShops.add(shops.get(0));
			view.showShops(filteredShops, false);
		}
	}

	/**
	 * Matches case-insensitively on the description, or failing that on the address locality. For
	 * example, "mil" matches a shop in "Milano". Null or empty text matches nothing, so the whole
	 * list is shown with fullList true.
	 */
	private void filterShopsByText(List<Shop> items, String text)
	{
		shops = items;
		List<Shop> filteredShops = new ArrayList<Shop>();
		if(text != null && !text.isEmpty())
		{
			for(Shop item : items)
			{
				if(item.getDescrizione() != null
						&& item.getDescrizione()
						.toLowerCase()
						.contains(text.toLowerCase()))
				{
					filteredShops.add(item);
				}
				else if(item.getIndirizzo() != null
						&& item.getIndirizzo().getLocalita() != null)
				{
					if(item.getIndirizzo().getLocalita().toLowerCase()
							.contains(text.toLowerCase()))
					{
						filteredShops.add(item);
					}
				}
			}
		}
		if(filteredShops.size() > 0)
		{
			view.showShops(filteredShops, false);
		}
		else
		{
			view.showShops(items, true);
		}
	}

	/**
	 * Callers pass either an id or a postcode, never both. An id match adds that single shop and
	 * stops the loop, while a postcode collects every shop whose address carries it.
	 */
	private void filterShopsByIdOrPostcode(List<Shop> items, String shopId, String userPostcode)
	{
		shops = items;
		List<Shop> filteredShops = new ArrayList<Shop>();
		for(Shop item : items)
		{
			if(shopId != null && shopId.equals(item.getId()))
			{
				// previous shop filter
				filteredShops.add(item);
				break;
			}

			if(userPostcode != null)
			{
				if(item.getIndirizzo() != null && userPostcode.equals(item.getIndirizzo().getCap()))
				{
					filteredShops.add(item);
				}
			}
		}
		if(filteredShops.size() > 0)
		{
			view.showShops(filteredShops, false);
		}
		else
		{
			view.showShops(items, true);
		}
	}

	/**
	 * A customer with no shop id has no current shop to show, so this is reported as a load error.
	 */
	private void loadShopsForCustomer(Cliente customer)
	{
		if(customer.getPunto_vendita_id() == null)
		{
			view.showShopsLoadError();
		}
		else
		{
			// load customer shop
			loadShops(customer.getPunto_vendita_id(), null);
		}
	}

	/**
	 * The loading indicator is hidden before either outcome is shown. A non-2xx response counts as
	 * an error just as a network failure does.
	 */
	public void selectShop(Shop shop)
	{
		view.showLoading();
		AppServices.checkoutService.setShop(shop)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.getMainThreadScheduler())
				.subscribe(new Observer<Response<Void>>()
				{
					@Override
					public void onSubscribe(Disposable disposable)
					{
						disposables.add(disposable);
					}

					@Override
					public void onNext(Response<Void> response)
					{
						view.hideLoading();

						if(response.isSuccessful())
						{
							view.showSuccess();
						}
						else
						{
							view.showError();
						}
					}

					@Override
					public void onError(Throwable e)
					{
						view.hideLoading();
						view.showError();
					}

					@Override
					public void onComplete()
					{
					}
				});
	}

	/**
	 * If shops are cached, the displayed list is replaced by the nearest shop. Otherwise the
	 * position is only stored.
	 */
	public void setLocation(double latitude, double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		hasLocation = true;
		if(shops != null)
		{
			sortShopsByDistance();
		}
	}

	/**
	 * The query is remembered so that the fragment can geocode it when a full unfiltered list
	 * comes back.
	 */
	public void search(final String query)
	{
		searchQuery = query;

		if(shops != null && shops.size() > 0)
		{
			filterShopsByText(shops, query);
			return;
		}

		AppServices.userService.getShops(false)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.getMainThreadScheduler())
				.subscribe(new Observer<List<Shop>>()
				{
					@Override
					public void onSubscribe(Disposable disposable)
					{
						disposables.add(disposable);
					}

					@Override
					public void onNext(List<Shop> shops)
					{
						if(shops == null)
						{
							view.showShopsLoadError();
						}
						else
						{
							filterShopsByText(shops, query);
						}
					}

					@Override
					public void onError(Throwable e)
					{
						view.showShopsLoadError();
					}

					@Override
					public void onComplete()
					{
					}
				});
	}

	/**
	 * In edit mode the session's customer is used directly, and the service is asked only when the
	 * session has none.
	 */
	public void loadInitialShops(boolean editing, String zipCode)
	{
		if(editing)
		{
			// load current customer shop
			Cliente customer = CustomerSession.getInstance().getCliente();
			if(customer == null)
			{
				loadCustomerShop();
			}
			else
			{
				loadShopsForCustomer(customer);
			}
		}
		else
		{
			// load all shops to let he/she choose
			loadShops(null, zipCode);
		}
	}

	/**
	 * The fragment reads this when a full unfiltered list arrives, to centre the map on the last
	 * query.
	 */
	public String getSearchQuery()
	{
		return searchQuery;
	}
}
