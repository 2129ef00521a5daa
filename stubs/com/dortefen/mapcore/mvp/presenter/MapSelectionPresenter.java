/* Stand-in (in-house map SDK "mapcore", not served): the map page's presenter; the page does its work itself. */
package com.dortefen.mapcore.mvp.presenter;

public class MapSelectionPresenter {
}
