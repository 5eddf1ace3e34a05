/*
 * Holds one coupon row's title and subtitle labels plus its left, right and top divider views.
 * They are looked up once when the row is created, so CouponAdapter can set text and visibility on
 * each bind without searching the view tree again.
 */
package app.coupons;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.papayaweb.masupermercati.R;

class CouponViewHolder extends RecyclerView.ViewHolder {

    private TextView titleLabel;
    private TextView subtitleLabel;

    private View leftRow;
    private View rightRow;
    private View topRow;

    /**
     * Every id must exist in item_coupon, or findViewById leaves the matching getter returning
     * null.
     */
    CouponViewHolder(@NonNull View itemView) {
        super(itemView);
        titleLabel = itemView.findViewById(R.id.title_label);
        subtitleLabel = itemView.findViewById(R.id.subtitle_label);
        leftRow = itemView.findViewById(R.id.leftRow);
        topRow = itemView.findViewById(R.id.topRow);
        rightRow = itemView.findViewById(R.id.rightRow);
    }

    public View getLeftRow() {
        return leftRow;
    }

    public View getRightRow() {
        return rightRow;
    }

    public TextView getSubtitleLabel() {
        return subtitleLabel;
    }

    public TextView getTitleLabel() {
        return titleLabel;
    }

    public View getTopRow() {
        return topRow;
    }
}
