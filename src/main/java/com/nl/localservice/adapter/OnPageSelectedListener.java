/*
 * Callback that BasePagerAdapter invokes with the new primary page position.
 */
package com.nl.localservice.adapter;

public interface OnPageSelectedListener {
    public void onPageSelected(int position);
}
