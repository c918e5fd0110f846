/*
 * Factory whose createHolder result ConvenientBanner casts to Holder, so it must return one.
 */
package com.app.pinealgland.widget.loopbanner.holder;

/**
 * Makes a new Holder for each page of a ConvenientBanner.
 */
public interface BannerHolderCreator {
    Object createHolder();
}
