/*
 * Empty MvpView subtype serving as the plaza screen's view contract.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface NeedPlazaView extends MvpView {
}
