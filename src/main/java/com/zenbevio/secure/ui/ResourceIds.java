/*
 * Gathers resource ids and strings in one place. Id only copies R values. Text resolves its
 * strings in a static initializer the first time any of its fields is read, using the application
 * found by reflection, so no caller needs a Context. The strings are then fixed for the life of
 * the process, so a later locale change does not reach them.
 */
package com.zenbevio.secure.ui;

import android.content.Context;

import com.app.pinealgland.R;

/**
 * The pay SDK's views and texts, which are the app's resources: ids of the layouts zenbevio_item,
 * zenbevio_header and zenbevio_card_item, texts of res/values/live.xml.
 */
public final class ResourceIds {

	private ResourceIds() {
	}

	public static final class Id {
		/**
		 * Constant copies of R ids, so the pay code names every view in one place.
		 */
		public static final int itemName = R.id.zenbevio_item_name;
		public static final int itemDetail = R.id.zenbevio_item_detail;
		public static final int itemCheck = R.id.zenbevio_item_check;
		public static final int headerTitle = R.id.zenbevio_header_title;
		public static final int cardBankName = R.id.zenbevio_card_bank_name;
		public static final int cardNumber = R.id.zenbevio_card_number;
		public static final int cardStatus = R.id.zenbevio_card_status;
	}

	/**
	 * Read once from the running application's resources (the adapters read them without a
	 * context, before any of their views is made).
	 */
	public static final class Text {
		public static final String cardNumberFormat;
		public static final String cardBound;
		public static final String cardDefault;
		public static final String flaggedCardsHeader;
		public static final String otherCardsHeader;

		static {
			// If no application can be found this throws and Text fails to initialize. Later reads
			// of its fields then throw NoClassDefFoundError.
			Context app = application();
			cardNumberFormat = app.getString(R.string.zenbevio_card_number_format);
			cardBound = app.getString(R.string.zenbevio_card_bound);
			cardDefault = app.getString(R.string.zenbevio_card_default);
			flaggedCardsHeader = app.getString(R.string.zenbevio_flagged_cards_header);
			otherCardsHeader = app.getString(R.string.zenbevio_other_cards_header);
		}
	}

	/**
	 * The application of this process, as the framework's ActivityThread holds it.
	 */
	private static Context application() {
		try {
			return (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException("no application", e);
		}
	}
}
