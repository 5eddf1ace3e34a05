/*
 * Shows a list of Coupon items in item_coupon rows, filling each row's title, a validity subtitle
 * and the visibility of three divider views from the row's position. setCoupons swaps in a new
 * list and redraws all rows, and getItemCount treats a null list as empty, so binding never
 * reaches a null list. A listener registered through setOnCouponClickListener is attached to a row
 * when that row is bound, and it receives the bound Coupon on click.
 */
package app.coupons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.belrolix.base.network.services.tessera.model.Coupon;
import it.papayaweb.masupermercati.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder> {

    /**
     * Callback that receives the Coupon of the tapped row.
     */
    public interface OnCouponClickListener {
        void onCouponClick(Coupon c);
    }

    private List<Coupon> coupons;

    private OnCouponClickListener listener;

    @Override
    @NonNull
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.item_coupon, parent, false));
    }


    public void setOnCouponClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        Coupon c = getCoupon(position);

        holder.getTitleLabel().setText(c.getDescrizione());
        // Both stored dates are read with this pattern and then written out again with a second
        // pattern that keeps only day and month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If either date fails to parse, the subtitle is cleared for this item.
        try {
            Date validFrom = sdf.parse(c.getValido_da());
            Date validTo = sdf.parse(c.getValido_a());
            // Only reached when both dates parsed, so the subtitle is never half built.
            sdf = new SimpleDateFormat("dd/MM");
            String subtitle = holder.getTitleLabel().getContext().getString(R.string.valido_dal);
            subtitle += " " + sdf.format(validFrom) + " ";
            subtitle += holder.getSubtitleLabel().getContext().getString(R.string.al) + " " + sdf.format(validTo);
            holder.getSubtitleLabel().setText(subtitle);
        } catch (Exception e) {
            holder.getSubtitleLabel().setText(null);
        }

        // Even positions show the right row and odd positions show neither, while the left row is
        // hidden at every position; for example position 0 shows the right row and position 3
        // shows none.
        if (position % 2 == 0) {
            holder.getLeftRow().setVisibility(View.GONE);
            holder.getRightRow().setVisibility(View.VISIBLE);
        } else {
            holder.getLeftRow().setVisibility(View.GONE);
            holder.getRightRow().setVisibility(View.GONE);
        }

        // Only positions 0 and 1 keep the top row, which in the fragment's two-column grid is the
        // first grid row.
        if (position > 1) {
            holder.getTopRow().setVisibility(View.GONE);
        } else {
            holder.getTopRow().setVisibility(View.VISIBLE);
        }

        // The listener is read at bind time, so a listener set later only reaches rows bound after
        // that.
        if (listener != null) {
            holder.itemView.setOnClickListener(view -> {
                notifyCouponClicked(c, view);
            });
        }

    }

    /**
     * The list is kept by reference and every row is rebound.
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons != null ? coupons.size() : 0;
    }

    private Coupon getCoupon(int i) {
        return coupons.get(i);
    }

    private void notifyCouponClicked(Coupon c, View view) {
        listener.onCouponClick(c);
    }

}
