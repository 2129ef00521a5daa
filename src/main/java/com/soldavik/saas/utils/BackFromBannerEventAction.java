package com.soldavik.saas.utils;

/**
 * Posted when the user comes back from a page opened by a home banner or sign-in entry; the home
 * pages reload their cards.
 */
public class BackFromBannerEventAction {
}
