/*
 * Gives BankItemAdapter two banks, selects one, and builds each row through getView. The selected
 * row must show its name and a check mark and hide its detail view. The other row, whose enabled
 * field is "1", must show the detail view instead and be disabled.
 */
package com.zenbevio.secure.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.zenbevio.secure.model.BankItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BankItemAdapterTest {

    /**
     * Type is fixed at "1". As the test shows, enabled "0" gives an enabled row and "1" a disabled
     * one.
     */
    private static BankItem bank(String code, String name, String enabled) {
        BankItem item = new BankItem();
        item.code = code;
        item.type = "1";
        item.name = name;
        item.enabled = enabled;
        return item;
    }

    @Test
    public void selectedBankIsCheckedAndUnavailableOneIsDisabled() {
        Application app = RuntimeEnvironment.getApplication();
        BankItemAdapter adapter = new BankItemAdapter(app);
        BankItem open = bank("01020000", "Open Bank", "0");
        adapter.setItems(Arrays.asList(open, bank("03080000", "Closed Bank", "1")));
        // The selection is a new object with the same code and name, not the listed one, so the
        // check mark shows only if the adapter matches by value.
        adapter.setSelected(bank("01020000", "Open Bank", "0"));

        FrameLayout parent = new FrameLayout(app);
        View first = adapter.getView(0, null, parent);
        assertEquals("Open Bank", ((TextView) first.findViewById(R.id.zenbevio_item_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.zenbevio_item_check).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.zenbevio_item_detail).getVisibility());
        assertTrue(first.isEnabled());

        View second = adapter.getView(1, null, parent);
        assertEquals(View.GONE, second.findViewById(R.id.zenbevio_item_check).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.zenbevio_item_detail).getVisibility());
        assertFalse(second.isEnabled());
    }
}
