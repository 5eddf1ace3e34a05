/*
 * Row holder that looks up the shop_text TextView once at creation, so binding can set text
 * without calling findViewById again for each item.
 */
package app.shops;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.papayaweb.masupermercati.R;

public class ShopViewHolder extends RecyclerView.ViewHolder {
    private TextView textView;

    public ShopViewHolder(@NonNull View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.shop_text);
    }

    public TextView getTextView() {
        return textView;
    }
}
