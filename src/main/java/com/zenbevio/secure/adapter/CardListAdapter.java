/*
 * Turns a list of BankCard objects into a sectioned list. setCards splits the cards by flag into
 * two groups and puts a header row before each group. getView draws header rows with HeaderLayout
 * and card rows with CardItemLayout. Each row is a CardItem: a non-empty title with a null card
 * marks a header, and an empty title with a card marks a card row. Card rows show the bank name, a
 * masked card number and a status tag that prefers the profile's bound card over the default card.
 */
package com.zenbevio.secure.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevio.secure.ui.CardItemLayout;
import com.zenbevio.secure.ui.HeaderLayout;
import com.zenbevio.secure.ui.ResourceIds;
import com.zenbevio.secure.util.CardNumberUtils;
import com.zenbevio.secure.util.CardValidator;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 已绑定的银行卡列表
 */
public class CardListAdapter extends BaseAdapter {

	class CardViewHolder {
		public TextView bankName;
		public TextView cardNumber;
		// 状态标签
		public TextView status;

		public CardViewHolder(View view) {
			bankName = (TextView) view.findViewById(ResourceIds.Id.cardBankName);
			cardNumber = (TextView) view.findViewById(ResourceIds.Id.cardNumber);
			status = (TextView) view.findViewById(ResourceIds.Id.cardStatus);
		}
	}

	class HeaderViewHolder {
		public TextView title;

		public HeaderViewHolder(View view) {
			title = (TextView) view.findViewById(ResourceIds.Id.headerTitle);
		}
	}

	/**
	 * One list row; header rows carry a title and a null card, card rows carry an empty title and
	 * the card.
	 */
	public class CardItem {
		public BankCard card = null;
		// 头标题
		public String title = "";

		public CardItem(String title, BankCard card) {
			this.title = title;
			this.card = card;
		}
	}

	/**
	 * Flattened rows in display order, cleared and rebuilt on every setCards call.
	 */
	private List items = new ArrayList();
	private Context context = null;
	private UserProfile profile;

	public CardListAdapter(Context context, UserProfile profile) {
		this.context = context;
		this.profile = profile;
	}

	/**
	 * The number is masked through CardNumberUtils before it is put into the format text, so this
	 * method never puts the raw number on screen.
	 */
	private String formatCardNumber(BankCard card) {
		String cardNo = card.cardNo;
		String cardNo_fb = CardNumberUtils.mask(cardNo);
		String fmt = ResourceIds.Text.cardNumberFormat;
		return String.format(Locale.getDefault(), fmt, cardNo_fb);
	}

	private void bindCardViewHolder(CardViewHolder holder, CardItem cardItem) {
		BankCard card = cardItem.card;
		holder.bankName.setText(card.bankName);
		holder.cardNumber.setText(formatCardNumber(card));

		// The bound tag wins: a card matching the profile's bound number shows it even if
		// CardValidator also reports it as the default.
		if (this.profile != null
				&& CardValidator.matches(this.profile.getBindCardNo(), card)) {
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText(ResourceIds.Text.cardBound);
		}

		else if (CardValidator.isDefault(card)) {
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText(ResourceIds.Text.cardDefault);
		}

		else {
			// Hiding the tag in the last branch matters because a recycled card view may still
			// show the tag of an earlier card.
			holder.status.setVisibility(View.GONE);
		}
	}

	private void bindHeaderViewHolder(HeaderViewHolder holder, CardItem cardItem) {
		holder.title.setText(cardItem.title);
	}

	public CardItem getEntry(int position) {
		return (CardItem) this.items.get(position);
	}

	/**
	 * Example: cards with flags "1", "0", "1" become [flagged header, card1, card3, other header,
	 * card2]; a group with no cards gets no header. cards must not be null, because cards.size()
	 * is called on it.
	 */
	public void setCards(List cards) {
		this.items.clear();

		List flagRight = new ArrayList();
		List flagLater = new ArrayList();

		for (int i = 0; i < cards.size(); i++) {
			BankCard bankcard = (BankCard) cards.get(i);
			// Any flag other than "1", including an empty string, goes to the second group.
			if (bankcard.flag.equals("1")) {
				flagRight.add(new CardItem("", bankcard));
			} else {
				flagLater.add(new CardItem("", bankcard));
			}
		}

		if (flagRight.size() != 0) {
			this.items.add(new CardItem(ResourceIds.Text.flaggedCardsHeader, null));
			this.items.addAll(flagRight);
		}

		if (flagLater.size() != 0) {
			this.items.add(new CardItem(ResourceIds.Text.otherCardsHeader, null));
			this.items.addAll(flagLater);
		}

		// Only the temporary lists are emptied; the CardItem objects copied into items stay.
		flagRight.clear();
		flagLater.clear();

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Card rows report type 1 and headers type 0, the two types declared by getViewTypeCount.
		return TextUtils.isEmpty(getEntry(position).title) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardItem cardItem = getEntry(position);
		if (!TextUtils.isEmpty(cardItem.title)) {
			// header
			HeaderViewHolder viewHolder = null;
			// The instanceof check stops a card view from being reused as a header; on a mismatch
			// a new HeaderLayout is built and tagged.
			if (convertView != null && convertView.getTag() != null
					&& convertView.getTag() instanceof HeaderViewHolder) {
				viewHolder = (HeaderViewHolder) convertView.getTag();
			} else {
				convertView = new HeaderLayout(this.context);
				viewHolder = new HeaderViewHolder(convertView);
				convertView.setTag(viewHolder);
			}

			bindHeaderViewHolder(viewHolder, cardItem);
			return convertView;
		} else {
			CardViewHolder viewHolder = null;
			if (convertView != null && convertView.getTag() != null
					&& convertView.getTag() instanceof CardViewHolder) {
				// Same guard for card rows, so a recycled header view is replaced by a new
				// CardItemLayout.
				viewHolder = (CardViewHolder) convertView.getTag();
			} else {
				convertView = new CardItemLayout(this.context);
				viewHolder = new CardViewHolder(convertView);
				convertView.setTag(viewHolder);
			}

			bindCardViewHolder(viewHolder, cardItem);
			return convertView;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows have a null card, so they are disabled and cannot be clicked.
		return this.getEntry(position).card != null;
	}
}
