package ui;

import android.content.Context;

import dialogs.DialogHelper;

import it.belrolix.base.network.services.shop.model.Orario;
import it.belrolix.base.network.services.shop.model.Shop;
import it.belrolix.base.network.services.tessera.model.Coupon;
import it.papayaweb.masupermercati.R;

/**
 * Opens a shop or a coupon: their details are shown in the info dialog.
 */
public class Navigator {

    private final Context context;

    Navigator(Context context) {
        this.context = context;
    }

    public void openShop(Shop shop) {
        StringBuilder details = new StringBuilder();
        if (shop.getIndirizzo() != null) {
            details.append(shop.getIndirizzo().getIndirizzo()).append(' ').append(shop.getIndirizzo().getCivico())
                    .append(", ").append(shop.getIndirizzo().getLocalita()).append('\n');
        }
        details.append(shop.getTelefono());
        for (Orario orario : shop.getOrari()) {
            details.append('\n').append(orario.getGiorno_text()).append(": ")
                    .append(orario.getApertura()).append(" - ").append(orario.getChiusura());
        }
        DialogHelper.showInfoDialog(context, shop.getDescrizione(), details.toString());
    }

    public void openCoupon(Coupon coupon) {
        DialogHelper.showInfoDialog(context, coupon.getDescrizione(), context.getString(R.string.coupon_details,
                coupon.getCodice(), coupon.getValido_da(), coupon.getValido_a()));
    }
}
