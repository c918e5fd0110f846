/*
 * Gives CardListAdapter a profile and two cards, then checks the list it builds. The list has four
 * rows: a header, the flagged card, a second header, then the other card. Each row is built
 * through getView and read by its text.
 */
package com.zenbevio.secure.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardListAdapterTest {

    private static BankCard card(String bank, String no, String flag, boolean isDefault) {
        BankCard card = new BankCard();
        card.bankName = bank;
        card.cardNo = no;
        card.flag = flag;
        card.defaultCard = isDefault;
        return card;
    }

    @Test
    public void cardsAreGroupedUnderHeadersAndLabelledBoundOrDefault() {
        Application app = RuntimeEnvironment.getApplication();
        // The profile's number equals the flagged card's number, and that card is the one labelled
        // bound.
        CardListAdapter adapter = new CardListAdapter(app, new UserProfile("6222021234567890"));
        adapter.setCards(Arrays.asList(card("Other Bank", "6217000011112222", "0", true),
                card("Flag Bank", "6222021234567890", "1", false)));

        // Two cards under two headers give 4 positions. Position 0 is a header and reports not
        // enabled.
        assertEquals(4, adapter.getCount());
        assertFalse(adapter.isEnabled(0));
        FrameLayout parent = new FrameLayout(app);
        assertEquals(app.getString(R.string.zenbevio_flagged_cards_header),
                text(adapter.getView(0, null, parent), R.id.zenbevio_header_title));
        View bound = adapter.getView(1, null, parent);
        assertEquals("Flag Bank", text(bound, R.id.zenbevio_card_bank_name));
        // Only the last four digits are shown: 6222021234567890 becomes **** 7890, placed in the
        // number format string.
        assertEquals(app.getString(R.string.zenbevio_card_number_format, "**** 7890"),
                text(bound, R.id.zenbevio_card_number));
        assertEquals(app.getString(R.string.zenbevio_card_bound), text(bound, R.id.zenbevio_card_status));
        assertEquals(app.getString(R.string.zenbevio_other_cards_header),
                text(adapter.getView(2, null, parent), R.id.zenbevio_header_title));
        // Passing the bound row as convertView checks that a recycled card row is refilled: its
        // status must change to default.
        assertEquals(app.getString(R.string.zenbevio_card_default),
                text(adapter.getView(3, bound, parent), R.id.zenbevio_card_status));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
