package app.shopdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import it.belrolix.base.network.services.catalog.model.Area;

import java.util.Arrays;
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
        a.setImmagine_url(id + ".png");
        a.setImmagine_exists(image);
        return a;
    }

    @Test
    public void insertsReplacesReadsAndClears() {
        AreaDao dao = new DaoProvider(RuntimeEnvironment.getApplication()).getAreaDao();
        dao.insertAll(Arrays.asList(area("a1", "Frutta", true), area("a2", "Carne", false)));
        dao.insertAll(Arrays.asList(area("a1", "Verdura", false)));

        List<Area> areas = dao.getAll();
        assertEquals(2, areas.size());
        Area first = areas.get(0).getId().equals("a1") ? areas.get(0) : areas.get(1);
        assertEquals("Verdura", first.getTitolo());
        assertFalse(first.isImmagine_exists());
        assertEquals("a1.png", first.getImmagine_url());

        dao.clearAll();
        assertTrue(dao.getAll().isEmpty());
    }
}
