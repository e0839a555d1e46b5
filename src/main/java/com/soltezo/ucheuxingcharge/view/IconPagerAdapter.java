package com.soltezo.ucheuxingcharge.view;

/**
 * Pager adapter that supplies a page count and an icon resource per index.
 */
public abstract interface IconPagerAdapter {
    public abstract int getCount();

    public abstract int getIconResId(int index);
}
