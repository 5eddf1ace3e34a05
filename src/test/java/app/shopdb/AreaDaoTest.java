/*
 * Tests the database-backed stores from DaoProvider under Robolectric. Area rows are inserted,
 * replaced by id, read and cleared. Saving a shop under an existing id overwrites its stored
 * address instead of adding a second shop.
 */
package app.shopdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import it.belrolix.base.network.services.catalog.model.Area;
import it.belrolix.base.network.services.shop.model.Address;
import it.belrolix.base.network.services.shop.model.Shop;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaDaoTest {

    private static Area area(String id, String title, boolean image) {
        Area a = new Area();
        a.setId(id);
        a.setTitolo(title);
        // The image URL comes from the id, so a1 gets "a1.png".
        a.setImmagine_url(id + ".png");
        a.setImmagine_exists(image);
        return a;
    }

    @Test
    public void insertsReplacesReadsAndClears() {
        AreaDao dao = new DaoProvider(RuntimeEnvironment.getApplication()).getAreaDao();
        dao.insertAll(Arrays.asList(area("a1", "Frutta", true), area("a2", "Carne", false)));
        // Inserting a1 again replaces the earlier row, so the count stays at 2, with the new title
        // and image flag.
        dao.insertAll(Arrays.asList(area("a1", "Verdura", false)));

        List<Area> areas = dao.getAll();
        assertEquals(2, areas.size());
        // getAll order is not relied on; the a1 row is picked by id.
        Area first = areas.get(0).getId().equals("a1") ? areas.get(0) : areas.get(1);
        assertEquals("Verdura", first.getTitolo());
        assertFalse(first.isImmagine_exists());
        assertEquals("a1.png", first.getImmagine_url());

        dao.clearAll();
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void savingACachedShopAgainKeepsOnlyItsNewAddress() {
        ShopStore store = new DaoProvider(RuntimeEnvironment.getApplication()).getCatalogDao();
        // Shop S1 is saved twice with different streets; only the second street may remain.
        for (String street : new String[]{"Via Appia", "Via Tuscolana"}) {
            Address address = new Address();
            address.setIndirizzo(street);
            Shop shop = new Shop();
            shop.setId("S1");
            shop.setIndirizzo(address);
            store.saveShops(Collections.singletonList(shop));
        }
        List<Shop> shops = store.loadShops();
        assertEquals(1, shops.size());
        assertEquals("Via Tuscolana", shops.get(0).getIndirizzo().getIndirizzo());
    }
}
