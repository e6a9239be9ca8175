/*
 * Checks that the product list is built from a published product document, with a heading row for
 * each category followed by its products. Tapping an entry opens the web screen with that
 * product's manual. A product with no manual of its own gets the DBSdefault entry's page. Both
 * JSON documents are published to the backend before the app starts, so the list's first load
 * reads them.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.mine.ProductListActivity;
import com.iot.dabbsson.mine.bean.LocalDeviceBean;
import com.iot.dabbsson.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.Mine;

/** The product list from the product document; an entry opens its manual (or the default one) in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @Test
    public void productsAreListedAndOpenTheirManual() throws Exception {
        // Two categories, Batteries with two packs and Chargers with one charger, make three
        // products in all.
        Mine.publish("manuals.example/fittings/product.json", "{\"result\":{\"data\":["
                + "{\"title\":{\"en\":\"Batteries\",\"zh\":\"电池\"},\"product\":["
                + "{\"name\":\"Pack 48V\",\"icon\":\"https://manuals.example/i/pack48.png\"},"
                + "{\"name\":\"Pack 12V\",\"icon\":\"https://manuals.example/i/pack12.png\"}]},"
                + "{\"title\":{\"en\":\"Chargers\",\"zh\":\"充电器\"},\"product\":["
                + "{\"name\":\"Charger 10A\",\"icon\":\"https://manuals.example/i/c10.png\"}]}]}}");
        // Only Pack 48V has a manual of its own; DBSdefault is the fallback entry.
        Mine.publish("manuals.example/usermanual.json", "{\"result\":{"
                + "\"Pack 48V\":[{\"en\":\"https://manuals.example/pack48_en.html\",\"ja\":\"https://manuals.example/pack48_ja.html\"}],"
                + "\"DBSdefault\":[{\"en\":\"https://manuals.example/default_en.html\",\"ja\":\"https://manuals.example/default_ja.html\","
                + "\"es\":\"x\",\"de\":\"x\",\"fr\":\"x\",\"it\":\"x\"}]}}");
        UiDriver ui = new UiDriver();
        MineUser.start(ui);
        ui.click("main_bottom_my").click("productfag");
        assertTrue(ui.current instanceof ProductListActivity);
        RecyclerView first = (RecyclerView) ui.view("rv_device_local");
        // Five rows are expected, a heading plus its products per category: 0 Batteries, 1 Pack
        // 48V, 2 Pack 12V, 3 Chargers, 4 Charger 10A. The wait runs until the adapter exists and
        // holds all five.
        ui.until(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == 5);
        RecyclerView rv = first;
        @SuppressWarnings("unchecked")
        List<LocalDeviceBean> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<LocalDeviceBean, ?>) rv.getAdapter()).getData();
        assertEquals(5, rows.size());
        assertEquals("Batteries", rows.get(0).getTypeNmae());
        assertEquals("Pack 48V", rows.get(1).getName());
        assertEquals("Charger 10A", rows.get(4).getName());

        // Position 1 is Pack 48V, which has its own manual.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        MineUser.waitFor(ui, () -> ui.current instanceof WebActivity);
        // The en page is expected, because Robolectric runs in an English locale by default.
        assertEquals("https://manuals.example/pack48_en.html", shadowOf((WebView) ui.view("webview")).getLastLoadedUrl());
        assertEquals(ui.current.getString(R.string.product_fag), ui.text("title"));

        // a product without its own manual gets the default one
        ui.start(new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class));
        RecyclerView again = (RecyclerView) ui.view("rv_device_local");
        ui.until(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 5);
        rv = again;
        // Position 4 is Charger 10A, which has no entry in the manual document.
        rv.findViewHolderForAdapterPosition(4).itemView.performClick();
        MineUser.waitFor(ui, () -> ui.current instanceof WebActivity);
        // Here the URL is read from the intent's url extra instead of from the web view's last
        // load.
        assertEquals("https://manuals.example/default_en.html", ui.current.getIntent().getStringExtra("url"));
    }
}
