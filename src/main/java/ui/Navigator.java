/*
 * Builds the text for a shop or a coupon and shows it in DialogHelper's info dialog, using the
 * context given at construction. join assembles the shop text and drops null and empty pieces, so
 * missing fields leave no stray separators.
 */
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

    /** Shows only the fields of the shop that are set. */
    public void openShop(Shop shop) {
        String address = null;
        if (shop.getIndirizzo() != null) {
            // Street and number are joined with a space, then the locality with a comma: street S,
            // number N and locality L give "S N, L", and without a number "S, L".
            address = join(", ", join(" ", shop.getIndirizzo().getIndirizzo(), shop.getIndirizzo().getCivico()),
                    shop.getIndirizzo().getLocalita());
        }
        String details = join("\n", address, shop.getTelefono());
        // Each opening hour becomes its own line, "day: opening - closing", after the address and
        // phone lines.
        for (Orario orario : shop.getOrari()) {
            details = join("\n", details, join(": ", orario.getGiorno_text(),
                    join(" - ", orario.getApertura(), orario.getChiusura())));
        }
        DialogHelper.showInfoDialog(context, shop.getDescrizione(), details);
    }

    private static String join(String separator, String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) continue;
            if (joined.length() > 0) joined.append(separator);
            joined.append(part);
        }
        return joined.toString();
    }

    public void openCoupon(Coupon coupon) {
        // The code and both validity dates are formatted into the coupon_details string resource.
        DialogHelper.showInfoDialog(context, coupon.getDescrizione(), context.getString(R.string.coupon_details,
                coupon.getCodice(), coupon.getValido_da(), coupon.getValido_a()));
    }
}
