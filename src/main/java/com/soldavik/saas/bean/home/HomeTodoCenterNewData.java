package com.soldavik.saas.bean.home;

/**
 * Header ("more" link shown when showMore is 1, with the total count) and rows of the to-do
 * centre card, grid version: the same fields as the list version.
 */
public class HomeTodoCenterNewData extends HomeTodoCenterData {
}
