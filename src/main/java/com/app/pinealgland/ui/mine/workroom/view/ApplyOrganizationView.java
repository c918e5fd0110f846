/*
 * Adds no methods to MvpView and only holds constants shared by its implementers: a tag limit of
 * 9, four distinct request codes from 101 to 104, and string keys for stored and passed values.
 */
package com.app.pinealgland.ui.mine.workroom.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface ApplyOrganizationView extends MvpView {

    public static final int MAX_TAG_COUNT = 9;

    public static final int REQ_HEAD_IMAGE = 101;
    public static final int REQ_TAG = 102;
    public static final int REQ_INTRO = 103;
    public static final int REQ_NAME = 104;

    /**
     * These keys are separate from the short keys below and carry an ApplyOrganization prefix.
     */
    public static final String ORGANIZATION_USERNAME_KEY = "ApplyOrganizationUsername";
    public static final String ORGANIZATION_INTRO_KEY = "ApplyOrganizationIntroduction";
    public static final String ORGANIZATION_TAG_KEY = "ApplyOrganizationTag";
    public static final String ORGANIZATION_HEAD_URI_KEY = "ApplyOrganizationHeadUri";

    public static final String NAME_KEY = "name";
    public static final String HEAD_KEY = "head";
    public static final String INTRO_KEY = "intro";
    public static final String TAG_KEY = "tag";
    public static final String IS_COMPILE_KEY = "isCompile";
    public static final String STORE_ID_KEY = "storeId";
}
