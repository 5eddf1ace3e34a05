/*
 * RecyclerView adapter that shows shop descriptions and filters them case-insensitively by
 * description or by address locality. setShops and setQuery both rebuild the filtered list and
 * notify the view. getItemCount and getShop use the filtered list whenever the query is non-empty
 * and the full list otherwise, so both must apply the same test. A row click is forwarded to the
 * OnShopClickListener passed to the constructor.
 */
package app.shops;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.belrolix.base.network.services.shop.model.Shop;
import it.papayaweb.masupermercati.R;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopViewHolder> {
    private List<Shop> shops;
    private List<Shop> filteredShops;
    private String query;
    private OnShopClickListener listener;

    ShopAdapter(OnShopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds filteredShops only when shops exist and the query is non-empty; otherwise the
     * previous filteredShops is left in place and readers use shops instead.
     */
    private void filterShops() {
        if (shops != null && query != null && !query.isEmpty()) {
            this.filteredShops = new ArrayList<>();
            for (Shop shop : this.shops) {
                // Both sides are lowercased, so query "roma" matches description "ROMA Centro";
                // the else-if keeps a shop that matches on both fields from being added twice.
                if (shop.getDescrizione() != null && shop.getDescrizione().toLowerCase().contains(this.query.toLowerCase())) {
                    this.filteredShops.add(shop);
                } else if (shop.getIndirizzo() != null && shop.getIndirizzo().getLocalita() != null && shop.getIndirizzo().getLocalita().toLowerCase().contains(this.query.toLowerCase())) {
                    this.filteredShops.add(shop);
                }
            }
        }
    }

    /**
     * Applies the same query test as getItemCount, so each position indexes the list that was
     * counted.
     */
    private Shop getShop(int position) {
        if (query != null && !query.isEmpty()) {
            return filteredShops.get(position);
        }
        return shops.get(position);
    }

    private void refresh() {
        filterShops();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ShopViewHolder shopViewHolder, int i) {
        Shop shop = getShop(i);
        shopViewHolder.getTextView().setText(shop.getDescrizione());

        if (this.listener != null) {
            // The lambda captures this row's shop, so rebinding a recycled holder replaces the
            // listener with one for the new item.
            shopViewHolder.itemView.setOnClickListener(v -> this.onItemClick(shop, v));
        }
    }

    void setShops(List<Shop> shops) {
        this.shops = shops;
        filterShops();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (query != null && !query.isEmpty()) {
            return filteredShops != null ? filteredShops.size() : 0;
        }
        return shops != null ? shops.size() : 0;
    }

    public void setQuery(String newQuery) {
        // Refreshes only on a real change (null to text, text to null, or different text); setting
        // null twice or the same string again does nothing.
        if ((this.query == null && newQuery != null) || (this.query != null && !this.query.equals(newQuery))) {
            this.query = newQuery;
            refresh();
        }
    }

    private void onItemClick(Shop shop, View v) {
        this.listener.onShopSelected(shop);
    }

    @NonNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop, viewGroup, false);
        return new ShopViewHolder(view);
    }

    public interface OnShopClickListener {
        void onShopSelected(Shop shop);
    }
}
