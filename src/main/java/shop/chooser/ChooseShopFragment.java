/*
 * Lets the user pick a shop on a map. The presenter loads and filters shops and hands them back
 * through showShops, and the fragment draws one marker per shop and frames the camera. The map
 * arrives asynchronously, so the shop list and the map are both cached, and whichever arrives
 * second triggers the drawing. A marker click opens a confirm dialog: confirming either stores the
 * shop and moves on to signup or, when editing, asks the presenter to save it for the customer.
 * Typing in the search box waits 500 ms before the presenter filters, and location fixes are
 * forwarded to the presenter for distance sorting.
 */
package shop.chooser;

import android.content.DialogInterface;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.signup.SignupFragment;
import app.signup.ui.LocationActivity;
import app.signup.ui.SessionManager;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import common.AddressLookup;
import session.CustomerSession;

import dialogs.Dialogs;

import it.belrolix.base.network.services.shop.model.Shop;
import it.papayaweb.masupermercati.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import util.DimensionUtil;

public class ChooseShopFragment extends LocationActivity implements ShopListView, OnMapReadyCallback
{
	private ShopSearchPresenter presenter;

	private boolean isProfile;
	/**
	 * general items in the list
	 */
	private List<Shop> shops;

	/**
	 * The keys "profile" and "edit" must match the ones read in onCreateView. putSerializable
	 * boxes the booleans, and getBoolean still reads them back.
	 */
	public static ChooseShopFragment newInstance(boolean profile, boolean editing)
	{
		Bundle args = new Bundle();
		args.putSerializable("profile", profile);
		args.putSerializable("edit", editing);
		ChooseShopFragment fragment = new ChooseShopFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// A missing arguments bundle throws here and is only logged, which leaves both flags at
		// their current values (false on a fresh instance).
		try
		{
			// check if it's from customer profile
			isProfile = getArguments().getBoolean("profile", false);
			isEditing = getArguments().getBoolean("edit", false);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The view, map fragment and presenter are each created once and then kept when the view
		// is recreated, so coming back to this fragment reuses them instead of reloading shops.
		if(rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_choose_shop, container, false);
			searchHolder = new SearchViewHolder(rootView);
			// do search after the user stops typing
			setupSearchWatcher();
		}

		if(mapFragment == null)
		{
			mapFragment = SupportMapFragment.newInstance();
			// onMapReady is called back later. Until then map stays null, and showShops only
			// caches the list.
			mapFragment.getMapAsync(this);
		}

		// load fragment inside current fragment
		getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();

		if(presenter == null)
		{
			presenter = new ShopSearchPresenter(this);

			// When editing, the presenter looks up the customer's own shop, so no postcode is
			// needed. Otherwise the signup address postcode narrows the first list. If reading it
			// fails, it stays null, nothing matches and all shops are shown with fullList true.
			String zipCode = null;
			if(!isEditing)
			{
				try
				{
					zipCode = SessionManager.getInstance().getAddress().getCap();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			presenter.loadInitialShops(isEditing, zipCode);
		}
		return rootView;
	}


	@Override
	public void onDetach()
	{
		super.onDetach();
		// presenter is still null if the fragment detaches before onCreateView has run.
		if(presenter != null)
		{
			presenter.dispose();
		}
	}

	@Override
	public void showShops(List<Shop> shops, boolean fullListWithoutFilter)
	{
		// A null or empty list is ignored, so the map keeps whatever markers it showed before.
		if(shops != null && shops.size() > 0)
		{
			this.shops = shops;
			// If the map is not ready yet, onMapReady() draws the markers once it arrives.
			if(map != null)
			{
				showShopMarkers(fullListWithoutFilter);
			}
		}
	}

	/**
	 * Draws one marker per shop, tagged with the shop's index in shops so that onMarkerClick can
	 * find it, then moves the camera. If the list is the unfiltered full list and a query exists,
	 * the camera centres on the geocoded query at zoom 12. Otherwise it animates to the bounds of
	 * all markers with 10 dp padding.
	 */
	private void showShopMarkers(boolean fullList)
	{
		// Clearing first stops markers from earlier lists piling up and keeps the tag indexes in
		// step with the current list.
		map.clear();

		LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();

		MarkerOptions markerOptions;
		for(int i = 0; i < shops.size(); i++)
		{
			Shop shop = shops.get(i);
			String address = shop.getIndirizzo().getIndirizzo() + " " + shop.getIndirizzo().getCivico();
			markerOptions = new MarkerOptions().position(new LatLng(shop.getLat(), shop.getLng())).title(shop.getDescrizione()).snippet(address);
			// add info on shop
			map.addMarker(markerOptions)
					.setTag(i);
			// calculate bounds for the camera
			latLngBuilder.include(markerOptions.getPosition());
		}

		// build() needs at least one included point. Both callers reach this only with a non-empty
		// shops list.
		LatLngBounds bounds = latLngBuilder.build();
		int padding = DimensionUtil.dpToPx(10);
		boolean boundsSet = false;
		String searchQuery = presenter.getSearchQuery();
		// fullList means no shop matched the text, so the query is geocoded instead. For example,
		// a town name that matches no shop still moves the camera to that town.
		if(fullList && searchQuery != null)
		{
			// get location from searched text
			Address address = AddressLookup.findAddress(searchQuery, listener);
			if(address != null)
			{
				CameraUpdate cameraUpd = CameraUpdateFactory.newLatLng(new LatLng(address.getLatitude(), address.getLongitude()));
				CameraUpdate zoom = CameraUpdateFactory.zoomTo(12.0F);
				map.moveCamera(cameraUpd);
				map.animateCamera(zoom);
				boundsSet = true;
			}
		}
		if(!boundsSet)
		{
			// update camera location
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
			map.animateCamera(cameraUpdate);
		}
	}

	private SupportMapFragment mapFragment;

	/**
	 * Draws the cached shops if the presenter answered first. Otherwise it shows a fixed default
	 * centre at zoom 12. Clicks on a marker and on its info window both go to onMarkerClick.
	 */
	@Override
	public void onMapReady(@NonNull GoogleMap map)
	{
		this.map = map;
		this.map.setOnMarkerClickListener(this::onMarkerClick);
		this.map.setOnInfoWindowClickListener(this::onMarkerClick);
		if(shops != null && shops.size() > 0)
		{
			// show locations if at least one shop to show
			showShopMarkers(false);
		}
		else
		{
			// show italy
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(41.89193, 12.51133));
			CameraUpdate zoom = CameraUpdateFactory.zoomTo(12.0F);
			this.map.moveCamera(cameraUpdate);
			this.map.animateCamera(zoom);
		}
	}

	@Override
	public void showShopsLoadError()
	{
		showError();
	}

	/**
	 * Returning false keeps the map's default marker behaviour, which opens the info window and
	 * centres the camera on the marker. This holds both for the current-shop case and after the
	 * dialog is opened.
	 */
	private boolean onMarkerClick(Marker marker)
	{
		Shop currentShop;
		// when editing, the customer's current shop can't be chosen again
		if(isEditing)
		{
			currentShop = CustomerSession.getInstance().getCliente().getPunto_vendita();
		}
		else
		{
			currentShop = null;
		}

		// The tag is the list index set in showShopMarkers, so shops must still be the list the
		// markers were drawn from.
		selectedShop = shops.get((Integer)marker.getTag());

		// check if it's not clicking on current shop
		if(currentShop != null)
		{
			if (selectedShop.getId().equals(currentShop.getId()))
			{
				return false;
			}
		}

		Dialogs.showConfirmDialog(listener, selectedShop.getDescrizione(), this::confirmShopChoice);

		return false;
	}

	/**
	 * Outside edit mode, the choice is kept in the session and signup is shown. The map fragment
	 * is removed and both references are cleared, so onCreateView creates and requests a fresh map
	 * if this view is shown again.
	 */
	private void confirmShopChoice(DialogInterface dialog, int which)
	{
		// store the selected shop
		if(!isEditing)
		{
			SessionManager.getInstance().setShop(selectedShop);
			// go to registration screen
			showFragment(SignupFragment.newInstance(isProfile, isEditing));
			getChildFragmentManager().beginTransaction().remove(mapFragment).commit();
			map = null;
			mapFragment = null;
		}
		else
		{
			presenter.selectShop(selectedShop);
		}
	}

	private GoogleMap map;
	private Shop selectedShop;
	private SearchViewHolder searchHolder;

	/**
	 * Each edit cancels the pending timer and starts a new one, so only text left unchanged for
	 * 500 ms reaches presenter.search. A new Timer is created every time because a cancelled Timer
	 * cannot schedule tasks.
	 */
	private void setupSearchWatcher()
	{
		searchHolder.getInput().addTextChangedListener(new TextWatcher()
		{
			private Timer timer = new Timer();
			private final long delay = 500;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(final Editable text)
			{
				// reset timer
				timer.cancel();
				timer = new Timer();

				// the timer runs on its own thread, so the search is posted to the UI thread
				timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						listener.runOnUiThread(() -> updateSearch(text));
					}

					private void updateSearch(Editable text)
					{
						// The presenter filters its cached list, or fetches all shops first when
						// none are cached.
						presenter.search(text.toString());
					}
				}, delay);
			}
		});
	}

	/**
	 * For each non-null location in a result, the callback stores the coordinates, calls
	 * onLocationReady and then removes itself from the location client, so no updates follow that
	 * batch.
	 */
	@Override
	protected void setupLocationUi()
	{
		locationCallback = new LocationCallback()
		{
			@Override
			public void onLocationResult(@NonNull LocationResult locationResult)
			{
				if(locationResult == null)
				{
					return;
				}
				for(Location location : locationResult.getLocations())
				{
					if(location != null)
					{
						latitude = location.getLatitude();
						longitude = location.getLongitude();

						onLocationReady();

						if(locationClient != null)
						{
							// stop location updates
							locationClient.removeLocationUpdates(locationCallback);
						}
					}
				}
			}
		};
	}

	/**
	 * The fix is forwarded only once the presenter exists. The presenter re-sorts by distance if
	 * it already holds shops.
	 */
	@Override
	protected void onLocationReady()
	{
		permissionRequested = true;
		if(presenter != null)
		{
			presenter.setLocation(latitude, longitude);
		}
	}
}
