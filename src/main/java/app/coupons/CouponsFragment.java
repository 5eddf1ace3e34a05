/*
 * Coupon screen that builds a two-column grid whose adapter opens a coupon on tap, and implements
 * CouponView so CouponPresenter can show progress and deliver coupons. Coupons are loaded with
 * refresh on every resume, and on pull-to-refresh unless the activity reports it is busy. The root
 * view, adapter and presenter are each created once and reused when the view is recreated.
 */
package app.coupons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.belrolix.base.network.services.tessera.model.Coupon;
import it.papayaweb.masupermercati.R;

import java.util.List;

import common.BaseFragment;

import dialogs.ErrorDialogs;

public class CouponsFragment extends BaseFragment implements CouponView {

    private CouponAdapter adapter;
    private CouponPresenter presenter;

    private void setupList() {
        RecyclerView list = rootView.findViewById(R.id.list);
        list.setHasFixedSize(true);
        // Two columns per row, which the adapter's top-row rule relies on.
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setAdapter(adapter);
    }

    private void setupToolbar() {
        this.setToolbarTitle(getString(R.string.coupon).toUpperCase());
        // Attaches the adapter, so the adapter must already exist when the toolbar is set up, as
        // onCreateView ensures.
        setupList();
    }

    @Override
    protected void onDataRefresh() {
        // The pull-to-refresh spinner stops at once, and progress is then shown through
        // showLoading.
        refreshLayout.setRefreshing(false);
        if (!activity.isBusy()) {
            presenter.loadCoupons(true);
        }

    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_coupons, container, false);
            this.setupViews();
        }
        if (adapter == null) {
            adapter = new CouponAdapter();
            adapter.setOnCouponClickListener(this::onCouponClicked);
        }
        setupToolbar();

        if (presenter == null) {
            presenter = new CouponPresenter(this);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter is created in onCreateView, which the fragment lifecycle runs before onResume.
        presenter.loadCoupons(true);
    }

    @Override
    public void showCoupons(List<Coupon> coupons) {
        // On a null or empty list the adapter keeps whatever it showed before, and a dialog is
        // shown instead.
        if (coupons != null && coupons.size() != 0) {
            hideEmptyState();
            adapter.setCoupons(coupons);
        } else {
            ErrorDialogs.showNoCoupons(activity);
        }
    }

    private void onCouponClicked(Coupon coupon) {
        activity.getNavigator().openCoupon(coupon);
    }

    @Override
    public void hideLoading() {
        activity.hideProgress();
    }

    @Override
    public void showLoading() {
        activity.showProgress();
    }

    public static CouponsFragment newInstance() {
        return new CouponsFragment();
    }
}
